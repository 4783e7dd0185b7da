/*
 * Opens the SQLite file named by DataBaseConstance.DATA_BASE_NAME at version 1 and, when that file
 * is first created, builds the message table with an autoincrement id, a sender, the text and a
 * creation time.
 */
package com.calbenex.tongfayongren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDBHelp extends SQLiteOpenHelper {

    public MessageDBHelp(Context context) {
        super(context, DataBaseConstance.DATA_BASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createAppleVersionTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    private void createAppleVersionTable(SQLiteDatabase sqLiteDatabase) {
        createMessageTable(sqLiteDatabase);
    }
    private void createMessageTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + DataBaseConstance.Table.TABLE_MESSAGE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sender INTEGER,"
                + "message TEXT,"
                + "createTime TEXT);");
    }
}
