/*
 * A two-button prompt whose message and both labels are set together through setTv. The buttons
 * forward to left and right on MyViewInter. Neither button dismisses the dialog, so the listener
 * or the caller must close it.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;

public class MyViewDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView tv, no, yes;
    private MyViewInter mvi;

    /**
     * Must be set before either button is tapped, because onClick calls it directly.
     */
    public void setMvi(MyViewInter mvi) {
        this.mvi = mvi;
    }

    public interface MyViewInter{
        void left();
        void right();
    }

    public MyViewDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no:
                // The no view maps to left and the yes view maps to right.
                mvi.left();
                break;
            case R.id.yes:
                mvi.right();
                break;
        }
    }

    /**
     * Works any time after construction, because init has already bound all three views.
     */
    public void setTv(String tv,String no,String yes) {
        this.tv.setText(tv);
        this.no.setText(no);
        this.yes.setText(yes);
    }

    public void init() {
        View inflate = View.inflate(context, R.layout.dialog_myview, null);
        tv = (TextView) inflate.findViewById(R.id.tv);
        no = (TextView) inflate.findViewById(R.id.no);
        no.setOnClickListener(this);
        yes = (TextView) inflate.findViewById(R.id.yes);
        yes.setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }


}
