/*
 * Tests the cart, its checkout and the buy-now pay screens against the test server as user
 * 13800000001, whose cart fillCart seeds before every test. Most tests bring a screen to a price
 * and pay from cash through the password dialog. They then compare the amount shown with the order
 * the server stores and with the fall in the balance. Helpers at the end create goods, open the
 * pay screens as the cart or goods screen opens them, and wait for a pay screen to load before
 * anything is clicked. orders() and lastOrder() read the server's orders table, so orders are
 * checked by count and by the last row added.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.entity.GidesListEntity;
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.ui.BuyCarActivity;
import com.talnerel.xlsy.ui.BuyCarFragment;
import com.talnerel.xlsy.ui.BuyCarPayActivity;
import com.talnerel.xlsy.ui.OderListActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.SelectAddressActivity;
import com.talnerel.xlsy.ui.SelectPayActivity;
import com.talnerel.xlsy.ui.SelectPayActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, cart checkout, buy now. */
public class CartTest extends CartOrdersTestBase {

    /** The cart of 13800000001 as goods detail fills it: 抽纸 x2 (row 1), 洗衣液 x1 (row 2). */
    @Before
    public void fillCart() {
        // Row 0 is goods 6 at two pieces and row 1 goods 7 at one; their server ids, 1 and 2, are
        // what the deletion and payment checks look up.
        addToCart(6, 2);
        addToCart(7, 1);
    }

    /**
     * Writes straight into the server's carts table for 13800000001; a screen sees the row only on
     * its next load.
     */
    private static void addToCart(int gid, int num) {
        JsonObject row = new JsonObject();
        row.addProperty("hxname", "13800000001");
        row.addProperty("gid", gid);
        row.addProperty("num", num);
        server.state().insert("carts", row);
    }

    @Test
    public void cartTicksTotalsDeletesAndChecksOutTheTickedRows() {
        loginAs("13800000001");
        BuyCarActivity cart = launch(BuyCarActivity.class, new Intent());
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(list, 2, R.id.deletLinear), 5000);
        click(cart.findViewById(R.id.submitLinear));
        assertEquals(str(R.string.qxzspstr), latestToast());
        // Row 0 goes from 2 to 3 pieces but stays unticked, so the total counts only row 1: 45.50
        // for one piece.
        click(row(list, 0).findViewById(R.id.addLinear));
        click(row(list, 1).findViewById(R.id.selectLinear));
        assertEquals("3", text(row(list, 0).findViewById(R.id.buyCarNumText)));
        assertEquals("45.50 1", text(cart.findViewById(R.id.sumPriceCurText)) + " " + text(cart.findViewById(R.id.submitNumText)));
        click(cart.findViewById(R.id.submitLinear));
        Intent pay = nextStarted(cart);
        assertEquals("ToBuyCarPayAct", pay.getAction());
        // The pay Intent carries the ticked sum, the piece count and the row count.
        assertEquals("45.50 1 1", pay.getStringExtra("pay") + " " + pay.getIntExtra("sumNum", 0) + " " + pay.getIntExtra("goodsNum", 0));
        click(row(list, 0).findViewById(R.id.deletLinear));
        // Deleting asks first; afterwards cart row 1 must be gone from the server.
        click(dialogView(R.id.confirmText));
        waitUntil(() -> str(R.string.deletsuccessstr).equals(latestToast()), 5000);
        assertNull(serverRow("carts", 1));
        // the pay screen's broadcast reloads the list from the server
        addToCart(8, 1);
        // After a row is added on the server, the broadcast reloads the list: rows 2 and 3 make
        // two rows again.
        cart.sendBroadcast(new Intent("BUYCARLISTDATAUPDATEACTION"));
        waitUntil(() -> shows(list, 2, R.id.deletLinear), 5000);
    }

    @Test
    public void cartTabSelectsAllAndEmptiesOnLogout() {
        loginAs("13800000001");
        PJStoreZYActivity home = launchHome();
        View tab = tab(home, R.id.fenleiLinear, BuyCarFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(list, 2, R.id.deletLinear), 5000);
        // Selecting all counts every piece: 115.50 fits goods 6 at 2 × 35.00 plus goods 7 at
        // 45.50, and 3 is the piece count.
        click(tab.findViewById(R.id.selectAllLinear));
        assertEquals("115.50 3", text(tab, R.id.sumPriceCurText) + " " + text(tab, R.id.submitNumText));
        settleCalls(); // the tab's loads (on start and on show) end before the logout
        // The logout broadcast empties the tab's list and resets the total to 0.00.
        home.sendBroadcast(new Intent("LOGOUTACTION"));
        settleCalls();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("0.00", text(tab, R.id.sumPriceCurText));
    }

    @Test
    public void aReloadedCartDropsItsTicksAndAnEmptyPriceCountsNothing() {
        loginAs("13800000001");
        BuyCarActivity cart = launch(BuyCarActivity.class, new Intent());
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(list, 2, R.id.deletLinear), 5000);
        settleCalls();
        // This tick must not survive the reload; had it survived, the total below would read
        // 115.50 rather than 45.50.
        click(row(list, 0).findViewById(R.id.selectLinear));
        // Goods with an empty price add a piece but nothing to the sum, so rows 1 and 2 give 45.50
        // for 2 pieces.
        addToCart(goods("", "10", "9.00"), 1);
        cart.sendBroadcast(new Intent("BUYCARLISTDATAUPDATEACTION"));
        waitUntil(() -> shows(list, 3, R.id.deletLinear), 5000);
        click(row(list, 1).findViewById(R.id.selectLinear));
        click(row(list, 2).findViewById(R.id.selectLinear));
        assertEquals("45.50 2", text(cart.findViewById(R.id.sumPriceCurText)) + " " + text(cart.findViewById(R.id.submitNumText)));
        // the tab's pull to refresh, then a quantity changed on a row left unticked
        PJStoreZYActivity home = launchHome();
        View tab = tab(home, R.id.fenleiLinear, BuyCarFragment.class);
        RecyclerView tabList = tab.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(tabList, 3, R.id.deletLinear), 5000);
        settleCalls();
        click(row(tabList, 0).findViewById(R.id.selectLinear));
        // The refresh reloads four rows and drops row 0's tick; adding a piece to that unticked
        // row must leave the checkout at 45.50, 2 pieces, 2 rows.
        addToCart(8, 1);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> shows(tabList, 4, R.id.deletLinear), 5000);
        click(row(tabList, 0).findViewById(R.id.addLinear));
        click(row(tabList, 1).findViewById(R.id.selectLinear));
        click(row(tabList, 2).findViewById(R.id.selectLinear));
        click(tab.findViewById(R.id.submitLinear));
        Intent pay = nextStarted(home);
        assertEquals("45.50 2 2", pay.getStringExtra("pay") + " " + pay.getIntExtra("sumNum", 0) + " " + pay.getIntExtra("goodsNum", 0));
    }

    @Test
    public void checkoutPaysFromCashToTheChosenAddress() {
        loginAs("13800000001");
        grantPayPermissions();
        // 56 fits 45.50 plus 10.00 freight shown to the whole yuan, the same rounding as 98.61 to
        // 109 in the free-freight test.
        BuyCarPayActivity pay = openCartPay(1);
        assertEquals("56", text(pay.findViewById(R.id.priceCurText)));
        click(pay.findViewById(R.id.wholeRela));
        Intent choose = nextStarted(pay);
        SelectAddressActivity addresses = launch(SelectAddressActivity.class, choose);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(list, 2, R.id.addressItemLinear), 5000);
        click(row(list, 1));
        // Passes the address screen's result code and Intent to the pay screen through
        // receiveResult, as onActivityResult would get them.
        shadowOf(pay).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路8号", text(pay.findViewById(R.id.wholeAddressText)));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> dialogView(R.id.contentText) != null && "订单支付成功".equals(text(dialogView(R.id.contentText))), 5000);
        JsonObject order = lastOrder();
        // Fields joined with | for one assertion: stat 1, pay 0 for the cash row, money, address
        // and goods id.
        assertEquals("1|0|56.00|文三路8号|7", order.get("stat").getAsString() + "|" + order.get("pay").getAsString() + "|" + order.get("money").getAsString()
                + "|" + order.get("address").getAsString() + "|" + order.getAsJsonArray("goodslist").get(0).getAsJsonObject().get("gid").getAsString());
        // 500.00 − 56 leaves 444.00; the paid cart row 2 is removed and goods 7's stock falls by
        // one to 59.
        assertEquals("444.00", server.state().user("13800000001").get("moneymy").getAsString());
        assertNull(serverRow("carts", 2));
        assertEquals(59, serverRow("goods", 7).get("num").getAsInt());
        // Confirming the success dialog closes the pay screen and opens the order list.
        click(dialogView(R.id.confirmText));
        assertTrue(pay.isFinishing());
        started(pay, OderListActivity.class);
    }

    @Test
    public void serverRefusesWrongPayPasswordAndShortBalance() {
        loginAs("13800000001");
        grantPayPermissions();
        BuyCarPayActivity pay = openCartPay(1);
        // The server refuses first the wrong password, then the short balance; neither adds an
        // order (still 3) or touches the two cart rows.
        payWithPassword(pay, R.id.xjzfLinear, "000000");
        waitUntil(() -> "支付密码错误".equals(latestToast()), 5000);
        server.state().user("13800000001").addProperty("moneymy", "10.00");
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> "现金余额不足".equals(latestToast()), 5000);
        assertEquals(3, orders());
        assertEquals(2, server.state().findAll("carts", "hxname", "13800000001").size());
    }

    @Test
    public void alipayAndWechatStandInsLeaveTheOrderUnpaid() {
        loginAs("13800000001");
        grantPayPermissions();
        BuyCarPayActivity pay = openCartPay(1);
        // Alipay leaves the fourth order unpaid with stat 0 and pay 2, WeChat Pay the fifth with
        // pay 6, and the balance stays 500.00.
        click(pay.findViewById(R.id.zfbzfLinear));
        click(pay.findViewById(R.id.submitText));
        waitUntil(() -> "支付失败".equals(latestToast()), 5000);
        assertEquals("0|2", lastOrder().get("stat").getAsString() + "|" + lastOrder().get("pay").getAsString());
        pay = openCartPay(1);
        click(pay.findViewById(R.id.wxzfLinear));
        click(pay.findViewById(R.id.submitText));
        waitUntil(() -> "该微信版本不支持微信支付，请升级更高版本!".equals(latestToast()), 5000);
        waitUntil(() -> orders() == 5, 5000);
        assertEquals("0|6", lastOrder().get("stat").getAsString() + "|" + lastOrder().get("pay").getAsString());
        assertEquals("500.00", server.state().user("13800000001").get("moneymy").getAsString());
    }

    @Test
    public void couponTypesChangeThePriceAndTheServerUsesTheCoupon() {
        loginAs("13800000001");
        grantPayPermissions();
        // 81 for both goods fits 70.50 plus 10.00 freight, rounded.
        BuyCarPayActivity two = openCartPay(2);
        assertEquals("81", text(two.findViewById(R.id.priceCurText)));
        // With two goods the discount coupon is refused with the dgspbnxzzkstr toast and the price
        // is unchanged.
        pickCoupon(two, 1);
        assertEquals(str(R.string.dgspbnxzzkstr), latestToast());
        assertEquals("81", text(two.findViewById(R.id.priceCurText)));
        // refused after a full-reduction coupon, the discount leaves no coupon chosen
        pickCoupon(two, 0);
        pickCoupon(two, 1);
        assertEquals("81 不使用优惠券", text(two.findViewById(R.id.priceCurText)) + " " + text(two.findViewById(R.id.hbyhqDetailText)));
        BuyCarPayActivity pay = openCartPay(1);
        // With one goods the discount applies: 45.50 × 0.9 = 40.95, plus 10.00 freight, shows as
        // 51.
        pickCoupon(pay, 1);
        assertEquals("51", text(pay.findViewById(R.id.priceCurText)));
        // Confirming the reopened dialog without picking a row drops the coupon, back to 56.
        click(pay.findViewById(R.id.selecthbyhqLinear));
        click(dialogView(R.id.confirmText));
        assertEquals("56", text(pay.findViewById(R.id.priceCurText)));
        // The 10 yuan reduction gives 56 − 10 = 46; the order stores 46.00 with the coupon's name,
        // and coupon 1 gets stat 1.
        pickCoupon(pay, 0);
        assertEquals("46", text(pay.findViewById(R.id.priceCurText)));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() == 4, 5000);
        assertEquals("46.00|满减券10元", lastOrder().get("money").getAsString() + "|" + lastOrder().get("jp").getAsString());
        assertEquals("1", serverRow("coupons", 1).get("stat").getAsString());
    }

    @Test
    public void buyNowKeepsQuantityWithinStockAndPays() {
        loginAs("13800000001");
        grantPayPermissions();
        // Buy-now extras as the goods screen passes them: 3 pieces at 25.00, freight 10.00 waived
        // from 99.00, stock 5, wholesale from 10 pieces at 22.50.
        Intent intent = new Intent("ToPayAct").putExtra("ckTagAction", "ToPJStoreDetailA").putExtra("pfnum", "10").putExtra("pfmoney", "22.50")
                .putExtra("ynum", "99.00").putExtra("yunf", "10.00").putExtra("kcNum", "5").putExtra("money", "25.00").putExtra("gid", "8")
                .putExtra("catid", "3").putExtra("spNum", 3).putExtra("logoImg", "").putExtra("logoTitle", "牙膏套装");
        SelectPayActivity pay = loaded(launch(SelectPayActivity.class, intent));
        // 3 × 25.00 = 75 is under 99.00, so adding 10.00 freight gives 85.
        assertEquals("85 10.00", text(pay.findViewById(R.id.priceCurText)) + " " + text(pay.findViewById(R.id.yunfeiPriceText)));
        // Three clicks from 3 would reach 6; the step past stock 5 is refused, leaving 5 pieces at
        // 125 with no freight, since 125 ≥ 99.
        for (int i = 0; i < 3; i++) {
            click(pay.findViewById(R.id.addLinear));
        }
        assertEquals(str(R.string.gmslbncgzkcslstr), latestToast());
        assertEquals("5 125", text(pay.findViewById(R.id.numText)) + " " + text(pay.findViewById(R.id.priceCurText)));
        // stock sold elsewhere meanwhile: the server refuses
        serverRow("goods", 8).addProperty("num", 2);
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> "牙膏套装 库存不足".equals(latestToast()), 5000);
        serverRow("goods", 8).addProperty("num", 5);
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> dialogView(R.id.contentText) != null && "订单支付成功".equals(text(dialogView(R.id.contentText))), 5000);
        assertEquals(0, serverRow("goods", 8).get("num").getAsInt());
        assertEquals("375.00", server.state().user("13800000001").get("moneymy").getAsString());
        click(dialogView(R.id.confirmText));
        started(pay, OderListActivity.class);
    }

    @Test
    public void upgradeGoodsMakeABaoDanOrderAndRaiseTheLevel() {
        loginAs("13800000001");
        grantPayPermissions();
        // a price the user's level (1: 2 pieces at 199) no longer has is refused
        SelectPayActivity stale = loaded(launch(SelectPayActivity.class, new Intent("SQSJToPayAct").putExtra("djmoney", "99").putExtra("buyNum", "1")));
        // A price of 99 is refused; 2 × 199 = 398 makes an order of kind 2 with stat 1, leaves
        // 102.00 and raises the user's type to 2.
        payWithPassword(stale, R.id.xjzfLinear, "112233");
        waitUntil(() -> "订单金额有误".equals(latestToast()), 5000);
        SelectPayActivity pay = loaded(launch(SelectPayActivity.class, new Intent("SQSJToPayAct").putExtra("djmoney", "199").putExtra("buyNum", "2")));
        assertEquals("398", text(pay.findViewById(R.id.priceCurText)));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() == 4, 5000);
        assertEquals("2|1|398.00", lastOrder().get("kind").getAsString() + "|" + lastOrder().get("stat").getAsString()
                + "|" + lastOrder().get("money").getAsString());
        assertEquals("102.00|2", server.state().user("13800000001").get("moneymy").getAsString()
                + "|" + server.state().user("13800000001").get("type").getAsString());
    }

    @Test
    public void theDepositScreenMakesABaoDanOrderToo() {
        loginAs("13800000001");
        grantPayPermissions();
        SelectPayActivity pay = loaded(launch(SelectPayActivity.class, new Intent("XYHSQSJToPayAct").putExtra("djmoney", "199").putExtra("buyNum", "2")));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() == 4, 5000);
        assertEquals("2|1|398.00", lastOrder().get("kind").getAsString() + "|" + lastOrder().get("stat").getAsString()
                + "|" + lastOrder().get("money").getAsString());
    }

    @Test
    public void wholesaleQuantityOpensTheWholesaleOrderScreen() {
        loginAs("13800000001");
        grantPayPermissions();
        PJStoreDetailActivity detail = launch(PJStoreDetailActivity.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", "6"));
        waitUntil(() -> "抽纸 24包".equals(text(detail.findViewById(R.id.pjTitleText))), 5000);
        // Nine clicks from 1 give 10 pieces, goods 6's wholesale quantity, so SelectPayActivity2
        // opens: 10 × 31.50 = 315, no freight, leaving 185.00.
        for (int i = 1; i < 10; i++) {
            click(detail.findViewById(R.id.addLinear));
        }
        click(detail.findViewById(R.id.ljgmText));
        Intent next = awaitStarted(detail);
        assertEquals(SelectPayActivity2.class.getName(), target(next));
        SelectPayActivity2 pay = loaded(launch(SelectPayActivity2.class, next));
        assertEquals("315", text(pay.findViewById(R.id.priceCurText)));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() == 4, 5000);
        JsonObject row = lastOrder().getAsJsonArray("goodslist").get(0).getAsJsonObject();
        assertEquals("31.50|10", row.get("danjia").getAsString() + "|" + row.get("num").getAsString());
        assertEquals("185.00", server.state().user("13800000001").get("moneymy").getAsString());
    }

    @Test
    public void anAgentBuysAtTheAgentPrice() {
        loginAs("13800000001");
        grantPayPermissions();
        PJStoreDetailActivity detail = launch(PJStoreDetailActivity.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", "5"));
        waitUntil(() -> "花生油 5L".equals(text(detail.findViewById(R.id.pjTitleText))), 5000);
        // As goods 5's agent the user pays 71.20 for the line; with 10.00 freight the screen shows
        // 81 and the order's money is 81.00.
        click(detail.findViewById(R.id.ljgmText));
        SelectPayActivity pay = loaded(launch(SelectPayActivity.class, awaitStarted(detail)));
        assertEquals("81", text(pay.findViewById(R.id.priceCurText)));
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() == 4, 5000);
        assertEquals("71.20|81.00|10.00", lastOrder().getAsJsonArray("goodslist").get(0).getAsJsonObject().get("danjia").getAsString()
                + "|" + lastOrder().get("money").getAsString() + "|" + lastOrder().get("yunf").getAsString());
    }

    @Test
    public void cartTabTakesTheWholesalePriceThatTheServerCharges() {
        loginAs("13800000001");
        grantPayPermissions();
        // Five pieces reach pfnum 5, so the tab totals 5 × 11.11 = 55.55 and the pay screen shows
        // 66 (65.55 rounded), which the server must charge.
        addToCart(goods("13.37", "5", "11.11"), 5);
        PJStoreZYActivity home = launchHome();
        View tab = tab(home, R.id.fenleiLinear, BuyCarFragment.class);
        paysWhatItShows(checkout(home, tab, 2), "66");
        assertEquals("55.55", text(tab, R.id.sumPriceCurText));
    }

    @Test
    public void cartShowsTheAgentPriceThatTheServerCharges() {
        loginAs("13800000001");
        grantPayPermissions();
        addToCart(5, 1); // 花生油, of which the user is the approved agent
        BuyCarActivity cart = launch(BuyCarActivity.class, new Intent());
        // The cart sum shows 71.20 for one piece and the checkout shows 81.
        paysWhatItShows(checkout(cart, cart.findViewById(android.R.id.content), 2), "81");
        assertEquals("71.20", text(cart.findViewById(R.id.sumPriceCurText)));
    }

    @Test
    public void freeFreightIsTestedOnTheSumAsEachPayScreenDoes() {
        loginAs("13800000001");
        grantPayPermissions();
        int gid = goods("32.87", "10", "29.58");
        // buy now tests the goods sum in whole yuan (99), the cart checkout the exact sum (98.61)
        paysWhatItShows(buyNow(gid, 3), "99");
        addToCart(gid, 3);
        BuyCarActivity cart = launch(BuyCarActivity.class, new Intent());
        // The exact sum 98.61 is under 99, so the cart checkout adds freight: 108.61, shown as
        // 109.
        paysWhatItShows(checkout(cart, cart.findViewById(android.R.id.content), 2), "109");
    }

    @Test
    public void buyNowRaisedToTheWholesaleQuantityPaysTheNormalPriceItShows() {
        loginAs("13800000001");
        grantPayPermissions();
        int gid = goods("13.37", "5", "11.11");
        SelectPayActivity pay = buyNow(gid, 1);
        // Four clicks raise 1 to 5 pieces, the pfnum, yet this screen keeps the normal price: 5 ×
        // 13.37 = 66.85, plus 10.00 freight, shows 77.
        for (int i = 1; i < 5; i++) {
            click(pay.findViewById(R.id.addLinear));
        }
        // the server takes no sum on trust: a price changed since the screen showed it is refused
        serverRow("goods", gid).addProperty("money", "13.50");
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> "订单金额有误".equals(latestToast()), 5000);
        serverRow("goods", gid).addProperty("money", "13.37");
        paysWhatItShows(pay, "77");
    }

    @Test
    public void payScreensKeepTheSessionTokenOutOfTheLog() {
        String token = loginAs("13800000001");
        grantPayPermissions();
        // Loads the wholesale pay screen and the cart checkout, then searches every captured log
        // message for the token string.
        Intent intent = new Intent("ToPayAct").putExtra("pfnum", "10").putExtra("pfmoney", "31.50").putExtra("ynum", "99.00")
                .putExtra("yunf", "10.00").putExtra("kcNum", "50").putExtra("money", "35.00").putExtra("gid", "6").putExtra("catid", "3").putExtra("spNum", 10);
        loaded(launch(SelectPayActivity2.class, intent));
        openCartPay(1);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));
    }

    /** New goods at these prices (money, wholesale from pfnum pieces at pfmoney), else as 洗衣液; returns the id. */
    private static int goods(String money, String pfnum, String pfmoney) {
        // deepCopy leaves goods 7's row untouched; removing id lets insert give the copy its own
        // id, which is returned.
        JsonObject goods = serverRow("goods", 7).deepCopy();
        goods.remove("id");
        goods.addProperty("money", money);
        goods.addProperty("pfnum", pfnum);
        goods.addProperty("pfmoney", pfmoney);
        return server.state().insert("goods", goods).get("id").getAsInt();
    }

    /** Buys that many of the goods from its screen: the pay screen it opens, loaded. */
    private static SelectPayActivity buyNow(int gid, int num) {
        PJStoreDetailActivity detail = launch(PJStoreDetailActivity.class, new Intent("ToPJStoreDetailA").putExtra("goodsId", "" + gid));
        waitUntil(() -> text(detail.findViewById(R.id.pjTitleText)).length() > 0, 5000);
        // The detail screen starts at one piece, so num − 1 clicks reach num.
        for (int i = 1; i < num; i++) {
            click(detail.findViewById(R.id.addLinear));
        }
        click(detail.findViewById(R.id.ljgmText));
        return loaded(launch(SelectPayActivity.class, awaitStarted(detail)));
    }

    /** Ticks the cart's row on the cart screen (or tab) and checks out: the pay screen it opens, loaded. */
    private BuyCarPayActivity checkout(Activity from, View cart, int position) {
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Waits for position + 1 rows so that the row to tick exists.
        waitUntil(() -> shows(list, position + 1, R.id.deletLinear), 5000);
        settleCalls(); // every load of the list has ended
        // The tick comes only after every load, since a reload drops ticks, as
        // aReloadedCartDropsItsTicksAndAnEmptyPriceCountsNothing shows.
        click(row(list, position).findViewById(R.id.selectLinear));
        click(cart.findViewById(R.id.submitLinear));
        return loaded(launch(BuyCarPayActivity.class, nextStarted(from)));
    }

    /** The pay screen once it shows the balance, the address and a price. */
    private static <T extends Activity> T loaded(T pay) {
        // The balance must equal the server's, the price must no longer read 0 and the address
        // must be filled, so no click lands on a half-loaded screen.
        waitUntil(() -> balance().equals(text(pay.findViewById(R.id.xjyeText))) && !"0".equals(text(pay.findViewById(R.id.priceCurText)))
                && text(pay.findViewById(R.id.wholeAddressText)).length() > 0, 5000);
        return pay;
    }

    /** Pays from cash: the screen shows the amount, the server's order is of it and the balance falls by it. */
    private static void paysWhatItShows(Activity pay, String shown) {
        assertEquals(shown, text(pay.findViewById(R.id.priceCurText)));
        int before = orders();
        // BigDecimal keeps the check exact; equals also compares scale, so e.g. 500.00 − 56 gives
        // 444.00 at scale 2, matching a two-decimal balance string.
        BigDecimal balance = new BigDecimal(balance());
        payWithPassword(pay, R.id.xjzfLinear, "112233");
        waitUntil(() -> orders() > before, 5000);
        // The order's money is the shown whole number with .00 appended.
        assertEquals(shown + ".00", lastOrder().get("money").getAsString());
        assertEquals(balance.subtract(new BigDecimal(shown)), new BigDecimal(balance()));
    }

    /** The cash balance of 13800000001 (500.00 in the seed). */
    private static String balance() {
        return server.state().user("13800000001").get("moneymy").getAsString();
    }

    /** How many orders the user 13800000001 has (3 in the seed). */
    private static int orders() {
        return server.state().findAll("orders", "hxname", "13800000001").size();
    }

    private static JsonObject lastOrder() {
        List<JsonObject> all = server.state().table("orders");
        // The row added last to the whole orders table, whoever placed it.
        return all.get(all.size() - 1);
    }

    /** The cart checkout as BuyCarActivity opens it: goods 7 (洗衣液, 45.50), or with goods 8 too. */
    private BuyCarPayActivity openCartPay(int goods) {
        GidesListEntity gids = new GidesListEntity();
        List<GidesListEntity.GidsBean> list = new ArrayList<>();
        // Goods 7 at one piece, plus goods 8 when two are asked for; the pay extra, 45.50 or
        // 70.50, is the cart sum the screen starts from.
        list.add(new GidesListEntity.GidsBean(7, 1));
        if (goods > 1) {
            list.add(new GidesListEntity.GidsBean(8, 1));
        }
        gids.setGids(list);
        // The first goods' entity is built from goods 7's server row with Gson, in the shape the
        // cart passes on.
        PJSCBuyItemEntity.DataBean first = new Gson().fromJson(serverRow("goods", 7), PJSCBuyItemEntity.DataBean.class);
        Intent intent = new Intent("ToBuyCarPayAct").putExtra("sumNum", goods).putExtra("gids", gids)
                .putExtra("pay", goods > 1 ? "70.50" : "45.50").putExtra("goodsNum", goods).putExtra("pJSCBuyItemEntity", first);
        return loaded(launch(BuyCarPayActivity.class, intent));
    }

    /** Chooses the coupon of that row in the coupon dialog (0 满减券10元, 1 9折券). */
    private static void pickCoupon(BuyCarPayActivity pay, int position) {
        click(pay.findViewById(R.id.selecthbyhqLinear));
        RecyclerView coupons = (RecyclerView) dialogView(R.id.listRecyclerView);
        // The coupons load into the dialog after it opens, so the helper waits until the row at
        // position exists.
        waitUntil(() -> coupons.getAdapter().getItemCount() > position, 5000);
        click(row(coupons, position));
    }

    private static void payWithPassword(Activity pay, int payRow, String password) {
        // Picks the payment row, submits, types the password into the dialog and confirms; callers
        // wait for the server's answer.
        click(pay.findViewById(payRow));
        click(pay.findViewById(R.id.submitText));
        ((EditText) dialogView(R.id.passwordEdit)).setText(password);
        click(dialogView(R.id.confirmText));
    }
}
