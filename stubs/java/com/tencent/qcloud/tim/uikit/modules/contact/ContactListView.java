// Stand-in for the Tencent IM UI kit's ContactListView: four fixed rows (new friends, follows, fans, black list), then the friends from im/friends.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.IMHttp;
import com.tencent.imsdk.friendship.TIMFriend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends here come from an IMHttp request parsed with Gson, unlike the kit's list, which reads
 * them through the IM SDK's friendship calls.
 */
public class ContactListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private static final String[] FIXED = {"New friends", "Follows", "Fans", "Black list"};
    private final List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        for (String label : FIXED) {
            ContactItemBean bean = new ContactItemBean();
            bean.setNickname(label);
            mData.add(bean);
        }
        setAdapter(new ContactAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Loads the friends (mutual follows) from im/friends. */
    public void loadDataSource() {
        IMHttp.post("im/friends", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                List<TIMFriend> friends = data == null || data.isJsonNull() ? null
                        : new Gson().<List<TIMFriend>>fromJson(data, new TypeToken<List<TIMFriend>>() {
                }.getType());
                while (mData.size() > FIXED.length) {
                    mData.remove(mData.size() - 1);
                }
                if (friends != null) {
                    for (TIMFriend f : friends) {
                        mData.add(new ContactItemBean().covertTIMFriend(f));
                    }
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ContactAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(8), dp(16), dp(8));
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
            CircleImageView icon = new CircleImageView(parent.getContext());
            row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.BLACK);
            name.setPadding(dp(12), 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ContactItemBean bean = mData.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            CircleImageView icon = (CircleImageView) row.getChildAt(0);
            TextView name = (TextView) row.getChildAt(1);
            if (position < FIXED.length) {
                icon.setImageResource(android.R.drawable.ic_menu_myplaces);
            } else {
                Glide.with(getContext()).load(bean.getAvatarurl()).error(android.R.drawable.sym_def_app_icon).into(icon);
            }
            name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getId() : bean.getNickname());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, bean);
                    }
                }
            });
        }
    }
}
