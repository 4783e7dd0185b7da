/*
 * Each push payload is paired with the current time in millis as text, turned into a row by
 * getValueToMessageTable, and inserted into the push_message table.
 */
package com.calbenex.tongfayongren.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.sdk.GTIntentService;
import com.calbenex.tongfayongren.db.DataBaseConstance;
import com.calbenex.tongfayongren.db.PushMessageDBHelp;
import com.calbenex.tongfayongren.entity.pushMessage;

/**
 * @Description: 接收推送消息，存入 push_message 表，供消息通知（MessageNotice）显示
 */
public class DemoIntentService extends GTIntentService {

	@Override
	public void onReceiveMessageData(Context context, String payload) {
		pushMessage message = new pushMessage(payload, String.valueOf(System.currentTimeMillis()));
		// A new helper and a writable database are opened for each message and closed right after
		// the insert.
		SQLiteDatabase db = new PushMessageDBHelp(context).getWritableDatabase();
		// _id is the nullColumnHack argument, which SQLiteDatabase.insert uses only when the row
		// values are empty.
		db.insert(DataBaseConstance.Table.PUSH_MESSAGE, "_id", message.getValueToMessageTable());
		db.close();
	}
}
