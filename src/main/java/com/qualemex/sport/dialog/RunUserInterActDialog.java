/*
 * Shows another runner's profile and five interaction buttons, all built from one
 * ExpressionInfoBean. init reads the bean's user info to fill the avatar, name, signature, club,
 * sex icon and follow button, then loads five expression images. Interaction taps go to the
 * RUIADialog given through setRuiaDialog, each with a code from 0 to 4. The follow button calls
 * AppUtils, whose CareUserInter callbacks update both the bean and the button text.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

// 个人信息Dialog,互动表情
public class RunUserInterActDialog extends Dialog implements View.OnClickListener, AppUtils.CareUserInter {

    private Context context;
    private Button care;
    /**
     * Must be set before any interaction button is tapped, because onClick calls it with no null
     * check.
     */
    private RUIADialog ruiaDialog;

    public void setRuiaDialog(RUIADialog ruiaDialog) {
        this.ruiaDialog = ruiaDialog;
    }

    /**
     * Given at construction. Its getUserLessInfo() must be non-null, and the care callbacks change
     * its follow state in place.
     */
    private ExpressionInfoBean eib;

    public RunUserInterActDialog(@NonNull Context context, ExpressionInfoBean eib) {
        super(context, R.style.dialog);
        this.context = context;
        this.eib = eib;
        init();
    }


    public void init(){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_runuserinteract,null);
        ShapeImageView head = v.findViewById(R.id.run_userdialog_head);
        ShapeImageView sex = v.findViewById(R.id.run_userdialog_sex);
        TextView name = v.findViewById(R.id.run_userdialog_name);
        TextView sign = v.findViewById(R.id.run_userdialog_sign);
        TextView from = v.findViewById(R.id.run_userdialog_from);
        care = v.findViewById(R.id.run_userdialog_care);

        // The avatar loads only when a URL exists; otherwise the layout's default image stays.
        if(eib.getUserLessInfo().getHeadImage() != null){
            Glide.with(context).load(eib.getUserLessInfo().getHeadImage()).error(R.drawable.img_add1head).into(head);
        }
        // When getWxName() is null, the name shows 游客 followed by the user id.
        name.setText(eib.getUserLessInfo().getWxName() == null ? "游客" + eib.getUserLessInfo().getId() : eib.getUserLessInfo().getWxName());
        sign.setText(eib.getUserLessInfo().getPersonSign());

        // A null or empty club name shows the "from" label followed by the unknown string.
        if(eib.getUserLessInfo().getClubName() == null || eib.getUserLessInfo().getClubName().equals("")){
            from.setText(context.getResources().getString(R.string.run_dialog_from) + context.getResources().getString(R.string.unknown));
        }else{
            from.setText(context.getResources().getString(R.string.run_dialog_from) + eib.getUserLessInfo().getClubName());
        }

        // Only a value equal to the myinfo_updata_sex2 string picks img_sex2. Null and every other
        // value pick img_sex1.
        if(eib.getUserLessInfo().getSex() == null){
            sex.setImageResource(R.drawable.img_sex1);
        }else{
            if(eib.getUserLessInfo().getSex().equals(context.getResources().getString(R.string.myinfo_updata_sex2))){
                sex.setImageResource(R.drawable.img_sex2);
            }else{
                sex.setImageResource(R.drawable.img_sex1);
            }
        }

        // Null or -1 hides the follow button. A value of 1 or 2 shows is_care1 or is_care2, and
        // any other value, such as 0, shows is_care0.
        if(eib.getUserLessInfo().getIsCare() == null){
            care.setVisibility(View.GONE);
        }else{
            if(eib.getUserLessInfo().getIsCare() == -1){
                care.setVisibility(View.GONE);
            }else{
                care.setVisibility(View.VISIBLE);
                if(eib.getUserLessInfo().getIsCare() == 1){
                    care.setText(context.getResources().getString(R.string.is_care1));
                }else if(eib.getUserLessInfo().getIsCare() == 2){
                    care.setText(context.getResources().getString(R.string.is_care2));
                }else{//0
                    care.setText(context.getResources().getString(R.string.is_care0));
                }
            }
        }

        ImageView img1 = v.findViewById(R.id.d_hd_img1);
        ImageView img2 = v.findViewById(R.id.d_hd_img2);
        ImageView img3 = v.findViewById(R.id.d_hd_img3);
        ImageView img4 = v.findViewById(R.id.d_hd_img4);
        ImageView img5 = v.findViewById(R.id.d_hd_img5);

        // The bean must hold at least five expressions, and indexes 0 to 4 fill img1 to img5 in
        // order.
        Glide.with(context).load(eib.getExpressions().get(0).getExpressionRedUrl()).into(img1);
        Glide.with(context).load(eib.getExpressions().get(1).getExpressionRedUrl()).into(img2);
        Glide.with(context).load(eib.getExpressions().get(2).getExpressionRedUrl()).into(img3);
        Glide.with(context).load(eib.getExpressions().get(3).getExpressionRedUrl()).into(img4);
        Glide.with(context).load(eib.getExpressions().get(4).getExpressionRedUrl()).into(img5);

        v.findViewById(R.id.run_userdialog_praise).setOnClickListener(this);
        v.findViewById(R.id.run_userdialog_diss).setOnClickListener(this);
        v.findViewById(R.id.run_userdialog_like).setOnClickListener(this);
        v.findViewById(R.id.run_userdialog_coffee).setOnClickListener(this);
        v.findViewById(R.id.run_userdialog_bomp).setOnClickListener(this);
        care.setOnClickListener(this);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(v);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The division runs first, so the width is always even. A value of 1080 gives 360 and then
        // 720; 1000 gives 333 and then 666.
        int w = AppUtils.getW(context) / 3 * 2;
        params.width = w;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Codes: praise 0, diss 1, like 2, coffee 3, bomp 4. The cases below list bomp before
            // coffee, so their order differs from the codes.
            case R.id.run_userdialog_praise://赞
                ruiaDialog.MeToUser(eib,0);
                dismiss();
                break;
            case R.id.run_userdialog_diss://踩
                ruiaDialog.MeToUser(eib,1);
                dismiss();
                break;
            case R.id.run_userdialog_like://喜欢
                ruiaDialog.MeToUser(eib,2);
                dismiss();
                break;
            case R.id.run_userdialog_bomp://碰
                ruiaDialog.MeToUser(eib,4);
                dismiss();
                break;
            case R.id.run_userdialog_coffee://请喝咖啡
                ruiaDialog.MeToUser(eib,3);
                dismiss();
                break;
            case R.id.run_userdialog_care://关注取消关注
                // A null state counts as 0, so only 0 or null follows the user. The values 1, 2
                // and any other value unfollow. The current user id comes from SPUtils, with "0"
                // as the default.
                int isCare = eib.getUserLessInfo().getIsCare() != null ? eib.getUserLessInfo().getIsCare() : 0;
                if(isCare == 0){
                    AppUtils.CareUser(eib.getUserLessInfo().getId(),SPUtils.getInstance().getString("userId","0"),this);
                }else{
                    AppUtils.offCareUser(eib.getUserLessInfo().getId(),SPUtils.getInstance().getString("userId","0"),this);
                }
                break;
        }
    }

    @Override
    public void careUserOk() {
        // Setting 1 in the bean makes the next tap on the button unfollow.
        eib.getUserLessInfo().setIsCare(1);
        care.setText(context.getResources().getString(R.string.is_care1));
    }

    @Override
    public void offCareUserOk() {
        // Resetting to 0 makes the next tap follow again.
        eib.getUserLessInfo().setIsCare(0);
        care.setText(context.getResources().getString(R.string.is_care0));
    }

    @Override
    public void careError(String msg) {
        T.showShort(msg);
    }

    public interface RUIADialog{
        void MeToUser(ExpressionInfoBean userlId, int hd);//userlId：被互动的用户信息；hd  0，赞；1踩；2喜欢；3咖啡；4碰
    }
}
