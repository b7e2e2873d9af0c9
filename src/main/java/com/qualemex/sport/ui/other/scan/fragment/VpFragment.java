/*
 * Shows one locker record as a card: the user image and name, club, locker label, a time line and
 * the address, plus a tag label that is visible only when the record's tag is 1. The record and
 * two strings arrive through the constructor and are kept in fields until initView fills the bound
 * views. The same tag value picks which time is shown: remaining time for tag 1, use time for any
 * other value. cal turns a count of seconds into the clock-style text used on that line.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseFragment;
import com.qualemex.sport.bean.GetLockerBean;
import com.qualemex.sport.view.ShapeImageView;

/**
 * The data comes in through a constructor with arguments, which is what the lint check flags, so
 * that check is suppressed here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class VpFragment extends BaseFragment {
    /**
     * The view fields are filled from these layout ids by the binding class before initView reads
     * them.
     */
    @BindView(R.id.locker_userimg)
    ShapeImageView hardimg;
    @BindView(R.id.locker_name)
    TextView name;
    @BindView(R.id.locker_club)
    TextView club;
    @BindView(R.id.locker_lockername)
    TextView lockername;
    @BindView(R.id.locker_lockernum)
    TextView lockernum;
    @BindView(R.id.locker_time)
    TextView time;
    @BindView(R.id.locker_address)
    TextView address;

    @BindView(R.id.tag1)
    TextView tag;

    private String userName;
    private String hardImgUrl;

    /**
     * initView calls getTag on this record without a null check, so it must be non-null when the
     * fragment is built.
     */
    private GetLockerBean.DataBean.MyLockersBean mlb;
    @SuppressLint("ValidFragment")
    public VpFragment(String str1, String str2, GetLockerBean.DataBean.MyLockersBean mlb) {
        super();
        this.mlb = mlb;
        this.hardImgUrl = str2;
        this.userName = str1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lockergetvp;
    }

    @Override
    protected void initView(View view) {
        // The tag is tested again below, because the same value also picks between remaining time
        // and use time.
        if(mlb.getTag() == 1){
            tag.setVisibility(View.VISIBLE);
        }else{
            tag.setVisibility(View.GONE);
        }
        // If the URL fails to load, Glide shows the store drawable in its place.
        Glide.with(getActivity()).load(hardImgUrl).error(R.drawable.store_details_hotcourse_hareimg).into(hardimg);
        name.setText(userName);
        club.setText(String.format(getResources().getString(R.string.locker_vp_str1), mlb.getClubName()));
        lockername.setText(String.format(getResources().getString(R.string.locker_vp_str2), mlb.getComment()));
        // A null or empty locker name falls back to the locker number, turned into text by
        // concatenation.
        if (mlb.getLockerName() != null && !mlb.getLockerName().equals("")) {
            lockernum.setText(String.format(getResources().getString(R.string.locker_vp_str3), mlb.getLockerName()));

        } else {
            lockernum.setText(String.format(getResources().getString(R.string.locker_vp_str3), mlb.getLockerNum() + ""));
        }
        if(mlb.getTag() == 1){
            if (mlb.getRemainTime() != null && !mlb.getRemainTime().equals("")) {
                // The remaining time is read as whole seconds; text that is not an integer throws
                // NumberFormatException here.
                String str1 = cal(Integer.parseInt(mlb.getRemainTime()));
                time.setText(String.format(getResources().getString(R.string.locker_vp_str4), str1));
            }else{
                // With no remaining time, zero text is shown and cal is not called.
                time.setText(String.format(getResources().getString(R.string.locker_vp_str4), "00:00:00"));
            }
        }else{
            if (mlb.getUseTime() != null && !mlb.getUseTime().equals("")) {
                String str1 = cal(Integer.parseInt(mlb.getUseTime()));
                time.setText(String.format(getResources().getString(R.string.locker_vp_str5), str1));
            } else {
                time.setText(String.format(getResources().getString(R.string.locker_vp_str5), "00:00:00"));
            }
        }
        address.setText(String.format(getResources().getString(R.string.locker_vp_str6), mlb.getClubAddress()));
    }
    //计算秒

    public static String cal(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        // Seconds past the last whole hour, read only from one whole hour up.
        int temp = second % 3600;
        // From one hour up the remainder is split further, e.g. 3725 gives h=1, temp=125, d=2,
        // s=5.
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            // Below one hour minutes and seconds come straight from second, e.g. 59 gives d=0,
            // s=59.
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        // Taken only when h is 25 or more: the hours are printed in full, not wrapped, so 90000
        // seconds gives "25:00:00".
        if (h / 24 != 0 && h != 24) {
            String hh;
            if (h < 10) {
                hh = "0" + h;
            } else {
                hh = h + "";
            }
            String dd;
            if (d < 10) {
                dd = "0" + d;
            } else {
                dd = d + "";
            }
            String ss;
            if (s < 10) {
                ss = "0" + s;
            } else {
                ss = s + "";
            }
            return hh + ":" + dd + ":" + ss;
        } else {
            String hh;
            // Exactly 24 hours prints "24" instead of wrapping to "00", so 86400 gives "24:00:00".
            if (h == 24) {
                hh = "24";
            } else {
                // Here h is below 24, so the modulo leaves it unchanged.
                h = h % 24;
                if (h < 10) {
                    hh = "0" + h;
                } else {
                    hh = h + "";
                }
            }
            String dd;
            if (d < 10) {
                dd = "0" + d;
            } else {
                dd = d + "";
            }
            String ss;
            if (s < 10) {
                ss = "0" + s;
            } else {
                ss = s + "";
            }
            // h is still 24 in the "24" case, so that case also gets the hour part; only h of zero
            // drops it.
            if (h > 0) {
                return hh + ":" + dd + ":" + ss;
            } else {
                return dd + ":" + ss;
            }
        }
    }
}
