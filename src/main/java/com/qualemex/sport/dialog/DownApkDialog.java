/*
 * Untitled dialog that cannot be cancelled, with a message line filled by setTv and two buttons;
 * each button calls the optional listener and then dismisses.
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
 * 不在 WiFi 下下载新版本前的确认：setTv 显示安装包大小的提示。确定时回调 OLok
 * （调用方开始下载并显示进度），取消时回调 Olno。两者之后都关闭对话框。
 */
public class DownApkDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private OutLoginInter oli;

    public interface OutLoginInter {
        void OLok();

        void Olno();
    }

    public void setOli(OutLoginInter oli) {
        this.oli = oli;
    }

    public DownApkDialog(@NonNull Context context) {
        super(context);
        // The views are looked up in the inflated layout before it becomes the content view, so tv
        // can be set through setTv as soon as the constructor returns.
        View inflate = View.inflate(context, R.layout.dialog_downapk, null);
        tv = (TextView) inflate.findViewById(R.id.downapk_tv);
        inflate.findViewById(R.id.downapk_no).setOnClickListener(this);
        inflate.findViewById(R.id.downapk_ok).setOnClickListener(this);
        // Declining from outside the buttons must also reach Olno, so the dialog only closes
        // through them.
        setCancelable(false);
        // Android requires the window feature to be requested before the content is set, so these
        // two calls must stay in this order.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    public void setTv(String s) {
        tv.setText(s);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.downapk_ok:
                // Without a listener, the buttons still close the dialog.
                if (oli != null) {
                    oli.OLok();
                }
                dismiss();
                break;
            case R.id.downapk_no:
                if (oli != null) {
                    oli.Olno();
                }
                dismiss();
                break;
        }
    }
}
