/*
 * Maps layout resources to their generated binding classes for the data binding runtime.
 * getLayoutId turns a root view tag such as "layout/activity_help_0" into a layout resource id.
 * getDataBinder takes that id with the inflated view and calls the matching binding class's bind
 * method. convertBrIdToString turns a numeric binding-variable id back into its name through a
 * fixed table. The class keeps no state between calls, so they need no particular order.
 */
package android.databinding;

import android.view.View;

import com.calbenex.tongfayongren.databinding.ActivityContractInfoBinding;
import com.calbenex.tongfayongren.databinding.ActivityContractInfoDetailBinding;
import com.calbenex.tongfayongren.databinding.ActivityCountExcleBinding;
import com.calbenex.tongfayongren.databinding.ActivityFeeDetaileBinding;
import com.calbenex.tongfayongren.databinding.ActivityHelpBinding;
import com.calbenex.tongfayongren.databinding.ActivityStaffSearchBinding;
import com.calbenex.tongfayongren.databinding.ItemMeMessageBinding;
import com.calbenex.tongfayongren.databinding.ItemRobotMessageBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;
  public DataBinderMapper() {
  }

  /**
   * Each case passes the view and component to one binding class. A layout id outside the eight
   * listed reaches the final return and yields null, so callers must treat null as not bound.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    ViewDataBinding dataBinding = null;
      switch(layoutId) {
        case  com.calbenex.tongfayongren.R.layout.activity_contract_info:
          return ActivityContractInfoBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.activity_contract_info_detail:
          return ActivityContractInfoDetailBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.activity_count_excle:
          return ActivityCountExcleBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.activity_fee_detaile:
          return ActivityFeeDetaileBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.activity_help:
          return ActivityHelpBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.activity_staff_search:
          return ActivityStaffSearchBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.item_me_message:
          return ItemMeMessageBinding.bind(view, bindingComponent);
        case  com.calbenex.tongfayongren.R.layout.item_robot_message:
          return ItemRobotMessageBinding.bind(view, bindingComponent);
      }
    return dataBinding;
  }

  /**
   * Multi-root layouts are not mapped here: this overload returns null for every layout id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Returns 0 for a null tag or for any tag not listed, and 0 is never a generated resource id.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the tag's String hashCode narrows the search to one candidate. The equals check
    // in each case then rejects other strings that share the hash, and those break out to return
    // 0.
    final int code = tag.hashCode();
    switch(code) {
      case -279157055: {
        if(tag.equals("layout/activity_contract_info_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_contract_info;
        }
        break;
      }
      case 500471825: {
        if(tag.equals("layout/activity_contract_info_detail_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_contract_info_detail;
        }
        break;
      }
      case 671093023: {
        if(tag.equals("layout/activity_count_excle_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_count_excle;
        }
        break;
      }
      case 630361793: {
        if(tag.equals("layout/activity_fee_detaile_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_fee_detaile;
        }
        break;
      }
      case 284392701: {
        if(tag.equals("layout/activity_help_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_help;
        }
        break;
      }
      case -1081653981: {
        if(tag.equals("layout/activity_staff_search_0")) {
            return com.calbenex.tongfayongren.R.layout.activity_staff_search;
        }
        break;
      }
      case 1637654040: {
        if(tag.equals("layout/item_me_message_0")) {
            return com.calbenex.tongfayongren.R.layout.item_me_message;
        }
        break;
      }
      case -65409284: {
        if(tag.equals("layout/item_robot_message_0")) {
            return com.calbenex.tongfayongren.R.layout.item_robot_message;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * The id is an index into sKeys, which has five keys. For example, 1 gives "fee", 4 gives
   * "sendStatus", and -1 or 5 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Index 0 holds "_all", and the order of the names fixes the id each name maps to. Reordering
   * entries changes what convertBrIdToString returns for a given id.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"
      , "fee"
      , "head"
      , "message"
      , "sendStatus"};
  }
}
