/*
 * A centered popup announcing a new app version. The caller sets the version title and the body
 * text, and the two buttons report to an UpdataApkInter. Refusing calls noAPK and dismisses.
 * Confirming calls upAPK and leaves the popup showing, so closing it is up to the receiver.
 */
package com.qualemex.sport.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.R;

import razerdp.basepopup.BasePopupWindow;

//软件升级提示
public class UpdateAppPopWindow extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private UpdataApkInter uai;
    private TextView title, tv;

    /**
     * Must be set before either button is tapped.
     */
    public void setUai(UpdataApkInter uai) {
        this.uai = uai;
    }

    public UpdateAppPopWindow(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        init();
    }

    public void init(){
        title = findViewById(R.id.updata_title);
        tv = findViewById(R.id.updata_tv);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    public void setTv(String text){
        tv.setText(text);
    }

    public void setTitle(String version){
        // Appends "V" and the version to the discovery_newversion text, so "1.2.0" shows that text
        // followed by V1.2.0.
        title.setText(context.getResources().getString(R.string.discovery_newversion) + "V" + version);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popwindow_update_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                uai.noAPK();
                dismiss();
                break;
            case R.id.ok:
                uai.upAPK();
                break;
            default:
                break;
        }
    }

    public interface UpdataApkInter {
        void noAPK();

        void upAPK();
    }

}
