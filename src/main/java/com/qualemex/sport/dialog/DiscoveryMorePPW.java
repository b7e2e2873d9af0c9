/*
 * A bottom popup with a close entry and two action entries. The action entries report a numeric
 * flag to the registered listener, and only the close entry dismisses the popup. It slides in and
 * out vertically over 200 ms each way.
 */
package com.qualemex.sport.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

public class DiscoveryMorePPW extends BasePopupWindow implements View.OnClickListener {
    private DiscoveryMorePPWInter dmpi;

    /**
     * Set this before an action entry is tapped, because onClick calls the listener directly.
     */
    public void setDmpi(DiscoveryMorePPWInter dmpi) {
        this.dmpi = dmpi;
    }

    public DiscoveryMorePPW(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init();
    }

    private void init() {
        findViewById(R.id.ppw_more_clean).setOnClickListener(this);
        findViewById(R.id.ppw_more_jubao).setOnClickListener(this);
        findViewById(R.id.ppw_more_pb).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popupwindow_discovertmore);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from offset 1 to 0 over 200 ms; the dismiss animation runs the same path
        // reversed.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ppw_more_clean:
                dismiss();
                break;
            // jubao reports 1 and pb reports 2. Neither one dismisses the popup, so closing it is
            // left to the listener.
            case R.id.ppw_more_jubao:
                dmpi.more(1);
                break;
            case R.id.ppw_more_pb:
                dmpi.more(2);
                break;
        }
    }

    public interface DiscoveryMorePPWInter {
        void more(int flag);
    }
}
