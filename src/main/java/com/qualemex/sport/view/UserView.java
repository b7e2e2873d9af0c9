/*
 * Shows one user's avatar, loaded from headUrl with Glide, inside a ring background that animates
 * only for the user whose id matches the stored "userId" value. The constructor stores the user
 * record and URL before calling init, which needs the record to compare ids, and the getters
 * return what was stored.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.RunUserDataBean;
import com.qualemex.sport.utils.SPUtils;

public class UserView extends RelativeLayout {

    private RunUserDataBean.UserInfosBean uib;
    private String headUrl;
    private ShapeImageView siv;

    public UserView(Context context, RunUserDataBean.UserInfosBean userInfosBean, String headUrl) {
        super(context);
        uib = userInfosBean;
        this.headUrl = headUrl;
        init(context, headUrl);
    }

    public void init(Context context, String str) {
        View view = View.inflate(context, R.layout.view_user, this);
        siv = view.findViewById(R.id.item_user_siv);
        Glide.with(context).load(str).placeholder(R.drawable.img_add1head).error(R.drawable.img_add1head).into(siv);
        RelativeLayout barr = view.findViewById(R.id.item_user_brl);
        // When no id is stored, the default "0" is compared; the comparison calls equals on the
        // stored string, so a null user id only yields false. The cast requires item_user_brl's
        // background to be an AnimationDrawable; every other user gets the run_otherhead
        // background instead.
        if (SPUtils.getInstance().getString("userId", "0").equals(uib.getUserId())) {
            AnimationDrawable animationDrawable = (AnimationDrawable) barr.getBackground();
            animationDrawable.start();
        } else {
            barr.setBackgroundResource(R.drawable.run_otherhead);
        }
    }

    public String getUser() {
        return uib.getUserId();
    }

    public RunUserDataBean.UserInfosBean getUib() {
        return uib;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getDeviceId(){
        return uib.getDeviceId();
    }
}
