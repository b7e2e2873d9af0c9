/*
 * Attaches a popup menu to a TUIKit title bar. The constructor fills mActions once by type and
 * makes the right button toggle the popup. Each show inflates a fresh list, places it below the
 * bar's right edge, and keeps the window in mMenuWindow so that the next right click can dismiss
 * it. An item click runs that action's listener, which opens AddMoreActivity, and then closes the
 * popup.
 */
package com.qualemex.sport.im.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualemex.sport.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧的“添加”菜单：点右侧按钮弹出，选中后打开 AddMoreActivity。
 * type 1 为通讯录页，只有“添加好友”；其他页面另有“添加群组”。
 */
public class Menu {

    private static final int ADD_TYPE_CONTACT = 1;

    private Activity mActivity;
    private View mAttachView;
    private PopupWindow mMenuWindow;
    /**
     * The list is filled once in the constructor, and its order matches the list rows, so a row
     * position is also an index into it.
     */
    private List<PopMenuAction> mActions = new ArrayList<>();

    public Menu(Activity activity, TitleBarLayout titleBar, int type) {
        mActivity = activity;
        mAttachView = titleBar;
        initActions(type);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the popup is already open, a second right click closes it instead of
                // opening another.
                if (mMenuWindow != null && mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                } else {
                    show();
                }
            }
        });
    }

    private void initActions(int type) {
        PopActionClickListener listener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Both actions share this listener, and position tells them apart. For type 1 only
                // position 0 exists, so isGroup is always false there.
                Intent intent = new Intent(mActivity, AddMoreActivity.class);
                // 第二项是添加群组
                intent.putExtra("isGroup", position == 1);
                mActivity.startActivity(intent);
            }
        };
        PopMenuAction addFriend = new PopMenuAction();
        addFriend.setActionName(mActivity.getResources().getString(R.string.add_friend));
        addFriend.setActionClickListener(listener);
        mActions.add(addFriend);
        // Any type other than 1 adds the group entry as the second item.
        if (type != ADD_TYPE_CONTACT) {
            PopMenuAction addGroup = new PopMenuAction();
            addGroup.setActionName(mActivity.getResources().getString(R.string.add_group));
            addGroup.setActionClickListener(listener);
            mActions.add(addGroup);
        }
    }

    private void show() {
        View menuView = LayoutInflater.from(mActivity).inflate(R.layout.pop_menu_layout, null);
        ListView list = menuView.findViewById(R.id.pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(mActions);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mActions directly because the adapter was given that same
                // list.
                PopMenuAction action = mActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, action);
                }
                mMenuWindow.dismiss();
            }
        });
        // 贴在标题栏右下方
        int[] loc = new int[2];
        mAttachView.getLocationOnScreen(loc);
        // Measuring with UNSPECIFIED gives the menu's natural width before it is shown, which is
        // needed to right-align it.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: a bar at screen x 0 with width 1080 and a 400-wide menu gives x = 680, and y is
        // the bar's bottom edge. Math.max below keeps x at 0 or more when the menu is wider than
        // the bar.
        int x = loc[0] + mAttachView.getWidth() - menuView.getMeasuredWidth();
        int y = loc[1] + mAttachView.getHeight();
        mMenuWindow = PopWindowUtil.popupWindow(menuView, mAttachView, Math.max(x, 0), y);
    }
}
