/*
 * Connects SearchActivity's annotated fields and its click handler to the layout. The constructor
 * looks up each view by id under the source root, assigns the fields, and gives five views a
 * listener that forwards to target.OnClick. It keeps those five views so that unbind can detach
 * them. unbind clears every field and listener, after which SearchActivity.searchStop sees siv as
 * null and skips its UI work.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.WaveView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchResearchbtnView;

  private View searchNfcimgView;

  private View searchBackView;

  private View searchBtnView;

  private View refreshNfcView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.wv = Utils.findRequiredViewAsType(source, R.id.search_wv, "field 'wv'", WaveView.class);
    // search_nfcimg is both a field and a click source, so the view is looked up once, cast to
    // ShapeImageView and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_nfcimg, "field 'siv' and method 'OnClick'");
    target.siv = Utils.castView(view, R.id.search_nfcimg, "field 'siv'", ShapeImageView.class);
    searchNfcimgView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so rapid taps do not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.toptv = Utils.findRequiredViewAsType(source, R.id.search_toptv, "field 'toptv'", TextView.class);
    target.bottomtv = Utils.findRequiredViewAsType(source, R.id.search_bottomtv, "field 'bottomtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_researchbtn, "field 'searchBtn' and method 'OnClick'");
    target.searchBtn = Utils.castView(view, R.id.search_researchbtn, "field 'searchBtn'", Button.class);
    searchResearchbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.search_rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.search_rl2, "field 'rl2'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'rv'", RecyclerView.class);
    target.noSearchTv = Utils.findRequiredViewAsType(source, R.id.no_search_tv, "field 'noSearchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_nfc, "field 'refreshNfc' and method 'OnClick'");
    target.refreshNfc = Utils.castView(view, R.id.refresh_nfc, "field 'refreshNfc'", TextView.class);
    refreshNfcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // search_back and search_btn have no field; they are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'OnClick'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'OnClick'");
    searchBtnView = view;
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
    SearchActivity target = this.target;
    // target is nulled first, so a second unbind call fails here instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, and searchStop checks siv
    // for this state.
    target.topview = null;
    target.wv = null;
    target.siv = null;
    target.toptv = null;
    target.bottomtv = null;
    target.searchBtn = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rv = null;
    target.noSearchTv = null;
    target.refreshNfc = null;

    // Listeners are removed from the kept views so that they no longer point at the activity.
    searchNfcimgView.setOnClickListener(null);
    searchNfcimgView = null;
    searchResearchbtnView.setOnClickListener(null);
    searchResearchbtnView = null;
    refreshNfcView.setOnClickListener(null);
    refreshNfcView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
