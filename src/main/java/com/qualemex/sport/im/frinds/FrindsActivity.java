/*
 * Shows the contact list through a ContactLayout whose title bar offers only a back label, and
 * reloads the list on every resume. Row clicks are routed by position. Positions 0 to 3 open fixed
 * screens: new friends, cared-for users, fans and the black list. Any later row opens
 * FriendInfoActivity for that row's contact. onCreate must set the content view before initViews
 * runs, because initViews reads mContactLayout.
 */
package com.qualemex.sport.im.frinds;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.im.BaseActivity;
import com.qualemex.sport.im.contact.BlackListActivity;
import com.qualemex.sport.im.contact.NewFriendActivity;
import com.qualemex.sport.im.menu.Menu;
import com.qualemex.sport.ui.me.activity.MyCareActivity;
import com.qualemex.sport.ui.me.activity.MyFansActivity;
import com.qualemex.sport.utils.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class FrindsActivity extends BaseActivity {
    /**
     * Created once in initViews from the contact title bar with the value 1.
     */
    private Menu mMenu;
    ContactLayout mContactLayout;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_ededed);
        setContentView(R.layout.activity_friends);
        // This must follow setContentView, or findViewById returns null and initViews fails on
        // mContactLayout.
        mContactLayout = findViewById(R.id.contact_layout);
        initViews(findViewById(R.id.activity_friends));
    }

    private void initViews(View view) {
        mMenu = new Menu(this, mContactLayout.getTitleBar(), 1);
        mContactLayout.getTitleBar().getLeftTitle().setText(getResources().getString(R.string.back));
        mContactLayout.getTitleBar().getLeftTitle().setTextColor(getResources().getColor(R.color.back_color));
        // Hiding the right icon leaves the back label as the only visible title-bar action.
        mContactLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);
        mContactLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // The row's position alone picks the target, so rows 0 to 3 ignore the contact
                // argument.
                if (position == 0) {
                    // This is started from the application context, which is not an activity, so
                    // FLAG_ACTIVITY_NEW_TASK is added for the start to succeed.
                    Intent newFriendIntent = new Intent(MainApplication.getInstance(), NewFriendActivity.class);
                    newFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.getInstance().startActivity(newFriendIntent);

                }else if (position == 1) {
                    // This is started from this activity, so it joins the current task and needs
                    // no new-task flag.
                    startActivity(new Intent(FrindsActivity.this, MyCareActivity.class));

                }else if (position == 2) {
                    startActivity(new Intent(FrindsActivity.this, MyFansActivity.class));
                }
                else if (position == 3) {
                    Intent newFriendIntent = new Intent(MainApplication.getInstance(), BlackListActivity.class);
                    newFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.getInstance().startActivity(newFriendIntent);
                } else {
                    // For example, a click on position 5 sends that contact's id as "userId", the
                    // string "1" as both "type" and "newtype", and the whole contact item as
                    // "content".
                    Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
                    intent.putExtra("userId", contact.getId());
                    intent.putExtra("type", "1");
                    intent.putExtra("newtype", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    MainApplication.getInstance().startActivity(intent);
                }
            }
        });
    }

    private void refreshData() {
        // This reinitialises the contact list from its default source, so it rebuilds rather than
        // appends.
        mContactLayout.initDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here, and not only in onCreate, shows changes made in the screens opened from
        // this list when the user returns.
        refreshData();
    }
}
