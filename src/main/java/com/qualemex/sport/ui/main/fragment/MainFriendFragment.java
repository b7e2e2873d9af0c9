/*
 * Shows the chat conversation list tab, switching between the conversation layout and a
 * not-logged-in prompt according to the stored "loginFlag" preference. init wires the
 * ConversationLayout listeners, title button and long-press pop-up menu, while the no-argument
 * initView only toggles visibility on each resume. The flag field records that init must run
 * again: it is set when no login is found, when the login dialog is confirmed, or on events with
 * tab codes 7 or 27. It is consumed when a sticky event with tab code 32 arrives or the fragment
 * is shown again. User searches from the layout go through a Retrofit call, and the new-friend
 * badge is refreshed from the IM SDK pendency list.
 */
package com.qualemex.sport.ui.main.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.im.chat.ChatActivity;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.im.frinds.FrindsActivity;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.contract.MainFriendContract;
import com.qualemex.sport.ui.main.presenter.MainFriendPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.utils.XFC_RunWindowView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.tencent.qcloud.tim.uikit.bean.ImSearchUserListBean;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天列表
 *
 */
public class MainFriendFragment extends BaseMvpFragment<MainFriendPresenter> implements MainFriendContract.View, ConversationLayout.CLInter {
    @BindView(R.id.topview)
    View topview;

    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;

    /**
     * Root view of the layout; used as the anchor for the long-press pop-up and to post its
     * delayed auto-dismiss.
     */
    @BindView(R.id.fragment_friend)
    View mBaseView;
    @BindView(R.id.friend_nologin)
    RelativeLayout nologin;  //friend_nologin
    @BindView(R.id.unread_newfriend)
    RelativeLayout newFriend;
    @BindView(R.id.friend_s)
    RelativeLayout friendsRl;

    /**
     * Shared by every long-press menu: filled by initPopMenuAction, and its entry names are
     * rewritten in place by showItemPopMenu to match the pressed conversation's top state.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopupWindow mConversationPopWindow;
    private PopDialogAdapter mConversationPopAdapter;
    private ListView mConversationPopList;

    /**
     * True means init still has to run (again). It is cleared just before that rebuild in
     * onStickyEventBus or onHiddenChanged.
     */
    private boolean flag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView(View view) {
        // The presenter is attached before init so it exists for the rest of the fragment's life.
        mPresenter = new MainFriendPresenter();
        mPresenter.attachView(this);
        setTitle(topview);
        // Reset before init, which sets it back to true if no login is stored.
        flag = false;
        init();

    }

    /**
     * Reached through the listeners that MainFriendFragment_ViewBinding attaches to these two
     * views.
     */
    @OnClick({R.id.nologin_btn, R.id.friend_s})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.friend_s:
                startActivity(new Intent(getActivity(), FrindsActivity.class));
                break;
            case R.id.nologin_btn:
                NoLoginDialog dialog = new NoLoginDialog(getActivity());
                dialog.setOli(new NoLoginDialog.OutLoginInter() {
                    @Override
                    public void OLok() {
                        // Marks the list for a rebuild, so after login the next tab-32 event or
                        // the next reveal of this fragment runs init.
                        flag = true;
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginType", "friendFragment");
                        startActivity(intent);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Listener wiring happens only here, not in the no-argument initView, so a logged-out first
     * run leaves the conversation list unwired until flag triggers another call.
     */
    public void init() {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            nologin.setVisibility(View.GONE);
            friendsRl.setVisibility(View.VISIBLE);
            mConversationLayout.setVisibility(View.VISIBLE);
            mConversationLayout.initDefault();
            // Registers this fragment as the CLInter whose two SearchUser methods below receive
            // the layout's search callbacks.
            mConversationLayout.setClInter(this);
            mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                    startChatActivity(conversationInfo);
                }
            });
            mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
                @Override
                public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                    startPopShow(view, position, conversationInfo);
                }
            });
            initTitleAction();
            initPopMenuAction();
        } else {
            // Without a login, flag stays true so the list is built once a later event or reveal
            // finds the user logged in.
            flag = true;
            nologin.setVisibility(View.VISIBLE);
            friendsRl.setVisibility(View.GONE);
            mConversationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility-only counterpart of init, cheap enough to run on every onResume; it never calls
     * initDefault or attaches listeners.
     */
    public void initView() {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            nologin.setVisibility(View.GONE);
            friendsRl.setVisibility(View.VISIBLE);
            mConversationLayout.setVisibility(View.VISIBLE);
        } else {
            nologin.setVisibility(View.VISIBLE);
            friendsRl.setVisibility(View.GONE);
            mConversationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        newFriend();
    }


    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        // Tab code 32 refreshes the badge and performs any pending rebuild.
        if (event.getTabCode() == 32) {
            newFriend();
            if (flag) {
                flag = false;
                init();
            }
        }
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // Codes 7 and 27 only mark the list for rebuild; the rebuild itself waits for a tab-32
        // sticky event or the next reveal.
        if (event.getTabCode() == 7) {
            flag = true;
        }
        if (event.getTabCode() == 27) {
            flag = true;
        }
    }

    /**
     * title 按钮操作
     */
    private void initTitleAction() {
        // The title bar's right button opens the same FrindsActivity as the friend_s row.
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FrindsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化长按会话pop
     */
    private void initPopMenuAction() {
        // Two actions in fixed order, top at index 0 and delete at index 1. Each receives the
        // conversation position and info that showItemPopMenu passes through.
        List<PopMenuAction> data = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        data.add(action);

        PopMenuAction delete = new PopMenuAction();
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        delete.setActionName(getResources().getString(R.string.chat_delete));
        data.add(delete);

        // Clearing first keeps repeated init calls from duplicating the menu entries.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(data);
    }

    /**
     * 长按pop 显示
     */
    private void showItemPopMenu(final int position, ConversationInfo conversationInfo, float x, float y) {
        // Before initPopMenuAction has run the list is empty, so a long press shows nothing.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1 is the menu row chosen, while position is the conversation index
                // captured from the long press.
                PopMenuAction action = mConversationPopActions.get(position1);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                // The window closes after any choice, even when the action has no listener.
                mConversationPopWindow.dismiss();
            }
        });
        //设置显示项
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            // Names are matched against string resources and changed on the shared list. For
            // example, pressing a pinned conversation renames chat_top to quit_chat_top, and the
            // next unpinned one flips it back. Either name still calls setConversationTop.
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        // A fresh adapter and window are made for every long press.
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);
        // The local copy lets the delayed task dismiss this exact window even if a later long
        // press replaces the field.
        final PopupWindow popWindow = mConversationPopWindow;
        // Auto-closes the menu after 10 * 1000 ms, i.e. 10 seconds.
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10 * 1000);
    }

    /**
     * 显示长按pop
     */
    private void startPopShow(View v, int position, ConversationInfo conversationInfo) {
        // The menu is placed at the item's left edge and vertical centre: an item at y=300 with
        // height 120 gives y=360.
        showItemPopMenu(position, conversationInfo, v.getX(), v.getY() + v.getHeight() / 2);

    }

    /**
     * 打开聊天页面
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as Group chats and all others as C2C.
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // Launched from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK set.
        Intent intent = new Intent(MainApplication.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(intent);

    }

    /**
     * CLInter callback carrying the typed search text.
     */
    @Override
    public void SearchUser(String text) {

        search(text);
    }

    @Override
    public void SearchUser(ImSearchUserListBean.DataBean dataBean) {
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        intent.putExtra("userId", dataBean.getUserId());
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        startActivity(intent);
    }

    public void search(String text) {
        String urlL;
        // getLanguage2 returning true sends 1, otherwise 2, as the integer argument of
        // searchImUser.
        if (AppUtils.getLanguage2(getActivity())) {
            urlL = "1";
        } else {
            urlL = "2";
        }
        RetrofitClient.getInstance().getApi().searchImUser(text, Integer.parseInt(urlL)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, for example on a non-success HTTP reply, shows the response message
                // instead of parsing.
                if (response.body() == null) {
                    T.showShort(response.message());
                    return;
                }
                ImSearchUserListBean imSearchUserListBean = gson.fromJson(response.body().toString(), ImSearchUserListBean.class);
                // Status 0 with results hands the list to the conversation layout, status 0 with
                // none shows im_search_null, and any other status shows the server's msg.
                if (imSearchUserListBean.getStatus() == 0) {
                    if (imSearchUserListBean.getData().size() == 0) {
                        T.showShort(getResources().getString(R.string.im_search_null));
                    } else {
                        mConversationLayout.setUserList(imSearchUserListBean.getData());
                    }
                } else {
                    T.showShort(imSearchUserListBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            MainApplication.mainF = 2;
            if (MainApplication.newIsRun || MainApplication.newIsHeart) {
                XFC_RunWindowView.getInstance().init();
                XFC_RunWindowView.getInstance().setSq();
            }
            StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.c_f);
            // The translucent status bar is applied only on systems that are neither MIUI nor
            // Flyme.
            if (!OSUtil.isMIUI() && !OSUtil.isFlyme()) {
                StatusBarCompat.translucentStatusBar2(getActivity());
            }
            newFriend();
            if (flag) {
                flag = false;
                init();
            }
        } else {
            // Null once the bindings are cleared, so hiding after unbind must not touch it.
            if (mConversationLayout!=null){
                mConversationLayout.goneSearch();
            }
        }
    }

    /**
     * Shows the unread-new-friend badge when the pending friend list has at least one entry; it
     * does nothing without a stored login.
     */
    public void newFriend() {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            return;
        }
        TIMFriendPendencyRequest request = new TIMFriendPendencyRequest();
        request.setTimPendencyGetType(1);
        TIMFriendshipManager.getInstance().getPendencyList(request,
                new TIMValueCallBack<TIMFriendPendencyResponse>() {
                    @Override
                    public void onSuccess(TIMFriendPendencyResponse response) {
                        // A null item list leaves the badge as it was.
                        if (response.getItems() == null) {
                            return;
                        }

                        int people = response.getItems().size();
                        // The result arrives asynchronously and may come after unbind has nulled
                        // the bound fields.
                        if (mConversationLayout != null) {
                            if (people == 0) {
                                newFriend.setVisibility(View.GONE);
                            } else {
                                newFriend.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Errors are ignored, so the badge keeps its previous state.
                    @Override
                    public void onError(int code, String desc) {

                    }
                });
    }
}
