/*
 * Untitled dialog with two buttons: confirm calls the optional listener and then dismisses, and
 * cancel only dismisses. It stays cancelable, so the back key closes it without any callback.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;

/**
 * 未登录提示：告诉用户需要先登录。确定时回调 OLok（调用方在这里打开登录页），取消时只关闭。
 */
public class NoLoginDialog extends Dialog implements View.OnClickListener {

    private OutLoginInter oli;

    public interface OutLoginInter {
        void OLok();
    }

    public void setOli(OutLoginInter oli) {
        this.oli = oli;
    }

    public NoLoginDialog(@NonNull Context context) {
        super(context);
        View inflate = View.inflate(context, R.layout.dialog_nologin, null);
        TextView no = (TextView) inflate.findViewById(R.id.nologin_no);
        TextView ok = (TextView) inflate.findViewById(R.id.nologin_ok);
        no.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The window feature has to be requested before setContentView, or Android throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nologin_ok:
                // With no listener set, confirm behaves like cancel.
                if (oli != null) {
                    oli.OLok();
                }
                dismiss();
                break;
            case R.id.nologin_no:
                dismiss();
                break;
        }
    }
}
