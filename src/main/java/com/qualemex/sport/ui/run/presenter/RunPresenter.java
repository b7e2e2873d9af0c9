/*
 * Places one avatar view per runner along a track inside a RelativeLayout, keeps those avatars in
 * step with each RunUserDataBean update, and fills the own user's stats panel. UserRunUpdata sends
 * users it already knows to upDataUser and new ones to queryUserInfo, whose callback calls
 * addUser; deleteUser then drops the avatars of users missing from the update. getParams turns a
 * run distance into a point on the track and calls updataMe as a side effect, so every reposition
 * of the own avatar also refreshes the time, distance, speed and calorie views. init must run
 * before any of these, because the view and track references it stores are used without null
 * checks. Two background threads drive the start countdown and the timed hiding of the gift text
 * banner, sharing the startDownNum and goneGifTvNum counters with the UI thread.
 */
package com.qualemex.sport.ui.run.presenter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.bean.QueryUserInfoBean;
import com.qualemex.sport.bean.RunLineBean;
import com.qualemex.sport.bean.RunUserDataBean;
import com.qualemex.sport.bean.RunUserDataBean.UserInfosBean;
import com.qualemex.sport.ui.run.contract.RunContract;
import com.qualemex.sport.ui.run.model.RunModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.GlideUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.RunLineView;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.UserView;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RunPresenter extends BasePresenter<RunContract.View> implements RunContract.Presenter{
    public  RunContract.Model model = new RunModel();

    private Activity activity;
    private  ImageView gif_img;
    private  ImageView flag;
    private  TextView giftv;
    private RelativeLayout giftv_rl;
    private RunLineView runline;
    private List<RunLineBean> list;
    private RelativeLayout rl2;
    private String roadDistance;

    private TextView sphTv;
    private TextView runTimeTv;
    private TextView runDistanceTv;
    private TextView runCalorieTv;
    private TextView runHeartrateTv;
    ShapeImageView gifTvImg;

    private ImageView speedImg;
    private TextView speedTsTv;


    private String deviceId;

    /**
     * showGifTv on the UI thread resets this to 7 while GoneGifTvT decrements it on its own
     * thread, which extends how long the banner stays visible.
     */
    volatile int goneGifTvNum = 7;
    int startDownNum = 5;

    /**
     * uibList3 and userList are kept in step: addUser appends to both and deleteUser removes from
     * both, so uibList3 is the record of which user ids already have an avatar view.
     */
    private List<UserInfosBean> uibList1 = new ArrayList<>();
    private List<UserInfosBean> uibList2 = new ArrayList<>();
    private List<UserInfosBean> uibList3 = new ArrayList<>();//记录视图已有数据
    private List<UserView> userList = new ArrayList<>();
    private UserInfosBean nowUib = null;

    public UserInfosBean getNowUib() {
        return nowUib;
    }

    public List<UserView> getUserList(){
        return userList;
    }
    /**
     * New users get their avatar only later, when the queryUserInfo response calls addUser. If the
     * same new user arrives twice before that, the isUser check in addUser drops the second add.
     */
    public void UserRunUpdata(RunUserDataBean bean){//刷新头像数据
        if(mView==null)return;
        //新的头像加上  旧的头像更新 旧的头像如果不存 则删除
        //1.更新and添加
        uibList1.clear();
        uibList1 = bean.getUserInfos();
        for(int i=0;i<uibList1.size();i++){
            if(isUser(uibList1.get(i))){//有更新

                upDataUser(uibList1.get(i));
            }else {//添加
                queryUserInfo(uibList1.get(i), bean.getUserInfos().get(i).getDeviceId());

            }
        }
        //2.删除
        deleteUser(bean);
        //3.刷新排名
        mView.updataUserList(bean);
    }
    /**
     * Linear search by user id that returns null when no avatar matches; userId must not be null,
     * since equals is called on it.
     */
    public UserView getUser(String userId){
        for(int i=0;i<userList.size();i++){
            if(userId.equals(userList.get(i).getUser())){
                return userList.get(i);
            }
        }
        return null;
    }

    /**
     * Copies uibList3 into uibList2 and removes from the copy every id present in the new bean,
     * leaving the known users absent from this update. Example: uibList3 [A,B,C] and bean [A,C,D]
     * leave uibList2 [B], so B's view is removed; D has no view yet and is handled by
     * queryUserInfo. Nothing happens when uibList3 is empty.
     */
    public void deleteUser(RunUserDataBean bean) {

        uibList2.clear();
        for(int i=0;i<uibList3.size();i++){
            uibList2.add(uibList3.get(i));
        }
        for(int i=0;i<uibList3.size();i++){
            for(int j=0;j<bean.getUserInfos().size();j++){
                if(bean.getUserInfos().get(j).getUserId().equals(uibList3.get(i).getUserId())){
                    for(int k=0;k<uibList2.size();k++){
                        if(bean.getUserInfos().get(j).getUserId().equals(uibList2.get(k).getUserId())){
                            uibList2.remove(k);
                        }
                    }
                }
            }
            // Removal waits for the last outer pass so that uibList2 is complete before any view
            // is dropped.
            if(i==uibList3.size()-1){//最后一次遍历 进行删除操作
                for(int j=0;j<userList.size();j++){
                    for(int k=0;k<uibList2.size();k++){
                        // The own user's avatar, looked up under the stored "userId" with "0" as
                        // the default, is never removed here, even when the update leaves it out.
                        if(!userList.get(j).getUser().equals(SPUtils.getInstance().getString("userId","0"))){

                        if(userList.get(j).getUser().equals(uibList2.get(k).getUserId())){//删除这个user

                            UserView view = userList.get(j);
                            rl2.removeView(view);
                            userList.remove(j);
                            for(int m=0;m<uibList3.size();m++){
                                if(view.getUser().equals(uibList3.get(m).getUserId())){
                                    uibList3.remove(m);
                                }
                            }
                            // Stepping j back makes the outer loop look again at the element that
                            // shifted into slot j after the removal; the break leaves the k loop
                            // for that element.
                            j--;
                            break;
                        }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only stores references. The track list must be non-empty and roadDistance must be a
     * parseable number before getParams runs.
     */
    public void init(Activity activity, ImageView gif_img, ImageView flag, TextView giftv,
                     RelativeLayout giftv_rl, List<RunLineBean> list, RelativeLayout rl2, String roadDistance,RunLineView runline,
                     TextView sphTv, TextView runTimeTv,TextView runDistanceTv,TextView runCalorieTv,TextView runHeartrateTv,String deviceId,
                     ShapeImageView gifTvImg,ImageView speedImg,TextView speedTsTv){
        this.activity = activity;
        this.gif_img = gif_img;
        this.flag = flag;
        this.giftv = giftv;
        this.giftv_rl = giftv_rl;
        this.list = list;
        this.rl2 = rl2;
        this.roadDistance = roadDistance;
        this.runline = runline;
        this.sphTv = sphTv;
        this.runTimeTv = runTimeTv;
        this.runDistanceTv = runDistanceTv;
        this.runCalorieTv = runCalorieTv;
        this.runHeartrateTv = runHeartrateTv;
        this.deviceId = deviceId;
        this.gifTvImg = gifTvImg;
        this.speedImg = speedImg;
        this.speedTsTv = speedTsTv;
    }
    /**
     * Returns if the own id already has an avatar. Otherwise it builds a starting bean at distance
     * "0.0" and queries the head image, which adds the view from the callback. upDataUser only
     * changes views that are already in userList.
     */
    public void initMe(){//初始化me数据
        if(isUserId(SPUtils.getInstance().getString("userId","0")))return;
        UserInfosBean bean = new UserInfosBean();
        bean.setDeviceId(deviceId);
        bean.setRunDistance("0.0");
        bean.setRunTime("1");
        bean.setSchedule(0);
        bean.setSex(1);
        bean.setWxName(MainApplication.getInstance().getLub().getWxName());
        bean.setUserId(SPUtils.getInstance().getString("userId","0"));
        queryUserInfo(bean,deviceId);
        upDataUser(bean);
    }

    /**
     * Every matching view is repositioned through getParams, which also refreshes the own stats
     * when uib is the own user's.
     */
    public void upDataUser(UserInfosBean uib){//更新数据
        for(int i=0;i<userList.size();i++){
            UserView view = userList.get(i);
            if(view.getUser().equals(uib.getUserId())){
                //更新数据
                nowUib = uib;
                view.setLayoutParams(getParams(uib));
            }
            // Only the own view's name is filled, and only while it is empty. It takes the name
            // from the bean passed in when that bean is the own user's.
            if(view.getUser().equals(SPUtils.getInstance().getString("userId","0"))&&view.getUser().equals(uib.getUserId())&&view.getUib().getWxName().equals("")) {
                //更新名字
                view.getUib().setWxName(uib.getWxName());
                userList.set(i,view);
            }
        }
    }
    /**
     * The view is inserted at child index 0, so RelativeLayout draws it before, and therefore
     * beneath, the children already there. A click reports the view's current bean to the view
     * layer.
     */
    public void addUser(UserInfosBean uib,String headImgUrl){
        if(isUser(uib))return;
        //新增
        UserView userView = new UserView(activity,uib,headImgUrl);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.ClickUser(userView.getUib());
            }
        });
        rl2.addView(userView,0);
        userView.setLayoutParams(getParams(uib));
        userList.add(userView);
        uibList3.add(uib);
    }


    /**
     * cc is the track length per point, and the distance divided by it gives the point index,
     * which wraps around once a lap is passed. Example: roadDistance "8" with 32 points gives cc
     * 0.25, and runDistance "10.5" gives 42, wrapped to 10.
     */
    public LayoutParams getParams(UserInfosBean uib){
        float cc = Float.valueOf(roadDistance)/list.size();
        int number = (int) (Float.valueOf(uib.getRunDistance())/cc);
        if(number>=list.size())number = number%list.size();
        if(number>list.size()-1)number = list.size()-1;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

         // The point's coordinates are fractions of the screen width and height. The margins shift
         // the avatar left by about half of getH/9 and up by most of getH/7. With getH 900: x1 100
         // and y1 128, so left = x-45 and top = y-107.
         int  x = (int) (list.get(number).getCoorX()*AppUtils.getWidth(activity));
         int  x1 = AppUtils.getH(activity)/9;

         int  y = (int) (list.get(number).getCoorY()*AppUtils.getHeight(activity));
         int  y1 = AppUtils.getH(activity)/7;
          layoutParams.setMargins(x-x1+(x1/2)+5,y-y1+(y1/6),0,0);

        // Side effect: repositioning the own user also updates the stats panel and the run line.
        updataMe(number,uib);
        return layoutParams;
    }
    /**
     * Matches by user id only; the bean's other fields are ignored.
     */
    public boolean isUser(UserInfosBean uib){
        for(int i=0;i<uibList3.size();i++){
            if(uibList3.get(i).getUserId().equals(uib.getUserId())){
                return true;
            }
        }
        return false;
    }
    public boolean isUserId(String userId){
        for(int i=0;i<uibList3.size();i++){
            if(uibList3.get(i).getUserId().equals(userId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Fire-and-forget: the response and any error are both ignored, and the subscription is
     * disposed with the view's lifecycle through bindAutoDispose.
     */
    @Override
    public void leaveRunLine(String userId, String deviceId, String runLineId, String token) {
        if (!isViewAttached()){
            return;
        }
        model.leaveRunLine(userId,deviceId,runLineId,token).compose(RxScheduler.<BaseResponse<Object>>Flo_io_main())
                .as(((RunContract.View)mView).<BaseResponse<Object>>bindAutoDispose())
                .subscribe( new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> responVoid) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same pattern as leaveRunLine: the result and the error are discarded.
     */
    @Override
    public void exitLogin(String userId) {
        if (!isViewAttached()){
            return;
        }
        model.exitLogin(userId).compose(RxScheduler.<BaseResponse<Object>>Flo_io_main())
                .as(((RunContract.View)mView).<BaseResponse<Object>>bindAutoDispose())
                .subscribe( new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
    /**
     * Every outcome ends in addUser, so the avatar is created even when the lookup fails; only
     * status 0 supplies a head image url, and every other case passes "".
     */
    @Override
    public void queryUserInfo(final UserInfosBean uib, String deviceId){
        if (!isViewAttached()){
            return;
        }
        model.queryUserInfo(uib.getUserId(),deviceId).compose(RxScheduler.<BaseResponse<QueryUserInfoBean>>Flo_io_main())
                .as(((RunContract.View)mView).<BaseResponse<QueryUserInfoBean>>bindAutoDispose())
                .subscribe( new Consumer<BaseResponse<QueryUserInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<QueryUserInfoBean> response) throws Exception {
                        if (response.status == 0){
                            addUser(uib, response.data.getHeadImgUrl());
                        }else {
                            addUser(uib, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        addUser(uib, "");
                    }
                });
    }
    /**
     * With status 0 the data goes to the view. Any other status shows the server's message as a
     * toast, and a transport error shows a message derived from the throwable.
     */
    @Override
    public void getExpressionInfo(String fromUserId, String toUserId, String expressionType){
        if (!isViewAttached()){
            return;
        }
        model.getExpressionInfo(fromUserId,toUserId,expressionType).compose(RxScheduler.<BaseResponse<ExpressionInfoBean>>Flo_io_main())
                .as(((RunContract.View)mView).<BaseResponse<ExpressionInfoBean>>bindAutoDispose())
                .subscribe( new Consumer<BaseResponse<ExpressionInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<ExpressionInfoBean> response) throws Exception {
                        if (response.status == 0){
                            mView.getEI(response.data);

                        }else {
                            T.showShort(response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Sets the banner counter and the countdown counter to the same value.
     */
    public void setGoneGifTvNum(int goneGifTvNum) {
        this.goneGifTvNum = goneGifTvNum;
        this.startDownNum = goneGifTvNum;
    }
    /**
     * Counts down from 5, so DownThread reports 4, 3, 2, 1, 0 to the view about one second apart.
     * DownStart is called on that background thread, not on the UI thread.
     */
    public void goStart(){
        startDownNum = 5;
        new DownThread().start();
    }
    /**
     * Offsets the flag left by getH/25 and up by getH/10 from (x, y). With getH 1000 that is 40
     * and 100 pixels.
     */
    public void initFlag(float x,float y) {

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int  x1 = AppUtils.getH(activity)/25;
        int  y1 = AppUtils.getH(activity)/10;
        params.setMargins((int) x - x1, (int) y - y1, 0,0);
        flag.setLayoutParams(params);
    }

    /**
     * The gif image is loaded before the checks below, so it changes even when no text is shown.
     */
    public void showGifTv(int type,String fromName,String toName,String gifUrl){
        if(gifTvImg==null)return;
        Glide.with(activity).load(gifUrl).error(R.drawable.img_add1head).into(gifTvImg);
        /**
         * 用户1赠与用户2一个赞  <br>
         用户1发送用户2一个咖啡  <br>
         用户1答复用户2一个好评  <br>
         用户1送出用户2一个砰  <br>
         用户1对用户2一个倒彩
         */
        String text ="";
        // Nothing is announced when the own avatar is missing or when the own user is the sender.
        // When the own user is the receiver, the name is replaced by the localized "you" string.
        if(getUser(SPUtils.getInstance().getString("userId","0"))==null)return;
        if(getUser(SPUtils.getInstance().getString("userId","0")).getUib().getWxName().equals(fromName)){
            return;
        }else if(getUser(SPUtils.getInstance().getString("userId","0")).getUib().getWxName().equals(toName)){
            toName = activity.getResources().getString(R.string.you);
        }
        // Types 1 to 5 build an HTML line with the names in #FFBA23 and the action words in white;
        // any other type leaves the text empty.
        if(type==1){
            text ="<font color = '#FFBA23'>"+fromName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_give)+"</font><font color = '#FFBA23'>"+toName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_praise)+"</font>";
        }else if (type==2){
            text ="<font color = '#FFBA23'>"+fromName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_to)+"</font><font color = '#FFBA23'>"+toName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_diss)+"</font>";
        }else if (type==3){
            text ="<font color = '#FFBA23'>"+fromName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_answer)+"</font><font color = '#FFBA23'>"+toName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_like)+"</font>";
        }else if (type==4){
            text ="<font color = '#FFBA23'>"+fromName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_send)+"</font><font color = '#FFBA23'>"+toName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_coffee)+"</font>";
        }else if (type==5){
            text ="<font color = '#FFBA23'>"+fromName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_to)+"</font><font color = '#FFBA23'>"+toName+"</font><font color = '#FFFFFF'>"+activity.getResources().getString(R.string.run_giftv_bomp)+"</font>";

        }
        // If the banner is already showing, resetting the counter keeps the running GoneGifTvT
        // alive longer, so no second thread is started.
        if(giftv_rl.getVisibility()==View.VISIBLE){
            goneGifTvNum = 7;
            giftv.setText(Html.fromHtml(text));
        }else {
            goneGifTvNum = 7;
            giftv.setText(Html.fromHtml(text));
            giftv_rl.setVisibility(View.VISIBLE);
            new GoneGifTvT().start();
        }
    }

    /**
     * Types 1 to 5 map to the same actions as in showGifTv; any other type returns without showing
     * anything. The completion callback is empty, so gif_img stays VISIBLE after the gif has
     * played once.
     */
    public void startGif(int type){
        int id = 0;
        if(type==1){
            id = R.drawable.exp_gif_praise;
        }else if(type==2){
            id = R.drawable.exp_gif_diss;
        }else if(type==3){
            id = R.drawable.exp_gif_like;
        }else if(type==4){
            id = R.drawable.exp_gif_coffee;
        }else if(type==5){
            id = R.drawable.exp_gif_bomp;
        }
        if(id==0)return;
        gif_img.setVisibility(View.VISIBLE);
        GlideUtils.loadOneTimeGif(activity, id, gif_img, new GlideUtils.GifListener() {
            @Override
            public void gifPlayComplete() {
            }
        });
    }

    /**
     * Acts only when bean belongs to the own user. A null speed hides the three speed views, and
     * an empty speed shows "0.0".
     */
    public void updataMe(int i,UserInfosBean bean){
        if(SPUtils.getInstance().getString("userId","0").equals(bean.getUserId())){
            mView.boxTime(bean.getRunTime()+"");
            runline.updata(i);
            //更新跑步时间 速度 项目 加入时间 卡路里 距离
            if(bean.getSpeed()==null){
                speedImg.setVisibility(View.GONE);
                speedTsTv.setVisibility(View.GONE);
                sphTv.setVisibility(View.GONE);
            }else {
                speedImg.setVisibility(View.VISIBLE);
                speedTsTv.setVisibility(View.VISIBLE);
                sphTv.setVisibility(View.VISIBLE);
                if(bean.getSpeed().equals("")){
                    sphTv.setText("0.0");
                }else {
                    sphTv.setText(bean.getSpeed());
                }
            }
            if(bean.getRunTime()!=null&&!bean.getRunTime().equals("")){
                // runTime is in seconds, and hours are not zero-padded. Examples: 3725 gives
                // "1:02:05", 125 gives "02:05", 42 gives "00:42".
                int runTime = Integer.parseInt(bean.getRunTime());
                int hours = runTime/60/60;
                int minutes = runTime/60%60;
                int seconds = runTime%60;
                if(runTime>=3600){
                    runTimeTv.setText(hours+":"
                            +(minutes>=10?minutes:"0"+minutes)+":"+(seconds>=10?seconds:"0"+seconds));
                }else if(runTime>=60){
                    runTimeTv.setText((minutes>=10?minutes:"0"+minutes)+":"+(seconds>=10?seconds:"0"+seconds));
                }else {
                    runTimeTv.setText("00:"+(seconds>=10?seconds:"0"+seconds));
                }
            }else {
                runTimeTv.setText("00:00");
            }
            DecimalFormat decimalFormat=new DecimalFormat("#.00");
            // "#.000" prints no digit before the point for values below 1, for example 0.5 as
            // ".500", so a "0" is prefixed to give "0.500".
            DecimalFormat decimalFormat2=new DecimalFormat("#.000");
            float distance = Float.valueOf(bean.getRunDistance());
            int km = (int) distance;
            if(km<1&&!(distance>=1)){
                runDistanceTv.setText("0"+decimalFormat2.format(Float.valueOf(bean.getRunDistance())));
            }else {
                runDistanceTv.setText(decimalFormat2.format(Float.valueOf(bean.getRunDistance())));
            }

            String weight;
            // The weight falls back to 60 when there is no user object, or when the weight is
            // null, empty or zero.
            if(MainApplication.getInstance().getLub()==null||MainApplication.getInstance().getLub().getWeight()==null){
                weight = "60";
            }else {
                weight = MainApplication.getInstance().getLub().getWeight();
            }
            if(weight.equals("")){
                weight = "60";
            }else if(Float.valueOf(weight)==0){
                weight = "60";
            }
            // The result is truncated to an int. Example: 60 × 2.0 km × 1.25 = 150.
            float a = Float.valueOf(weight)*Float.valueOf(bean.getRunDistance())*1.25f;//体重*跑步距离（千米）*1.25

            runCalorieTv.setText((int)a+"");
            // On an exact whole kilometre other than zero, such as "3.000", a toast shows "3".
            if(runDistanceTv.getText().toString().equals(km+".000")||
                    runDistanceTv.getText().toString().equals("0"+km+".000")){
                if(km!=0){
                    T.showRunKm(km+"");
                }
            }
        }
    }

    /**
     * Decrements and reports, then sleeps one second, until the counter reaches 0. An interrupt is
     * only printed, and the loop goes on.
     */
    class DownThread extends Thread{
        @Override
        public void run() {
            while (true){
                try {
                    if(startDownNum>0){
                        startDownNum--;
                        mView.DownStart(startDownNum);
                        sleep(1000);
                    }else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Starting from 7, the loop decrements 6 times, about six seconds, before the counter reaches
     * 1. The banner is hidden only if the counter is still at or below 1 on the UI thread; if
     * showGifTv reset it in between, a new countdown thread starts.
     */
    class GoneGifTvT extends Thread{

        @Override
        public void run() {
            while (true){
                try {
                    goneGifTvNum--;
                    sleep(1000);
                    if(goneGifTvNum<=1)break;
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(goneGifTvNum<=1){
                        giftv_rl.setVisibility(View.GONE);
                    }else {
                        new GoneGifTvT().start();
                    }
                }
            });

        }
    }
}
