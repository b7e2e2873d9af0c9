/*
 * A bottom popup that lists six report reasons. Clicking a reason looks up its string resource and
 * passes the resolved text to the ReportInfoInter callback, while the close control only dismisses
 * the popup. The popup slides in and out vertically over 200 ms. setDwpi must be called before a
 * reason is clicked, because onClick calls the callback without a null check.
 */
package com.qualemex.sport.im.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

public class ReportInfoPopup extends BasePopupWindow implements View.OnClickListener {

    private ReportInfoInter dwpi;
    private Context context;

    public ReportInfoPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        init();
    }

    private void init() {
        // The lookups find views in the layout returned by onCreateContentView.
        findViewById(R.id.ppw_warn_clean).setOnClickListener(this);
        findViewById(R.id.warn_1).setOnClickListener(this);
        findViewById(R.id.warn_2).setOnClickListener(this);
        findViewById(R.id.warn_3).setOnClickListener(this);
        findViewById(R.id.warn_4).setOnClickListener(this);
        findViewById(R.id.warn_5).setOnClickListener(this);
        findViewById(R.id.warn_6).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing does not call the callback, so the receiver is never told about a cancel.
            case R.id.ppw_warn_clean:
                dismiss();
                break;
            case R.id.warn_1:
                // The receiver gets the localized display text, not a resource id, so its value
                // depends on the device language.
                dwpi.warn(context.getResources().getString(R.string.im_report_warn1));
                break;
            case R.id.warn_2:
                dwpi.warn(context.getResources().getString(R.string.im_report_warn2));
                break;
            case R.id.warn_3:
                dwpi.warn(context.getResources().getString(R.string.im_report_warn3));
                break;
            case R.id.warn_4:
                dwpi.warn(context.getResources().getString(R.string.im_report_warn4));
                break;
            case R.id.warn_5:
                dwpi.warn(context.getResources().getString(R.string.im_report_warn5));
                break;
            case R.id.warn_6:
                dwpi.warn(context.getResources().getString(R.string.im_report_warn6));
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_reportinfo);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from offset 1 to 0 over 200 ms, the exact reverse of the dismiss animation below.
        return     getTranslateVerticalAnimation(1,0,200)     ;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    public void setDwpi(ReportInfoInter dwpi) {
        this.dwpi = dwpi;
    }

    public interface ReportInfoInter {
        void warn(String s);
    }
}
