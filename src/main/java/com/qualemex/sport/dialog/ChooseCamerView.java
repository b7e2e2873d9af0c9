/*
 * A centered popup that offers two choices. Each choice forwards to one method of the registered
 * CCVInter listener and then closes the popup. The layout comes from onCreateContentView, and the
 * constructor then binds clicks on its two entries.
 */
package com.qualemex.sport.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

public class ChooseCamerView extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private CCVInter ccvInter;

    /**
     * Set this before either entry is tapped, because onClick calls the listener directly.
     */
    public void setCcvInter(CCVInter ccvInter) {
        this.ccvInter = ccvInter;
    }

    public interface CCVInter {
        void jumpZP();

        void jumpSP();
    }

    public ChooseCamerView(Context context) {
        super(context);
        this.mContext = context;
        setPopupGravity(Gravity.CENTER);
        bindEvent();
    }

    private void bindEvent() {
        findViewById(R.id.shooting_content).setOnClickListener(this);
        findViewById(R.id.select_from_the_album_content).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popwindow_choose_camer_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shooting entry maps to jumpZP and the album entry maps to jumpSP.
            case R.id.shooting_content:
                ccvInter.jumpZP();
                dismiss();
                break;
            case R.id.select_from_the_album_content:
                ccvInter.jumpSP();
                dismiss();
                break;
        }
    }
}
