/*
 * Shows the consent text for the service agreement and privacy policy. Each of the two tappable
 * titles opens H5WebActivity with a title and a page address. Two buttons report refuse or agree
 * to an SDInter and then dismiss. init builds the spannable from the HTML string and places the
 * click spans by finding the 《 brackets in the rendered text.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.ui.other.H5WebActivity;

//服务协议与隐私政策确认Dialog
public class StartDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SDInter sdInter;
    /**
     * The two titles must stay the only text that starts with 《, and each must be six characters
     * long including its brackets. The spans are placed at the bracket index plus 6.
     */
    String htmlText = "<font color = '#999999'>您可阅读</font><font color = '#0d8bf0'>《服务协议》</font>" +
            "<font color = '#999999'>和</font><font color = '#0d8bf0'>《隐私政策》</font><font color = '#999999'>了解详细信息。如您同意,请点击“同意”开始接受我们的服务</font>";

    public void setSdInter(SDInter sdInter) {
        this.sdInter = sdInter;
    }

    public StartDialog(@NonNull Context context) {
        super(context, R.style.dialog2);
        this.context = context;
        init();
    }

    public void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_start, null);
        TextView tv = v.findViewById(R.id.start_tvbuttom);

        SpannableStringBuilder span = new SpannableStringBuilder();
        // The plain text is set first so that tv.getText() gives the rendered string without tags.
        // Its indexes match the span because both come from Html.fromHtml of the same string.
        tv.setText(Html.fromHtml(htmlText));
        span.append(Html.fromHtml(htmlText));

        // Example: 您可阅读 fills indexes 0 to 3, so 《 is found at 4 and the span covers 4 up to 10,
        // which is exactly 《服务协议》.
        int i = tv.getText().toString().indexOf("《");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, H5WebActivity.class);
                intent.putExtra("title","服务协议");
                intent.putExtra("url", "http://www.app.example:8090/docs/user-agree-server.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.c_ff0d8bf0));
                ds.setUnderlineText(false);
            }
        }, i, i + 6, 0);

        // lastIndexOf finds the second title, 《隐私政策》.
        int lastIndex = tv.getText().toString().lastIndexOf("《");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, H5WebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url", "http://www.app.example:8090/docs/user-privacy-policy.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.c_ff0d8bf0));
                ds.setUnderlineText(false);
            }
        }, lastIndex, lastIndex + 6, 0);

        // The ClickableSpans need LinkMovementMethod to receive taps. The spannable then replaces
        // the plain text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(span, TextView.BufferType.SPANNABLE);

        v.findViewById(R.id.no).setOnClickListener(this);
        v.findViewById(R.id.ok).setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // sdInter must be set before either button is tapped.
            case R.id.no:
                sdInter.no();
                dismiss();
                break;
            case R.id.ok:
                sdInter.ok();
                dismiss();
                break;
        }
    }


    public interface SDInter {
        void no();

        void ok();
    }

}
