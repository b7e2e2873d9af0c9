/*
 * Connects a RunActivity to its layout. The constructor looks up each required view by id under a
 * root view, casts it to the field's type and stores it on the activity. It also attaches click
 * listeners to three views, and all three forward to the activity's one OnClick method. The binder
 * keeps the activity and those three views so that unbind can later null every bound field and
 * detach the listeners. Unbind may run only once: a second call finds no target and throws.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.RunLineView;
import com.qualemex.sport.view.ShapeImageView;

public class RunActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means this binder has already
   * been unbound.
   */
  private RunActivity target;

  /**
   * Kept so unbind can remove its listener, because the activity's own startImg field is nulled
   * before the listeners are detached.
   */
  private View startImgView;

  /**
   * The back and user-list buttons have no field on the activity, so these references are the only
   * way unbind can reach them.
   */
  private View backRlView;

  private View showUserlistRlbtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the first required lookup fails.
   */
  @UiThread
  public RunActivity_ViewBinding(RunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is absent or the view has another type, and the quoted
   * text names the field in the message. A layout change therefore fails here instead of leaving a
   * null field for later.
   */
  @UiThread
  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    View view;
    target.run_backimg = Utils.findRequiredViewAsType(source, R.id.run_backimg, "field 'run_backimg'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.run_rl, "field 'rl'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.run_rl2, "field 'rl2'", RelativeLayout.class);
    target.runline = Utils.findRequiredViewAsType(source, R.id.run_runlineview, "field 'runline'", RunLineView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.run_flag, "field 'flag'", ImageView.class);
    target.gif_img = Utils.findRequiredViewAsType(source, R.id.run_gifimg, "field 'gif_img'", ImageView.class);
    target.giftv = Utils.findRequiredViewAsType(source, R.id.run_giftv_tv, "field 'giftv'", TextView.class);
    target.showtv_rl = Utils.findRequiredViewAsType(source, R.id.run_showtv_rl, "field 'showtv_rl'", RelativeLayout.class);
    target.gifTvImg = Utils.findRequiredViewAsType(source, R.id.run_giftv_siv, "field 'gifTvImg'", ShapeImageView.class);
    target.downNum = Utils.findRequiredViewAsType(source, R.id.run_start_show_downnum, "field 'downNum'", ImageView.class);
    target.userListImg = Utils.findRequiredViewAsType(source, R.id.run_show_img, "field 'userListImg'", ImageView.class);
    target.ulshow = Utils.findRequiredViewAsType(source, R.id.run_userlist_rlshow, "field 'ulshow'", RelativeLayout.class);
    target.ulhide = Utils.findRequiredViewAsType(source, R.id.run_userlist_rlhide, "field 'ulhide'", RelativeLayout.class);
    target.userlist_rv = Utils.findRequiredViewAsType(source, R.id.run_userlist_rv, "field 'userlist_rv'", RecyclerView.class);
    target.mapname = Utils.findRequiredViewAsType(source, R.id.run_mapname, "field 'mapname'", TextView.class);
    // The start image is both a field and a click target, so it is found once as a plain View and
    // cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.run_start_img, "field 'startImg' and method 'OnClick'");
    target.startImg = Utils.castView(view, R.id.run_start_img, "field 'startImg'", ImageView.class);
    startImgView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the view has run,
    // so a fast double tap reaches OnClick once; OnClick must tell the three views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.sphTv = Utils.findRequiredViewAsType(source, R.id.run_speedperhout_tv, "field 'sphTv'", TextView.class);
    target.runTimeTv = Utils.findRequiredViewAsType(source, R.id.run_title_time_tv, "field 'runTimeTv'", TextView.class);
    target.runDistanceTv = Utils.findRequiredViewAsType(source, R.id.run_title_distance_tv, "field 'runDistanceTv'", TextView.class);
    target.userTop = Utils.findRequiredViewAsType(source, R.id.run_user_top, "field 'userTop'", RelativeLayout.class);
    target.runCalorieTv = Utils.findRequiredViewAsType(source, R.id.run_title_calorie_tv, "field 'runCalorieTv'", TextView.class);
    target.runHeartrateTv = Utils.findRequiredViewAsType(source, R.id.run_title_heartrate_tv, "field 'runHeartrateTv'", TextView.class);
    target.userlist_rl = Utils.findRequiredViewAsType(source, R.id.run_userlist_rl, "field 'userlist_rl'", RelativeLayout.class);
    target.userlist_llrl = Utils.findRequiredViewAsType(source, R.id.run_userlist_llrl, "field 'userlist_llrl'", RelativeLayout.class);
    target.me_num = Utils.findRequiredViewAsType(source, R.id.run_userlist_usernum, "field 'me_num'", TextView.class);
    target.me_siv = Utils.findRequiredViewAsType(source, R.id.run_userlist_userimg, "field 'me_siv'", ShapeImageView.class);
    target.me_sex = Utils.findRequiredViewAsType(source, R.id.run_userlist_userimg_sex, "field 'me_sex'", ShapeImageView.class);
    target.me_name = Utils.findRequiredViewAsType(source, R.id.run_userlist_username, "field 'me_name'", TextView.class);
    target.me_kmNum = Utils.findRequiredViewAsType(source, R.id.run_userlist_buttom_kmnum, "field 'me_kmNum'", TextView.class);
    target.speedImg = Utils.findRequiredViewAsType(source, R.id.run_speedperhout_img, "field 'speedImg'", ImageView.class);
    target.speedTsTv = Utils.findRequiredViewAsType(source, R.id.run_speedperhout_tvts, "field 'speedTsTv'", TextView.class);
    // Bound only for its click; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.run_back_rl, "method 'OnClick'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_show_userlist_rlbtn, "method 'OnClick'");
    showUserlistRlbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the member before anything else makes a repeated unbind throw
    // instead of clearing the activity twice.
    RunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; any activity code that reads these fields
    // after unbind sees null.
    target.run_backimg = null;
    target.rl = null;
    target.rl2 = null;
    target.runline = null;
    target.flag = null;
    target.gif_img = null;
    target.giftv = null;
    target.showtv_rl = null;
    target.gifTvImg = null;
    target.downNum = null;
    target.userListImg = null;
    target.ulshow = null;
    target.ulhide = null;
    target.userlist_rv = null;
    target.mapname = null;
    target.startImg = null;
    target.sphTv = null;
    target.runTimeTv = null;
    target.runDistanceTv = null;
    target.userTop = null;
    target.runCalorieTv = null;
    target.runHeartrateTv = null;
    target.userlist_rl = null;
    target.userlist_llrl = null;
    target.me_num = null;
    target.me_siv = null;
    target.me_sex = null;
    target.me_name = null;
    target.me_kmNum = null;
    target.speedImg = null;
    target.speedTsTv = null;

    // Listeners are removed through the references kept here, since each anonymous listener holds
    // the activity.
    startImgView.setOnClickListener(null);
    startImgView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    showUserlistRlbtnView.setOnClickListener(null);
    showUserlistRlbtnView = null;
  }
}
