/*
 * Opens a second SQLite file, named by MY_MESSAGE, at version 1 and on first creation builds the
 * push message table with an autoincrement id, the text and a creation time, but no sender column.
 */
package com.calbenex.tongfayongren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushMessageDBHelp extends SQLiteOpenHelper {

    public PushMessageDBHelp(Context context) {
        super(context, DataBaseConstance.MY_MESSAGE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + DataBaseConstance.Table.PUSH_MESSAGE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "message TEXT,"
                + "createTime TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
