/*
 * Shows one running road's details (map image, name, distance, heat, current runners, weekly
 * champion and its list of rooms) and lets a logged-in user join or create a room on it. The road
 * arrives as a serialized RunIndexBean.RoadListBean in the launching Intent, and every refresh
 * asks RoadDetailsPresenter for fresh detail by that road's id; roadDetailOK then fills the views
 * and the room list. Room clicks and the two dialogs all end in goToRunLine, and goToRunLineOk
 * saves the room to DBManager, connects the socket and replaces this screen with RunActivity. The
 * saved RunData is how later joins detect an existing room, which is either reopened directly or
 * left before joining another.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RoadDetailsRvAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.dialog.AddHomeDialog;
import com.qualemex.sport.dialog.CreateHomeDialog;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.run.contract.RoadDetailsContract;
import com.qualemex.sport.ui.run.presenter.RoadDetailsPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.SocketUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the scroll listener for the page, the click target for room rows,
 * the pull-to-refresh listener and the result callback for the create-room and password dialogs,
 * so most entry points below are called from those objects rather than from the layout.
 */
public class RoadDetailsActivity extends BaseMvpActivity<RoadDetailsPresenter> implements RoadDetailsContract.View,NestedScrollView.OnScrollChangeListener, RoadDetailsRvAdapter.RoadDetailsRvInter, OnRefreshListener, CreateHomeDialog.CreateHomeInter, AddHomeDialog.addHomeInter {

    @BindView(R.id.roaddetails_mapimg)
    ImageView mapimg;

    @BindView(R.id.roaddetails_title)
    TextView title;

    @BindView(R.id.roaddetails_mapnum)
    TextView num;

    @BindView(R.id.roaddetails_maphot)
    TextView hot;

    @BindView(R.id.roaddetails_mapperson)
    TextView person;

    @BindView(R.id.roaddetails_rv)
    RecyclerView rv;
    private RoadDetailsRvAdapter rdrAdapter;

    @BindView(R.id.run_nsv)
    NestedScrollView nsv;

    @BindView(R.id.roaddetails_top_rl)
    RelativeLayout toprl;

    @BindView(R.id.topview1)
    View topView;
  @BindView(R.id.topview2)
    View topView2;

    @BindView(R.id.home_rl)
    RelativeLayout homerl;
    @BindView(R.id.home_rl2)
    RelativeLayout homerl2;

    @BindView(R.id.roaddetails_onepersonimg)
    ShapeImageView onePersonImg;
    @BindView(R.id.roaddetails_onepersonname)
    TextView onePersonName;
    @BindView(R.id.roaddetails_onepersondistance)
    TextView onePersonDistance;

    @BindView(R.id.roaddetails_onepersonrl)
    RelativeLayout onePersonRl;//是否有最帅的一个人
    /**
     * Placeholder image toggled opposite to onePersonRl in roadDetailOK: exactly one of the two is
     * visible once data has loaded.
     */
    @BindView(R.id.roaddetails_notoneperson)
    ImageView notOnePerson;


    @BindView(R.id.roaddetails_srl)
    SmartRefreshLayout srl;//下拉刷新

    @BindView(R.id.first_userlook)
    ImageView firstLookImg;

    /**
     * Counts taps on the first-use guide image: the first tap swaps in a second picture, any later
     * tap hides the image.
     */
    private int firstLookNum=0;

    /**
     * Read once from the Intent; goToRunLine calls send it with "phone" appended, while
     * goToRunLineOk hands it to RunActivity as is.
     */
    private String deviceId;


    /**
     * Backing list handed to rdrAdapter in initView; roadDetailOK clears and refills it, then
     * calls notifyDataSetChanged.
     */
    List<RoadDetailBean.HouseListBean> listBeans = new ArrayList<>();
    /**
     * The road being shown, taken from the Intent extra "jump_roaddetails_mapbean"; its id is read
     * without a null check in refresh, clicks and room creation, so the extra must be present.
     */
    private RunIndexBean.RoadListBean rlb;

    @OnClick({R.id.roaddetails_back, R.id.roaddetails_foundhome, R.id.roaddetails_foundhome2, R.id.roaddetails_personlist_rl, R.id.first_userlook})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.roaddetails_back:
                finish();
                break;
            case R.id.roaddetails_personlist_rl:
                Intent intent = new Intent(RoadDetailsActivity.this, AllListPersonActivity.class);
                // AllListPersonActivity receives the road id as a String under "roadId".
                intent.putExtra("roadId", String.valueOf(rlb.getId()));
                startActivity(intent);

                break;
            case R.id.roaddetails_foundhome:
            case R.id.roaddetails_foundhome2:
                // "loginFlag" in SPUtils gates every room action; when it is absent or false, a
                // dialog offers to open LoginActivity instead.
                if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
                    NoLoginDialog dialog =new NoLoginDialog(this);
                    dialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent =new Intent(RoadDetailsActivity.this,LoginActivity.class);
                            intent.putExtra("loginType","roadDetails");
                            startActivity(intent);
                        }
                    });
                    dialog.show();

                }else {
                    // Passing this as the callback means the user's input returns through
                    // CreateHome below.
                    CreateHomeDialog dialog =new CreateHomeDialog(RoadDetailsActivity.this);
                    dialog.setChInter(this);
                    dialog.show();
                }
                break;
            case R.id.first_userlook:
                //第一次引导图
                firstLookNum++;
                if (firstLookNum==1){
                    firstLookImg.setBackgroundResource(R.drawable.img_appfirst4);
                }else {
                    firstLookImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // The presenter is created and attached here before any refresh can run, since onRefresh
        // and the click paths use mPresenter.
        mPresenter =new RoadDetailsPresenter();
        mPresenter.attachView(this);
        // Both top spacer views get the initial style; onScrollChange later switches them between
        // setTitle3 and setTitle4.
        setTitle3(topView);
          setTitle3(topView2);

        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");

        rlb = (RunIndexBean.RoadListBean) intent.getSerializableExtra("jump_roaddetails_mapbean");
        rdrAdapter = new RoadDetailsRvAdapter(this, listBeans);
        rdrAdapter.setRdrInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        // Keeps the list from taking focus inside the NestedScrollView, so loading items doesn't
        // make the page jump to it.
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(rdrAdapter);

       // No request is made here; the first load happens when onResume calls srl.autoRefresh,
       // which lands in onRefresh.
       srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));

        SPUtils.getInstance().getBoolean("firstRunDetails", false);
        SPUtils.getInstance().setBoolean("firstRunDetails", true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roaddetails;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Clears any "no more data" state left on the refresh layout before loading again.
        refreshlayout.setNoMoreData(false);
        // The layout itself is passed to the presenter with the road id and the stored user id
        // ("0" when none is saved).
        mPresenter.roadDetail(String.valueOf(rlb.getId()),SPUtils.getInstance().getString("userId","0"),refreshlayout);

    }









    /**
     * Runs for every scroll of nsv, but only after roadDetailOK registers it, so styling starts
     * once data has been shown.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
  /*先监听nsv滑动的距离 是否大于30，然后设置是否修改顶部颜色*/
  if (scrollY>30){
      toprl.setBackgroundResource(R.color.c_1f1f21);

      // On MIUI and Flyme only the status bar mode is set; on other systems the top views are also
      // restyled with setTitle4 and the translucent mode is switched to translucentStatusBar2.
      if(OSUtil.isMIUI()||OSUtil.isFlyme()){
          StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
      }else {
          setTitle4(topView);

          setTitle4(topView2);
          StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
          StatusBarCompat.translucentStatusBar2(this);
      }

      topView2.setBackgroundResource(R.color.c_1f1f21);



  }else {
      // Back near the top (30 px or less), the bar is made transparent again and the initial title
      // styling is restored.
      toprl.setBackground(null);
      if(OSUtil.isMIUI()||OSUtil.isFlyme()){
          StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
      }else {
          setTitle3(topView);
            setTitle3(topView2);
          StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
          StatusBarCompat.translucentStatusBar(this);
      }
      topView2.setBackground(null);

  }

        // The pinned copy of the room header appears once the real one would pass under the top
        // bar: with homerl.getTop() = 600 and a top bar 120 high, it shows for scrollY above 480
        // and hides at 480 or less.
        if (scrollY>homerl.getTop()-toprl.getHeight()){

            if (homerl2.getVisibility()==View.INVISIBLE){
                homerl2.setVisibility(View.VISIBLE);//从 不可见==》可见 》无动画
            }


        }else {
            if (homerl2.getVisibility()==View.VISIBLE){
                homerl2.setVisibility(View.INVISIBLE);
            }

        }
    }


    @Override
    public void roadDetailOK(RoadDetailBean bean) {
        // Fills the header from getRoadInfo(); the distance gets a "km" suffix and the runner
        // count is followed by a string resource.
        Glide.with(this).load(bean.getRoadInfo().getNewThumbnail()).into(mapimg);
        title.setText(bean.getRoadInfo().getLineName());
        num.setText(bean.getRoadInfo().getLineDistance()+"km");
        hot.setText(bean.getRoadInfo().getHeatPeopleNumStr());
        person.setText(bean.getRoadInfo().getCurrentNum()+getResources().getString(R.string.run_rvperson_righttext));

        // Registered only now, so scrolling before the first successful load leaves the top bar
        // unstyled.
        nsv.setOnScrollChangeListener(this);

        listBeans.clear();
        for (int i=0;i<bean.getHouseList().size();i++){
           listBeans.add(bean.getHouseList().get(i));
        }
        rdrAdapter.notifyDataSetChanged();

        //判断是否有最帅的一个人（即周冠军）
        if (bean.getWeekChampionUser()==null){
            onePersonRl.setVisibility(View.GONE);
            notOnePerson.setVisibility(View.VISIBLE);
        }else {
            onePersonRl.setVisibility(View.VISIBLE);
            notOnePerson.setVisibility(View.GONE);
            Glide.with(this).load(bean.getWeekChampionUser().getHeadImgUrl()).into(onePersonImg);
            onePersonName.setText(bean.getWeekChampionUser().getWxName());

            // For an integral distance above 1000, the text is whole kilometres plus one truncated
            // decimal, e.g. 2345 gives 2345/1000 = 2 and 2345 % 1000 / 100 = 3, so "2.3km"; 1000
            // or less is shown as is with "m".
            String s;
            if (bean.getWeekChampionUser().getDistance()>1000){
                s=bean.getWeekChampionUser().getDistance()/1000+"."+bean.getWeekChampionUser().getDistance()%1000/100+"km";
            }else {
                s=bean.getWeekChampionUser().getDistance()+"m";
            }

            onePersonDistance.setText(s);


        }

    }





    /**
     * Handles a room tap from the list: after the login gate, a room with no password is joined
     * directly, while one with a password opens AddHomeDialog; a room with exactly 20 users is
     * refused with a toast on each path.
     */
    @Override
    public void RoadDetailsRvClick(RoadDetailBean.HouseListBean bean) {

        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog dialog =new NoLoginDialog(this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent =new Intent(RoadDetailsActivity.this,LoginActivity.class);
                    intent.putExtra("loginType","roadDetails");
                    startActivity(intent);
                }
            });
            dialog.show();

        }else {
            //是否有密码
            if (bean.getPassword()==null||bean.getPassword().equals("")){
                //已经登录了，验证是否已经加入此房间
                RunData runData= DBManager.getInstance().getRunData();
                // RunData with an ip means a room was joined before; when both house and road
                // match the tapped room, RunActivity is reopened from the saved values and this
                // screen finishes without any network call.
                if (runData!=null&&runData.getIp()!=null){
                    //已经有了ip，说明曾经加入过房间，（不想退出，跳转到房间）
                    if(runData.getHouseId().equals(bean.getHouseNumber()+"")&&runData.getRoadId().equals(bean.getRoadId()+"")){
                        //跳到已经进入的房间

                        SPUtils.getInstance().setString("rlbBean",gson.toJson(rlb));

                        Intent intent =new Intent(this, RunActivity.class);
                        intent.putExtra("houseName",runData.getHouseName());
                        intent.putExtra("roadName",runData.getRoadName());
                        intent.putExtra("houseNum",runData.getHouseId());
                        intent.putExtra("ip",runData.getIp());
                        intent.putExtra("port",runData.getPort());
                        intent.putExtra("roadDistance",runData.getRoadDistance());
                        intent.putExtra("backimg",runData.getRoadBackImg());
                        intent.putExtra("roadId",runData.getRoadId());
                        intent.putExtra("deviceId",runData.getDeviceId());
                        intent.putExtra("txtName",runData.getTxtName());
                        startActivity(intent);
                        finish();
                        return;

                    }else {

                        //退出上次房间，加入这次房间

                        if (bean.getUserCount()==20){
                            //当人数为20时，不允许加入房间
                            T.showShort(getResources().getString(R.string.out_houseperson));
                            return;


                        }



                            // Reached only after the capacity check, so tapping a full room never
                            // leaves the room the user is already in.
                            AppUtils.leaveRunLine2();


                        }

                        if (bean.getUserCount()==20){
                        //当人数为20时，不允许加入房间
                        T.showShort(getResources().getString(R.string.out_houseperson));
                        return;


                    }


                    // Open rooms are joined with an empty password and the "phone" type; success
                    // arrives in goToRunLineOk.
                    mPresenter.goToRunLine(SPUtils.getInstance().getString("userId","0"),String.valueOf(bean.getRoadId()),deviceId+"phone",String.valueOf(bean.getHouseNumber()),"","phone");


                }else {
                    //从未参加过房间，可进入

                    //判断人数是否达到20，

                    if (bean.getUserCount()==20){
                        //当人数为20时，不允许加入房间
                        T.showShort(getResources().getString(R.string.out_houseperson));
                        return;


                    }
                    mPresenter.goToRunLine(SPUtils.getInstance().getString("userId","0"),String.valueOf(bean.getRoadId()),deviceId+"phone",String.valueOf(bean.getHouseNumber()),"","phone");

                }
            }else {
                //房间需要密码
                if (bean.getUserCount()==20){
                    //当人数为20时，不允许加入房间
                    T.showShort(getResources().getString(R.string.out_houseperson));
                    return;
                }
                // The dialog receives the room and its expected password; a confirmed entry comes
                // back through AddHome.
                AddHomeDialog dialog =new AddHomeDialog(this,bean,bean.getPassword());
                dialog.setChInter(this);
                dialog.show();

            }

        }

    }

    /**
     * Joins a password room once AddHomeDialog confirms; unlike the list path, only the house id
     * is compared against the saved RunData before reopening it.
     */
    @Override
    public void AddHome(String passWord, RoadDetailBean.HouseListBean bean) {
        //加入房间
        RunData runData= DBManager.getInstance().getRunData();
        if (runData!=null&&runData.getIp()!=null){
            //已经有了ip，说明曾经加入过房间，（不想退出，跳转到房间）
            if(runData.getHouseId().equals(bean.getHouseNumber()+"")){
                //跳到已经进入的房间
                SPUtils.getInstance().setString("rlbBean",gson.toJson(rlb));
                Intent intent =new Intent(this, RunActivity.class);
                intent.putExtra("houseName",runData.getHouseName());
                intent.putExtra("roadName",runData.getRoadName());
                intent.putExtra("houseNum",runData.getHouseId());
                intent.putExtra("ip",runData.getIp());
                intent.putExtra("port",runData.getPort());
                intent.putExtra("roadDistance",runData.getRoadDistance());
                intent.putExtra("backimg",runData.getRoadBackImg());
                intent.putExtra("roadId",runData.getRoadId());
                intent.putExtra("deviceId",runData.getDeviceId());
                intent.putExtra("txtName",runData.getTxtName());
                startActivity(intent);
                finish();
                return;

            }else {

                //退出上次房间，加入这次房间
                AppUtils.leaveRunLine2();


            }

        }

        // The entered password is passed through to the server request, and the saved room, if
        // any, has already been left.
        mPresenter.goToRunLine(SPUtils.getInstance().getString("userId","0"),String.valueOf(bean.getRoadId()),deviceId+"phone",String.valueOf(bean.getHouseNumber()),passWord,"phone");


    }




    /**
     * Dialog result for creating a room: the road id and the password are sent to createRoadHouse,
     * with the password passed in two argument positions.
     */
    @Override
    public void CreateHome(int n, String password) {
        mPresenter.createRoadHouse(rlb.getId()+"","",password,"",password);

    }

    /**
     * Presenter callback with the new room's number and password: any saved room is left first,
     * then the new one is joined like any other.
     */
    @Override
    public void createHome(String num, String psd) {
        RunData runData= DBManager.getInstance().getRunData();
        if (runData!=null&&runData.getIp()!=null){
                //退出上次房间，加入这次房间
                AppUtils.leaveRunLine2();


        }
        mPresenter.goToRunLine(SPUtils.getInstance().getString("userId","0"),String.valueOf(rlb.getId()),deviceId+"phone",num,psd,"phone");


    }

    /**
     * On a successful join, stores the room so later visits can detect it, connects the socket for
     * the house, saves the road as JSON and hands over to RunActivity.
     */
    @Override
    public void goToRunLineOk(GoToRunLineBean bean) {

       Log.e("house","jinru");
        // The map file name is everything after the last "/", e.g. "maps/r1/line.txt" gives
        // "line.txt"; with no "/", lastIndexOf is -1 and the whole string is kept.
        String txtName = rlb.getRoadMapFileAddress().substring(rlb.getRoadMapFileAddress().lastIndexOf("/") + 1);
        // This saved record is what getRunData returns later, and its ip is what marks a room as
        // already joined.
        DBManager.getInstance().upDataRunMapId(bean.getHouseNum()+"",rlb.getId()+"",bean.getRoadName(),bean.getIpAddress(),bean.getPort(),txtName,rlb.getRoadBackgoudBigImage(),bean.getRoadDistance(),bean.getHouseName());

       //连接成功跳转到跑步

        SocketUtil.getInstance().Connect101(bean.getHouseNum());

        // The road is stored as JSON under "rlbBean" on every path into RunActivity, including the
        // reopen paths above.
        SPUtils.getInstance().setString("rlbBean",gson.toJson(rlb));

        // The extras use the same keys as the reopen paths, so RunActivity gets the same set
        // whether the room is new or restored.
        Intent intent =new Intent(this, RunActivity.class);
        intent.putExtra("houseName",bean.getHouseName());
        intent.putExtra("roadName",bean.getRoadName());
        intent.putExtra("houseNum",bean.getHouseNum());
        intent.putExtra("ip",bean.getIpAddress());
        intent.putExtra("port",bean.getPort());
        intent.putExtra("roadDistance",bean.getRoadDistance());
        intent.putExtra("backimg",rlb.getRoadBackgoudBigImage());
        intent.putExtra("roadId",rlb.getId()+"");
        intent.putExtra("deviceId",deviceId);

        int lastIndexOf = rlb.getRoadMapFileAddress().lastIndexOf("/");
        intent.putExtra("txtName",rlb.getRoadMapFileAddress().substring(lastIndexOf+1));

       startActivity(intent);
       // Finishing removes this screen, so going back from RunActivity doesn't return here.
       finish();



    }




    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return to the screen, which also covers coming back from login or from
        // the person list.
        srl.autoRefresh();
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // An Event with tab code 2 triggers the same reload as onResume.
        if(event.getTabCode()== 2){
            srl.autoRefresh();
        }


    }
}
