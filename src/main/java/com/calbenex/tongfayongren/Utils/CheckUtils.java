/*
 * Static checks used before forms are submitted, each returning a boolean; isIdentityCard is the
 * only one that also changes the UI, by setting an error on its field. The resume checks each
 * combine a null check on the entity with non-empty tests on its required fields, and the
 * basic-info check reuses the phone check. The last helper sizes a ListView to the summed height
 * of its rows so that it can sit inside a scrolling parent.
 */
package com.calbenex.tongfayongren.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbenex.lib.util.RegexUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;

/**
 * 输入校验：手机号、密码、身份证号，以及简历各部分是否填写完整
 */
public class CheckUtils {

	/** 手机号码是否合法 */
	public static boolean isPhoneNumberLegal(String phone) {
		return phone != null && RegexUtils.isMobileNumber(phone.trim());
	}

	/** 密码不能为纯数字（长度由调用方另行检查） */
	public static boolean isPassWord(String password) {
		// matches("\\d*") must match the whole string, and the empty string counts as all digits,
		// so "" and "123456" return false while "abc123" returns true.
		return password != null && !password.matches("\\d*");
	}

	/** 15位或18位身份证号码，不合法时在输入框上提示 */
	public static boolean isIdentityCard(EditText editText) {
		String number = editText.getText().toString().trim();
		// Only the shape is tested after trimming: 15 digits, or 17 digits followed by a digit, X
		// or x. A value that fails leaves the message shown on the field.
		if (number.matches("\\d{15}|\\d{17}[\\dXx]")) {
			return true;
		}
		editText.setError("身份证号码格式不正确");
		return false;
	}

	/** 简历基本信息是否完整 */
	public static boolean isResumeLegal(ResumeEntity resume) {
		return resume != null && !TextUtils.isEmpty(resume.getName())
				&& !TextUtils.isEmpty(resume.getBirth())
				&& isPhoneNumberLegal(resume.getPhone())
				&& !TextUtils.isEmpty(resume.getJobStatus())
				&& !TextUtils.isEmpty(resume.getWorkingYears())
				&& !TextUtils.isEmpty(resume.getRegion())
				&& !TextUtils.isEmpty(resume.getDegree());
	}

	/** 教育经历是否完整：学校、学历、起止时间 */
	public static boolean isEducationLegal(EducationExprienceEntity entity) {
		return entity != null && !TextUtils.isEmpty(entity.getSchool())
				&& !TextUtils.isEmpty(entity.getDegree())
				&& !TextUtils.isEmpty(entity.getStart())
				&& !TextUtils.isEmpty(entity.getEnd());
	}

	/** 工作经历是否完整：公司、职位、起止时间 */
	public static boolean isWorkExprienceLegal(WorkExprienceEntity entity) {
		return entity != null && !TextUtils.isEmpty(entity.getCompany())
				&& !TextUtils.isEmpty(entity.getPosition())
				&& !TextUtils.isEmpty(entity.getStart())
				&& !TextUtils.isEmpty(entity.getEnd());
	}

	/** 语言能力是否完整：语种 */
	public static boolean isLanguageSkillLegal(LanguageSkillEntity entity) {
		return entity != null && !TextUtils.isEmpty(entity.getLanguage());
	}

	/** 按所有子项的高度设置ListView的高度（ListView嵌在ScrollView中时使用） */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height; a fresh view is built for every position, with no reuse.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so three rows of 40 px with a 2 px divider give 120 + 2
		// × 2 = 124 px.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
