/*
 * Sets up process-wide state when the app starts: storage directories, the speech utility, a
 * background service, a database manager, image loading, and an HTTP client that keeps cookies
 * across launches. It stores itself in a static instance so other code can call getInstance and
 * reach the DAO getters, each of which creates its DAO on first call from the shared DaoManager
 * and then reuses it. On start a background thread fills the region table from the constant region
 * array when the table is empty. Login state is read from the userInfo field, which starts as a
 * fresh entity.
 */
package com.calbenex.tongfayongren;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.net.Caller;
import com.calbenex.lib.net.RequestCache;
import com.calbenex.lib.util.FileUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.tongfayongren.common.AppConstants;
import com.calbenex.tongfayongren.db.DaoManager;
import com.calbenex.tongfayongren.db.daoI.ChooseTagDao;
import com.calbenex.tongfayongren.db.daoI.CompanyInfoDao;
import com.calbenex.tongfayongren.db.daoI.ConditionDao;
import com.calbenex.tongfayongren.db.daoI.EducationExprienceDao;
import com.calbenex.tongfayongren.db.daoI.HistoryDao;
import com.calbenex.tongfayongren.db.daoI.LanuageSkillDao;
import com.calbenex.tongfayongren.db.daoI.NewsInfoDao;
import com.calbenex.tongfayongren.db.daoI.RegionDao;
import com.calbenex.tongfayongren.db.daoI.RelativeCompanyDao;
import com.calbenex.tongfayongren.db.daoI.ResumeInfoDao;
import com.calbenex.tongfayongren.db.daoI.UserInfoDao;
import com.calbenex.tongfayongren.db.daoI.WorkExprienceDao;
import com.calbenex.tongfayongren.db.daoI.WorkIntentDao;
import com.calbenex.tongfayongren.entity.NewVersionEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.UserInfoEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * @ClassName: MainApplication
 * @Description: Application
 */
public class MainApplication extends BaseApplication {
    private static MainApplication instance;
    public static String mDownloadPath;// 下载目录
    public static String mCachePath;// SD缓存目录
    public static String mImagePath;// 头像等图片保存目录
    public static String mAppId;// AppID

    public static int regionId = 239;

    public boolean hasNewVersion = false;
    public NewVersionEntity newVersionEntity = null;
    public UserInfoEntity userInfo = null;
    public static String isEnglish = "0";

    @Override
    public void onCreate() {
        //must be called before using the SpeechRecognizer object
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        super.onCreate();
        LogUtils.setOpenLog(true);
        // userInfo is replaced with a new entity so isLogin always has an object to check; whether
        // that counts as logged in depends on the id the entity starts with.
        userInfo = new UserInfoEntity();
        LogUtils.d("MainApplication", "[MainApplication] onCreate");
        // initEnv must run before initImageLoader, because the image loader's disk cache is built
        // on mImagePath, which initEnv sets.
        initEnv();// 初始化目录
        MainService.startService(this);// 开启服务
        // instance is set only here, so getInstance returns null for any caller that runs before
        // this line.
        instance = this;
        // This must be set before the region thread starts below, because getRegionDao builds its
        // DAO from mDaoManager.
        mDaoManager = new DaoManager(this);
        store = new HashMap<>();
        initImageLoader(getApplicationContext());
        initImageOption();
        // Cookies go to a persistent store, so cookies received in one launch are sent again on
        // the next; initClient makes OkHttpUtils requests use this client.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        // 首次启动时将地区数据写入数据库
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so the database read and the bulk insert do not block
                // startup.
                List<RegionEntity> list = MainApplication.getInstance().getRegionDao().getAllData();
                // The table is filled only when it is empty, so later launches skip the insert; a
                // partly filled table is left as it is.
                if (list.size() == 0) {
                    List<RegionEntity> regionList = new ArrayList<>();
                    for (int i = 0; i < AppConstants.region.length; i++) {
                        RegionEntity entity = new RegionEntity();
                        // Each row of AppConstants.region supplies four values, columns 0 to 3,
                        // which are passed in that order to RegionEntity.copy.
                        entity.copy(AppConstants.region[i][0], AppConstants.region[i][1], AppConstants.region[i][2], AppConstants.region[i][3]);
                        regionList.add(entity);
                    }
                    // All rows go in one insert call after the loop, not one call per row.
                    MainApplication.getInstance().getRegionDao().insert(regionList);
                    LogUtils.d("zxq", MainApplication.getInstance().getRegionDao().getAllData().size() + "");
                }
            }
        });
        thread.start();
    }

    /**
     * 初始化目录
     */
    private void initEnv() {
        // The app name string doubles as the folder name; with a name of Demo, the download path
        // becomes the storage root followed by /Demo/download, and the image path becomes
        // /Demo/image.
        mAppId = getString(R.string.app_myname);
        String sdcardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        mDownloadPath = sdcardPath + "/" + mAppId + "/" + "download";
        // The cache path is copied from the base class static, not built from the app name like
        // the others.
        mCachePath = BaseApplication.mCachePath;
        mImagePath = sdcardPath + "/" + mAppId + "/" + "image";

        // 保存图片在系统相册中
        FileUtils.createExternalStoragePublicPicture();

        // Directories are created only when the card is available, but the paths are set either
        // way, so users of mDownloadPath or mImagePath may find the folders absent.
        if (FileUtils.isSDCardAvailable()) {
            FileUtils.createDir(new File(mDownloadPath));
            FileUtils.createDir(new File(mImagePath));
        }

        Caller.setRequestCache(new RequestCache());
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * The override is empty, so nothing is saved or reported here for uncaught exceptions.
     */
    @Override
    public void doUncatchException(String savePath, long threadId, String content) {
    }

    public static void initImageLoader(Context context) {
        // Loader threads run two steps below normal priority; LIFO order fetches the most recently
        // requested image first; each image is kept in memory at one size only; the disk cache is
        // rooted at mImagePath with MD5-named files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡最大缓存值
                .discCache(new UnlimitedDiscCache(new File(mImagePath)))
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Built once by initImageOption during onCreate and null until then; it holds placeholders for
     * loading, empty URI and failure, and caches images both in memory and on disk.
     */
    public DisplayImageOptions options;

    private void initImageOption() {
        // 初始化图片加载参数
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_img_load_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_img_load_fail) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_img_load_fail) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()) // 直接显示图片
                .build(); // 构建完成
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so that extra dex files are loaded before onCreate or any
        // class in them runs.
        MultiDex.install(base);
    }

    private UserInfoDao mUserInfoDao;
    private CompanyInfoDao mCompanyInfoDao;
    private HistoryDao mHistoryInfoDao;
    private NewsInfoDao mNewsTrainInfoDao;
    private ResumeInfoDao mResumeInfoDao;
    private EducationExprienceDao mEducationExprienceDao;
    private WorkExprienceDao mWorkExprienceDao;
    private LanuageSkillDao mLanuageSkillDao;
    private WorkIntentDao mWorkIntentDao;
    private RelativeCompanyDao mRelativeCompanyDao;
    private RegionDao mRegionDao;
    private ChooseTagDao mChooseTagDao;
    private ConditionDao mConditionDao;
    /**
     * Static, and assigned only in onCreate; every DAO getter below dereferences it, so none of
     * them can be called before onCreate.
     */
    public static DaoManager mDaoManager;

    /**
     * Logged in means a user entity exists and its id is anything other than -1.
     */
    public boolean isLogin() {
        return userInfo != null && userInfo.getId() != -1;
    }

    /**
     * Creates the DAO on the first call and caches it in the field; the other DAO getters follow
     * the same pattern, each with its own DaoManager source.
     */
    public UserInfoDao getUserInfoDao() {
        if (mUserInfoDao == null) {
            mUserInfoDao = null;
            mUserInfoDao = UserInfoDao.getInstance(mDaoManager.getUserInfoDao());
        }
        return mUserInfoDao;
    }

    public CompanyInfoDao getCompanyInfoDao() {
        if (mCompanyInfoDao == null) {
            mCompanyInfoDao = null;
            mCompanyInfoDao = CompanyInfoDao.getInstance(mDaoManager.getCompanyInfoDao());
        }
        return mCompanyInfoDao;
    }

    public HistoryDao getHistoryInfoDao() {
        if (mHistoryInfoDao == null) {
            mHistoryInfoDao = null;
            mHistoryInfoDao = HistoryDao.getInstance(mDaoManager.getHistoryInfoDao());
        }
        return mHistoryInfoDao;
    }

    public NewsInfoDao getNewsTrainInfoDao() {
        if (mNewsTrainInfoDao == null) {
            mNewsTrainInfoDao = null;
            mNewsTrainInfoDao = NewsInfoDao.getInstance(mDaoManager.getNewsInfoDao());
        }
        return mNewsTrainInfoDao;
    }

    public ResumeInfoDao getResumeInfoDao() {
        if (mResumeInfoDao == null) {
            mResumeInfoDao = null;
            mResumeInfoDao = ResumeInfoDao.getInstance(mDaoManager.getResumeInfoDao());
        }
        return mResumeInfoDao;
    }

    public EducationExprienceDao getEducationExprienceDao() {
        if (mEducationExprienceDao == null) {
            mEducationExprienceDao = null;
            mEducationExprienceDao = EducationExprienceDao.getInstance(mDaoManager.getEducationExprienceDao());
        }
        return mEducationExprienceDao;
    }

    public WorkExprienceDao getWorkExprienceDao() {
        if (mWorkExprienceDao == null) {
            mWorkExprienceDao = null;
            mWorkExprienceDao = WorkExprienceDao.getInstance(mDaoManager.getWorkExprienceDao());
        }
        return mWorkExprienceDao;
    }

    public LanuageSkillDao getLanguageSkillDao() {
        if (mLanuageSkillDao == null) {
            mLanuageSkillDao = null;
            mLanuageSkillDao = LanuageSkillDao.getInstance(mDaoManager.getLanguageSkillDao());
        }
        return mLanuageSkillDao;
    }

    public WorkIntentDao getWorkIntentDao() {
        if (mWorkIntentDao == null) {
            mWorkIntentDao = null;
            mWorkIntentDao = WorkIntentDao.getInstance(mDaoManager.getWorkIntentDao());
        }
        return mWorkIntentDao;
    }

    public RelativeCompanyDao getRelativeCompanyDao() {
        if (mRelativeCompanyDao == null) {
            mRelativeCompanyDao = null;
            mRelativeCompanyDao = RelativeCompanyDao.getInstance(mDaoManager.getRelativeCompanyDao());
        }
        return mRelativeCompanyDao;
    }

    /**
     * Called from the region thread during startup as well as from other code, and it shares the
     * same cached field.
     */
    public RegionDao getRegionDao() {
        if (mRegionDao == null) {
            mRegionDao = null;
            mRegionDao = RegionDao.getInstance(mDaoManager.getRegionDao());
        }
        return mRegionDao;
    }
    public ChooseTagDao getChooseTagDao() {
        if (mChooseTagDao == null) {
            mChooseTagDao = null;
            mChooseTagDao = ChooseTagDao.getInstance(mDaoManager.getChooseTagDao());
        }
        return mChooseTagDao;
    }

    public ConditionDao getConditionDao() {
        if (mConditionDao == null) {
            mConditionDao = null;
            mConditionDao = ConditionDao.getInstance(mDaoManager.getConditionDao());
        }
        return mConditionDao;
    }

    /**
     * Created empty in onCreate; values are held as Object, so readers must cast them back to the
     * type the writer stored.
     */
    public static HashMap<String, Object> store;

    /**
     * mVersionName is not declared in this class; it comes from BaseApplication.
     */
    public String getVersionName() {
        return mVersionName;
    }
}
