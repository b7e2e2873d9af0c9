/*
 * A plain confirm dialog with a message and two text buttons whose labels callers set; either
 * button notifies an optional listener and then closes the dialog.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;

public class BaseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv, no, yes;
    private DialogBaseInter dbInter;

    /**
     * The listener is optional: both buttons still dismiss the dialog when none is set.
     */
    public void setDbInter(DialogBaseInter dbInter) {
        this.dbInter = dbInter;
    }

    public interface DialogBaseInter {
        void no();

        void ok();
    }

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        View inflate = View.inflate(context, R.layout.dialog_base, null);
        tv = (TextView) inflate.findViewById(R.id.tv);
        no = (TextView) inflate.findViewById(R.id.no);
        no.setOnClickListener(this);
        yes = (TextView) inflate.findViewById(R.id.yes);
        yes.setOnClickListener(this);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    /**
     * Returns the negative button view itself, not just its label, so callers can change more than
     * its text.
     */
    public TextView getNo() {
        return no;
    }

    public void setTv(String s) {
        this.tv.setText(s);
    }

    public void setOk(String s) {
        this.yes.setText(s);
    }

    public void setNo(String s) {
        this.no.setText(s);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                // The listener runs before dismiss, so it is notified while the dialog is still
                // showing.
                if (dbInter != null) {
                    dbInter.no();
                }
                dismiss();
                break;
            case R.id.yes:
                if (dbInter != null) {
                    dbInter.ok();
                }
                dismiss();
                break;
        }
    }
}
