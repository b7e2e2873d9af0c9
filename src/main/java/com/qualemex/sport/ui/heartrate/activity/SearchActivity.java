/*
 * Scans for nearby Bluetooth LE devices and lets the user pick one to authorize and bind. initView
 * starts a scan through BlueToothNfcUtil, whose callbacks addDevice and searchStop fill the shared
 * list and switch between the searching, no-result and result layouts. The adapter reads that same
 * list and reports taps through itemClick. The current choice lives in device, which the bind
 * button sends to SearchPresenter.hrdAuth. authOk, authNo and bindOk handle the presenter's
 * replies, and on success the device is posted as event 9 before the screen closes.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.SearchBlueToothAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.SearchBlueBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.ui.heartrate.contract.SearchContract;
import com.qualemex.sport.ui.heartrate.presenter.SearchPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothNfcUtil;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.HttpUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View, SearchBlueToothAdapter.SearchBlueToothInter, BlueToothNfcUtil.BlueToothNFCInter {
    @BindView(R.id.topview)
    View topview;
    //上下文件的TV
    @BindView(R.id.search_toptv)
    TextView toptv;
    @BindView(R.id.search_bottomtv)
    TextView bottomtv;
    //NFC图片
    @BindView(R.id.search_nfcimg)
    ShapeImageView siv;
    //扫描按钮
    @BindView(R.id.search_researchbtn)
    Button searchBtn;
    //扫描动画
    @BindView(R.id.search_wv)
    WaveView wv;

    //扫描显示的布局
    @BindView(R.id.search_rl1)
    RelativeLayout rl1;
    //扫描结果显示的布局
    @BindView(R.id.search_rl2)
    RelativeLayout rl2;
    @BindView(R.id.search_rv)
    RecyclerView rv;

    @BindView(R.id.no_search_tv)
    TextView noSearchTv;
    @BindView(R.id.refresh_nfc)
    TextView refreshNfc;

    /**
     * Found devices, one entry per address, holding only devices with a non-empty name; the same
     * list object is handed to the adapter, which is refreshed through notifyDataSetChanged in
     * searchStop and itemClick.
     */
    List<SearchBlueBean> list = new ArrayList<>();
    private SearchBlueToothAdapter sbtAdapter;
    private BlueToothNfcUtil btnfcUtil;
    /**
     * The selected device: null until a result arrives or a row is tapped, reset by reStartBlue,
     * and checked by the bind button before any request.
     */
    BluetoothDevice device = null;

    @Override
    public void initView() {
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        list.clear();
        // The image starts disabled, so tapping it cannot restart the scan until searchStop finds
        // nothing and enables it.
        siv.setEnabled(false);
        btnfcUtil = new BlueToothNfcUtil();
        // The callback receiver is set before initBluetooth and startBLEScan, so results from the
        // first scan reach addDevice and searchStop.
        btnfcUtil.setBtnfcInter(this);
        btnfcUtil.initBluetooth(this);
        btnfcUtil.startBLEScan(this);
        wv.start();
        // The adapter gets the same list instance that addDevice fills, and this activity as its
        // row-tap listener.
        sbtAdapter = new SearchBlueToothAdapter(this, list);
        sbtAdapter.setSbtInterl(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setFocusable(false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(sbtAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    /**
     * Resets the screen to its searching state, drops the list and the selection and scans again.
     * The next result rebuilds both.
     */
    public void reStartBlue() {
        siv.setImageResource(R.drawable.img_heartrate_true);
        noSearchTv.setVisibility(View.GONE);
        refreshNfc.setVisibility(View.GONE);
        device = null;
        rl1.setVisibility(View.VISIBLE);
        rl2.setVisibility(View.GONE);
        siv.setVisibility(View.VISIBLE);
        list.clear();
        siv.setEnabled(false);
        searchBtn.setVisibility(View.GONE);
        toptv.setText(getResources().getString(R.string.search_start_toptv));
        bottomtv.setText(getResources().getString(R.string.search_start_bottomtv));
        // Stopping first ends any scan still running before the new one begins.
        btnfcUtil.stopBLEScan();
        btnfcUtil.startBLEScan(this);
        wv.start();
    }

    @OnClick({R.id.search_back, R.id.search_researchbtn, R.id.search_nfcimg, R.id.search_btn, R.id.refresh_nfc})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            // These three ids share reStartBlue; the image only takes clicks after an empty
            // search, when searchStop enables it.
            case R.id.search_researchbtn://重新搜索
            case R.id.refresh_nfc:
            case R.id.search_nfcimg:
                reStartBlue();
                break;
            case R.id.search_btn://登录绑定
                if (device == null) {
                    T.showShort(getResources().getString(R.string.search_btn_nulltoast));
                } else {
                    // The display name is the address when the device has no name, otherwise the
                    // text after the first dash: "HRM-12" gives "12" and "A-B-C" gives "B". A name
                    // with no dash is used whole.
                    String deviceNmae = device.getName() == null ? device.getAddress() : device.getName().contains("-") ? device.getName().split("-", -1)[1] : device.getName();
                    // Online, the choice goes to hrdAuth with 1 or 2 from getLanguage2, and the
                    // reply arrives in authOk or authNo; offline, the device is posted as event 9
                    // without auth and the screen closes.
                    if (HttpUtil.isNetworkAvailable(this)) {
                        mPresenter.hrdAuth(deviceNmae, device.getAddress(), AppUtils.getLanguage2(this) ? 1 : 2);
                    } else {
                        EventBusUtil.sendEvent(new Event<>(9, device, -1));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addDevice(BluetoothDevice device) {
        // Duplicates are dropped by address and nameless devices are ignored, so every entry has a
        // name that getListPosition can compare; each accepted device refreshes the result view
        // through searchStop.
        if (!isList(device)) {
            if (device.getName() != null && !device.getName().equals("")) {
                list.add(new SearchBlueBean(false, device));
                searchStop();
            }
        }
    }

    @Override
    public void searchStop() {
        // siv becomes null once the bindings are cleared, so a late scan callback does no UI work;
        // the rest is posted with runOnUiThread because the views may only be touched on the main
        // thread.
        if (siv != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty list: show the no-result texts, stop the wave and enable the image so
                    // that tapping it rescans.
                    if (list.size() == 0) {
                        siv.setImageResource(R.drawable.img_heartrate_false);
                        noSearchTv.setVisibility(View.VISIBLE);
                        refreshNfc.setVisibility(View.VISIBLE);
                        wv.stop();
                        siv.setEnabled(true);
                        toptv.setText(getResources().getString(R.string.search_no_toptv));
                        bottomtv.setText(getResources().getString(R.string.search_no_bottomtv));
                    } else {
                        siv.setImageResource(R.drawable.img_heartrate_false);
                        siv.setEnabled(false);
                        rl2.setVisibility(View.VISIBLE);
                        searchBtn.setVisibility(View.VISIBLE);
                        toptv.setText(getResources().getString(R.string.search_ok_toptv));
                        bottomtv.setText(getResources().getString(R.string.search_ok_bottomtv));
                        // The bottom text is set and then blanked, so it ends up empty in the
                        // result state.
                        bottomtv.setText("");
                        // Preselects the entry whose name matches the saved "bluetoothName", else
                        // the first entry. getListPosition also stores its match in device, which
                        // is why only the else branch assigns device. With a saved "HRM-7" and
                        // entries [HRM-3, HRM-7], index 1 is flagged; with no match, index 0 is.
                        String name = SPUtils.getInstance().getString("bluetoothName", "");
                        clearListFlag();
                        if (getListPosition(name) != null) {
                            list.get(getListPosition(name)).setFlag(true);
                        } else {
                            list.get(0).setFlag(true);
                            device = list.get(0).getDeviced();
                        }
                        sbtAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    /**
     * Unflags every entry before a new flag is set, so at most one entry is marked as selected.
     */
    public void clearListFlag() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setFlag(false);
        }
    }

    /**
     * Compares the argument against device names, not addresses, and returns the first matching
     * index, setting device to that entry as a side effect; returns null when nothing matches.
     */
    public Integer getListPosition(String address) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviced().getName().equals(address)) {
                device = list.get(i).getDeviced();
                return i;
            }
        }
        return null;
    }

    /**
     * True when an entry already holds a device with the same address; it walks the whole list in
     * the worst case.
     */
    public boolean isList(BluetoothDevice device) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviced().getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void itemClick(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setFlag(false);
        }
        list.get(position).setFlag(true);
        sbtAdapter.notifyDataSetChanged();
        device = list.get(position).getDeviced();
    }

    @Override
    protected void onDestroy() {
        // Ends the scan started in initView or reStartBlue.
        btnfcUtil.stopBLEScan();
        super.onDestroy();
    }

    @Override
    public void authOk() {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            // Uses the same display-name rule as the bind button.
            String deviceNmae = device.getName() == null ? device.getAddress() : device.getName().contains("-") ? device.getName().split("-", -1)[1] : device.getName();
            RunData runData = DBManager.getInstance().getRunData();
            String deviceId = runData != null ? runData.getDeviceId() : "";
            mPresenter.bindNfc(SPUtils.getInstance().getString("userId", "0"), deviceNmae, device.getAddress(), deviceId, AppUtils.getLanguage2(this) ? 1 : 2);
        } else {
            EventBusUtil.sendEvent(new Event<>(9, device, -1));
            finish();
        }
    }

    @Override
    public void authNo(String msg) {
        T.showShort(msg);
    }

    @Override
    public void bindOk() {
        EventBusUtil.sendEvent(new Event<>(9, device, -1));
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
