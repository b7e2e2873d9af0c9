/*
 * A popup anchored to the bottom of the screen, with a close control and three action buttons.
 * Each action button click becomes an integer code passed to the single FirendMorePopupInter
 * callback. setFmpi must be called before any action button is clicked, because onClick calls the
 * callback without a null check. setW2 relabels the second button, and that label decides which
 * code it sends. setW3 shows or hides the third button together with its divider line.
 */
package com.qualemex.sport.im.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

public class FirendMorePopup extends BasePopupWindow implements View.OnClickListener {

    private FirendMorePopupInter fmpi;
    private Context context;
    private Button w1, w2, w3;
    private View line3;

    public FirendMorePopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        init();
    }

    private void init() {

        findViewById(R.id.ppw_more_clean).setOnClickListener(this);
        w1 = (Button) findViewById(R.id.warn_1);
        w1.setOnClickListener(this);
        w2 = (Button) findViewById(R.id.warn_2);
        w2.setOnClickListener(this);
        w3 = (Button) findViewById(R.id.warn_3);
        w3.setOnClickListener(this);
        line3 = findViewById(R.id.warn_3_line);

    }

    public void setW2(String s) {
        w2.setText(s);
    }

    /**
     * true shows both the third button and its divider, while false uses GONE so neither takes up
     * layout space.
     */
    public void setW3(boolean f) {
        if (f) {
            w3.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            w3.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The codes are: first button 1, second button 2 or 3 depending on its label, third button
        // 4.
        switch (v.getId()) {
            case R.id.ppw_more_clean:
                dismiss();
                break;
            case R.id.warn_1:
                fmpi.userTop(1);
                break;
            case R.id.warn_2:
                //加入黑名单 和 取消名单
                if (w2.getText().toString().equals(context.getResources().getString(R.string.im_friendinfo_popup_blacklisttrue))) {
                    // Code 2 is sent only when the label exactly equals the blacklisttrue string
                    // resource. Any other text, including a label set through setW2, sends 3.
                    fmpi.userTop(2);
                } else {
                    fmpi.userTop(3);
                }
                break;
            case R.id.warn_3:
                fmpi.userTop(4);
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_firendmore);
    }

    public void setFmpi(FirendMorePopupInter fmpi) {
        this.fmpi = fmpi;
    }

    public interface FirendMorePopupInter {
        void userTop(int i);
    }

}
