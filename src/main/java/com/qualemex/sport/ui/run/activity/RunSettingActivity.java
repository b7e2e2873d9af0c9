/*
 * Shows the run settings: the stored Bluetooth device name and the running goal in kilometres,
 * with entries to change each and to open customization. Both labels are reloaded from preferences
 * in onResume, so values changed on screens opened from here, such as RunSetAimsActivity, show on
 * return. The goal is stored as 1000 times the kilometre value and defaults to "25000", both here
 * and when passed to RunSetAimsActivity.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.dialog.RunSettingReGetHeartNfcDialog;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

public class RunSettingActivity extends BaseActivity {
    @BindView(R.id.runsetting_nfcname)
    TextView nfcName;
    @BindView(R.id.runsetting_runkm)
    TextView runKm;
    @BindView(R.id.topview)
    View topView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_runsetting;
    }

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // "" when no name is stored; checkNfcName then returns "", and item1 takes its second
        // branch.
        String bluetoothNmae=SPUtils.getInstance().getString("bluetoothName","");
        nfcName.setText(checkNfcName(bluetoothNmae));
        // E.g. a stored "25000" gives 25000 / 1000 = 25.0, formatted with pattern "#.0" and
        // followed by the km string.
        runKm.setText(AppUtils.doubleToStr(Double.valueOf(SPUtils.getInstance().getString("runAimsNum", "25000")) / 1000,"#.0")+getResources().getString(R.string.km));
    }
    /**
     * Returns the part after the first "-", up to the next one, as the run tab shows the name:
     * "HR-1234" gives "1234", "a-b-c" gives "b" and "HR-" gives "". A name without "-",
     * including "", is returned unchanged.
     */
    public String checkNfcName(String nmae){
        if (nmae.contains("-")){
            // The -1 limit keeps trailing empty strings, so index 1 exists even for "HR-".
            return nmae.split("-", -1)[1];
        }else {
            return nmae;
        }
    }

    @OnClick({R.id.runsetting_back, R.id.runsetting_item1, R.id.runsetting_item2, R.id.runsetting_item3})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.runsetting_back:
                finish();
                break;
            case R.id.runsetting_item1:
                // When a name is shown, the dialog presents it; when the label is empty,
                // MainActivity.instance.startLocation("heart") is called instead.
                if (!nfcName.getText().toString().equals("")){
                    RunSettingReGetHeartNfcDialog runSettingRunreadyDialog = new RunSettingReGetHeartNfcDialog(this);
                    runSettingRunreadyDialog.setTv(nfcName.getText().toString());
                    runSettingRunreadyDialog.setNext(getResources().getString(R.string.run_setting_dialog_next));
                    runSettingRunreadyDialog.show();
                }
                else {
                    MainActivity.instance.startLocation("heart");
                }
                break;
            case R.id.runsetting_item2:
                startActivity(new Intent(this,RunCustomizeActivity.class));
                break;
            case R.id.runsetting_item3:
                Intent intent = new Intent(this,RunSetAimsActivity.class);
                // Passes the stored goal unchanged; RunSetAimsActivity divides it by 1000 for
                // display.
                intent.putExtra("aimsNum",SPUtils.getInstance().getString("runAimsNum", "25000"));
                startActivity(intent);
                break;
        }
    }
}
