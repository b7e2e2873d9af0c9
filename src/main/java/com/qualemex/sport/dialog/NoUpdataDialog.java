/*
 * Untitled dialog with two buttons: retry calls the optional listener and then dismisses, and
 * cancel only dismisses. It stays cancelable, so the back key closes it without calling the
 * listener.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.qualemex.sport.R;

/**
 * 更新中断提示：网络断开、安装包没有下载完时显示。重试时回调 OLok（调用方重新检查版本），
 * 取消时只关闭。
 */
public class NoUpdataDialog extends Dialog implements View.OnClickListener {

    private OutLoginInter oli;

    public interface OutLoginInter {
        void OLok();
    }

    public void setOli(OutLoginInter oli) {
        this.oli = oli;
    }

    public NoUpdataDialog(@NonNull Context context) {
        super(context);
        View inflate = View.inflate(context, R.layout.dialog_noupdata, null);
        inflate.findViewById(R.id.noupdata_no).setOnClickListener(this);
        inflate.findViewById(R.id.noupdata_ok).setOnClickListener(this);
        // The feature request must come before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noupdata_ok:
                // A missing listener makes retry simply close the dialog.
                if (oli != null) {
                    oli.OLok();
                }
                dismiss();
                break;
            case R.id.noupdata_no:
                dismiss();
                break;
        }
    }
}
