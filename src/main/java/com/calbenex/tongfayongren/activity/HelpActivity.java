/*
 * Chat screen where the user types questions and a remote answering service replies. Messages sit
 * in a LinkedList shown by a reverse-layout RecyclerView: index 0 is the newest and is drawn at
 * the bottom, so new entries go in with addFirst. On start, saved history is loaded from
 * table_message newest first. Each answered exchange stores both the question and the reply. A
 * long press deletes a message, and tapping a failed one sends it again.
 */
package com.calbenex.tongfayongren.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.common.collect.Lists;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.DisplayUtils;
import com.calbenex.tongfayongren.Utils.IRecyclerAdapter;
import com.calbenex.tongfayongren.Utils.RecycleViewDivider;
import com.calbenex.tongfayongren.Utils.guide.GuideHelper;
import com.calbenex.tongfayongren.adapter.HelpAdapter;
import com.calbenex.tongfayongren.adapter.TextWatcherAdapter;
import com.calbenex.tongfayongren.databinding.ActivityHelpBinding;
import com.calbenex.tongfayongren.db.MessageDBHelp;
import com.calbenex.tongfayongren.entity.Message;
import com.calbenex.tongfayongren.entity.RobotAnswer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HelpActivity extends BaseActivity implements IRecyclerAdapter.OnItemClickListener<Message> {
    private HelpAdapter adapter;
    private LinkedList<Message> messageList;
    ActivityHelpBinding binding;
    private MessageDBHelp dbHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        // The guide appears while the online_flag preference is nonzero. showGuide sets the flag
        // to 0, so the guide shows once until something sets the flag again.
        if(PreferencesUtils.getInt(HelpActivity.this,"online_flag")!=0) {
            showGuide();
        }
        binding.callCommonHeadLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "在线咨询");
        binding.callCommonHeadLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        messageList = Lists.newLinkedList();
        // With no logged-in user, the adapter gets null in place of an avatar URL built from the
        // user's head picture path.
        if (MainApplication.getInstance().userInfo != null) {
            adapter = new HelpAdapter(messageList, "http://203.0.113.1:8254/gjyr/" + MainApplication.getInstance().userInfo.getHeadPic());
        } else {
            adapter = new HelpAdapter(messageList, null);
        }
        // The true argument reverses the layout, so position 0 is at the bottom. This matches
        // addFirst for new messages and scrollToPosition(0) for showing the latest one.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_16dp);
        binding.recyclerView.addItemDecoration(divider);
        adapter.setListener(this);
        adapter.setLongListener(new LongListener());
        binding.recyclerView.setAdapter(adapter);
        dbHelp = new MessageDBHelp(this);
        queryMessageList();
        // The send button is enabled only while the input holds at least one character. It starts
        // disabled because this watcher fires only on changes.
        TextWatcher watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.toString().length() > 0) {
                    binding.ivSend.setEnabled(true);
                } else {
                    binding.ivSend.setEnabled(false);
                }
            }
        };
        binding.ivSend.setEnabled(false);
        binding.editText.addTextChangedListener(watcher);
    }

    /**
     * The row is deleted from the table using the list entry at position, and only then is it
     * removed from the list. Because deletion matches on sender, time and text, identical messages
     * with the same timestamp are all removed from the table.
     */
    private class LongListener implements IRecyclerAdapter.OnItemLongClickListener<Message> {
        @Override
        public void onItemLongClick(View view, final int position, Message object) {
            deleteFromTable(messageList.get(position));
            messageList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows come back in descending _id order and are appended, so index 0 is the newest row, which
     * matches the addFirst order of messages created later. The database is closed once the cursor
     * has been read.
     */
    private void queryMessageList() {
        SQLiteDatabase sqLiteDatabase = dbHelp.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + "table_message" + " ORDER BY " + "_id" + " DESC", new String[]{});
        while (cursor.moveToNext()) {
            Message message = new Message.Builder(cursor).create();
            messageList.add(message);
        }
        cursor.close();
        sqLiteDatabase.close();
        adapter.notifyDataSetChanged();
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * The public method taking a View matches the signature that a layout onClick attribute
     * requires. The message is shown at once, but it is stored only when the server answers.
     */
    public void send(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
        Message message = new Message.Builder().setSender(Message.Sender.ME).setMessage(binding.editText.getText().toString()).now().create();
        messageList.addFirst(message);
        adapter.notifyDataSetChanged();
        binding.editText.setText("");
        sendMessage(message);
    }

    /**
     * Posts the text as keyStr, tagged with this activity. onBefore marks the message SENDING, and
     * onError marks it FAIL. onResponse marks it SUCCESS, stores it, puts the reply at the front,
     * scrolls to the reply and stores it too. The reply is stored after the question, so its _id
     * is higher and it comes first when the history is reloaded.
     */
    private void sendMessage(final Message message) {
        OkHttpUtils
                .post()
                .tag(this)
                .url("http://203.0.113.1:8254/gjyr/knowledge/getAssociationRobot.do")
                .addParams("keyStr", message.getMessage())
                .build()
                .execute(new Callback<RobotAnswer>() {

                    @Override
                    public RobotAnswer parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body is read as a string and mapped to RobotAnswer with
                        // gson.
                        return gson.fromJson(response.body().string(), RobotAnswer.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A FAIL message exists only in memory. Tapping it reaches onItemClick,
                        // which resends the same object.
                        message.setSendStatus(Message.Status.FAIL);
                    }

                    @Override
                    public void onResponse(RobotAnswer response, int i) {
                        message.setSendStatus(Message.Status.SUCCESS);
                        HelpActivity.this.insertToTable(message);
                        Message robotMessage = new Message.Builder().setMessage(response.getResult()).now().setSender(Message.Sender.ROBOT).setSendStatus(Message.Status.SUCCESS).create();
                        messageList.addFirst(robotMessage);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.scrollToPosition(0);
                        HelpActivity.this.insertToTable(robotMessage);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        message.setSendStatus(Message.Status.SENDING);
                    }
                });
    }

    private void deleteFromTable(Message message) {
        SQLiteDatabase sqLiteDatabase = dbHelp.getWritableDatabase();
        // Rows are matched by the sender's string form, createTime and text. _id is not used, so
        // the Message must carry the same values it was stored with.
        sqLiteDatabase.delete("table_message", "sender" + "=? and " + "createTime"+"=? and "+"message"+"=?", new String[]{message.getSender() + "",message.getCreateTime(),message.getMessage()});
        sqLiteDatabase.close();
    }

    private void insertToTable(Message message) {
        SQLiteDatabase sqLiteDatabase = dbHelp.getWritableDatabase();
        // "_id" is passed as the null-column hack, so insert can still write a row if the content
        // values are empty.
        sqLiteDatabase.insert("table_message", "_id", message.getValueToMessageTable());
        sqLiteDatabase.close();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(View view, int position, Message object) {
        // Only FAIL messages are resent. Because the same object is reused, its status changes in
        // place, and a successful retry stores it and adds a new reply.
        if (object.getSendStatus() == Message.Status.FAIL) {
            sendMessage(object);
        }
    }

    public void showGuide(){
        // The flag is cleared before the guide is built, so the guide does not come back on the
        // next launch.
        PreferencesUtils.putInt(HelpActivity.this,"online_flag",0);
        GuideHelper guideHelper = new GuideHelper(this);
        GuideHelper.TipData tipData4 = new GuideHelper.TipData(R.drawable.guide_know,Gravity.CENTER);
        GuideHelper.TipData tipData3 = new GuideHelper.TipData(R.drawable.guide_robot,Gravity.TOP,binding.llAsk);
        // The robot tip sits above llAsk and setLocation shifts it by 40 dp and -10 dp. Both tips
        // are added as a single page together with the centered tip.
        tipData3.setLocation(DisplayUtils.dipToPix(this,40),-DisplayUtils.dipToPix(this,10));
        guideHelper.addPage(tipData3,tipData4);
        guideHelper.show(false);
    };
}
