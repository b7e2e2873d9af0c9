/*
 * Connects the views of VideoPlayActivity2's layout to its fields and click methods, and later
 * disconnects them. The constructor looks up each view by ID in the given root and fails with an
 * error naming the field when a view is missing or of the wrong type. It stores each view on the
 * target and, for clickable views, also keeps its own reference so unbind can detach the listener.
 * unbind can run once; a second call throws.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.VideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of VideoPlayActivity2. The toolbar, the action row and the show button go to
 * onViewClicked; btn2 and btn3 of the comment box go to onClick. unbind undoes both.
 */
public class VideoPlayActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how unbind tells that the bindings were already cleared.
   */
  private VideoPlayActivity2 target;

  /**
   * These View fields exist only so unbind can remove the listeners set on them, including views
   * that have no target field, such as back_btn.
   */
  private View viewToolbarFlow;

  private View viewToolbarHeadImg;

  private View viewBackBtn;

  private View viewVideoShare;

  private View viewVideoLike;

  private View viewVideoComment;

  private View viewVideoCcrl;

  private View viewShow;

  private View viewBtn3;

  private View viewBtn2;

  /**
   * Uses the activity's decor view as the root, so every ID is looked up in the whole window.
   */
  @UiThread
  public VideoPlayActivity2_ViewBinding(VideoPlayActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity2_ViewBinding(final VideoPlayActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field when there is one,
    // and saved for unbind.
    View view;
    // findRequiredView throws IllegalStateException with this description in its message when the
    // ID is absent, so a layout change shows which field broke.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // findRequiredViewAsType also checks the view's class and throws when it does not match
    // VideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.discovery_videoplay, "field 'videoPlayer'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.toolbar_flow, "field 'toolbarFlow' and method 'onViewClicked'");
    // The view was already found above for its listener, so castView only checks and casts it
    // instead of looking it up again.
    target.toolbarFlow = Utils.castView(view, R.id.toolbar_flow, "field 'toolbarFlow'", Button.class);
    viewToolbarFlow = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so a second click on
    // any bound view before the main thread runs the posted reset is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the clicked view and must tell the sources apart by it; eight views
        // here share that one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_headImg, "field 'toolbarHeadImg' and method 'onViewClicked'");
    target.toolbarHeadImg = Utils.castView(view, R.id.toolbar_headImg, "field 'toolbarHeadImg'", ShapeImageView.class);
    viewToolbarHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to btn_tv, fields only get references and no listener is set.
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.comment_recycleview = Utils.findRequiredViewAsType(source, R.id.comment_recycleview, "field 'comment_recycleview'", RecyclerView.class);
    target.praisecount = Utils.findRequiredViewAsType(source, R.id.praisecount, "field 'praisecount'", TextView.class);
    target.commentcount = Utils.findRequiredViewAsType(source, R.id.commentcount, "field 'commentcount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // fx_pl, ic1 and ic2 are bound as plain View, so no type check is made.
    target.fx_pl = Utils.findRequiredView(source, R.id.fx_pl, "field 'fx_pl'");
    target.hotdooritemButtomThumbs = Utils.findRequiredViewAsType(source, R.id.hotdooritem_buttom_thumbs, "field 'hotdooritemButtomThumbs'", ImageView.class);
    target.hotdooritemButtomComment = Utils.findRequiredViewAsType(source, R.id.hotdooritem_buttom_comment, "field 'hotdooritemButtomComment'", ImageView.class);
    target.hotdooritemButtomCc = Utils.findRequiredViewAsType(source, R.id.hotdooritem_buttom_cc, "field 'hotdooritemButtomCc'", ImageView.class);
    target.hotdooritemButtomShare = Utils.findRequiredViewAsType(source, R.id.hotdooritem_buttom_share, "field 'hotdooritemButtomShare'", ImageView.class);
    target.ic1 = Utils.findRequiredView(source, R.id.ic1, "field 'ic1'");
    target.ic2 = Utils.findRequiredView(source, R.id.ic2, "field 'ic2'");
    target.btn_tv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'btn_tv'", RelativeLayout.class);
    // back_btn has no target field; only its listener and the saved reference tie it to this
    // binding.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
    viewVideoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_like, "method 'onViewClicked'");
    viewVideoLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_comment, "method 'onViewClicked'");
    viewVideoComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ccrl, "method 'onViewClicked'");
    viewVideoCcrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show, "method 'onViewClicked'");
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn3 and btn2 go to onClick, a handler separate from onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn3, "method 'onClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before anything else, so a second unbind finds null and
    // throws.
    VideoPlayActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the bound views.
    target.topview = null;
    target.videoPlayer = null;
    target.toolbarFlow = null;
    target.toolbarHeadImg = null;
    target.toolbarUsername = null;
    target.text = null;
    target.comment_recycleview = null;
    target.praisecount = null;
    target.commentcount = null;
    target.progressBar = null;
    target.smartRefreshLayout = null;
    target.fx_pl = null;
    target.hotdooritemButtomThumbs = null;
    target.hotdooritemButtomComment = null;
    target.hotdooritemButtomCc = null;
    target.hotdooritemButtomShare = null;
    target.ic1 = null;
    target.ic2 = null;
    target.btn_tv = null;

    // Each saved view first loses its listener, which drops that listener's reference to target,
    // and then the saved reference itself is cleared.
    viewToolbarFlow.setOnClickListener(null);
    viewToolbarFlow = null;
    viewToolbarHeadImg.setOnClickListener(null);
    viewToolbarHeadImg = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewVideoShare.setOnClickListener(null);
    viewVideoShare = null;
    viewVideoLike.setOnClickListener(null);
    viewVideoLike = null;
    viewVideoComment.setOnClickListener(null);
    viewVideoComment = null;
    viewVideoCcrl.setOnClickListener(null);
    viewVideoCcrl = null;
    viewShow.setOnClickListener(null);
    viewShow = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
