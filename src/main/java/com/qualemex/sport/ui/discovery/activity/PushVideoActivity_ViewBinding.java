/*
 * Binds PushVideoActivity's views by id and wires its click listeners. Every lookup is required,
 * so a layout missing any of these ids fails during binding. The send button and the loading
 * overlay are both stored in fields and forwarded to onClick, while showvideo and btn_back only
 * forward clicks. The clickable views are kept so unbind can detach their listeners and clear the
 * activity's fields.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class PushVideoActivity_ViewBinding implements Unbinder {
  private PushVideoActivity target;

  private View backView;

  private View loadingView;

  private View sendView;

  private View showVideoView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's layout are
   * found.
   */
  @UiThread
  public PushVideoActivity_ViewBinding(PushVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushVideoActivity_ViewBinding(final PushVideoActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.push_tv = Utils.findRequiredViewAsType(source, R.id.push_tv, "field 'push_tv'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_okbtn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.send_okbtn, "field 'btn'", Button.class);
    sendView = view;
    // DebouncingOnClickListener drops clicks that arrive before it resets after the previous one,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'img'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lodin_rl, "field 'lodin_rl' and method 'onClick'");
    target.lodin_rl = Utils.castView(view, R.id.lodin_rl, "field 'lodin_rl'", RelativeLayout.class);
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showvideo, "method 'onClick'");
    showVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushVideoActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.push_tv = null;
    target.text_num = null;
    target.btn = null;
    target.img = null;
    target.time = null;
    target.lodin_rl = null;

    sendView.setOnClickListener(null);
    sendView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
    showVideoView.setOnClickListener(null);
    showVideoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
