/*
 * Shows a caller-supplied message with two buttons: no calls DPno, set calls DPok, and both then
 * dismiss. The dialog uses the default theme, since the constructor passes no style.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;

//发现删除出现权限设置Dialog
public class UserDiscoveryDeleteDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * This field is public and is also set through setDpi. It must be non-null before a button is
     * tapped.
     */
    public DialogPermissionInter dpi;
    private TextView tv;

    public void setDpi(DialogPermissionInter dpi) {
        this.dpi = dpi;
    }

    public UserDiscoveryDeleteDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init(){
        View v = View.inflate(context, R.layout.dialog_userdiscoverydelete, null);
        tv = v.findViewById(R.id.tv);
        v.findViewById(R.id.no).setOnClickListener(this);
        v.findViewById(R.id.set).setOnClickListener(this);
        // The title feature is requested before setContentView, as Android requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(v);
    }

    public void setTv(String str){
        tv.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no:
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
