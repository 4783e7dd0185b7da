/*
 * Hands out typed ORMLite DAOs, one getter per entity class and all keyed by Integer, over a
 * single DBHelper taken from OpenHelperManager. getInstance keeps one shared instance in a static
 * field. Every getter asks mDBHelper.getDao; on SQLException it prints and logs the error and
 * returns null, so callers must check the result. close releases the helper and ends the shared
 * instance.
 */
package com.calbenex.tongfayongren.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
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

public class DaoManager {
    private final static String TAG = DaoManager.class.getSimpleName();
    /**
     * Public and static, so any caller can read or replace it. close clears it only when it points
     * at the instance being closed.
     */
    public static DaoManager mDAOManager;
    /**
     * Null after close. A getter called then throws NullPointerException rather than returning
     * null, because only SQLException is caught.
     */
    public OrmLiteSqliteOpenHelper mDBHelper;


    public DaoManager(Context context) {
        // Each getHelper call raises OpenHelperManager's use count, and close pairs it with
        // releaseHelper. The constructor is public, so an instance built directly takes its own
        // count and bypasses the shared one.
        mDBHelper = OpenHelperManager.getHelper(context, DBHelper.class);
    }

    /**
     * Only the first context is used to build the helper; later calls return the existing instance
     * and ignore their argument. close() clears mDAOManager, so after close this builds a new
     * instance with a fresh helper.
     */
    public static DaoManager getInstance(Context context) {
        if (mDAOManager == null) {
            mDAOManager = new DaoManager(context);
        }
        return mDAOManager;
    }

    public Dao<UserInfoEntity, Integer> getUserInfoDao() {
        Dao<UserInfoEntity, Integer> daoReturn = null;
        try {
            // A failure here is not rethrown. The same log-and-return-null rule applies to every
            // getter below.
            daoReturn = mDBHelper.getDao(UserInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create userinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }


    /**
     * Each call asks the helper again, since this class keeps no DAO fields of its own.
     */
    public Dao<CompanyEntity, Integer> getCompanyInfoDao() {
        Dao<CompanyEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(CompanyEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<ResumeEntity, Integer> getResumeInfoDao() {
        Dao<ResumeEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(ResumeEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create resumeinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<RegionEntity, Integer> getRegionDao() {
        Dao<RegionEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(RegionEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create regioninfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<EducationExprienceEntity, Integer> getEducationExprienceDao() {
        Dao<EducationExprienceEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(EducationExprienceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<WorkExprienceEntity, Integer> getWorkExprienceDao() {
        Dao<WorkExprienceEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(WorkExprienceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<LanguageSkillEntity, Integer> getLanguageSkillDao() {
        Dao<LanguageSkillEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(LanguageSkillEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<WorkIntentEntity, Integer> getWorkIntentDao() {
        Dao<WorkIntentEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(WorkIntentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<RelativeCompanyEntity, Integer> getRelativeCompanyDao() {
        Dao<RelativeCompanyEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(RelativeCompanyEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create companyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<NewsTrainEntity, Integer> getNewsInfoDao() {
        Dao<NewsTrainEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(NewsTrainEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create newsinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }


    public Dao<HistoryEntity, Integer> getHistoryInfoDao() {
        Dao<HistoryEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(HistoryEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create historyinfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<ChooseTagEntity, Integer> getChooseTagDao() {
        Dao<ChooseTagEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(ChooseTagEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create chooseTaginfo dao exception " + e.getMessage());
        }
        return daoReturn;
    }

    public Dao<ConditionEntity, Integer> getConditionDao() {
        Dao<ConditionEntity, Integer> daoReturn = null;
        try {
            daoReturn = mDBHelper.getDao(ConditionEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "[DaoManager]create ConditionEntity dao exception " + e.getMessage());
        }
        return daoReturn;
    }


    public void close() {
        // The null check makes a second close a no-op, so the use count is released only once per
        // instance.
        if (mDBHelper != null) {
            // The helper is closed first. releaseHelper then lowers the shared use count, and
            // OpenHelperManager closes its helper again once that count reaches zero.
            mDBHelper.close();
            OpenHelperManager.releaseHelper();
            mDBHelper = null;
            // Clearing the static field only for the shared instance means closing a separately
            // built instance leaves the shared one in place.
            if (mDAOManager == this) {
                mDAOManager = null;
            }
        }
    }


}
