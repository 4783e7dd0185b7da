/*
 * Defines the ORMLite-managed SQLite database: the file tongfayongren.db at schema version 1, with
 * one table per entity class created on first open. onUpgrade only logs and alters no table, and
 * close defers to the base helper. DaoManager obtains this helper through OpenHelperManager, which
 * shares one helper among its users.
 */
package com.calbenex.tongfayongren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;
import com.calbenex.tongfayongren.entity.CompanyEntity;
import com.calbenex.tongfayongren.entity.ConditionEntity;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.HistoryEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "tongfayongren.db";

    /**
     * Raising this makes existing files go through onUpgrade, which only logs, so tables already
     * on the device keep their current columns.
     */
    private static final int DATABASE_VERSON = 1;

    public DBHelper(Context context) {
        // A null cursor factory makes queries use the default SQLite cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSON);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All tables are created in one try. If one fails, the tables after it in the list are
        // skipped and the error is logged and rethrown. onCreate then does not return normally,
        // so the helper does not treat the file as created and retries on the next open.
        try {
            TableUtils.createTable(connectionSource, UserInfoEntity.class);
            TableUtils.createTable(connectionSource, CompanyEntity.class);
            TableUtils.createTable(connectionSource, HistoryEntity.class);
            TableUtils.createTable(connectionSource, NewsTrainEntity.class);
            TableUtils.createTable(connectionSource, ResumeEntity.class);
            TableUtils.createTable(connectionSource, EducationExprienceEntity.class);
            TableUtils.createTable(connectionSource, WorkExprienceEntity.class);
            TableUtils.createTable(connectionSource, LanguageSkillEntity.class);
            TableUtils.createTable(connectionSource, WorkIntentEntity.class);
            TableUtils.createTable(connectionSource, RegionEntity.class);
            TableUtils.createTable(connectionSource, ChooseTagEntity.class);
            TableUtils.createTable(connectionSource, ConditionEntity.class);
            TableUtils.createTable(connectionSource, RelativeCompanyEntity.class);
            LogUtils.d("DBHelper", "[DBHelper]create all table");
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e("DBHelper", "[DBHelper]create table fail " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            LogUtils.d("DBHelper", "[DBHelper]update table success");
        } catch (Exception e) {
            LogUtils.e("DBHelper", "[DBHelper]update table fail " + e.getMessage());
        }
    }

    @Override
    public void close() {
        // DaoManager.close calls this and then releases the helper through OpenHelperManager.
        super.close();
    }
}
