/*
 * Shows one IM conversation. Its ChatInfo comes from the fragment arguments under "chatInfo", and
 * the fragment wires a Tencent ChatLayout with a title bar unread badge, profile navigation and a
 * message popup menu. Each onResume rereads the arguments, sets up the views again, applies the
 * ChatLayoutHelper customizations and then calls checkUser, whose server reply decides whether the
 * input is shown. The badge comes from the SPUtils key "im_count_msg" at setup and is refreshed by
 * EventBus events, so the subscription lives from onCreateView to onDestroyView.
 */
package com.qualemex.sport.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.im.helper.ChatLayoutHelper;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 即时通信 IM 聊天界面
 */
public class ChatFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initView finds the chat layout inside it, so initView
     * depends on onCreateView having run first.
     */
    private View mBaseView;
    /**
     * Replaced from the arguments on every onResume; null means no conversation was passed, and
     * the view is then left unset.
     */
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        // Paired with the unregister in onDestroyView, so onEventBus receives events only while
        // this fragment's view exists.
        EventBusUtil.register(this);
        return mBaseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegister(this);
    }

    /**
     * Binds the chat layout to mChatInfo; it needs mBaseView and a non-null mChatInfo, and
     * onResume checks the latter before calling it.
     */
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        // The input state set here is provisional: checkUser, which onResume runs after initView,
        // settles it with showInput or goneInput.
        mChatLayout.gone1Input();
        mTitleBar = mChatLayout.getTitleBar();
        // A stored count of 0 clears the badge text; any other count, e.g. 5, is shown as "5".
        if (SPUtils.getInstance().getInt("im_count_msg",0) == 0) {
            mTitleBar.setMsgNum("");
        }else {
            mTitleBar.setMsgNum("" + SPUtils.getInstance().getInt("im_count_msg",0));
        }
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        //单聊时，点击右上角跳转到好友资料
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            // Only C2C conversations get a right button handler from this code; other conversation
            // types get none.
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is added; the current ChatInfo travels as the
                    // "content" extra.
                    Intent intent = new Intent(MainApplication.getInstance(),FriendInfoActivity.class);
                    intent.putExtra("userId",mChatInfo.getId());
                    intent.putExtra("type","1");
                    intent.putExtra("newtype","1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content",mChatInfo);
                    MainApplication.getInstance().startActivity(intent);
                }
            });
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup menu receives the adapter position minus one, e.g. a long click at
                // position 3 passes 2.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // No profile opens for a null message or for one sent by the logged-in user, whose
                // id is read from SPUtils "userId" with default "0".
                if (null == messageInfo){
                    return;
                }
                if(messageInfo.getFromUser().equals(SPUtils.getInstance().getString("userId","0"))){
                    return;
                }
                // Only the sender id is filled into a fresh ChatInfo, which the profile screen
                // receives as "content".
                ChatInfo info = new ChatInfo();
                info.setId(messageInfo.getFromUser());
                Intent intent = new Intent(MainApplication.getInstance(),FriendInfoActivity.class);
                intent.putExtra("userId",messageInfo.getFromUser());
                intent.putExtra("type","1");
                intent.putExtra("newtype","1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content",info);
                MainApplication.getInstance().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, initView and the helper customization run again each
        // time the fragment returns to the foreground.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        // The helper is applied after initView, so it acts on a layout that is already bound to
        // mChatInfo.
        helper.customizeChatLayout(mChatLayout);
        //设置键盘状态
        checkUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onResume never got a ChatInfo; in that case there is no chat to exit.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Only tab code 12 is handled; every other code is ignored.
        switch (event.getTabCode()) {
            case 12:
                // The payload is parsed through its string form, so a non-numeric value throws
                // NumberFormatException. A size of 0 sets the badge to "0"; any other size shows
                // the stored "im_count_msg" value, not the event's own number.
                int size = Integer.parseInt(String.valueOf(event.getData()));
                if (size == 0) {
                    mTitleBar.setMsgNum(""+ size);
                }else {
                    mTitleBar.setMsgNum("" + SPUtils.getInstance().getInt("im_count_msg",0));
                }
                break;
        }
    }

    /**
     * Asks the server whether the current user (SPUtils "userId") may message mChatInfo's id. Only
     * a JSON body with status "0" shows the input. Any other status hides the input and shows the
     * chat_isfriend text. A null body, unparsable JSON or a network failure also hide the input.
     * The method needs mChatInfo and mChatLayout to be set, which onResume ensures.
     */
    public void checkUser(){
        RetrofitClient.getInstance().getApi().checkUser(SPUtils.getInstance().getString("userId","0"),mChatInfo.getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null){
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (object.getString("status").equals("0")) {
                            mChatLayout.showInput();
                        } else {
                            mChatLayout.goneInput();
                            T.showShort(MainApplication.getInstance().getResources().getString(R.string.chat_isfriend));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        mChatLayout.goneInput();
                    }
                }else {
                    mChatLayout.goneInput();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(AppUtils.getErrorMessage(t));
                mChatLayout.goneInput();
            }
        });
    }
}
