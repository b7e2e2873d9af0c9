/*
 * A bottom-anchored popup with one text field for composing a comment, which is handed to an
 * STDinter when send is tapped. Input passes a filter that drops emoji, and Enter key events are
 * swallowed. A TextWatcher caps the text at a weighted length of 100, where each Chinese character
 * counts 2 and any other character counts 1.
 */
package com.qualemex.sport.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import razerdp.basepopup.BasePopupWindow;

public class SendTextDialog extends BasePopupWindow {

    private Context context;
    private EditText et;
    private STDinter stDinter;
    /**
     * Starts at 100 and then holds the character count of the last text that fit. The trimming
     * loop starts from this value.
     */
    private int editNum = 100;//最多输入多少个字符

    public void setStDinter(STDinter stDinter) {
        this.stDinter = stDinter;
    }

    public SendTextDialog(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        init(context);
    }

    /**
     * For example, "跑步ok" weighs 2+2+1+1=6, and an empty string weighs 0.
     */
    public static int getLength(String s) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        //获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < s.length(); i++) {
            //获取一个字符
            String temp = s.substring(i, i + 1);
            //判断是否为中文字符
            if (temp.matches(chinese)) {
                //中文字符长度为2
                valueLength += 2;
            } else {
                //其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    //处理表情
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // If any character of the inserted chunk matches, returning "" rejects the whole
            // chunk. Returning null keeps the input as typed.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Runs from the constructor. inputFilter is already set at that point, because Java runs field
     * initializers before the constructor body.
     */
    public void init(Context context) {
        et = findViewById(R.id.comment_text);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Enter key events. Other editor actions pass through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        //处理表情
        et.setFilters(new InputFilter[]{this.inputFilter});

        //限制输入字符(及长度)
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 50 Chinese characters weigh 100, so editNum is 50. Typing "a" gives
                // 101, end becomes min(50, 51) = 50, and the 50 characters that weigh 100 are
                // kept. setText fires this watcher again with a weight of 100 or less, which
                // stores the new length in editNum.
                int length = getLength(s.toString());
                if (length > 100) {
                    T.showShort(context.getResources().getString(R.string.pl_tvmax));
                    int end = Math.min(editNum, s.length());
                    while (getLength(s.toString().substring(0, end)) > 100) {
                        end--;
                    }
                    et.setText(s.toString().substring(0, end));
                    et.setSelection(end);
                } else {
                    editNum = s.toString().length();
                }
            }
        });

        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et.getText().toString().equals("")) {
                    T.showShort(context.getResources().getString(R.string.pl_tvnull));
                    return;
                }

                // Whitespace-only text gets the same empty toast. Otherwise the untrimmed text
                // goes to stDinter, which must be set by then.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    T.showShort(context.getResources().getString(R.string.pl_tvnull));
                } else {
                    stDinter.send(et.getText().toString());
                }
            }
        });
    }

    public void setEt(String hint){
        et.setText("");
        et.setHint(hint);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_sendtext);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The cursor and focus are set only after the popup is shown.
        et.setCursorVisible(true);
        et.requestFocus();
    }

    public interface STDinter {
        void send(String text);
    }

}
