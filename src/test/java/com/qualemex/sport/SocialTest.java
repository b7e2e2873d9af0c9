/*
 * Robolectric tests of the app's social screens: following, friend requests, chat, notifications,
 * IM logins, the black list and user search. Each test first sets up accounts and relations by
 * posting forms straight to the back end through the base class's post, then opens activities,
 * clicks views and polls with waitUntil, mostly for up to ten seconds. It finally checks both what
 * is on screen and what the back end replies. The helpers texts, shows, all and findFirst walk
 * view trees, and home waits for the IM login that the chat and friends tests depend on.
 */
package com.qualemex.sport;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qualemex.sport.im.chat.ChatActivity;
import com.qualemex.sport.im.contact.BlackListActivity;
import com.qualemex.sport.im.contact.NewFriendActivity;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.im.frinds.FrindsActivity;
import com.qualemex.sport.ui.discovery.fragment.FollowFragment;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyCareActivity;
import com.qualemex.sport.ui.me.activity.MyFansActivity;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Friends and chat: follow, friend requests, chat, the black list and the user search. */
public class SocialTest extends AppTestBase {

    /** Another person, on another phone: an account on the back end; returns its id. */
    private static String otherUser(String email) throws Exception {
        // The password is fixed, so the login right after registering uses the same credentials;
        // the id is read from data.userInfo.id of the login reply, and a reply without that path
        // throws JSONException and fails the test.
        post("merryGym/user/register.do", "email=" + email + "&password=secret1&type=2");
        String login = post("merryGym/user/login.do", "email=" + email + "&phoneNumber=&password=secret1&type=2");
        return new org.json.JSONObject(login).getJSONObject("data").getJSONObject("userInfo").getString("id");
    }

    /** The texts of the shown TextViews under v. */
    private static List<String> texts(View v) {
        // Depth-first walk in tree order; e.g. a visible layout holding TextView "A" and a GONE
        // TextView "B" gives ["A"]. Buttons and EditTexts are TextViews too, so their texts are
        // collected as well.
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden text
        // never counts as shown.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Matches whole texts only: "1" finds a view reading exactly "1", such as an unread count, not
     * one that merely contains a 1.
     */
    private static boolean shows(View v, String text) {
        return texts(v).contains(text);
    }

    /** The main screen, under every other one; it logs the user into IM. */
    private static MainActivity home(String me) {
        // Waits until both the IM user id equals me and the auto_login flag is set, so callers can
        // rely on a live IM session before acting.
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil("the IM login", () -> me.equals(com.tencent.imsdk.IMHttp.getUserId())
                && com.qualemex.sport.utils.SPUtils.getInstance().getBoolean("auto_login", false), 10000);
        return main;
    }

    /** The main screen with its friends tab open. */
    private static MainActivity friendsTab(String me) {
        MainActivity main = home(me);
        // The friends tab holds conversation_layout, the search box and the unread_newfriend badge
        // that later lookups need.
        main.findViewById(R.id.tab2_rl).performClick();
        return main;
    }

    /**
     * Both type and newtype are passed as the string "1", the same extras for every profile opened
     * in these tests.
     */
    private static Intent friendInfo(String userId) {
        return new Intent().putExtra("userId", userId).putExtra("type", "1").putExtra("newtype", "1");
    }

    @Test
    public void followFromAProfileShowsInTheCareListAndTheirFans() throws Exception {
        String other = otherUser("star@social.test");
        String me = signIn("fan@social.test", "secret1");
        // As in every careUser post here, fromUserId follows userId. This extra follow makes the
        // care list hold two rows, so the follow made in the UI is expected at row 0.
        post("merryGym/mine/careUser.do", "userId=" + otherUser("star2@social.test") + "&fromUserId=" + me);
        FriendInfoActivity info = start(FriendInfoActivity.class, friendInfo(other));
        View follow = info.findViewById(R.id.carebtn);
        waitUntil("the profile", () -> follow.getVisibility() == View.VISIBLE, 10000);
        follow.performClick();
        TextView fans = info.findViewById(R.id.friendinfo_fansnum);
        waitUntil("the fans count", () -> "1".equals(fans.getText().toString()), 10000);
        // ll3 only turns visible once the follow has gone through, checked after the fans count
        // reads "1".
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll3).getVisibility());

        MyCareActivity care = start(MyCareActivity.class, new Intent());
        RecyclerView rv = care.findViewById(R.id.mycare_rv);
        waitUntil("the care list", () -> rv.getAdapter().getItemCount() == 2, 10000);
        assertTrue(shows(row(rv, 0).itemView, "User" + other));
        assertTrue(shows(row(rv, 0).itemView, care.getString(R.string.is_care1)));
        // tapping the button again unfollows
        row(rv, 0).itemView.findViewById(R.id.item_mycare_btn).performClick();
        // Unfollowing flips the row's button text to is_care0 but keeps the row; only the refresh
        // below removes it.
        waitUntil("the unfollow", () -> shows(row(rv, 0).itemView, care.getString(R.string.is_care0)), 10000);
        assertTrue(post("merryGym/mine/getMyFans.do", "userId=" + other + "&currentPage=1&pageSize=10").contains("\"list\":[]"));
        // pulling to refresh drops the unfollowed user
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) care.findViewById(R.id.mycare_srl)).autoRefresh();
        waitUntil("the refreshed care list", () -> rv.getAdapter().getItemCount() == 1, 10000);
    }

    @Test
    public void aFollowIsAFriendRequestThatIsAcceptedFromTheNewFriendsList() throws Exception {
        String me = signIn("asked@social.test", "secret1");
        String other = otherUser("asker@social.test");
        // Here the other account follows me, which reaches me as a pending friend request and
        // lights the new-friend badge.
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + other);
        MainActivity main = friendsTab(me);
        View badge = main.findViewById(R.id.unread_newfriend);
        waitUntil("the new-friend badge", () -> badge.getVisibility() == View.VISIBLE, 10000);
        main.findViewById(R.id.friend_s).performClick();
        FrindsActivity friends = startNext(FrindsActivity.class);
        RecyclerView contacts = ((com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout) friends.findViewById(R.id.contact_layout)).getContactListView();
        // Row 0 of the contact list is the entry that opens the new-friend requests.
        row(contacts, 0).itemView.performClick();

        NewFriendActivity requests = startNext(NewFriendActivity.class);
        RecyclerView rv = requests.findViewById(R.id.new_friend_list);
        waitUntil("the request", () -> rv.getAdapter().getItemCount() == 1, 10000);
        assertTrue(shows(row(rv, 0).itemView, "User" + other));
        row(rv, 0).itemView.findViewById(R.id.item_mynewfriend_btn).performClick();
        // Accepting removes the request from the list; the two posts below then check that the
        // back end has a friend and no pending type 1 request.
        waitUntil("the accepted request to leave the list", () -> rv.getAdapter().getItemCount() == 0, 10000);
        assertTrue(post("im/friends", "userId=" + me).contains("\"userId\":\"" + other + "\""));
        assertTrue(post("im/pendency", "userId=" + me + "&type=1").contains("\"data\":[]"));

        FrindsActivity again = start(FrindsActivity.class, new Intent());
        RecyclerView list = ((com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout) again.findViewById(R.id.contact_layout)).getContactListView();
        // The new friend is expected as the fifth row, index 4, of a fresh contact list.
        waitUntil("the new friend in the friends list", () -> list.getAdapter().getItemCount() == 5, 10000);
        assertTrue(shows(row(list, 4).itemView, "User" + other));
    }

    @Test
    public void aMessageShowsUnreadInTheConversationListAndTheReplyReachesTheFriend() throws Exception {
        String me = signIn("reader@social.test", "secret1");
        String other = otherUser("writer@social.test");
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + other);
        // Follows in both directions make the two accounts friends, so the chat input is usable,
        // unlike in the later test with a one-way follow.
        post("merryGym/mine/careUser.do", "userId=" + other + "&fromUserId=" + me);
        // The text is form-encoded: "+" is a space and "%3F" is "?", so the screen shows "Run at
        // six?".
        post("im/sendMessage", "userId=" + other + "&peer=" + me + "&text=Run+at+six%3F");

        MainActivity main = friendsTab(me);
        ConversationLayout conversations = main.findViewById(R.id.conversation_layout);
        RecyclerView rows = conversations.getConversationList();
        // Waits for one conversation whose row has a view reading exactly "1", the unread count.
        waitUntil("the conversation", () -> rows.getAdapter().getItemCount() == 1
                && shows(row(rows, 0).itemView, "1"), 10000);
        assertTrue(shows(row(rows, 0).itemView, "User" + other));
        assertTrue(shows(row(rows, 0).itemView, "Run at six?"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg).getVisibility());
        row(rows, 0).itemView.performClick();

        ChatActivity chat = startNext(ChatActivity.class);
        EditText input = findFirst(chat.getWindow().getDecorView(), EditText.class);
        waitUntil("the message and the input", () -> shows(chat.getWindow().getDecorView(), "Run at six?")
                && input.isShown(), 10000);
        input.setText("Yes, see you");
        // The first Button in the chat's view tree is taken to be the send button.
        View send = findFirst(chat.getWindow().getDecorView(), android.widget.Button.class);
        send.performClick();
        // An emptied input together with the reply on screen marks the send as done.
        waitUntil("the reply on screen", () -> input.getText().length() == 0 && shows(chat.getWindow().getDecorView(), "Yes, see you"), 10000);
        String theirs = post("im/conversations", "userId=" + other);
        // The other side must see the reply as last message and one unread, while my side, having
        // opened the chat, has zero unread.
        assertTrue(theirs, theirs.contains("\"lastMessage\":\"Yes, see you\"") && theirs.contains("\"unread\":1"));
        assertTrue(post("im/conversations", "userId=" + me).contains("\"unread\":0"));
        waitUntil("the read badge to go", () -> main.findViewById(R.id.unread_msg).getVisibility() == View.GONE, 10000);
        // No view reads exactly "0", so a zero unread count is not drawn in the chat.
        assertFalse(shows(chat.getWindow().getDecorView(), "0"));
        // a message that comes while the chat is open shows in it
        post("im/sendMessage", "userId=" + other + "&peer=" + me + "&text=Great");
        waitUntil("the new message in the chat", () -> shows(chat.getWindow().getDecorView(), "Great"), 10000);
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundGivesANotificationFromTheSender() throws Exception {
        String me = signIn("away@social.test", "secret1");
        String other = otherUser("caller@social.test");
        home(me);
        // The message is posted only after the IM login and settle(true), so it arrives at a
        // logged-in client in that state.
        settle(true);
        post("im/sendMessage", "userId=" + other + "&peer=" + me + "&text=Are+you+there%3F");
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected; its title is the sender's display name and its
        // text the decoded message.
        waitUntil("the notification", () -> org.robolectric.Shadows.shadowOf(nm).size() == 1, 10000);
        android.os.Bundle n = org.robolectric.Shadows.shadowOf(nm).getAllNotifications().get(0).extras;
        assertEquals("User" + other, n.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Are you there?", n.getString(android.app.Notification.EXTRA_TEXT));
    }

    @Test
    public void aSecondImLoginOfTheAccountLogsThisAppOutOnce() throws Exception {
        String me = signIn("twice@social.test", "secret1");
        home(me);
        // A single relaunch of the first screen is expected even with only the main screen open.
        assertEquals(1, relaunchesOnASecondLogin(me));
    }

    @Test
    public void aSecondImLoginLogsThisAppOutOnceWithSeveralScreensOpen() throws Exception {
        String me = signIn("stacked@social.test", "secret1");
        home(me);
        start(BlackListActivity.class, new Intent());
        start(MyCareActivity.class, new Intent());
        // Two more screens are stacked on the main one, and the logout must still relaunch the
        // first screen just once, not once per screen.
        assertEquals(1, relaunchesOnASecondLogin(me));
    }

    /** Logs the account in a second time and counts the app's relaunches of its first screen. */
    private static int relaunchesOnASecondLogin(String me) throws Exception {
        // The empty loop drains intents started before this point, so only those caused by the
        // second login are counted below.
        settle(false);
        while (nextStarted() != null) {
        }
        // A second IM login of the same user is what triggers this app's logout.
        post("im/login", "userId=" + me);
        // The logout resets the stored userId to "0"; since "0" is also the default, a removed key
        // passes the check too.
        waitUntil("the logout", () -> "0".equals(com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0")), 10000);
        int relaunches = 0;
        // Counts every queued start of OpenActivity; other started intents are read and ignored.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent().getClassName().equals(com.qualemex.sport.ui.login.activity.OpenActivity.class.getName())) relaunches++;
        }
        return relaunches;
    }

    @Test
    public void anImLoginTheServiceRefusesIsNotRetriedAtOnce() {
        // a session kept on the phone for a user the IM service does not know
        com.qualemex.sport.utils.SPUtils.getInstance().setBoolean("loginFlag", true);
        com.qualemex.sport.utils.SPUtils.getInstance().setString("userId", "987654");
        // Hits are read before and after, so IM logins from earlier tests are subtracted.
        int before = stubserver.StubServer.start().hits("im/login");
        start(MainActivity.class, new Intent());
        long end = System.currentTimeMillis() + 1000;
        // Waits out about one wall-clock second; the check below allows one or two login attempts
        // in that time, so a refused login must not be retried in a tight loop.
        waitUntil("a second", () -> System.currentTimeMillis() >= end, 1000);
        int attempts = stubserver.StubServer.start().hits("im/login") - before;
        assertTrue(attempts + " IM logins in a second", attempts >= 1 && attempts <= 2);
    }

    @Test
    public void blockingFromAProfileFillsTheBlackListWhereItIsLifted() throws Exception {
        String me = signIn("blocker@social.test", "secret1");
        String other = otherUser("pest@social.test");
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + other);
        post("merryGym/mine/careUser.do", "userId=" + other + "&fromUserId=" + me);
        // Two posts from the other account, each with the text "pest", fill my follow feed.
        for (int i = 0; i < 2; i++) post("merryGym/find/releaseDynamic.do", "fromUserId=" + other + "&text=pest&type=3&mode=1");
        MainActivity main = home(me);
        main.findViewById(R.id.tab4_rl).performClick();
        // FollowFragment.ff is a static field, so the wait also requires that it belongs to this
        // main screen before its feed is counted.
        waitUntil("their posts in my follow feed", () -> FollowFragment.ff != null && FollowFragment.ff.getActivity() == main
                && ((RecyclerView) FollowFragment.ff.getView().findViewById(R.id.discovery_hotdoor_rv)).getAdapter().getItemCount() == 2, 10000);
        RecyclerView feed = FollowFragment.ff.getView().findViewById(R.id.discovery_hotdoor_rv);
        FriendInfoActivity info = start(FriendInfoActivity.class, friendInfo(other));
        waitUntil("the friend's profile", () -> info.findViewById(R.id.ll4).getVisibility() == View.VISIBLE, 10000);
        info.findViewById(R.id.friend_more).performClick();
        // friend_more opens a popup window; the latest one Robolectric saw is taken as that menu.
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.warn_2).performClick();
        // Polled through post2 because the waitUntil lambda cannot throw the checked exception
        // that post declares.
        waitUntil("the block", () -> post2("merryGym/mine/checkFriendRelation.do", "fromUserId=" + me + "&userId=" + other)
                .contains("\"status\":2"), 10000);
        // The already loaded feed must empty without a manual refresh once the block is done.
        waitUntil("their posts gone from my feed", () -> feed.getAdapter().getItemCount() == 0, 10000);
        assertFalse(post("merryGym/find/getUserDynamic.do", "type=2&userId=" + me + "&loginUserId=" + me).contains("pest"));

        BlackListActivity black = start(BlackListActivity.class, new Intent());
        RecyclerView rv = black.findViewById(R.id.black_list);
        waitUntil("the black list", () -> rv.getAdapter().getItemCount() == 1, 10000);
        assertTrue(shows(row(rv, 0).itemView, "User" + other));
        // Lifting the block from the black list empties it on screen, and the IM black list reply
        // must be empty too.
        row(rv, 0).itemView.findViewById(R.id.item_myblack_btn).performClick();
        waitUntil("the unblock", () -> rv.getAdapter().getItemCount() == 0, 10000);
        assertTrue(post("im/blackList", "userId=" + me).contains("\"data\":[]"));
    }

    @Test
    public void searchingAnEmailInTheFriendsTabOpensThatUsersProfile() throws Exception {
        String other = otherUser("findme@social.test");
        String me = signIn("seeker@social.test", "secret1");
        MainActivity main = friendsTab(me);
        ConversationLayout layout = main.findViewById(R.id.conversation_layout);
        EditText search = findFirst(layout, EditText.class);
        search.setText("findme@social.test");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A result row reads "User<id> (<id>)", e.g. "User42 (42)".
        waitUntil("the result", () -> shows(layout, "User" + other + " (" + other + ")"), 10000);
        TextView result = null;
        // all also returns hidden views, so this loop keeps the last TextView with that exact
        // text; the wait above has already seen one that is shown.
        for (TextView t : all(layout, TextView.class)) {
            if (t.getText().toString().equals("User" + other + " (" + other + ")")) result = t;
        }
        result.performClick();
        FriendInfoActivity info = startNext(FriendInfoActivity.class);
        waitUntil("the profile", () -> shows(info.findViewById(R.id.friendinfo_name), "User" + other), 10000);
    }

    @Test
    public void aFanIsFollowedBackFromTheFansListAndBecomesAFriend() throws Exception {
        String me = signIn("idol@social.test", "secret1");
        String other = otherUser("admirer@social.test");
        String gone = otherUser("fickle@social.test");
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + other);
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + gone);
        MyFansActivity fans = start(MyFansActivity.class, new Intent());
        RecyclerView rv = fans.findViewById(R.id.myfans_rv);
        // Two fans are listed before one of them stops following.
        waitUntil("the fans list", () -> rv.getAdapter().getItemCount() == 2, 10000);
        // one stops following me: pulling to refresh drops them
        post("merryGym/mine/offCareUser.do", "userId=" + me + "&fromUserId=" + gone);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) fans.findViewById(R.id.myfans_srl)).autoRefresh();
        waitUntil("the refreshed fans list", () -> rv.getAdapter().getItemCount() == 1, 10000);
        assertTrue(shows(row(rv, 0).itemView, "User" + other));
        // Before following back, the fan's button reads is_care0; after the click it must read
        // is_care1 and the fan appears among the IM friends.
        assertTrue(shows(row(rv, 0).itemView, fans.getString(R.string.is_care0)));
        row(rv, 0).itemView.findViewById(R.id.item_myfans_btn).performClick();
        waitUntil("the follow back", () -> shows(row(rv, 0).itemView, fans.getString(R.string.is_care1)), 10000);
        assertTrue(post("im/friends", "userId=" + me).contains("\"userId\":\"" + other + "\""));
    }

    @Test
    public void aRequestOpenedAsAProfileIsRefusedOrAgreedWithAFirstMessage() throws Exception {
        String me = signIn("choosy@social.test", "secret1");
        String refused = otherUser("refused@social.test");
        String agreed = otherUser("agreed@social.test");
        home(me);
        NewFriendActivity requests = start(NewFriendActivity.class, new Intent());
        TextView none = requests.findViewById(R.id.empty_text);
        // With no requests yet, the empty view shows no_friend_apply; after the refresh it must be
        // GONE.
        waitUntil("no requests yet", () -> requests.getString(R.string.no_friend_apply).equals(none.getText().toString()), 10000);
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + refused);
        post("merryGym/mine/careUser.do", "userId=" + me + "&fromUserId=" + agreed);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) requests.findViewById(R.id.new_friend_srl)).autoRefresh();
        RecyclerView rv = requests.findViewById(R.id.new_friend_list);
        waitUntil("the requests", () -> rv.getAdapter().getItemCount() == 2, 10000);
        assertEquals(View.GONE, none.getVisibility());
        // The refused request is handled first, then the agreed one.
        for (String user : new String[]{refused, agreed}) {
            // Row order is not fixed, so the index is picked by whether row 0 shows this user;
            // re-checking row 0 each round works whether an answered request stays in the list or
            // leaves it.
            int i = shows(row(rv, 0).itemView, "User" + user) ? 0 : 1;
            row(rv, i).itemView.performClick();
            FriendInfoActivity info = startNext(FriendInfoActivity.class);
            waitUntil("the request's buttons", () -> info.findViewById(R.id.friend_agree).isShown(), 10000);
            info.findViewById(user.equals(refused) ? R.id.friend_refuse : R.id.friend_agree).performClick();
            // Either answer closes the profile, which is the signal that it was sent.
            waitUntil("the answer", info::isFinishing, 10000);
        }
        assertTrue(post("im/pendency", "userId=" + me + "&type=1").contains("\"data\":[]"));
        String friends = post("im/friends", "userId=" + me);
        assertTrue(friends, friends.contains("\"userId\":\"" + agreed + "\"") && !friends.contains("\"userId\":\"" + refused + "\""));
        String first = RuntimeEnvironment.getApplication().getString(R.string.friend_startsend);
        // Agreeing sends friend_startsend as a first message, which must reach the agreed
        // account's conversations.
        waitUntil("the first message", () -> post2("im/conversations", "userId=" + agreed).contains(first), 10000);
    }

    @Test
    public void aConversationWithSomeoneWhoIsNoLongerAFriendKeepsTheInputHidden() throws Exception {
        String me = signIn("dropped@social.test", "secret1");
        String other = otherUser("dropper@social.test");
        post("merryGym/mine/careUser.do", "userId=" + other + "&fromUserId=" + me);
        post("im/sendMessage", "userId=" + other + "&peer=" + me + "&text=Bye");
        ConversationLayout conversations = friendsTab(me).findViewById(R.id.conversation_layout);
        RecyclerView rows = conversations.getConversationList();
        waitUntil("the conversation", () -> rows.getAdapter().getItemCount() == 1, 10000);
        row(rows, 0).itemView.performClick();
        ChatActivity chat = startNext(ChatActivity.class);
        String notFriends = chat.getString(R.string.chat_isfriend);
        // Opening the chat shows the chat_isfriend toast; the old message stays visible while the
        // input stays hidden.
        waitUntil("the refusal", () -> notFriends.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(shows(chat.getWindow().getDecorView(), "Bye"));
        assertFalse(findFirst(chat.getWindow().getDecorView(), EditText.class).isShown());
    }

    @Test
    public void aSearchThatFindsNobodySaysSo() throws Exception {
        String me = signIn("lonely@social.test", "secret1");
        ConversationLayout layout = friendsTab(me).findViewById(R.id.conversation_layout);
        EditText search = findFirst(layout, EditText.class);
        search.setText("nobody@social.test");
        // No account has this email, so the search ends in the im_search_null toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = RuntimeEnvironment.getApplication().getString(R.string.im_search_null);
        waitUntil("the no-result note", () -> none.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Wraps post's checked exceptions in RuntimeException so it can be called inside waitUntil
     * lambdas.
     */
    private static String post2(String path, String form) {
        try {
            return post(path, form);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every view of the given type in tree order, hidden ones included, unlike texts.
     */
    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    private static <T extends View> T findFirst(View v, Class<T> cls) {
        // Returns the first match in tree order; with no match get(0) throws
        // IndexOutOfBoundsException and fails the test.
        return all(v, cls).get(0);
    }
}
