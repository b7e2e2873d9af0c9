/*
 * A title-less dialog with two entries, each of which calls one method of MIHCDinter and then
 * closes the dialog. The shooting entry calls MIHCDsc and the album entry calls MIHCDsftac.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.qualemex.sport.R;

public class MyInfoHardCheckDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private MIHCDinter mihcDinter;

    /**
     * Set this before showing the dialog, because onClick calls the listener directly on either
     * tap.
     */
    public void setMihcDinter(MIHCDinter mihcDinter) {
        this.mihcDinter = mihcDinter;
    }

    public MyInfoHardCheckDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public interface MIHCDinter {
        void MIHCDsc();

        void MIHCDsftac();
    }

    public void init() {
        View inflate = View.inflate(context, R.layout.dialog_myinfohardcheck, null);
        inflate.findViewById(R.id.shooting_content).setOnClickListener(this);
        inflate.findViewById(R.id.select_from_the_album_content).setOnClickListener(this);
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shooting_content:
                mihcDinter.MIHCDsc();
                dismiss();
                break;
            case R.id.select_from_the_album_content:
                mihcDinter.MIHCDsftac();
                dismiss();
                break;
        }
    }
}
