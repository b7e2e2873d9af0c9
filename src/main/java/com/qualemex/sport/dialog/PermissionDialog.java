/*
 * A title-less dialog with a settable message and two buttons, no and set. Each button reports
 * through DialogPermissionInter and then closes the dialog.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv;
    /**
     * Public, and also settable through setDpi. onClick calls it for both buttons, so it must be
     * set before either is tapped.
     */
    public DialogPermissionInter dpi;

    public void setDpi(DialogPermissionInter dpi) {
        this.dpi = dpi;
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        View inflate = View.inflate(context, R.layout.dialog_permission, null);
        tv = (TextView) inflate.findViewById(R.id.tv);
        inflate.findViewById(R.id.no).setOnClickListener(this);
        inflate.findViewById(R.id.set).setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    /**
     * Replaces the message text; it is valid right after construction because init binds tv.
     */
    public void setTv(String msg) {
        this.tv.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no:
                // The listener runs before dismiss, so it is notified while the dialog is still
                // showing.
                dpi.DPno();
                dismiss();
                break;
            case R.id.set:
                dpi.DPok();
                dismiss();
                break;
        }
    }

    public interface DialogPermissionInter{
        void DPno();
        void DPok();
    }


}
