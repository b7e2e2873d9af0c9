/*
 * Edits the user's name under a weighted limit of 20, where each CJK ideograph counts as two and
 * any other char as one. initView fills the field from the "data" extra and installs a filter that
 * rejects inserts containing characters in the listed emoji/symbol ranges. It also adds a watcher
 * that clears a lone leading space, drops a second trailing space and trims overlong text, with
 * text_num showing the weighted length. On complete, a name ending in a space is refused.
 * Otherwise it is pushed with AppUtils.pushUserInfo code 4, and on success event 5 carries the
 * name before the screen closes.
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

public class UpDataNameActivity extends BaseActivity {
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.username_edittext)
    EditText usernameEdittext;
    @BindView(R.id.text_num)
    TextView text_num;
    /**
     * Character count of the last text accepted within the limit. Overlong input is cut back to
     * at most its first num characters, fewer if needed to stay within the limit.
     */
    private int num;


    @Override
    public int getLayoutId() {
        return R.layout.activity_updataname;
    }

    InputFilter typeFilter = new InputFilter() {
        // Two surrogate-pair ranges plus U+2600–U+27FF; the case flags have no effect on these
        // characters.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // A single match anywhere in the inserted text replaces the whole insertion with
            // nothing, while null keeps it as typed; pasting "ab😀" inserts nothing.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void initView() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        setTitle(topview);
        usernameEdittext.setFilters(new InputFilter[]{typeFilter});
        String ss = getIntent().getStringExtra("data");
        usernameEdittext.setText(ss);
        // The counter starts at the weighted length of the initial name, while num starts at its
        // char count capped at 20.
        text_num.setText(getLength(ss) + "");
        if (ss.length() > 20) {
            num = 20;
        } else {
            num = ss.length();
        }
        usernameEdittext.setSelection(ss.length());
        usernameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field holding only a space is cleared with a hint, so a name cannot start with
                // a space typed into an empty field.
                if (usernameEdittext.getText().toString().length() == 1 &&
                        usernameEdittext.getText().toString().startsWith(" ")) {
                    usernameEdittext.setText("");
                    T.showShort(getResources().getString(R.string.myinfo_updataname_t1));
                    return;
                }
                String tt = usernameEdittext.getText().toString();
                if (!s.equals("")) {
                    if (tt.length() > 2) {
                        String s1 = usernameEdittext.getText().toString().substring(tt.length() - 1, tt.length());
                        String s2 = usernameEdittext.getText().toString().substring(tt.length() - 2, tt.length() - 1);
                        String s3 = usernameEdittext.getText().toString();
                        // On two trailing spaces the last one is removed. Filters are lifted
                        // around setText and then restored. setText runs this watcher again on the
                        // shorter text, which updates num and the counter.
                        if (s1.equals(" ") && s2.equals(" ")) {
                            usernameEdittext.setFilters(new InputFilter[0]);
                            usernameEdittext.setText(s3.substring(0, s3.length() - 1));
                            usernameEdittext.setFilters(new InputFilter[]{typeFilter});
                            usernameEdittext.setSelection(usernameEdittext.getText().toString().length());
                        } else if (getLength(s.toString()) > 20) {
                            int end = Math.min(num, s.length());
                            while (getLength(s.toString().substring(0, end)) > 20) {
                                end--;
                            }
                            usernameEdittext.setFilters(new InputFilter[0]);
                            usernameEdittext.setText(s.toString().substring(0, end));
                            usernameEdittext.setFilters(new InputFilter[]{typeFilter});
                            usernameEdittext.setSelection(usernameEdittext.getText().toString().length());
                        } else {
                            // Within the limit, the char count is recorded as the new num and the
                            // counter shows the weighted length.
                            num = s.toString().length();
                            text_num.setText(getLength(s.toString()) + "");
                        }
                    } else {
                        if (getLength(s.toString()) > 20) {
                            usernameEdittext.setFilters(new InputFilter[0]);
                            usernameEdittext.setText(s.toString().substring(0, num));
                            usernameEdittext.setFilters(new InputFilter[]{typeFilter});
                            usernameEdittext.setSelection(usernameEdittext.getText().toString().length());
                        } else {
                            num = s.toString().length();
                            text_num.setText(getLength(s.toString()) + "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans one char at a time: chars in U+4E00–U+9FA5 add 2 and all others add 1, so "ab中" gives
     * 4 and an empty string gives 0. Each half of a surrogate pair counts as 1.
     */
    public static int getLength(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            String ss = s.substring(i, i + 1);
            if (ss.matches("[\u4e00-\u9fa5]")) {
                count += 2;
            } else {
                count++;
            }
        }
        return count;
    }

    @OnClick({R.id.back_btn, R.id.complete1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.complete1:
                String editTextName = usernameEdittext.getText().toString();
                // Only a trailing space blocks the push; an empty name passes this check.
                if (!editTextName.equals("") &&
                        editTextName.substring(editTextName.length() - 1, editTextName.length()).equals(" ")) {
                    T.showShort(getResources().getString(R.string.myinfo_updataname_t2));
                    return;
                }
                // On success the event is posted before finish; on error the message is shown and
                // the screen stays open.
                AppUtils.pushUserInfo(4, editTextName, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        EventBusUtil.sendEvent(new Event<>(5, editTextName, -1));
                        finish();
                    }

                    @Override
                    public void reError(String msg) {
                        T.showShort(msg);
                    }
                });
                break;
        }
    }
}
