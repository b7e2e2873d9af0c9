/*
 * The third and final step of profile entry. It shows the avatar, nickname and sex carried over
 * from the second step, lets the user choose height and weight from option wheels, and uploads the
 * full profile. initView builds the two option lists and reads the extras, including the birth
 * date and a comma-joined region. OnClick uses the lists both to fill the wheels and to turn the
 * chosen index back into text. Next requires both values and splits the region into its three
 * parts. Only if the upload succeeds does it send an event and call AppManager.returnLogin.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class AddInformation3Activity extends BaseActivity {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.add3_inputheight)
    TextView heightTv;
    @BindView(R.id.add3_inputweight)
    TextView weightTv;
    @BindView(R.id.add3_siv)
    ShapeImageView siv;
    @BindView(R.id.add3_sex)//性别
            ShapeImageView sexImg;
    @BindView(R.id.add3_nickname)
    TextView nickNameTv;

    /**
     * These are the display strings for the pickers. A selected index maps straight back into
     * these lists, and the chosen string, unit included, is what gets uploaded.
     */
    private List<String> heights = new ArrayList<>();
    private List<String> weights = new ArrayList<>();

    /**
     * city holds the region joined as country,province,city by the previous step.
     */
    private String userId, imgUrl, nickName, loginType, birthData, city;

    protected Unbinder unBinder;
    private int sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addinformation3;
    }

    @Override
    public void initView() {
        unBinder = ButterKnife.bind(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        // Clearing first keeps the lists from growing if initView runs again.
        heights.clear();
        weights.clear();
        // Builds 300 entries from 1cm to 300cm; entry i reads (i+1)cm, so index 159 is 160cm.
        for (int j = 0; j < 300; j++) {
            heights.add(j + 1 + "cm");
        }
        // Builds half-kilogram steps from 1.0kg to 200.0kg. Only z values 0 and 5 are kept and
        // 200.5kg is skipped, giving 399 entries. Index 2j is (j+1).0kg and index 2j+1 is
        // (j+1).5kg.
        for (int j = 0; j < 200; j++) {
            for (int z = 0; z < 10; z++) {
                if (z == 0 || z == 5) {
                    if (j != 199 || z != 5) {
                        weights.add(j + 1 + "." + z + "kg");
                    }
                }
            }
        }

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        imgUrl = intent.getStringExtra("imgUrl");
        nickName = intent.getStringExtra("nickName");
        loginType = intent.getStringExtra("loginType");
        // A missing extra defaults to 1, which shows img_sex1; any other value shows img_sex2.
        sex = intent.getIntExtra("sex", 1);
        birthData = intent.getStringExtra("birthdata");
        city = intent.getStringExtra("city");

        Glide.with(this).load(imgUrl).error(R.drawable.img_add1head).into(siv);
        nickNameTv.setText(nickName);
        if (sex == 1) {
            sexImg.setImageResource(R.drawable.img_sex1);
        } else {
            sexImg.setImageResource(R.drawable.img_sex2);
        }
    }


    @OnClick({R.id.add3_back, R.id.add3_inputheight, R.id.add3_inputweight, R.id.add3_nextbtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.add3_back:
                finish();
                break;
            case R.id.add3_inputheight:
                OptionsPickerView pvHeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index in the single wheel; the other two indexes go
                        // unused with one list.
                        heightTv.setText(heights.get(options1));
                    }
                }).build();

                pvHeight.setPicker(heights);
                // Opens the wheel on 160cm.
                pvHeight.setSelectOptions(159);
                pvHeight.show();

                break;
            case R.id.add3_inputweight:

                OptionsPickerView pvWeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        weightTv.setText(weights.get(options1));
                    }
                }).build();

                pvWeight.setPicker(weights);
                // Index 118 is 2 × 59, so the wheel opens on 60.0kg.
                pvWeight.setSelectOptions(118);
                pvWeight.show();
                break;

            case R.id.add3_nextbtn:
                // Height is checked before weight, and either empty value stops the upload.
                if (heightTv.getText().toString().equals("")) {
                    T.showShort(getResources().getString(R.string.add3_nullheight));
                    return;
                }
                if (weightTv.getText().toString().equals("")) {
                    T.showShort(getResources().getString(R.string.add3_nullweight));
                    return;
                }
                // Expects the three-part string built by the second step; "A,B,B" gives country A,
                // province B and city B.
                String[] cityStrs = city.split(",");
                // This is the same upload as the second step, now with the displayed height and
                // weight text, units included, in the last two slots.
                AppUtils.pushUserInfo(userId, nickName, imgUrl, "", sex, "", birthData,
                        cityStrs[0], cityStrs[1], cityStrs[2], heightTv.getText().toString(), weightTv.getText().toString(), new AppUtils.pushUserInter() {
                            @Override
                            public void reUser() {
                                // Uses the same event and return call as the second step's jump
                                // button, but is reached here only after a successful upload.
                                EventBusUtil.sendEvent(new Event(1, userId, -1));
                                AppManager.getAppManager().returnLogin(loginType);
                            }

                            @Override
                            public void reError(String error) {
                                // On failure the user stays here with the error text, and the
                                // entered values are kept.
                                T.showShort(error);
                            }
                        });
                break;
        }
    }

    /**
     * Sets the given view's height to the status-bar height; the cast requires the view's parent
     * to be a RelativeLayout.
     */
    @Override
    public void setTitle(View view) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
        para.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(para);
    }

    @Override
    protected void onDestroy() {
        // The null check guards a destroy that happens before initView has bound the views;
        // unbinding runs before super.onDestroy.
        if (unBinder != null) {
            unBinder.unbind();
        }
        super.onDestroy();
    }
}
