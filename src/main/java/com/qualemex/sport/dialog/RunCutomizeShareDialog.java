/*
 * Shows a code string in an untitled dialog and lets the user copy it as share text or close the
 * dialog. The caller fills the code with setCodeTvStr after construction, and the copy button
 * builds the share message from that code and the current user's name.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

//分享运动定制
public class RunCutomizeShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView codeTv;

    public RunCutomizeShareDialog(@NonNull Context context) {
        super(context, R.style.dialog2);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout and wires both buttons to this listener. The no-title feature is
     * requested before setContentView because Android rejects window features once content is set.
     */
    public void init(){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_runcutomizeshare,null);
        codeTv = v.findViewById(R.id.dialog_runshare_codetv);
        v.findViewById(R.id.dialog_runshare_copy).setOnClickListener(this);
        v.findViewById(R.id.run_customize_share_close).setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(v);
    }

    public void setCodeTvStr(String str){
        codeTv.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_runshare_copy://复制
                // Falls back to an empty name when MainApplication has no user object, so the
                // format still gets two arguments.
                String userName = MainApplication.getInstance().getLub() != null ? MainApplication.getInstance().getLub().getWxName() : "";
                // The resource string gets the user name first and the displayed code second.
                AppUtils.copy(String.format(context.getResources().getString(R.string.run_customize_share_copytv),
                        userName,codeTv.getText().toString()));
                T.showShort(context.getResources().getString(R.string.copy_success));
                dismiss();
                break;
            case R.id.run_customize_share_close:
                dismiss();
                break;
        }
    }
}
