/*
 * Runs the job search entry screen: a keyword box, four search-mode selectors, a search history
 * per mode and a list of hot searches. The chosen mode is kept in state ("byPosition",
 * "byCompany", "byEmployee" or "byLaborer"); it selects which HistoryDao rows refreshPage shows
 * and is sent as "type" with each search. A search, whether typed or tapped from the hot list, is
 * saved to history and then opens JobSearchActivity with the word and the type. Hot searches come
 * from a GET_HOT task queued through MainService and delivered to refresh. When the box is empty,
 * the search button opens an iFlytek voice dialog whose recognized text is appended to the box.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.adapter.HistoryAdapter;
import com.calbenex.tongfayongren.adapter.JobHotAdapter;
import com.calbenex.tongfayongren.db.daoI.HistoryDao;
import com.calbenex.tongfayongren.entity.HistoryEntity;
import com.calbenex.tongfayongren.entity.WorkHotEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.speech.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class FindJobActivity extends BaseActivity {
    private Button back;
    private TextView jobName, companyName, dayLaborer, hourlyEmployee;
    private ImageButton search;
    private EditText searchBar;
    /**
     * History rows for the current mode, in the reverse of the DAO's order, always ending with a
     * "清空历史" entry that works as the clear button.
     */
    private List<HistoryEntity> mList;
    private String searchWord;
    private ListView mListView, mListViewHot;
    private HistoryAdapter mAdapter;
    private JobHotAdapter mAdapterHot;
    private HistoryDao mHistoryInfoDao;
    private List<WorkHotEntity> listHot;

    /**
     * Default mode, matching the selection that initView sets up (job name disabled, l1 enabled).
     */
    private String state = "byPosition";

    private TextView hoTextView1, hoTextView2, hoTextView3, hoTextView4, hoTextView5;
    /**
     * Indicator views under the four selectors; after each switch only the one under the current
     * mode is enabled.
     */
    private View l1, l2, l3, l4;

    private InputMethodManager imm;

    //语音识别
    private RecognizerDialog iatDialog;//科大讯飞语音听写界面
    private SpeechRecognizer mIat;//科大讯飞语音听写对象

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);

        // Any code other than 1000 closes the loading dialog and reports the failure: 300 with no
        // connection shows the network message, and anything else shows the general one.
        if (msg.errorCode != 1000) {
            dismissLoadingDialog();
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.register_error_other);
            }
            return;
        }

        switch (msg.what) {
            case RequestTaskConstant.GET_HOT:
                dismissLoadingDialog();
                List<WorkHotEntity> list = (List<WorkHotEntity>) msg.obj;
                if(list != null && list.size() > 0){
                    // Appended rather than replaced; getHot is only called from initData, so the
                    // list is filled once per activity instance.
                    listHot.addAll(list);
                    mAdapterHot.notifyDataSetChanged();
                    // Called again each time the hot rows change, so the list's height follows the
                    // new row count.
                    CheckUtils.setListViewHeightBasedOnChildren(mListViewHot);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_job);

        // Fetched before initView and initData because initData already uses it to hide the
        // keyboard.
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
        initData();

        // Created after the views exist; onDestroy cancels and destroys mIat and dismisses and
        // destroys iatDialog.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        iatDialog = new RecognizerDialog(this, mInitListener);
    }

    @Override
    public void initView() {
        back = (Button) findViewById(R.id.back);
        search = (ImageButton) findViewById(R.id.search);
        searchBar = (EditText) findViewById(R.id.search_content);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or space-only box shows the speech icon. This matches onClick, which
                // opens voice input in that case and searches otherwise.
                if(searchBar.getText().toString().trim().equals(""))
                    search.setImageResource(R.drawable.speech);
                else
                    search.setImageResource(R.drawable.search_button);
            }
        });

        back.setOnClickListener(this);
        search.setOnClickListener(this);

        jobName = (TextView) findViewById(R.id.job_name);
        companyName = (TextView) findViewById(R.id.company_name);
        dayLaborer = (TextView) findViewById(R.id.day_laborer);
        hourlyEmployee = (TextView) findViewById(R.id.hourly_employee);

        dayLaborer.setOnClickListener(this);
        hourlyEmployee.setOnClickListener(this);
        jobName.setOnClickListener(this);
        companyName.setOnClickListener(this);

        mListViewHot = (ListView)findViewById(R.id.mTvHot);
        mListViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot words are used as they come, without the space stripping applied to typed
                // searches, and are saved to history under the current mode before the search
                // screen opens.
                searchWord = listHot.get(position).getOthers();
                Bundle bundle = new Bundle();
                bundle.putString("searchWord", searchWord);
                bundle.putString("type", state);
                HistoryEntity entity = new HistoryEntity();
                entity.setSearchWord(searchWord);
                entity.setType(state);
                mHistoryInfoDao.insert(entity);
                startActivity(JobSearchActivity.class, bundle);
            }
        });

        mListView = (ListView) findViewById(R.id.history);
        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);
        l4 = findViewById(R.id.l4);
        // Initial selection is the job-name mode: the disabled selector marks the active one, and
        // its indicator l1 is the only enabled line.
        jobName.setEnabled(false);
        companyName.setEnabled(true);
        hourlyEmployee.setEnabled(true);
        dayLaborer.setEnabled(true);
        l1.setEnabled(true);
        l2.setEnabled(false);
        l3.setEnabled(false);
        l4.setEnabled(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the clear entry added by refreshPage; tapping it deletes this
                // mode's history and rebuilds the list, which then holds only that entry.
                if (position == mList.size() - 1) {
                    mHistoryInfoDao.deleteByType(state);
                    refreshPage();
                    mAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    // Replays a history row with the type it was saved with, which after
                    // refreshPage is always the current mode.
                    bundle.putString("searchWord", mList.get(position).getSearchWord());
                    bundle.putString("type", mList.get(position).getType());
                    startActivity(JobSearchActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The DAO, mList and mAdapter must exist before onResume calls refreshPage, which is why
        // they are set up here in onCreate.
        mHistoryInfoDao = ((MainApplication) getApplicationContext()).getHistoryInfoDao();
        mList = new ArrayList<>();
        mAdapter = new HistoryAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        listHot = new ArrayList<>();
        mAdapterHot = new JobHotAdapter(this, listHot);
        mListViewHot.setAdapter(mAdapterHot);

        // Keeps the keyboard from showing for the search box when the screen opens.
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

        getHot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.search:
                imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                // An empty box means voice input; the listener is attached again before each show.
                if(searchBar.getText().toString().trim().equals("")){
                    iatDialog.setListener(recognizerDialogListener);
                    iatDialog.show();
                }
                else{
                    // Removes every space, not only those at the ends: " java dev " becomes
                    // "javadev".
                    searchWord = searchBar.getText().toString().trim().replaceAll(" ", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("searchWord", searchWord);
                    bundle.putString("type", state);
                    HistoryEntity entity = new HistoryEntity();
                    entity.setSearchWord(searchWord);
                    entity.setType(state);
                    mHistoryInfoDao.insert(entity);
                    startActivity(JobSearchActivity.class, bundle);
                }
                break;

            // Each selector case disables its own view, enables the other three, enables only its
            // own indicator, stores the mode and reloads the history for that mode.
            case R.id.job_name:
                jobName.setEnabled(false);
                companyName.setEnabled(true);
                hourlyEmployee.setEnabled(true);
                dayLaborer.setEnabled(true);
                l1.setEnabled(true);
                l2.setEnabled(false);
                l3.setEnabled(false);
                l4.setEnabled(false);
                state = "byPosition";
                refreshPage();
                break;
            case R.id.company_name:
                jobName.setEnabled(true);
                companyName.setEnabled(false);
                hourlyEmployee.setEnabled(true);
                dayLaborer.setEnabled(true);
                l1.setEnabled(false);
                l2.setEnabled(true);
                l3.setEnabled(false);
                l4.setEnabled(false);
                state = "byCompany";
                refreshPage();
                break;
            case R.id.hourly_employee:
                jobName.setEnabled(true);
                companyName.setEnabled(true);
                hourlyEmployee.setEnabled(false);
                dayLaborer.setEnabled(true);
                l1.setEnabled(false);
                l2.setEnabled(false);
                l3.setEnabled(true);
                l4.setEnabled(false);
                state = "byEmployee";
                refreshPage();
                break;
            case R.id.day_laborer:
                jobName.setEnabled(true);
                companyName.setEnabled(true);
                hourlyEmployee.setEnabled(true);
                dayLaborer.setEnabled(false);
                l1.setEnabled(false);
                l2.setEnabled(false);
                l3.setEnabled(false);
                l4.setEnabled(true);
                state = "byLaborer";
                refreshPage();
                break;

        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen, so a search saved just before opening
        // JobSearchActivity is listed on coming back.
        refreshPage();
        super.onResume();
    }

    public void refreshPage() {
        // Rebuilt from the DAO every time instead of patched, so the clear entry is never added
        // twice.
        mList.clear();
        mList.addAll(mHistoryInfoDao.getAllDataByType(state));
        Log.d("haha", "state is =" + state);
        // Reversed first so that the clear entry, added next, stays last, where the click handler
        // expects it.
        Collections.reverse(mList);
        HistoryEntity entity = new HistoryEntity();
        entity.setSearchWord("清空历史");
        mList.add(entity);
        mAdapter.notifyDataSetChanged();
        CheckUtils.setListViewHeightBasedOnChildren(mListView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer and the dialog created in onCreate.
        mIat.cancel();
        mIat.destroy();
        iatDialog.dismiss();
        iatDialog.destroy();
    }

    /**
     * 获取热门搜索
     */
    public void getHot(){
        // Shows the loading dialog, which refresh closes whether the request succeeds or fails.
        showLoadingDialog("加载中");
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_HOT);
        MainService.addNewTask(task);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
            // Any non-zero init code is shown to the user together with the code.
            if (code != 0) {
                showCustomToast("初始化失败,错误码：" + code);
            }
        }
    };
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        // Can be called more than once per dialog session; each non-empty piece is appended, so
        // earlier text in the box stays.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());
            if (text == null || text.length() == 0) {
                return;
            }

            // 去掉结果末尾的标点
            String resultTxt = text.replaceAll("\\p{P}$", "");
            // The regex strips only one trailing punctuation character: "找工作。" becomes "找工作".
            searchBar.append(resultTxt);
            // Moves the cursor after the appended text so that further typing continues at the
            // end.
            searchBar.setSelection(searchBar.length());
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Shows the recognizer's own description of the failure.
            showCustomToast(error.getPlainDescription(true));
        }

    };
}
