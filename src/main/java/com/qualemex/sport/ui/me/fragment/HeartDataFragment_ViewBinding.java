/*
 * Connects HeartDataFragment to its layout. The constructor finds each required view by id, casts
 * it and stores it in the fragment's matching field. For the three tabs and the picker row it also
 * installs a click listener that forwards to the fragment's OnClick. Those four views are kept in
 * fields so that unbind can detach their listeners. unbind then nulls every fragment field and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.qualemex.sport.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.HeartDataTableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeartDataFragment_ViewBinding implements Unbinder {
    private HeartDataFragment target;

    /**
     * Held only so that unbind can remove the listeners set in the constructor.
     */
    private View monthRbView;
    private View yearRbView;
    private View allRbView;
    private View downRlView;

    @UiThread
    public HeartDataFragment_ViewBinding(final HeartDataFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the id is missing
        // from source or the view has the wrong type.
        target.srl = Utils.findRequiredViewAsType(source, R.id.myheartdata_srl, "field 'srl'", SmartRefreshLayout.class);
        View view;
        // Clickable views are first found untyped and then cast, because the same view object also
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.myheartdata_month_rb, "field 'monthRb' and method 'OnClick'");
        target.monthRb = Utils.castView(view, R.id.myheartdata_month_rb, "field 'monthRb'", RadioButton.class);
        monthRbView = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a
        // quick double tap reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myheartdata_year_rb, "field 'yearRb' and method 'OnClick'");
        target.yearRb = Utils.castView(view, R.id.myheartdata_year_rb, "field 'yearRb'", RadioButton.class);
        yearRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myheartdata_all_rb, "field 'allRb' and method 'OnClick'");
        target.allRb = Utils.castView(view, R.id.myheartdata_all_rb, "field 'allRb'", RadioButton.class);
        allRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.dataTv = Utils.findRequiredViewAsType(source, R.id.myheartdata_date, "field 'dataTv'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.myheartdata_rv, "field 'rv'", RecyclerView.class);
        target.runNumberTv = Utils.findRequiredViewAsType(source, R.id.myheartdata_runnum_tv, "field 'runNumberTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.myheartdata_time, "field 'timeTv'", TextView.class);
        target.kilowattTv = Utils.findRequiredViewAsType(source, R.id.myheartdata_kilowatt, "field 'kilowattTv'", TextView.class);
        target.timeTtv = Utils.findRequiredViewAsType(source, R.id.myheartdata_time_tv, "field 'timeTtv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.myheartdata_down_rl, "field 'downRl' and method 'OnClick'");
        target.downRl = Utils.castView(view, R.id.myheartdata_down_rl, "field 'downRl'", RelativeLayout.class);
        downRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.dwRl = Utils.findRequiredViewAsType(source, R.id.myheart_dw_rl, "field 'dwRl'", RelativeLayout.class);
        target.hdtv = Utils.findRequiredViewAsType(source, R.id.myrundata_table, "field 'hdtv'", HeartDataTableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartDataFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl = null;
        target.monthRb = null;
        target.yearRb = null;
        target.allRb = null;
        target.dataTv = null;
        target.rv = null;
        target.runNumberTv = null;
        target.timeTv = null;
        target.kilowattTv = null;
        target.timeTtv = null;
        target.downRl = null;
        target.dwRl = null;
        target.hdtv = null;

        // Clearing the listeners drops the anonymous listeners' references to the fragment.
        monthRbView.setOnClickListener(null);
        monthRbView = null;
        yearRbView.setOnClickListener(null);
        yearRbView = null;
        allRbView.setOnClickListener(null);
        allRbView = null;
        downRlView.setOnClickListener(null);
        downRlView = null;
    }
}
