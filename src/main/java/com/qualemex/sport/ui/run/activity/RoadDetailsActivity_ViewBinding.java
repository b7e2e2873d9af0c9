/*
 * Connects RoadDetailsActivity's view fields to views found under a source view and sends clicks
 * on five views to its OnClick method, then undoes both in unbind. The constructor has to run
 * before the activity touches those fields; unbind clears the fields and listeners and may run
 * only once. The view2131… fields keep each clicked view so its listener can be removed later.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoadDetailsActivity_ViewBinding implements Unbinder {
  private RoadDetailsActivity target;

  private View view2131297352;
  private View view2131297351;
  private View view2131297350;
  private View view2131297362;
  private View view2131296666;

  @UiThread
  public RoadDetailsActivity_ViewBinding(RoadDetailsActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadDetailsActivity_ViewBinding(final RoadDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id isn't in the layout,
    // so a missing view fails here rather than later as a null.
    target.topView = Utils.findRequiredView(source, R.id.topview1, "field 'topView'");
    target.topView2 = Utils.findRequiredView(source, R.id.topview2, "field 'topView2'");
    target.mapimg = Utils.findRequiredViewAsType(source, R.id.roaddetails_mapimg, "field 'mapimg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.roaddetails_title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.roaddetails_mapnum, "field 'num'", TextView.class);
    target.hot = Utils.findRequiredViewAsType(source, R.id.roaddetails_maphot, "field 'hot'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.roaddetails_mapperson, "field 'person'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.roaddetails_rv, "field 'rv'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.run_nsv, "field 'nsv'", NestedScrollView.class);
    target.toprl = Utils.findRequiredViewAsType(source, R.id.roaddetails_top_rl, "field 'toprl'", RelativeLayout.class);
    target.homerl = Utils.findRequiredViewAsType(source, R.id.home_rl, "field 'homerl'", RelativeLayout.class);
    target.homerl2 = Utils.findRequiredViewAsType(source, R.id.home_rl2, "field 'homerl2'", RelativeLayout.class);
    target.onePersonImg = Utils.findRequiredViewAsType(source, R.id.roaddetails_onepersonimg, "field 'onePersonImg'", ShapeImageView.class);
    target.onePersonName = Utils.findRequiredViewAsType(source, R.id.roaddetails_onepersonname, "field 'onePersonName'", TextView.class);
    target.onePersonDistance = Utils.findRequiredViewAsType(source, R.id.roaddetails_onepersondistance, "field 'onePersonDistance'", TextView.class);
    target.onePersonRl = Utils.findRequiredViewAsType(source, R.id.roaddetails_onepersonrl, "field 'onePersonRl'", RelativeLayout.class);
    target.notOnePerson = Utils.findRequiredViewAsType(source, R.id.roaddetails_notoneperson, "field 'notOnePerson'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.roaddetails_srl, "field 'srl'", SmartRefreshLayout.class);
    // This view is both a field and a click source; castView checks that it really is an ImageView
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.first_userlook, "field 'firstLookImg' and method 'OnClick'");
    target.firstLookImg = Utils.castView(view, R.id.first_userlook, "field 'firstLookImg'", ImageView.class);
    view2131296666 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's handling has
    // re-enabled clicks, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The remaining four views only need click handling, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.roaddetails_foundhome, "method 'OnClick'");
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.roaddetails_foundhome2, "method 'OnClick'");
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.roaddetails_personlist_rl, "method 'OnClick'");
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.roaddetails_back, "method 'OnClick'");
    view2131297350 = view;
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
    RoadDetailsActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of failing on the
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets those views be released along with the layout.
    target.topView = null;
    target.topView2 = null;
    target.mapimg = null;
    target.title = null;
    target.num = null;
    target.hot = null;
    target.person = null;
    target.rv = null;
    target.nsv = null;
    target.toprl = null;
    target.homerl = null;
    target.homerl2 = null;
    target.onePersonImg = null;
    target.onePersonName = null;
    target.onePersonDistance = null;
    target.onePersonRl = null;
    target.notOnePerson = null;
    target.srl = null;
    target.firstLookImg = null;

    // Each listener is removed before its reference is dropped, since afterwards the view is no
    // longer reachable from here.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
  }
}
