/*
 * Robolectric tests that drive the app's social feed screens and check both the views and the back
 * end's JSON answers. Each test first seeds accounts, posts, likes or cities over HTTP with
 * post(...), then signs in, starts MainActivity, opens the Discover tab through wholeFeed and acts
 * by clicking views, popups and dialogs, waiting after each step for the screen or the back end to
 * catch up. State shared between steps lives in statics: Gallery.path and Gallery.video feed the
 * fake media store, the decoder shadow keeps metadata registered per file path, and the feed
 * fragments are reached through their static instances (tf, ff, hf, cf). A gallery path must be
 * set before the provider is registered and the album screen is opened, and a video must be
 * registered as decodable before anything reads it.
 */
package com.qualemex.sport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.discovery.activity.PushImgAllActivity;
import com.qualemex.sport.ui.discovery.activity.PushVideoActivity;
import com.qualemex.sport.ui.discovery.activity.SendDiscoveryVidaoActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.video.video.VideoDetailActivity;
import com.qualemex.sport.video.video.VideoDetailInfo;
import com.qualemex.sport.ui.discovery.activity.SendDiscoveryActivity;
import com.qualemex.sport.ui.discovery.fragment.TotalFragment;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyCollectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The social feed: lists, posting, likes, collections, comments, hiding and reporting. */
public class FeedTest extends AppTestBase {

    @Test
    public void wholeFeedListsNewestFirstAndPullingUpLoadsTheNextPage() throws Exception {
        int author = account("feedpager@example.com", "Pager");
        // Twelve posts are two more than the first page holds, so pulling up has a second page to
        // fetch.
        for (int i = 1; i <= 12; i++) seedPost(author, "page post " + i);
        signIn("feedreader@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        // The first page stops at ten items, so a count of exactly 10 means the first page has
        // arrived and no more.
        waitUntil("the first page", () -> rv.getAdapter().getItemCount() == 10, 10000);
        // Newest first: "page post 12" was seeded last, so it heads the list.
        assertEquals("page post 12", text(row(rv, 0).itemView));
        pullUp(rv);
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() > 10, 10000);
        // Row 11 is the twelfth item; with twelve posts newest first, that is the oldest, "page
        // post 1".
        assertEquals("page post 1", text(row(rv, 11).itemView));
    }

    @Test
    public void anImagePostWrittenFromTheDiscoverTabShowsInTheFeed() throws Exception {
        // The returned id is kept as a string because it goes straight into the back end's query
        // strings.
        String me = signIn("feedwriter@example.com", "secret1");
        File picture = picture("beach.png");
        // The provider reads this path on every image query, so it must be set before the picker
        // asks for the gallery.
        Gallery.path = picture.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY sends the app's media queries to Gallery instead
        // of a real media store.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        main.findViewById(R.id.discovery_choose_camer).performClick();
        popup().findViewById(R.id.shooting_content).performClick();
        SendDiscoveryActivity picker = start(SendDiscoveryActivity.class, nextStarted());
        RecyclerView grid = picker.findViewById(R.id.send_rv);
        // The grid has two cells and the served picture is the one at position 1, so the test
        // waits for a count of 2.
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 2, 10000);
        row(grid, 1).itemView.findViewById(R.id.rlcb).performClick();
        picker.findViewById(R.id.send_okbtn).performClick();
        PushImgAllActivity push = start(PushImgAllActivity.class, nextStarted());
        ((EditText) push.findViewById(R.id.push_tv)).setText("At the beach");
        push.findViewById(R.id.send_okbtn).performClick();
        // Position 0 is the newest post, so the post just sent must be at the top.
        waitUntil("the post in the feed", () -> position(rv, "At the beach") == 0, 10000);
        String mine = post("merryGym/find/getUserDynamic.do", "type=3&userId=" + me + "&loginUserId=" + me);
        // On the back end, type 2 marks a picture post, and the image URL must be an http link
        // ending in .png, which shows the picture was uploaded and not kept as a local path.
        assertTrue(mine, mine.contains("\"type\":2,") && mine.matches("(?s).*\"imageUrl\":\"http[^\"]+\\.png\".*"));
    }

    @Test
    public void likingAndCollectingCountsThePostAndListsItInMyCollections() throws Exception {
        int author = account("feedliked@example.com", "Liked");
        seedPost(author, "like me");
        String me = signIn("feedliker@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the post", () -> position(rv, "like me") == 0, 10000);
        row(rv, 0).itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content).performClick();
        // The like count on the row changes from the back end's answer, so the test waits for "1"
        // and does not read it at once.
        waitUntil("the like", () -> "1".equals(((TextView) row(rv, 0).itemView.findViewById(R.id.item_good_count)).getText().toString()), 10000);
        row(rv, 0).itemView.findViewById(R.id.hotdooritem_buttom_cc_content).performClick();
        // mineSays lists the posts from the signed-in user's side, so isCollect and isPraised give
        // this user's own marks on the post.
        waitUntil("the collection", () -> mineSays(me, "\"isCollect\":1"), 10000);
        assertTrue(mineSays(me, "\"praiseCount\":1") && mineSays(me, "\"isPraised\":1"));

        MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
        RecyclerView list = collect.findViewById(R.id.collect_rv);
        waitUntil("my collections", () -> list.getAdapter().getItemCount() == 1, 10000);
        assertEquals("like me", text(row(list, 0).itemView));
        // Tapping collect again from My Collections undoes the collection, which the back end then
        // shows as isCollect 0.
        row(list, 0).itemView.findViewById(R.id.hotdooritem_buttom_cc_content).performClick();
        waitUntil("the uncollect", () -> mineSays(me, "\"isCollect\":0"), 10000);
    }

    @Test
    public void commentsAndRepliesFromTheFeedPanelAreKeptAndShown() throws Exception {
        int author = account("feedtalked@example.com", "Talked");
        seedPost(author, "talk to me");
        String me = signIn("feedtalker@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        // The wait also covers the profile (getLub), so that the comment is not sent before the
        // signed-in user's profile has loaded.
        waitUntil("the post and the profile", () -> position(rv, "talk to me") == 0
                && MainApplication.getInstance().getLub() != null, 10000);
        row(rv, 0).itemView.findViewById(R.id.hotdooritem_buttom_comment_content).performClick();
        // The comment panel is shown at once on the tap, before its list loads, so visibility is
        // checked with no wait.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fx_pl).getVisibility());
        waitUntil("the comment list", () -> commentsLoaded(main), 10000);
        // btn2 opens the comment-writing popup, which popup() then returns as the latest popup
        // window.
        main.findViewById(R.id.btn2).performClick();
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.comment_text)).setText("Nice one");
        dialog.findViewById(R.id.comment_send).performClick();
        RecyclerView comments = main.findViewById(R.id.comment_recycleview);
        waitUntil("the comment", () -> comments.getAdapter().getItemCount() == 1, 10000);
        assertEquals("Nice one", ((TextView) row(comments, 0).itemView.findViewById(R.id.comment_usercommetnnt)).getText().toString());
        // Sending a comment also updates the comment count on the feed row, which the test reads
        // as "1".
        waitUntil("the comment count", () -> "1".equals(((TextView) row(rv, 0).itemView.findViewById(R.id.item_comment_count)).getText().toString()), 10000);

        // Tapping a comment's text opens the same popup, this time for a reply to that comment.
        row(comments, 0).itemView.findViewById(R.id.comment_usercommetnnt).performClick();
        View reply = popup();
        ((EditText) reply.findViewById(R.id.comment_text)).setText("Thanks");
        reply.findViewById(R.id.comment_send).performClick();
        waitUntil("the reply", () -> {
            // Replies sit in a list nested inside the comment's row, whose adapter can be null
            // until there is a reply to show.
            RecyclerView replies = row(comments, 0).itemView.findViewById(R.id.comment_item_recycle);
            return replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1;
        }, 10000);
        // firstPostId takes the first id in the user's listing as the msgId; here the feed holds
        // only the one seeded post.
        String review = post("merryGym/find/getReviewList.do", "msgId=" + firstPostId(me) + "&currentPage=1&pageNum=10");
        assertTrue(review, review.contains("\"content\":\"Nice one\"") && review.contains("\"content\":\"Thanks\""));
    }

    @Test
    public void hidingAPostTakesItOffTheFeedAndReportingSendsTheReason() throws Exception {
        int author = account("feedhidden@example.com", "Hidden");
        seedPost(author, "report me");
        // "hide me" is seeded last so that it is newest and comes first in the list.
        seedPost(author, "hide me");
        String me = signIn("feedhider@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the posts", () -> position(rv, "hide me") == 0, 10000);
        // The count before hiding, so that hiding can be checked as exactly one row fewer.
        int shown = rv.getAdapter().getItemCount();
        row(rv, 0).itemView.findViewById(R.id.hotdooritem_buttom_more_content).performClick();
        // ppw_more_pb is the popup item that hides the post for this user.
        popup().findViewById(R.id.ppw_more_pb).performClick();
        waitUntil("the hidden post to go", () -> rv.getAdapter().getItemCount() == shown - 1, 10000);
        assertEquals("report me", text(row(rv, 0).itemView));
        // The hidden post must also be gone from the user's own listing on the back end, not just
        // from the view.
        assertTrue(!post("merryGym/find/getUserDynamic.do", "type=1&userId=" + me + "&loginUserId=" + me).contains("hide me"));

        row(rv, 0).itemView.findViewById(R.id.hotdooritem_buttom_more_content).performClick();
        popup().findViewById(R.id.ppw_more_jubao).performClick();
        // The reasons come in a new popup that replaces the "more" popup, so the test waits until
        // the latest popup holds warn_2.
        waitUntil("the reasons", () -> popup().findViewById(R.id.warn_2) != null, 5000);
        popup().findViewById(R.id.warn_2).performClick();
        // The reason is read from the app's own strings, so the check holds in whatever locale the
        // test runs.
        String reason = RuntimeEnvironment.getApplication().getString(R.string.im_report_warn2);
        // The stub server's reports() gathers what the app sent, and the text of the chosen reason
        // must be among them.
        waitUntil("the report", () -> stubserver.StubServer.start().reports().contains(reason), 10000);
        // Reporting leaves the post in place: the count stays at one fewer, from the earlier hide.
        assertEquals(shown - 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void hidingTheLastPostOfTheFeedTakesItsRowOffTheList() throws Exception {
        seedPost(account("feedlasthidden@example.com", "Last"), "hide me too");
        signIn("feedlasthider@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the posts", () -> position(rv, "hide me too") == 0, 10000);
        // The index of the last row, taken before hiding, to check that this position has no row
        // once the list shrinks.
        int last = rv.getAdapter().getItemCount() - 1;
        row(rv, last).itemView.findViewById(R.id.hotdooritem_buttom_more_content).performClick();
        popup().findViewById(R.id.ppw_more_pb).performClick();
        // Once the hidden row is removed, the list no longer reaches the old last index, so no
        // holder is found there.
        waitUntil("the hidden post's row to go", () -> rv.findViewHolderForAdapterPosition(last) == null, 10000);
    }

    @Test
    public void followingAnAuthorFromTheWholeFeedFillsTheFollowFeed() throws Exception {
        int author = account("feedfollowed@example.com", "Followed");
        seedPost(author, "follow me");
        signIn("feedfollower@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the post", () -> position(rv, "follow me") == 0, 10000);
        // The follow feed is read through FollowFragment's static instance, which exists once the
        // Discover tab is open.
        RecyclerView follow = com.qualemex.sport.ui.discovery.fragment.FollowFragment.ff.getView().findViewById(R.id.discovery_hotdoor_rv);
        assertEquals(0, follow.getAdapter().getItemCount());
        // On feed rows, follow_username is the follow button, and its text shows whether the
        // author is followed.
        row(rv, 0).itemView.findViewById(R.id.follow_username).performClick();
        waitUntil("the follow feed", () -> follow.getAdapter().getItemCount() == 1, 10000);
        assertEquals("follow me", text(row(follow, 0).itemView));
        // After following, the whole feed's button shows the "care" (followed) string.
        assertEquals(main.getString(R.string.discovery_adapter_care),
                ((TextView) row(rv, 0).itemView.findViewById(R.id.follow_username)).getText().toString());
        // unfollowing from the follow feed empties it and tells the whole feed
        row(follow, 0).itemView.findViewById(R.id.follow_username).performClick();
        waitUntil("the unfollow", () -> follow.getAdapter().getItemCount() == 0, 10000);
        // After the unfollow from the follow feed, the whole feed's button goes back to the
        // "nocare" string.
        assertEquals(main.getString(R.string.discovery_adapter_nocare),
                ((TextView) row(rv, 0).itemView.findViewById(R.id.follow_username)).getText().toString());
    }

    @Test
    public void aVideoPostFromTheDiscoverTabPlaysFromTheFeedWhereItIsLikedAndCommented() throws Exception {
        String me = signIn("feedfilmer@example.com", "secret1");
        File video = clip();
        // With video set, the provider also answers non-image queries, which is what the album's
        // video grid asks for.
        Gallery.video = video.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        main.findViewById(R.id.discovery_choose_camer).performClick();
        // This popup item opens the video picker, not the picture picker used in the image-post
        // test.
        popup().findViewById(R.id.select_from_the_album_content).performClick();
        SendDiscoveryVidaoActivity videos = start(SendDiscoveryVidaoActivity.class, nextStarted());
        RecyclerView grid = videos.findViewById(R.id.sendvidao_rv);
        // Two cells, the served video being the one at position 1.
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).itemView.findViewById(R.id.noone).performClick();
        VideoDetailActivity preview = start(VideoDetailActivity.class, nextStarted());
        // Send starts compressing the video, which ends by starting the next screen.
        preview.findViewById(R.id.send_okbtn).performClick();
        Intent[] next = new Intent[1];
        // The intent is stored in an array because a lambda can only assign to an element, not to
        // a local variable.
        waitUntil("the compressed video", () -> (next[0] = nextStarted()) != null, 10000);
        // The compressed file is a new path, so it has to be registered as decodable before
        // PushVideoActivity reads it.
        decodable(((VideoDetailInfo) next[0].getSerializableExtra("VideoDetailInfo")).smallVideoPath);
        PushVideoActivity push = start(PushVideoActivity.class, next[0]);
        ((EditText) push.findViewById(R.id.push_tv)).setText("My run");
        push.findViewById(R.id.send_okbtn).performClick();
        // The wait checks for showimg in the first row, the view the test taps to play the video.
        waitUntil("the video in the feed", () -> rv.getAdapter().getItemCount() > 0
                && row(rv, 0).itemView.findViewById(R.id.showimg) != null, 15000);
        String mine = post("merryGym/find/getUserDynamic.do", "type=3&userId=" + me + "&loginUserId=" + me);
        // Type 1 marks a video post, and videoUrl must be an http link ending in .mp4, which shows
        // the upload took place.
        assertTrue(mine, mine.contains("\"text\":\"My run\"") && mine.contains("\"type\":1,")
                && mine.matches("(?s).*\"videoUrl\":\"http[^\"]+\\.mp4\".*"));

        row(rv, 0).itemView.findViewById(R.id.showimg).performClick();
        VideoPlayActivity play = start(VideoPlayActivity.class, nextStarted());
        assertEquals("My run", ((TextView) play.findViewById(R.id.text)).getText().toString());
        play.findViewById(R.id.video_like).performClick();
        // The like count on the player screen is updated from the back end, so the test waits for
        // "1".
        waitUntil("the like", () -> "1".equals(((TextView) play.findViewById(R.id.praisecount)).getText().toString()), 10000);
        play.findViewById(R.id.video_comment).performClick();
        // The panel must be visible and its list loaded before writing, or the new comment can be
        // lost from view.
        waitUntil("the comment panel and its list", () -> play.findViewById(R.id.fx_pl).getVisibility() == View.VISIBLE
                && commentsLoaded(play), 10000);
        play.findViewById(R.id.btn2).performClick();
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.comment_text)).setText("Fast!");
        dialog.findViewById(R.id.comment_send).performClick();
        RecyclerView comments = play.findViewById(R.id.comment_recycleview);
        waitUntil("the comment", () -> comments.getAdapter().getItemCount() == 1, 10000);
        // The player's own comment count goes to "1" once the comment list shows the new comment.
        assertEquals("1", ((TextView) play.findViewById(R.id.commentcount)).getText().toString());
        String after = post("merryGym/find/getUserDynamic.do", "type=3&userId=" + me + "&loginUserId=" + me);
        // The back end must show one like and one comment, both made from the player screen.
        assertTrue(after, after.contains("\"praiseCount\":1") && after.contains("\"reviewCount\":1"));
    }

    /** A phone's decoder answers null for a tag the file lacks (Robolectric's would answer "0" for rotation). */
    @Implements(MediaMetadataRetriever.class)
    public static class NoRotationTag extends ShadowMediaMetadataRetriever {
        @Implementation
        protected String extractMetadata(int keyCode) {
            // Every key other than rotation goes to the stock shadow, which answers from the
            // metadata that decodable registered.
            return keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION ? null : super.extractMetadata(keyCode);
        }
    }

    @Test
    @Config(shadows = NoRotationTag.class)
    public void aLocalVideoWithoutARotationTagOpensInThePreviewAndIsSentOn() throws Exception {
        // The preview is built straight from an intent, so no album screen or gallery provider is
        // needed here.
        localPreview().findViewById(R.id.send_okbtn).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the compressed video", () -> (next[0] = nextStarted()) != null, 10000);
        // Even with no rotation tag, compression reaches the next screen, the video-post editor.
        assertEquals(PushVideoActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aVideoTheDecoderCannotOpenWhenSentLeavesThePreviewReadyToSendAgain() throws Exception {
        VideoDetailActivity preview = localPreview();
        // The path is read back from the same "info" extra that localPreview put in the intent.
        String path = ((VideoDetailInfo) preview.getIntent().getSerializableExtra("info")).videoPath;
        // The decoder shadow is made to throw for this file, so compression fails even though
        // clip() registered the file as decodable.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), new IllegalArgumentException());
        View send = preview.findViewById(R.id.send_okbtn), loading = preview.findViewById(R.id.lodin_rl);
        send.performClick();
        // After the failure, the send button is enabled again and the loading overlay is gone, so
        // the user can retry.
        waitUntil("the failed compression", () -> send.isEnabled() && loading.getVisibility() == View.GONE, 10000);
        // Nothing was started, since compression never finished.
        assertNull(nextStarted());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aCommentAfterAReplyLeftUnsentGoesOnTheVideoItself() throws Exception {
        int author = account("feedclipper@example.com", "Clipper");
        // The stub server serves files under "files/", so clip.mp4 is a URL the player can load.
        String files = stubserver.StubServer.start().baseUrl() + "files/";
        // Type 1 with a videoUrl makes a video post by the other account, with no upload step.
        post("merryGym/find/releaseDynamic.do", "fromUserId=" + author + "&text=my+clip&type=1&mode=1&videoUrl=" + files + "clip.mp4");
        signIn("feedreplier@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the clip", () -> position(rv, "my clip") == 0, 10000);
        row(rv, 0).itemView.findViewById(R.id.showimg).performClick();
        VideoPlayActivity play = start(VideoPlayActivity.class, nextStarted());
        play.findViewById(R.id.video_comment).performClick();
        waitUntil("the comment panel", () -> commentsLoaded(play), 10000);
        RecyclerView comments = play.findViewById(R.id.comment_recycleview);
        String[] texts = {"First", "Second"};
        for (int i = 0; i < 2; i++) {
            play.findViewById(R.id.btn2).performClick();
            ((EditText) popup().findViewById(R.id.comment_text)).setText(texts[i]);
            popup().findViewById(R.id.comment_send).performClick();
            // n is a final copy of i + 1, because the lambda cannot capture the changing loop
            // variable.
            int n = i + 1;
            // On the second pass the list must hold two top-level comments; if "Second" had gone
            // as a reply to "First", the count would stay at 1.
            waitUntil("comment " + n, () -> comments.getAdapter().getItemCount() == n, 10000);
            if (i == 0) {
                // a reply is opened on the first comment, then closed unsent by a tap beside it
                row(comments, 0).itemView.findViewById(R.id.comment_usercommetnnt).performClick();
                popup().performClick();
            }
        }
    }

    @Test
    public void hotTabRanksByLikesAndCityTabKeepsPostsFromTheLocatedCity() throws Exception {
        int far = account("feedfar@example.com", "Far");
        int near = account("feednear@example.com", "Near");
        // Only the near author's city is set to Lyon; the far author keeps no city.
        post("merryGym/mine/update.do", "userId=" + near + "&city=Lyon");
        seedPost(near, "lyon hot");
        seedPost(far, "paris cold");
        // (?s) lets .*? cross line breaks, and replaceAll turns the whole body into the first id
        // it finds; for example, a body starting {"data":[{"id":57,... becomes "57".
        int postId = Integer.parseInt(post("merryGym/find/getUserDynamic.do", "type=3&userId=" + near + "&loginUserId=" + near)
                .replaceAll("(?s).*?\"id\":(\\d+).*", "$1"));
        // Five new fan accounts each like the post once, giving it five likes against none for the
        // Paris post.
        for (int i = 0; i < 5; i++) {
            post("merryGym/find/userPraise.do", "userId=" + account("feedfan" + i + "@example.com", "Fan") + "&msgId=" + postId);
        }
        signIn("feedlocal@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        // Called only to open the Discover tab; the whole-feed list is not needed here.
        wholeFeed(main);
        main.findViewById(R.id.discovery_hotdoor).performClick();
        RecyclerView hot = com.qualemex.sport.ui.discovery.fragment.HotFragment.hf.getView().findViewById(R.id.discovery_hotdoor_rv);
        // More than one item means both posts are in, and the liked Lyon post must rank first.
        waitUntil("the hot tab", () -> hot.getAdapter().getItemCount() > 1 && "lyon hot".equals(text(row(hot, 0).itemView)), 10000);
        assertEquals("5", ((TextView) row(hot, 0).itemView.findViewById(R.id.item_good_count)).getText().toString());

        // The phone's location fix, as the location helper hands it on: the city names and event 30.
        com.qualemex.sport.utils.SPUtils.getInstance().setString("userCity", "Lyon");
        com.qualemex.sport.utils.SPUtils.getInstance().setString("enUserCity", "Lyon");
        // The event is sent before the city tab is opened, so the tab has the located city when it
        // first loads.
        com.qualemex.sport.utils.EventBusUtil.sendStickyEvent(new com.qualemex.sport.bean.eventbean.Event<>(30, "", -1));
        main.findViewById(R.id.discovery_citywide).performClick();
        RecyclerView city = com.qualemex.sport.ui.discovery.fragment.CityFragment.cf.getView().findViewById(R.id.discovery_hotdoor_rv);
        // Only the Lyon author's post matches the located city, so the city tab holds exactly one
        // item.
        waitUntil("the city tab", () -> city.getAdapter().getItemCount() == 1, 10000);
        assertEquals("lyon hot", text(row(city, 0).itemView));
        // The city tab's label changes to the located city's name.
        assertEquals("Lyon", ((TextView) main.findViewById(R.id.discovery_citywide)).getText().toString());
    }

    @Test
    public void deletingOnesOwnPostFromMyPageAsksFirstThenTakesItOffTheListAndTheBackEnd() throws Exception {
        String me = signIn("feeddeleter@example.com", "secret1");
        // signIn returns the id as a string, while seedPost takes it as an int.
        seedPost(Integer.parseInt(me), "keep me");
        seedPost(Integer.parseInt(me), "delete me");
        MainActivity main = start(MainActivity.class, new Intent());
        // tab3_rl is the Me tab, whose "my posts" entry opens the user's own post list.
        main.findViewById(R.id.tab3_rl).performClick();
        waitUntil("the Me tab", () -> main.findViewById(R.id.me_dynamicrl).isShown(), 5000);
        main.findViewById(R.id.me_dynamicrl).performClick();
        FriendInfoActivity page = startNext(FriendInfoActivity.class);
        RecyclerView rv = page.findViewById(R.id.friendinfo_rv);
        waitUntil("my posts", () -> rv.getAdapter().getItemCount() == 2, 10000);
        // "delete me" was seeded last, so it is first on the page.
        assertEquals("delete me", text(row(rv, 0).itemView));
        // "No" in the confirm dialog keeps the post
        row(rv, 0).itemView.findViewById(R.id.delete_username).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // The dialog must be closed before counting, so the check shows that "No" was handled and
        // not just left pending.
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(mineSays(me, "delete me"));

        row(rv, 0).itemView.findViewById(R.id.delete_username).performClick();
        // In this dialog, the set button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        waitUntil("the post to go", () -> rv.getAdapter().getItemCount() == 1, 10000);
        assertEquals("keep me", text(row(rv, 0).itemView));
        // Only the deleted post is gone on the back end; the other post is kept.
        assertTrue(!mineSays(me, "delete me") && mineSays(me, "keep me"));
    }

    @Test
    public void tappingTheSecondPictureOfAFeedPostOpensTheViewerThereWithBothPictures() throws Exception {
        int author = account("feedpictures@example.com", "Pictures");
        String files = stubserver.StubServer.start().baseUrl() + "files/";
        // imageUrl holds both pictures as one comma-separated value, which the row shows as a
        // two-picture grid.
        post("merryGym/find/releaseDynamic.do", "fromUserId=" + author + "&text=two+pictures&type=2&mode=1&imageUrl="
                + files + "banner1.png," + files + "banner2.png");
        signIn("feedviewer@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = wholeFeed(main);
        waitUntil("the post", () -> position(rv, "two pictures") == 0, 10000);
        // Each picture post row has its own nested grid of pictures.
        RecyclerView pictures = row(rv, 0).itemView.findViewById(R.id.hotdoor_fourimg_rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        row(pictures, 1).itemView.findViewById(R.id.hotdoor_fourimg_item).performClick();
        // the viewer: a pager over the pictures, then its "n/count" indicator
        ViewGroup viewer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The viewer's first child is the pager, and its last child is the "n/count" indicator.
        ViewPager pager = (ViewPager) viewer.getChildAt(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on index 1, the tapped second picture, which the indicator shows as
        // index + 1 over the count, "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.getChildAt(viewer.getChildCount() - 1)).getText().toString());
    }

    // ---- helpers ----

    /** Serves one picture as the phone's gallery. */
    public static class Gallery extends ContentProvider {
        /**
         * Read on each image query, so it must be set before the picker asks for the gallery.
         */
        static String path;
        /**
         * While this is null, queries for anything but images get an empty cursor.
         */
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().contains("images")) {
                // Picture row: _ID 1, DATA the file path, SIZE the file's length as an int, and
                // the file's name for any other column.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    row[i] = col.equals(MediaStore.Images.Media._ID) ? 1 : col.equals(MediaStore.Images.Media.DATA) ? path
                            : col.equals(MediaStore.Images.Media.SIZE) ? (int) new File(path).length() : new File(path).getName();
                }
                c.addRow(row);
            } else if (video != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Video row: _ID 2, DATA the video path, and 9000 for every other column, the
                    // same number decodable registers as the duration.
                    row[i] = col.equals(MediaStore.Video.Media._ID) ? 2 : col.equals(MediaStore.Video.Media.DATA) ? video : 9000;
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * getType and the write methods do nothing: insert returns null, and delete and update
         * report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's decoder reads this file as a 1280x720 video with a first frame. */
    private static void decodable(String path) {
        // The shadow keys its answers by this DataSource, so the path must match exactly the one
        // the app later opens.
        org.robolectric.shadows.util.DataSource ds = org.robolectric.shadows.util.DataSource.toDataSource(path);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        // A 16x9 frame has the same shape as the 1280x720 size registered above.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff22aa44);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(ds, 1, frame); // getFrameAtTime() asks for time 1 here
    }

    /** A short clip in the phone's storage that the decoder reads. */
    private static File clip() throws Exception {
        // The file sits in the app's cache directory, a path the app can read in the test.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A few header bytes only; the decoder shadow answers from the registered metadata,
            // not from the file's contents.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        decodable(video.getAbsolutePath());
        return video;
    }

    /** The preview the album screen opens for a picked local clip that the decoder reads. */
    private static VideoDetailActivity localPreview() throws Exception {
        File video = clip();
        VideoDetailInfo info = new VideoDetailInfo();
        // These fields are read from the intent by VideoDetailActivity, so the preview opens as if
        // a clip had been picked in the album.
        info.jump = true;
        info.type = 1;
        info.time = 9;
        info.title = RuntimeEnvironment.getApplication().getString(R.string.local_video);
        info.videoPath = video.getAbsolutePath();
        // The extra key "info" is the one the undecodable-video test reads back to find the path.
        return start(VideoDetailActivity.class, new Intent().putExtra("info", info));
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8x8 PNG of a single colour is enough for the picker and the upload.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3399ff);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Another person's account on the back end, with a nickname; returns its id. */
    private static int account(String email, String name) throws Exception {
        // The register answer is not checked, so an email already registered still reaches the
        // login below.
        post("merryGym/user/register.do", "email=" + email + "&password=secret1&type=2");
        // The account id is the first "id" in the login answer.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(post("merryGym/user/login.do", "email=" + email + "&password=secret1&type=2"));
        assertTrue(m.find());
        int id = Integer.parseInt(m.group(1));
        // wxName sets the nickname shown on the account's posts.
        post("merryGym/mine/update.do", "userId=" + id + "&wxName=" + name);
        return id;
    }

    /** A text post by another person, made on the back end. */
    private static void seedPost(int author, String text) throws Exception {
        // Only spaces are encoded, as '+' in the form body, so seeded texts must avoid '&', '='
        // and other special characters.
        post("merryGym/find/releaseDynamic.do", "fromUserId=" + author + "&text=" + text.replace(' ', '+') + "&type=3&mode=1");
    }

    private static boolean mineSays(String me, String what) {
        try {
            // Exceptions are rethrown unchecked, so this can be called inside waitUntil lambdas; a
            // failing request ends the test and is not treated as a false answer.
            return post("merryGym/find/getUserDynamic.do", "type=1&userId=" + me + "&loginUserId=" + me).contains(what);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int firstPostId(String me) throws Exception {
        // Takes the first id in the user's listing, which the comment test uses as the msgId of
        // its one post.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(post("merryGym/find/getUserDynamic.do", "type=1&userId=" + me + "&loginUserId=" + me));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The whole-feed list of the Discover tab of this main screen. */
    private static RecyclerView wholeFeed(MainActivity main) {
        // tab4_rl is the Discover tab, which creates the feed fragments.
        main.findViewById(R.id.tab4_rl).performClick();
        // TotalFragment.tf is static and may still hold a fragment from an earlier screen, so it
        // must belong to this main screen and have a view.
        waitUntil("the feed tabs", () -> TotalFragment.tf != null && TotalFragment.tf.getActivity() == main
                && TotalFragment.tf.getView() != null, 10000);
        return TotalFragment.tf.getView().findViewById(R.id.discovery_hotdoor_rv);
    }

    /** Where the post with this text is in the list, or -1. */
    private static int position(RecyclerView rv, String text) {
        // Each row is looked at in order, so the first row whose text matches gives the position.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(rv, i).itemView))) return i;
        }
        return -1;
    }

    /** The post's text (text-only rows and picture rows keep it in different views). */
    private static String text(View row) {
        TextView t = row.findViewById(R.id.hotdoor_tv_left);
        // If the text-only view is absent, the picture row's content view is used.
        return (t != null ? t : (TextView) row.findViewById(R.id.item_moments_content)).getText().toString();
    }

    /**
     * Whether the comment panel's list has loaded and its header is back at rest. A comment sent
     * before then is lost from view: its reload (autoRefresh) is refused while the first load is
     * still running, and that load may have been read before the comment was stored.
     */
    private static boolean commentsLoaded(android.app.Activity screen) {
        // The refresh layout's first child is the header, and the header's second child is its
        // status text.
        android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.comment_refreshlayout)).getChildAt(0);
        // The header is at rest when its text is back to the "pull to refresh" string.
        return screen.getString(R.string.mrefresh_pull).equals(((TextView) header.getChildAt(1)).getText().toString());
    }

    private static View popup() {
        // The content of the latest popup window the app showed, whichever screen opened it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Scrolls the list to its end and drags it up, as a finger pulling for more. */
    private static void pullUp(RecyclerView rv) {
        // Asking for the last row brings the list to its end, so the drag below pulls for more.
        row(rv, rv.getAdapter().getItemCount() - 1);
        // Events go to the list's parent, the refresh layout, which handles the pull-up gesture.
        View srl = (View) rv.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture starts at y 1500, and every event shares the same down time.
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1500, 0));
        // Sixteen moves, from 1450 to 700 in steps of 50, drag the finger 800 px up from the
        // start.
        for (int y = 1450; y >= 700; y -= 50) {
            srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        // Lifting the finger at 700 ends the drag and lets the layout load the next page.
        srl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 500, 700, 0));
    }
}
