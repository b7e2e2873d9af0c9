/*
 * Asks whether to re-acquire the heart-rate strap. The caller sets the prompt and the button
 * label, and confirming clears the NFC binding and restarts the heart-rate flow through
 * MainActivity.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppUtils;

//跑步设置;重新获取心率带
public class RunSettingReGetHeartNfcDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView tsTv,next;

    public RunSettingReGetHeartNfcDialog(@NonNull Context context) {
        super(context, R.style.dialog2);
        this.context = context;
        init();
    }

    public void init(){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_runsetregetnfc,null);
        tsTv = v.findViewById(R.id.rsrgh_nfc_tstv);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        next = v.findViewById(R.id.next);
        next.setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(v);
    }

    public void setTv(String tv){
        // Puts the given text into the run_setting_dialog_ts resource as its format argument, so
        // that resource needs one placeholder.
        String s = String.format(context.getResources().getString(R.string.run_setting_dialog_ts),tv);
        tsTv.setText(s);
    }

    public void setNext(String tv){
        next.setText(tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            // The binding is cleared before the flow restarts with the "heart" argument.
            // MainActivity.instance must be non-null when this runs.
            case R.id.next:
                //解绑NFC,重新走心率带获取流程
                AppUtils.unBindNfc(context);
                MainActivity.instance.startLocation("heart");
                dismiss();
                break;
        }
    }
}
