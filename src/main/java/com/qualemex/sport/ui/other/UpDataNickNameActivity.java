/*
 * Edits the user's nickname. The current value arrives as the "data" intent extra and is shown in
 * an EditText. An input filter on that EditText rejects any insertion containing emoji-range
 * characters. A TextWatcher keeps the weight computed by getLength at or below 20, and num holds
 * the character count of the last text that fit. The complete button sends the text through
 * AppUtils.pushUserInfo; on success it posts an event carrying the text and closes the screen.
 */
package com.qualemex.sport.ui.other;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpDataNickNameActivity extends BaseActivity {

    @BindView(R.id.username_edittext)
    EditText usernameEdittext;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.topview)
    View topview;

    /**
     * Character count of the most recent text that weighed at most 20; afterTextChanged cuts an
     * over-limit edit to this many characters first.
     */
    private int num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatanickname;
    }

    @Override
    public void initView() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        setTitle(topview);
        usernameEdittext.setFilters(new InputFilter[]{inputFilter});
        // The "data" extra is expected to be present, since getLength, substring and length are
        // called on it directly below.
        String data = getIntent().getStringExtra("data");
        usernameEdittext.setText(data);
        text_num.setText(getLength(data)+"");
        // num starts at the shown text's length, capped at 20 characters and at a prefix weighing 20.
        if (data.length()>=20){
            num = 20;
        }else {
            num = data.length();
        }
        // Example: eleven CJK characters give num = 11 and a weight of 22, so one pass drops num
        // to 10, whose prefix weighs exactly 20.
        while (getLength(data.substring(0,num))>20){
            num--;
        }
        usernameEdittext.setSelection(data.length());
        // The watcher is attached only after setText, so the preset text does not run the trimming
        // logic.
        usernameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit, the text is cut to its first num characters, then shortened
                // further until it weighs at most 20. setText fires this
                // watcher again; when that prefix fits, the else branch refreshes num and the
                // counter.
                if (getLength(s.toString())>20){
                    // Math.min covers a replacement shorter than num. Example: twenty ASCII
                    // characters (num = 20) replaced by eleven CJK characters gives length 11 and
                    // weight 22. The cut keeps 11 characters, and the loop drops one to reach
                    // weight 20.
                    String cut = s.toString().substring(0,Math.min(num,s.length()));
                    while (getLength(cut)>20){
                        cut = cut.substring(0,cut.length()-1);
                    }
                    usernameEdittext.setText(cut);
                    usernameEdittext.setSelection(cut.length());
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
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = emoji.matcher(source);
            // Returning "" discards the whole inserted source if any part matches, so a paste of
            // plain text plus one such character inserts nothing. Returning null keeps the
            // insertion unchanged.
            if (matcher.find()){
                return  "";
            }
            return  null;
        }
    };

    @OnClick({R.id.back_btn, R.id.complete1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.complete1:     //提交
                String editTextName = usernameEdittext.getText().toString();
                // Passes 2 as given. On success the entered name is posted as an Event with code 3
                // and the screen closes; on failure the error text is shown and the screen stays
                // open.
                AppUtils.pushUserInfo(2, editTextName, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        EventBusUtil.sendEvent(new Event<>(3,editTextName,-1));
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
