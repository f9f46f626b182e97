/*
 * Robolectric tests of the goods detail screens, PJStoreDetailActivity and PJStoreDetailActivity2,
 * and of the supplier screen GHSActivity, all run against the test server. Each test logs in with
 * loginAs when it needs to, opens a screen with the "ToPJStoreDetailA" intent and a goodsId extra,
 * and waits for the title to show. It then clicks views and checks screen text, toasts, started
 * intents and the server's rows. Some tests edit server.state() before launching, so the screen
 * loads the changed data. Loading, cart and agent requests answer asynchronously, so each result
 * is awaited with a 5000 limit.
 */
package com.talnerel.xlsy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.ui.FriendsDynamicsActivity;
import com.talnerel.xlsy.ui.GHSActivity;
import com.talnerel.xlsy.ui.LoginActivity;
import com.talnerel.xlsy.ui.PJSCSearchActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity2;
import com.talnerel.xlsy.ui.SelectPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail: load, share, cart, buy now, agent application, links, quantity. */
public class GoodsTest extends ShopTestBase {

    /**
     * Returns only after the title view shows the expected title, so the caller's clicks act on
     * loaded goods info rather than on the empty layout.
     */
    private PJStoreDetailActivity detail(String goodsId, String title) {
        PJStoreDetailActivity a = launch(PJStoreDetailActivity.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", goodsId));
        waitUntil(() -> title.equals(text(a, R.id.pjTitleText)), 5000);
        return a;
    }

    @Test
    public void detailShowsGoodsAndAddsToCart() {
        loginAs("13800000002");
        PJStoreDetailActivity a = detail("1", "红富士苹果 5斤装");
        // Goods 1 loads with a stock of 120 and a price of 39.90, and the banner counter starts at
        // the first of its two images.
        assertEquals("120件", text(a, R.id.pjSelectNumText));
        assertEquals("39.90", text(a, R.id.pjPriceText));
        assertEquals("1/2", text(a, R.id.bannerNumText));
        // One add takes the quantity from 1 to 2, which is why the new cart row must hold num 2.
        click(a, R.id.addLinear);
        click(a, R.id.ljleftgmText);
        waitUntil(() -> "加入购物车成功".equals(latestToast()), 5000);
        List<JsonObject> cart = server.state().findAll("carts", "hxname", "13800000002");
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).get("num").getAsInt());
        // a second add goes to the same row
        click(a, R.id.ljleftgmText);
        // The second add sends quantity 2 again, which sums into the existing row: 2 + 2 = 4.
        waitUntil(() -> server.state().findAll("carts", "hxname", "13800000002").get(0).get("num").getAsInt() == 4, 5000);
    }

    @Test
    public void buyNowFetchesFreightThenOpensPayScreen() {
        loginAs("13800000002");
        PJStoreDetailActivity a = detail("1", "红富士苹果 5斤装");
        // The quantity becomes 2, and that value comes back as the spNum extra on the pay intent.
        click(a, R.id.addLinear);
        click(a, R.id.ljgmText);
        Intent pay = awaitStarted(a);
        assertEquals(SelectPayActivity.class.getName(), target(pay));
        assertEquals("ToPayAct", pay.getAction());
        assertEquals("10.00", pay.getStringExtra("yunf"));
        assertEquals("99.00", pay.getStringExtra("ynum"));
        assertEquals(2, pay.getIntExtra("spNum", 0));
        assertEquals("1", pay.getStringExtra("gid"));
        assertEquals("120", pay.getStringExtra("kcNum"));
    }

    @Test
    public void loginGateOnBuyCartAgentAndSupplier() {
        PJStoreDetailActivity a = detail("1", "红富士苹果 5斤装");
        // Without login, every one of the four actions starts LoginActivity instead, and the carts
        // check after the loop proves none of them reached the server.
        for (int id : new int[]{R.id.ljgmText, R.id.ljleftgmText, R.id.sqdlText, R.id.ghsLinear}) {
            click(a, id);
            started(a, LoginActivity.class);
        }
        assertTrue(server.state().table("carts").isEmpty());
    }

    @Test
    public void quantityStaysWithinOneAndStock() {
        // Goods 8 has a stock of 5, the "5件" shown by the reduced screen.
        PJStoreDetailActivity a = detail("8", "牙膏套装");
        // Reducing at quantity 1 is refused with a toast, and the count stays 1.
        click(a, R.id.reduceLinear);
        assertEquals("购买数量至少为一", latestToast());
        assertEquals("1", text(a, R.id.numText));
        // Five adds from 1 aim at 6. The first four reach 5, the whole stock, and the fifth is
        // refused.
        for (int i = 0; i < 5; i++) {
            click(a, R.id.addLinear);
        }
        assertEquals("购买数量不能超过总库存数量", latestToast());
        assertEquals("5", text(a, R.id.numText));
    }

    @Test
    public void addBeforeLoadOrWithoutPriceKeepsTheScreen() {
        // Goods 8's price is emptied on the server, so the second half of the test adds to a goods
        // row that has no price.
        server.state().find("goods", "id", 8).addProperty("money", "");
        PJStoreDetailActivity a;
        // While this block holds the state's lock, the add click comes before any goods info
        // exists and must leave the count at 1.
        synchronized (server.state()) { // no goods info yet
            a = launch(PJStoreDetailActivity.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", "8"));
            click(a, R.id.addLinear);
        }
        assertEquals("1", text(a, R.id.numText));
        waitUntil(() -> "牙膏套装".equals(text(a, R.id.pjTitleText)), 5000);
        // After loading, the empty price does not block adding: 1 becomes 2.
        click(a, R.id.addLinear);
        assertEquals("2", text(a, R.id.numText));
    }

    @Test
    public void cartRefusesMoreThanStock() {
        loginAs("13800000002");
        PJStoreDetailActivity a = detail("8", "牙膏套装");
        // Four adds take the quantity from 1 to 5. The first cart add stores 5, and a second add
        // of 5 would make 10, above the stock of 5, so the server refuses it and the row stays at
        // 5.
        for (int i = 0; i < 4; i++) {
            click(a, R.id.addLinear);
        }
        click(a, R.id.ljleftgmText);
        waitUntil(() -> "加入购物车成功".equals(latestToast()), 5000);
        click(a, R.id.ljleftgmText);
        waitUntil(() -> "库存不足".equals(latestToast()), 5000);
        assertEquals(5, server.state().findAll("carts", "hxname", "13800000002").get(0).get("num").getAsInt());
    }

    @Test
    public void agentApplicationThenGrantedShowsAgentPrice() {
        loginAs("13800000002");
        PJStoreDetailActivity a = detail("1", "红富士苹果 5斤装");
        // Applying through the confirm dialog creates an agents row with stat "0" for this user.
        click(a, R.id.sqdlText);
        click(dialogView(R.id.confirmText));
        waitUntil(() -> "申请成功".equals(latestToast()), 5000);
        JsonObject row = server.state().find("agents", "hxname", "13800000002");
        assertEquals("0", row.get("stat").getAsString());
        assertEquals("1", row.get("seller").getAsString());
        // A second application while that row exists only gets the waiting-for-review toast.
        click(a, R.id.sqdlText);
        click(dialogView(R.id.confirmText));
        waitUntil(() -> "申请已提交，请等待审核".equals(latestToast()), 5000);
        // once granted, goods_info answers is=1
        row.addProperty("stat", "1");
        // A freshly loaded screen picks up the granted state and shows the yidailistr text on the
        // same view.
        PJStoreDetailActivity b = detail("1", "红富士苹果 5斤装");
        assertEquals(b.getString(R.string.yidailistr), text(b, R.id.sqdlText));
    }

    @Test
    public void shareSupplierAndReviewLinks() {
        // Clearing the log means only this test's share messages are searched.
        ShadowLog.clear();
        loginAs("13800000002");
        PJStoreDetailActivity a = detail("5", "花生油 5L");
        // The share dialog's WeChat friend option is expected to log the completion with the
        // platform name and a link containing share/goods/5.
        click(a, R.id.ease_right_layout);
        click(dialogView(R.id.shareWXHYLinear));
        waitUntil(() -> ShadowLog.getLogsForTag("PJStoreDetailActivity").stream()
                .anyMatch(l -> l.msg.contains("onComplete=Wechat")), 5000);
        assertTrue(ShadowLog.getLogsForTag("PJStoreDetailActivity").stream()
                .anyMatch(l -> l.msg.contains("share/goods/5")));
        // The supplier link passes goods 5's supplier, user "2".
        click(a, R.id.ghsLinear);
        Intent ghs = started(a, GHSActivity.class);
        assertEquals("2", ghs.getStringExtra("userid"));
        for (int link : new int[]{R.id.ckplLinear, R.id.ckplText}) { // 查看全部评价 and 商品评价: the goods' reviews
            click(a, link);
            Intent dy = started(a, FriendsDynamicsActivity.class);
            assertEquals("ToFriendsDynamicsAct", dy.getAction());
            assertEquals("5", dy.getStringExtra("goodsId"));
        }
    }

    @Test
    public void reducedDetailShowsGoodsQuantityAndBuysNow() {
        // The reduced screen uses the same action and extra and is first driven without login.
        PJStoreDetailActivity2 a = launch(PJStoreDetailActivity2.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", "8"));
        waitUntil(() -> "牙膏套装".equals(text(a, R.id.pjTitleText)), 5000);
        assertEquals("5件", text(a, R.id.pjSelectNumText));
        click(a, R.id.reduceLinear);
        assertEquals("购买数量至少为一", latestToast());
        for (int i = 0; i < 5; i++) {
            click(a, R.id.addLinear);
        }
        assertEquals("购买数量不能超过总库存数量", latestToast());
        assertEquals("5", text(a, R.id.numText));
        // Buying without login starts LoginActivity. After loginAs, the same screen buys at
        // quantity 5 with freight 10.00.
        click(a, R.id.ljgmText);
        started(a, LoginActivity.class);
        loginAs("13800000002");
        click(a, R.id.ljgmText);
        Intent pay = awaitStarted(a);
        assertEquals(SelectPayActivity.class.getName(), target(pay));
        assertEquals("10.00", pay.getStringExtra("yunf"));
        assertEquals(5, pay.getIntExtra("spNum", 0));
    }

    @Test
    public void supplierPageListsSupplierGoodsAndSearchesThem() {
        loginAs("13800000001");
        // Supplier "2" has four goods, and the list is awaited until all four are bound.
        GHSActivity a = launch(GHSActivity.class, new Intent("ToGHSAct").putExtra("userid", "2"));
        RecyclerView list = a.findViewById(R.id.ghsGoodsRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 4, 5000);
        click(row(list, 0).findViewById(R.id.pjStoreWholeLinear));
        Intent detail = started(a, PJStoreDetailActivity.class);
        assertEquals("5", detail.getStringExtra("goodsId")); // the supplier's first goods by sort
        // The right-hand layout opens a search limited to this supplier through the userId extra.
        click(a, R.id.ease_right_layout);
        Intent search = started(a, PJSCSearchActivity.class);
        assertEquals("GHSToPJSCSearchAct", search.getAction());
        assertEquals("2", search.getStringExtra("userId"));
    }
}
