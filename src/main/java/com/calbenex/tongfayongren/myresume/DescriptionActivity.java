/*
 * Lets the user edit a free-text description, typing it or dictating it through the iFlytek speech
 * SDK. The caller must supply extras with "title" for the header and "describe" for the starting
 * text, since initData reads both from the bundle without a null check. Each recognition result is
 * parsed by JsonParser and appended at the cursor's end. Save returns the trimmed text under
 * "description" with result code 0 and finishes. onDestroy cancels and destroys the recognizer and
 * the dialog.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.speech.JsonParser;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class DescriptionActivity extends BaseActivity {
    
    private HeaderLayout mHeaderLayout;
    
    private EditText mDescription;
    private ImageButton speech;
    // speech recognizer
    private SpeechRecognizer recognizer;
    // speech recognition dialog
    private RecognizerDialog mDialog;
    
    /**
     * Listener for recognizer initialization.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only logs the init result code; a failed initialization is not reported to the user.
            Log.d("Calbenex_BaseActivity", "SpeechRecognizer init() code = " + code);
        }
    };
    
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called for each chunk of recognized speech, whether or not isLast is set, so every
            // chunk is appended rather than replacing the text.
            String textInquire = JsonParser.parseIatResult(results.getResultString());
            mDescription.append(textInquire);
            // Moves the cursor to the end so the next chunk follows the text just added.
            mDescription.setSelection(mDescription.length());
        }
        
        @Override
        public void onError(SpeechError error) {
            showCustomToast(error.getPlainDescription(true));
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mDescription = (EditText) findViewById(R.id.description);
        speech = (ImageButton) findViewById(R.id.des_sppech_button);
        speech.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created only in initData, which runs after initView in onCreate,
                // so it exists by the time a click can arrive.
                mDialog.setListener(recognizerDialogListener);
                mDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, bundle.getString("title"), getResources().getString(R.string.save), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("description", mDescription.getText().toString().trim());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // Result code 0 is returned with the text in every case, so the caller
                        // must look at the extras, not the code, to pick up the saved description.
                        setResult(0, intent);
                        finish();
                    }
                });
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        mDescription.setText(bundle.getString("describe"));
        
        // speech recognition
        recognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
        // recognizer UI component
        mDialog = new RecognizerDialog(this, mInitListener);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the recognizer and the dialog are created in initData, so they exist here whenever
        // onCreate has completed.
        recognizer.cancel();
        recognizer.destroy();
        mDialog.dismiss();
        mDialog.destroy();
    }
}
