/*
 * Drives the goods review screens under Robolectric against the in-process server's state: the
 * review list of one goods, the detail of one review with its pictures, likes and comments, and
 * the posting screen. Each test acts only through the UI, then checks both what the screen shows
 * and the JSON records the server stored. The asserts rely on the seed holding exactly two reviews
 * for goods 1, with review 2 listed first, and none for goods 2.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.entity.FriendDyEntity;
import com.talnerel.xlsy.ui.CommentActivity;
import com.talnerel.xlsy.ui.FriendDyDetailTwoActivity;
import com.talnerel.xlsy.ui.FriendsDynamicsActivity;
import com.talnerel.xlsy.ui.LoginActivity;
import com.talnerel.xlsy.ui.PhotoActivity;
import com.talnerel.xlsy.ui.SendDyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviews: the goods' review list, one review with likes, comments and pictures, posting one. */
public class ReviewTest extends ShopTestBase {

    /**
     * Opens a review's detail the way a user does. It waits for goods 1's two rows, clicks each in
     * turn and consumes the intent that click started, then launches the detail with the first
     * intent whose dyItem has the id. A row that does not match only uses up its intent. When
     * neither row matches, it fails with an AssertionError.
     */
    private FriendDyDetailTwoActivity detail(String reviewId) {
        FriendsDynamicsActivity list = launch(FriendsDynamicsActivity.class, new Intent("ToFriendsDynamicsAct").putExtra("goodsId", "1"));
        RecyclerView rec = list.findViewById(R.id.fiendDyItemRec);
        waitUntil(() -> rec.getAdapter().getItemCount() == 2, 5000);
        for (int i = 0; i < 2; i++) {
            row(rec, i).performClick();
            Intent intent = nextStarted(list);
            if (reviewId.equals(((FriendDyEntity.DataBean) intent.getSerializableExtra("dyItem")).getId())) {
                return launch(FriendDyDetailTwoActivity.class, intent);
            }
        }
        throw new AssertionError("no review " + reviewId);
    }

    /**
     * Returns the stored review record whose id field equals id; the delete test expects null here
     * once the review is gone.
     */
    private JsonObject review(int id) {
        return server.state().find("reviews", "id", id);
    }

    @Test
    public void listShowsNewestFirstRefreshesAndOpensDetail() {
        FriendsDynamicsActivity a = launch(FriendsDynamicsActivity.class, new Intent("ToFriendsDynamicsAct").putExtra("goodsId", "1"));
        RecyclerView rec = a.findViewById(R.id.fiendDyItemRec);
        // The seed gives two rows. The newest, review 2 by 李四 with one like and one comment, comes
        // first, and clicking it passes that review as the dyItem extra.
        waitUntil(() -> rec.getAdapter().getItemCount() == 2, 5000);
        View first = row(rec, 0);
        assertEquals("李四", text(first, R.id.dyItemNameText));
        assertEquals("赞 1 · 评论 1", text(first, R.id.dyItemNumText));
        first.performClick();
        Intent detail = started(a, FriendDyDetailTwoActivity.class);
        assertEquals("2", ((FriendDyEntity.DataBean) detail.getSerializableExtra("dyItem")).getId());

        // A goods 1 review with no id and an add_time later than the seeded ones, so after a
        // refresh it must lead the list as 张三's.
        JsonObject added = JsonParser.parseString("{\"gid\":1,\"hxname\":\"13800000001\",\"content\":\"再来一箱\",\"imgs\":[],"
                + "\"oid\":\"\",\"add_time\":\"2026-11-07 08:00:00\",\"zan\":[],\"comments\":[]}").getAsJsonObject();
        server.state().insert("reviews", added);
        ((SmartRefreshLayout) a.findViewById(R.id.fiendDyTwink)).autoRefresh();
        waitUntil(() -> rec.getAdapter().getItemCount() == 3, 5000);
        assertEquals("张三", text(row(rec, 0), R.id.dyItemNameText));
        // a change elsewhere reloads the list
        server.state().remove("reviews", "id", added.get("id").getAsString());
        a.sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
        waitUntil(() -> rec.getAdapter().getItemCount() == 2, 5000);

        // Goods 2 has no reviews, so this screen shows its problem view instead of rows.
        FriendsDynamicsActivity none = launch(FriendsDynamicsActivity.class, new Intent("ToFriendsDynamicsAct").putExtra("goodsId", "2"));
        waitUntil(() -> none.findViewById(R.id.problemView).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void detailLikesCommentsRepliesAndShowsPictures() {
        // 13800000003 (shown as 王五) is not the author of review 2, so the delete text stays
        // hidden.
        loginAs("13800000003");
        FriendDyDetailTwoActivity a = detail("2");
        assertEquals("苹果很新鲜，脆甜多汁！", text(a, R.id.detailContentText));
        assertEquals(View.GONE, a.findViewById(R.id.deletText).getVisibility());
        RecyclerView pictures = a.findViewById(R.id.detailImgRec);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Clicking the second picture passes every picture url and opens the pager on index 1.
        row(pictures, 1).performClick();
        Intent photo = started(a, PhotoActivity.class);
        assertEquals(Arrays.asList("img/review2_1.png", "img/review2_2.png"), photo.getStringArrayListExtra("urls"));
        // The ViewPager is the first child of PhotoActivity's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) launch(PhotoActivity.class, photo).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The first click adds this user to the likes (1 to 2), selects the icon and sends the
        // list-update broadcast; the second click brings the count back to 1. The server record
        // and the icon are waited for separately.
        click(a, R.id.zanImg);
        waitUntil(() -> review(2).getAsJsonArray("zan").size() == 2, 5000);
        waitUntil(() -> a.findViewById(R.id.zanImg).isSelected(), 5000);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.zanHeadImgRec)).getAdapter().getItemCount());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "UPDATEFRIENDDYITEMACTION".equals(i.getAction())));
        click(a, R.id.zanImg);
        waitUntil(() -> review(2).getAsJsonArray("zan").size() == 1, 5000);
        waitUntil(() -> !a.findViewById(R.id.zanImg).isSelected(), 5000);

        // a comment, then a reply to the first commenter, both through CommentActivity
        click(a, R.id.writeImg);
        // The comment screen is started for a result, so its answer is fed back with receiveResult
        // rather than by launching it.
        Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), target(write));
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("comment", "同感"));
        RecyclerView comments = a.findViewById(R.id.dyDetailCommentRec);
        waitUntil(() -> comments.getAdapter().getItemCount() == 2, 5000);
        // Row 0 is the seeded comment by 张三. Clicking it opens the same screen addressed to that
        // user, and the reply lands third, stored with the replier's hxname and the addressee in
        // toname.
        row(comments, 0).performClick();
        Intent reply = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("张三", reply.getStringExtra("toUserName"));
        shadowOf(a).receiveResult(reply, Activity.RESULT_OK, new Intent().putExtra("comment", "请问多大个"));
        waitUntil(() -> comments.getAdapter().getItemCount() == 3, 5000);
        assertEquals("王五 回复 张三: 请问多大个", text(row(comments, 2)));
        JsonArray stored = review(2).getAsJsonArray("comments");
        assertEquals("13800000003", stored.get(2).getAsJsonObject().get("hxname").getAsString());
        assertEquals("张三", stored.get(2).getAsJsonObject().get("toname").getAsString());
    }

    @Test
    public void ownReviewCanBeDeletedOthersNeedLogin() {
        // Without a login, both liking and commenting start the login screen instead.
        FriendDyDetailTwoActivity guest = detail("2");
        click(guest, R.id.zanImg);
        started(guest, LoginActivity.class);
        click(guest, R.id.writeImg);
        started(guest, LoginActivity.class);

        // Logged in as 13800000002, the delete text acts on review 2: confirming the dialog
        // finishes the screen and removes the stored record.
        loginAs("13800000002");
        FriendDyDetailTwoActivity a = detail("2");
        click(a, R.id.deletText);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();
        waitUntil(a::isFinishing, 5000);
        assertEquals("删除成功", latestToast());
        assertNull(review(2));
    }

    /**
     * Opens the posting screen for order item itemId of goods 4, with an empty goods bean.
     */
    private SendDyActivity sendDy(String itemId) {
        BuyCarListEntity.DataBean.GoodslistBean bean = new BuyCarListEntity.DataBean.GoodslistBean();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendDyActivity.class).setAction("ToSendDyAct")
                .putExtra("goodsItemId", itemId).putExtra("goodsId", "4").putExtra("goodslistBean", bean);
        return launch(SendDyActivity.class, intent);
    }

    @Test
    public void postReviewOfBoughtItemWithPicture() throws Exception {
        loginAs("13800000002");
        // An order of 13800000002 holding item 71 with stat 2, which a successful post must change
        // to 3.
        server.state().insert("orders", JsonParser.parseString("{\"order_sn\":\"T1\",\"hxname\":\"13800000002\",\"stat\":\"3\","
                + "\"goodslist\":[{\"id\":\"71\",\"gid\":\"4\",\"title\":\"东北大米 10kg\",\"img\":\"img/goods4.png\",\"stat\":\"2\"}]}").getAsJsonObject());
        SendDyActivity a = sendDy("71");
        click(a, R.id.sendDySubmitText);
        // The toast is read straight after the click, with no wait, so the empty-content check
        // needs no server reply.
        assertEquals("请输入评论内容", latestToast());

        click(a, R.id.sendDyAddImg);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(a.getCacheDir(), "rice.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picker answers with a file Uri to a three-byte file in the app cache, and one
        // picture row must appear.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView pictures = a.findViewById(R.id.sendDyImgRec);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 1, 5000);

        type(a, R.id.sendDyEditText, "米粒饱满");
        click(a, R.id.sendDySubmitText);
        waitUntil(a::isFinishing, 5000);
        assertEquals("评价成功", latestToast());
        // The new review stores the order item id in oid, the poster's hxname, and an image path
        // the upload placed under uploads/.
        List<JsonObject> mine = server.state().findAll("reviews", "oid", "71");
        assertEquals(1, mine.size());
        assertEquals("13800000002", mine.get(0).get("hxname").getAsString());
        assertTrue(mine.get(0).getAsJsonArray("imgs").get(0).getAsString().startsWith("uploads/"));
        JsonObject item = server.state().find("orders", "order_sn", "T1").getAsJsonArray("goodslist").get(0).getAsJsonObject();
        assertEquals("3", item.get("stat").getAsString());

        // the item is reviewed once; another user's item is not theirs to review
        SendDyActivity again = sendDy("71");
        type(again, R.id.sendDyEditText, "再评");
        click(again, R.id.sendDySubmitText);
        // These refusals come from server replies, so their toasts are waited for. Item 71 cannot
        // be reviewed twice, and for 13800000003 the same item id is not found.
        waitUntil(() -> "该商品已评价".equals(latestToast()), 5000);
        loginAs("13800000003");
        SendDyActivity other = sendDy("71");
        type(other, R.id.sendDyEditText, "好");
        click(other, R.id.sendDySubmitText);
        waitUntil(() -> "未找到该订单商品".equals(latestToast()), 5000);
    }
}
