/*
 * Binds MainFriendFragment's annotated fields and OnClick handler to views found in the inflated
 * layout. The constructor looks up each required view by id and assigns it to the fragment. The
 * friend_s and nologin_btn views get debouncing click listeners that forward to OnClick. unbind
 * nulls the fragment's fields and detaches both listeners.
 */
package com.qualemex.sport.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class MainFriendFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private MainFriendFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewFriendS;

  private View viewNologinBtn;

  @UiThread
  public MainFriendFragment_ViewBinding(final MainFriendFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.mBaseView = Utils.findRequiredView(source, R.id.fragment_friend, "field 'mBaseView'");
    target.nologin = Utils.findRequiredViewAsType(source, R.id.friend_nologin, "field 'nologin'", RelativeLayout.class);
    target.newFriend = Utils.findRequiredViewAsType(source, R.id.unread_newfriend, "field 'newFriend'", RelativeLayout.class);
    // friend_s is both a bound field and a click source, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.friend_s, "field 'friendsRl' and method 'OnClick'");
    target.friendsRl = Utils.castView(view, R.id.friend_s, "field 'friendsRl'", RelativeLayout.class);
    viewFriendS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nologin_btn, "method 'OnClick'");
    viewNologinBtn = view;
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
    MainFriendFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.mConversationLayout = null;
    target.mBaseView = null;
    target.nologin = null;
    target.newFriend = null;
    target.friendsRl = null;

    // Removing the listeners drops the views' references to the fragment.
    viewFriendS.setOnClickListener(null);
    viewFriendS = null;
    viewNologinBtn.setOnClickListener(null);
    viewNologinBtn = null;
  }
}
