/*
 * A dialog for entering a code, which is passed to RCAInter.addCode when it is non-empty. A
 * separate entry opens RunShareDiscoveryActivity. Empty input shows the run_customize_add_tvnull
 * string through T and keeps the dialog open, and cancel just closes it.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.ui.run.activity.RunShareDiscoveryActivity;
import com.qualemex.sport.utils.T;

public class RunCutomizeAddDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RCAInter rcaInter;
    /**
     * Package-private field, read on each add tap.
     */
    EditText et;

    public void setRcaInter(RCAInter rcaInter) {
        this.rcaInter = rcaInter;
    }

    public interface RCAInter {
        void addCode(String code);
    }

    public RunCutomizeAddDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
    }

    public void init() {
        View inflate = View.inflate(context, R.layout.dialog_runcustomizeadd, null);
        et = (EditText) inflate.findViewById(R.id.dialog_runadd_codeet);
        inflate.findViewById(R.id.run_customize_add_destory).setOnClickListener(this);
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        inflate.findViewById(R.id.add).setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.run_customize_add_destory:
                // Starts the activity from the application object rather than from the dialog's
                // context. Starting an activity from a non-activity context needs
                // FLAG_ACTIVITY_NEW_TASK. The dialog itself stays open.
                Intent intent = new Intent(MainApplication.getInstance(), RunShareDiscoveryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getInstance().startActivity(intent);
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.add:
                // Only the empty string is rejected; any other text, including spaces, is passed
                // on as typed.
                if (et.getText().toString().equals("")){
                    T.showShort(context.getResources().getString(R.string.run_customize_add_tvnull));
                    return;
                }
                // The listener must be set before a non-empty add, and dismissal follows only
                // after it returns.
                rcaInter.addCode(et.getText().toString());
                dismiss();
                break;
        }
    }
}
