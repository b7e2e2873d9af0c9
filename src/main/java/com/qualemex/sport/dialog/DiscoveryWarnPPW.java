/*
 * A bottom popup listing six numbered entries and a close entry. Each numbered entry reports its
 * number, 1 to 6, to the registered listener, and only the close entry dismisses the popup. The
 * show and dismiss animations slide vertically over 200 ms and mirror each other.
 */
package com.qualemex.sport.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

public class DiscoveryWarnPPW extends BasePopupWindow implements View.OnClickListener {
    private DiscoveryWarnPPWInter dwpi;

    /**
     * Set this before any numbered entry is tapped, because onClick calls the listener directly.
     */
    public void setDwpi(DiscoveryWarnPPWInter dwpi) {
        this.dwpi = dwpi;
    }

    public DiscoveryWarnPPW(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init();
    }

    private void init() {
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
            case R.id.ppw_warn_clean:
                dismiss();
                break;
            // The flag sent matches the entry's number, so warn_3 sends 3. The popup stays open
            // afterwards until the close entry is tapped or the caller dismisses it.
            case R.id.warn_1:
                dwpi.warn(1);
                break;
            case R.id.warn_2:
                dwpi.warn(2);
                break;
            case R.id.warn_3:
                dwpi.warn(3);
                break;
            case R.id.warn_4:
                dwpi.warn(4);
                break;
            case R.id.warn_5:
                dwpi.warn(5);
                break;
            case R.id.warn_6:
                dwpi.warn(6);
                break;
        }
    }

    public interface DiscoveryWarnPPWInter {
        void warn(int flag);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popupwindow_discoverywarn);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts at offset 1.0 and ends at 0.0 over 200 ms; dismissal uses the reverse range.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 200);
    }
}
