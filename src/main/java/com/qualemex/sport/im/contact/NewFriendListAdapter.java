/*
 * Binds pending friend requests into rows for an ArrayAdapter-backed list, showing a placeholder
 * avatar, the nickname or identifier, the request wording and a state button. Tapping a row opens
 * FriendInfoActivity for the item currently bound to it. Type-1 items get a button that runs
 * doResponse, which goes through ImUtils.imAgreeUser and then the SDK acceptance, and on success
 * records the identifier in mAccepted. getView checks mAccepted before the item's own type, so an
 * accepted request keeps showing as accepted when rows are recycled or redrawn, even though the
 * item itself never changes.
 */
package com.qualemex.sport.im.contact;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.im.ImUtils;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewFriendListAdapter extends ArrayAdapter<TIMFriendPendencyItem> {

    private static final String TAG = "NewFriendListAdapter";

    private int mResourceId;

    /**
     * These fields are reassigned on every getView call and are only meaningful within that call.
     */
    private View mView;
    private ViewHolder mViewHolder;

    /**
     * Holds identifiers of requests accepted through this adapter. A set makes repeated acceptance
     * of the same identifier harmless.
     */
    private final Set<String> mAccepted = new HashSet<>();

    public NewFriendListAdapter(Context context, int resourceId, List<TIMFriendPendencyItem> objects) {
        super(context,resourceId,objects);
        mResourceId = resourceId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TIMFriendPendencyItem data  = getItem(position);

        //现在的数据是我们想现实到指定item子项中的内容,然后我们需要复制然后转换为view
        //当convertView为null时说明需要重新创建,反正就是自己没有的时候需要自己创建,不然可以复用之前创建好的缓存起来的
        if (convertView != null){
            mView = convertView;

            // 复用：去除viewholder（主要是去除标签，就是各种东西。）
            mViewHolder = (ViewHolder) mView.getTag();
        }else {
            //这个实际就是一个将xml文件转换为view的方法
            mView = LayoutInflater.from(getContext()).inflate(mResourceId,null);
            // The listener is attached once per inflated view. It reads the holder's item at click
            // time, so a recycled view opens whichever request it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TIMFriendPendencyItem item = ((ViewHolder) v.getTag()).item;
                    Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
                    intent.putExtra("userId", item.getIdentifier());
                    intent.putExtra("type","2");
                    intent.putExtra("newtype","1");
                    //在Application的Context中启动一个新的Activity需要给intent添加一个Flag：
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", item);
                    MainApplication.getInstance().startActivity(intent);
                }
            });
            // 一个用于加载顶层里面的按钮啊，图片等等东西的一个工具人
            mViewHolder = new ViewHolder();
            mViewHolder.avatar = (CircleImageView) mView.findViewById(R.id.avatar);
            mViewHolder.name = (TextView) mView.findViewById(R.id.name);
            mViewHolder.des = (TextView) mView.findViewById(R.id.description);
            mViewHolder.agree = (Button) mView.findViewById(R.id.agree);

            // 像兄弟书签一样将其与相应的view放在一起。
            mView.setTag(mViewHolder);
        }
        // 将资源拿出来 这个地方是类似于资源管理器，管理着预先定义在xml文件的数据，如字符串，颜色，等等一些东西。
        Resources r = getContext().getResources();
        //设置数据，要通过资源文件将界面和功能相分离
        mViewHolder.avatar.setImageResource(R.drawable.ic_personal_member);
        // An empty or null nickname falls back to the identifier; for example, nickname "" with
        // identifier "u1" shows "u1".
        mViewHolder.name.setText(TextUtils.isEmpty(data.getNickname())?data.getIdentifier():data.getNickname());
        mViewHolder.des.setText(data.getAddWording());
        // Refreshed on every bind so the row click listener sees the current item.
        mViewHolder.item = data;
        // The value 3 exists only here and marks locally accepted requests. For example, a type-1
        // item whose identifier is in mAccepted renders as accepted, with no click handler.
        switch (mAccepted.contains(data.getIdentifier()) ? 3 : data.getType()){
            // 未同意
            case 1:
                mViewHolder.agree.setText(r.getString(R.string.request_agree));
                // The listener is replaced on each bind because the button may belong to a
                // recycled view that last showed another request.
                mViewHolder.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        doResponse(tv, data);
                    }
                });
                break;
            //主动申请
            case 2:
                mViewHolder.agree.setText(r.getString(R.string.request_waiting));
                // Clearing the listener matters for recycled views that were previously bound as
                // case 1, which would otherwise still accept the old request.
                mViewHolder.agree.setOnClickListener(null);
                break;
            case 3:
                mViewHolder.agree.setText(r.getString(R.string.request_accepted));
                mViewHolder.agree.setOnClickListener(null);
                break;
            // For any other type, the button keeps whatever text and listener the view last had.
            default:
                break;
        }

        return mView;
    }
    //同意通过好友
    private void doResponse(final TextView view, final TIMFriendPendencyItem timFriendPendencyItem) {

        // Falls back to "0" when no user id has been stored.
        String imId = SPUtils.getInstance().getString("userId", "0");
        ImUtils.imAgreeUser(imId, timFriendPendencyItem.getIdentifier(), new ImUtils.ImAgreeUserInter() {
            @Override
            public void ok() {
                //接受好友
                TIMFriendResponse response = new TIMFriendResponse();
                response.setIdentifier(timFriendPendencyItem.getIdentifier());
                response.setResponseType(1);
                TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int i, String s) {
                        T.showShort(s);
                    }

                    @Override
                    public void onSuccess(TIMFriendResult timFriendResult) {
                        // Recording the identifier makes later binds show the accepted state,
                        // since the adapter is not notified and the item's type is unchanged.
                        mAccepted.add(timFriendPendencyItem.getIdentifier());
                        // Updates the tapped button directly so the change appears without a
                        // rebind.
                        view.setText(getContext().getResources().getString(R.string.request_accepted));
                    }
                });
            }

            @Override
            public void noFriends() {
                Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
                intent.putExtra("userId", timFriendPendencyItem.getIdentifier());
                intent.putExtra("type","2");
                intent.putExtra("newtype","2");
                //在Application的Context中启动一个新的Activity需要给intent添加一个Flag：
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", timFriendPendencyItem);
                MainApplication.getInstance().startActivity(intent);
            }

            @Override
            public void no(String content) {
                T.showShort(content);
            }
        });

    }

    //不用每次都刷新一次界面而是去寻找到之前定义的实例，然后替换掉子项的那个头像和标题什么的就可以了，没有这个下一个想显示，然后上一个被销毁干脆利落，这就是性能之源啊
    public class ViewHolder{
        ImageView avatar;
        TextView  name;
        TextView  des;
        Button    agree;
        TIMFriendPendencyItem item;
    }
}
