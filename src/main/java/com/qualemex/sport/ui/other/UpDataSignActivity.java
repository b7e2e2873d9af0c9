/*
 * Edits the user's signature. The "data" extra is shown in an EditText, pre-trimmed by
 * getLengthStr when its getLength weight passes 50. A TextWatcher keeps later edits within that
 * weight, and num tracks the character count of the last text that fit. getLength counts CJK
 * ideographs as 2 and other characters as 1. The complete button sends the text through
 * AppUtils.pushUserInfo and, on success, posts it in an event before closing.
 */
package com.qualemex.sport.ui.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

public class UpDataSignActivity extends BaseActivity {

    @BindView(R.id.popwindow_signtrue_edittext)
    EditText popwindowSigntrueEdittext;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.topview)
    View topview;

    /**
     * Character count of the last text weighing at most 50; used as the first cut when an edit
     * exceeds the limit.
     */
    private int num;


    @Override
    public int getLayoutId() {
        return R.layout.activity_updatasign;
    }

    @Override
    public void initView() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        setTitle(topview);
        // The "data" extra must be present, since every branch below reads it directly.
        String data = getIntent().getStringExtra("data");
        if (getLength(data)>50){
            popwindowSigntrueEdittext.setText(getLengthStr(data));
            text_num.setText(getLength(getLengthStr(data))+"");
        }else {
            popwindowSigntrueEdittext.setText(data);
            text_num.setText(getLength(data)+"");
        }

        // getLengthStr returns the same content as data when data weighs at most 50, so in both
        // branches the cursor lands at the end of the shown text.
        popwindowSigntrueEdittext.setSelection(getLengthStr(data).length());
        // Read after setText so num matches the shown, possibly trimmed, text. The watcher is
        // added afterwards, so the preset text does not trigger it.
        num = popwindowSigntrueEdittext.getText().toString().length();
        popwindowSigntrueEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is cut to its first num characters, shortened further by getLengthStr if
                // still over the limit. The setText call re-enters this watcher, and a prefix that
                // fits then updates num and the counter.
                if (getLength(s.toString())>50){
                    // Example: with num = 50 and fifty ASCII characters shown, pasting ten more
                    // gives weight 60. The first 50 characters are kept, getLengthStr leaves them
                    // whole, and the re-entered watcher resets num to 50.
                    String cut = getLengthStr(s.toString().substring(0,Math.min(num,s.length())));
                    popwindowSigntrueEdittext.setText(cut);
                    popwindowSigntrueEdittext.setSelection(cut.length());
                }else {
                    num = s.toString().length();
                    text_num.setText(getLength(s.toString())+"");
                }
            }
        });
    }
    public static  int getLength(String str){
        int lentgh =0;
        for (int i = 0; i < str.length() ; i++) {
            if (str.substring(i,i+1).matches("[\u4e00-\u9fa5]")){
                lentgh = lentgh+2;
            }else {
                lentgh ++;
            }
        }
        return lentgh;
    }

    /**
     * 计算长度截取字符串
     */
    public static  String getLengthStr(String str){
        // Returns the longest prefix weighing at most 50. A character that would push the total
        // past 50 is left out, and the loop stops once the total reaches exactly 50. Example: 49
        // ASCII characters then "中" reach 51 at that step, so the 49-character prefix is returned;
        // 60 ASCII characters return the first 50. If the total never reaches 50, str itself comes
        // back.
        int lentgh =0;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < str.length() ; i++) {
            String substring = str.substring(i, i + 1);
            if (substring.matches("[\u4e00-\u9fa5]")){
                lentgh = lentgh+2;
            }else {
                lentgh ++;
            }
            if (lentgh > 50){
                return stringBuffer.toString();
            }
            stringBuffer = stringBuffer.append(substring);
            if (lentgh >= 50){
                return stringBuffer.toString();
            }
        }
        return str;
    }

    @OnClick({R.id.back_btn,  R.id.complete1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Passes 3 to pushUserInfo. Success posts the text as an Event with code 4 and closes
            // the screen; failure only shows the error.
            case R.id.complete1:     //提交
                String signtrueText = popwindowSigntrueEdittext.getText().toString();
                AppUtils.pushUserInfo(3, signtrueText, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        EventBusUtil.sendEvent(new Event<>(4,signtrueText,-1));
                        finish();
                    }

                    @Override
                    public void reError(String err) {
                        T.showShort(err);
                    }
                });
                break;
        }
    }
}
