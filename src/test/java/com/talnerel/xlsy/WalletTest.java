/*
 * Walks the team, car, wallet, withdrawal, top-up, points, warehouse, upgrade and image screens
 * against the shared shop server, after loginAs picks one of the seeded users. Screens are
 * launched with the intents their callers would send, filled with type and pressed with click.
 * follow returns the screen a tap opened, and started checks the intent of one. Results are read
 * from the views and also straight from the server's tables through server.state(), so a balance
 * assertion shows what the server stored, not only what a screen showed. Most waits poll for up to
 * 5 seconds because replies arrive asynchronously.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.ui.ApplyPartScanActivity;
import com.talnerel.xlsy.ui.BillDetailActivity;
import com.talnerel.xlsy.ui.CFJFActivity;
import com.talnerel.xlsy.ui.CKCanBuyGoodsListActivity;
import com.talnerel.xlsy.ui.CKGoodsListActivity;
import com.talnerel.xlsy.ui.CKMainActivity;
import com.talnerel.xlsy.ui.CKSelectedGoodsActivity;
import com.talnerel.xlsy.ui.CarInfoActivity;
import com.talnerel.xlsy.ui.JFZHActivity;
import com.talnerel.xlsy.ui.JFZZActivity;
import com.talnerel.xlsy.ui.JYDXZActivity;
import com.talnerel.xlsy.ui.JYDZZActivity;
import com.talnerel.xlsy.ui.MoneyManageActivity;
import com.talnerel.xlsy.ui.MyCKGroupActivity;
import com.talnerel.xlsy.ui.MyEWMActivity;
import com.talnerel.xlsy.ui.MyGroupActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.SQSJActivity;
import com.talnerel.xlsy.ui.SelectPayActivity;
import com.talnerel.xlsy.ui.ShareDetailActivity;
import com.talnerel.xlsy.ui.TXActivity;
import com.talnerel.xlsy.ui.XJCZActivity;
import com.talnerel.xlsy.ui.YWSHActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Team and car records, wallet transfers and bills, withdrawal and top-up, points, warehouse, upgrade, image pages. */
public class WalletTest extends ShopTestBase {

    /**
     * Waits until the adapter holds exactly count items and more than one row is laid out as a
     * child view, then returns the list. Callers therefore pass counts of two or more.
     */
    private static RecyclerView rows(Activity a, int id, int count) {
        final RecyclerView list = a.findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 1, 5000);
        return list;
    }

    @Test
    public void teamCountsMembersAndTheirCars() {
        loginAs("13800000001");
        MyGroupActivity group = launch(MyGroupActivity.class,
                new Intent("ToMyGroupAct").putExtra("groupNum", "0").putExtra("groupZtrs", "0"));
        RecyclerView list = group.findViewById(R.id.recyclerView);
        // The extras start both values at "0". "2人" in the second row shows the server's counts
        // have replaced them, and the first row then reads 1.
        waitUntil(() -> list.getChildCount() == 2 && "2人".equals(text(list.getChildAt(1), R.id.pageListValueText)), 5000);
        assertEquals("1", text(list.getChildAt(0), R.id.pageListValueText));
        click(list.getChildAt(0));
        YWSHActivity members = follow(group, YWSHActivity.class);
        RecyclerView rows = rows(members, R.id.recyclerView, 2);
        assertEquals("王五", text(rows.getChildAt(0), R.id.walletItemTitleText));
        click(rows.getChildAt(0));
        ShareDetailActivity notActive = follow(members, ShareDetailActivity.class);
        // The first member is not activated, so tapping the car-info row there opens nothing.
        assertEquals("未激活", text(notActive, R.id.currentstateText));
        click(notActive.findViewById(R.id.lookcarinfoLinear));
        assertNull(nextStarted(notActive));
        click(rows.getChildAt(1));
        ShareDetailActivity detail = follow(members, ShareDetailActivity.class);
        assertEquals("已激活", text(detail, R.id.currentstateText));
        click(detail.findViewById(R.id.lookcarinfoLinear));
        CarInfoActivity cars = follow(detail, CarInfoActivity.class);
        RecyclerView carRows = rows(cars, R.id.carItemRecyclerView, 2);
        // dataNumText shows the car count, which matches the two rows.
        assertEquals("2", text(cars, R.id.dataNumText));
        assertEquals("粤B12345", text(carRows.getChildAt(0), R.id.walletItemTitleText));
    }

    @Test
    public void carRecordsOnlyOfTheOwnTeam() {
        loginAs("13800000002");
        // User 13800000002 asks for the cars of hxId 3. The toast says only the user's own team
        // may be viewed, and the count stays at 0.
        CarInfoActivity cars = launch(CarInfoActivity.class, new Intent("ToCarInfo").putExtra("hxId", "3"));
        waitUntil(() -> latestToast() != null, 5000);
        assertEquals("只能查看本团队用户的车辆信息", latestToast());
        assertEquals("0", text(cars, R.id.dataNumText));
    }

    /** A balance field (moneymy, lovemoney, regmoney) of the user, as the server holds it. */
    private static String balance(String hxname, String field) {
        // Reads the user record the server holds, so the value is what a request left there,
        // independent of any screen.
        return server.state().user(hxname).get(field).getAsString();
    }

    /** Clicks and waits for the next toast, which it answers. */
    private static String toastAfter(View v) {
        // Clears earlier toasts, so the wait ends only on a toast shown after this click; without
        // it, an older toast would be returned at once.
        ShadowToast.reset();
        click(v);
        waitUntil(() -> latestToast() != null, 5000);
        return latestToast();
    }

    @Test
    public void walletTransfersAndShowsTheBills() {
        loginAs("13800000001");
        MoneyManageActivity wallet = launch(MoneyManageActivity.class, new Intent());
        waitUntil(() -> "500.00".equals(text(wallet, R.id.sumJFText)), 5000);
        RecyclerView menu = rows(wallet, R.id.recyclerView, 4);
        click(menu.getChildAt(1));
        JFZZActivity transfer = follow(wallet, JFZZActivity.class);
        // Waits for the daily limit of 5000 to be shown before the form is filled.
        waitUntil(() -> "5000".equals(text(transfer, R.id.zzOneDayMaxMoneyText)), 5000);
        click(transfer.findViewById(R.id.zzmustknowLinear));
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.zzmustknowstrWholeLinear).getVisibility());
        type(transfer, R.id.intoDlsEditText, "13800000002");
        type(transfer, R.id.zzNumEditText, "100");
        assertEquals("转账成功", toastAfter(transfer.findViewById(R.id.submitText)));
        // 100 moves from 13800000001 (500.00 to 400.00) to 13800000002, whose 120.00 means it held
        // 20.00 before.
        assertEquals("400.00", balance("13800000001", "moneymy"));
        assertEquals("120.00", balance("13800000002", "moneymy"));
        // The wallet screen still open underneath shows the new 400.00.
        waitUntil(() -> "400.00".equals(text(wallet, R.id.sumJFText)), 5000);
        click(menu.getChildAt(3));
        CFJFActivity bills = follow(wallet, CFJFActivity.class);
        // Five bill rows. The transfer just made is the first row, at -100.00, and the second row
        // is a withdrawal.
        RecyclerView rows = rows(bills, R.id.recyclerView, 5);
        assertEquals("-100.00", text(rows.getChildAt(0), R.id.walletItemValueText));
        click(rows.getChildAt(0));
        BillDetailActivity bill = follow(bills, BillDetailActivity.class);
        assertEquals("转账给13800000002", text(bill, R.id.cljdReplaceText));
        // A transfer's bill shows the recipient text and hides cljdWholeLinear.
        assertEquals(View.GONE, bill.findViewById(R.id.cljdWholeLinear).getVisibility());
        click(rows.getChildAt(1));
        BillDetailActivity withdrawal = follow(bills, BillDetailActivity.class);
        assertEquals("银行处理中", text(withdrawal, R.id.billMoneyStatusText));
        assertEquals("6222020200112233445", text(withdrawal, R.id.billYhkNumText));
    }

    @Test
    public void withdrawalTakesTheCashAndTopUpStaysUnpaid() {
        loginAs("13800000001");
        TXActivity tx = launch(TXActivity.class, new Intent().putExtra("moneymy", "500.00"));
        type(tx, R.id.moneyEditText, "80");
        // An amount alone is refused until the card number and bank are filled in.
        assertEquals("请填写银行卡号和开户银行", toastAfter(tx.findViewById(R.id.submitText)));
        type(tx, R.id.cardEditText, "6222000011112222");
        type(tx, R.id.bankEditText, "建设银行");
        assertEquals("提现申请已提交", toastAfter(tx.findViewById(R.id.submitText)));
        // 500.00 - 80 = 420.00: the balance is reduced as soon as the withdrawal is submitted.
        assertEquals("420.00", balance("13800000001", "moneymy"));
        XJCZActivity cz = launch(XJCZActivity.class, new Intent().putExtra("moneymy", "420.00"));
        type(cz, R.id.moneyEditText, "100");
        // The top-up's payment is not completed, so the balance stays at 420.00, while a bill of
        // kind cz is still recorded with stat "0".
        assertEquals("支付未完成", toastAfter(cz.findViewById(R.id.submitText)));
        assertEquals("420.00", balance("13800000001", "moneymy"));
        JsonObject topUp = server.state().find("bills", "kind", "cz");
        assertEquals("0", topUp.get("stat").getAsString());
    }

    @Test
    public void transferRulesRefuse() {
        loginAs("13800000001");
        JYDZZActivity jyd = launch(JYDZZActivity.class, new Intent());
        waitUntil(() -> "300.00".equals(text(jyd, R.id.sumJYDText)), 5000);
        click(jyd.findViewById(R.id.submitText));
        // Submitting with nothing filled in shows the account error view rather than a toast.
        assertEquals(View.VISIBLE, jyd.findViewById(R.id.inputProxyNumberError).getVisibility());
        // Each row is account, amount and expected toast, against a balance of 300.00 and a daily
        // limit of 1000. 5 is under the minimum of 10, and 15 is not a multiple of 10. 1010 is
        // refused for the daily limit although it also exceeds the balance, so the limit is
        // checked first. 310 passes the other checks but exceeds 300.
        String[][] cases = {
                {"13800000009", "10", "转入账号不存在"},
                {"13800000001", "10", "不能转账给自己"},
                {"13800000002", "5", "单笔转账不能低于10"},
                {"13800000002", "15", "转账金额必须为10的倍数"},
                {"13800000002", "1010", "超过单日转账上限1000"},
                {"13800000002", "310", "余额不足"},
        };
        for (String[] c : cases) {
            type(jyd, R.id.intoDlsEditText, c[0]);
            type(jyd, R.id.zzNumEditText, c[1]);
            assertEquals(c[2], toastAfter(jyd.findViewById(R.id.submitText)));
        }
        // None of the refusals moved any lovemoney.
        assertEquals("300.00", balance("13800000001", "lovemoney"));
        // The account field still holds 13800000002 from the last case, so only the amount is
        // retyped. 300 is the whole balance, leaving 0.00 and taking the recipient from 0 to
        // 300.00.
        type(jyd, R.id.zzNumEditText, "300");
        assertEquals("转账成功", toastAfter(jyd.findViewById(R.id.submitText)));
        assertEquals("0.00", balance("13800000001", "lovemoney"));
        assertEquals("300.00", balance("13800000002", "lovemoney"));
    }

    @Test
    public void pointsExchange() {
        loginAs("13800000001");
        JFZHActivity none = launch(JFZHActivity.class, new Intent("ToJFZHAct"));
        // With no amount, the empty-amount toast comes first. With 10 typed but no glJF extra, the
        // available points are reported as empty.
        assertEquals("转换积分不能为空", toastAfter(none.findViewById(R.id.submitText)));
        type(none, R.id.zzjfEditText, "10");
        assertEquals("可转换积分不能为空", toastAfter(none.findViewById(R.id.submitText)));
        JFZHActivity zero = launch(JFZHActivity.class, new Intent("ToJFZHAct").putExtra("glJF", "0"));
        type(zero, R.id.zzjfEditText, "10");
        // glJF of 0 is refused before any request.
        assertEquals("可转换积分为0", toastAfter(zero.findViewById(R.id.submitText)));
        JFZHActivity stale = launch(JFZHActivity.class, new Intent("ToJFZHAct").putExtra("glJF", "5000"));
        type(stale, R.id.zzjfEditText, "5001");
        // 5001 is above the glJF of 5000 and is refused, and "." counts as an empty amount.
        assertEquals("转换积分不能大于可转换积分", toastAfter(stale.findViewById(R.id.submitText)));
        type(stale, R.id.zzjfEditText, ".");
        assertEquals("转换积分不能为空", toastAfter(stale.findViewById(R.id.submitText)));
        type(stale, R.id.zzjfEditText, "2000");
        // 2000 passes the check against the passed-in 5000, but the user's regmoney is 1000.00, so
        // the server refuses it.
        assertEquals("可转换积分不足", toastAfter(stale.findViewById(R.id.submitText)));
        JFZHActivity ok = launch(JFZHActivity.class, new Intent("ToJFZHAct").putExtra("hxId", "13800000001").putExtra("glJF", "1000.00"));
        click(ok.findViewById(R.id.wholeZHText));
        type(ok, R.id.zzjfEditText, "100");
        assertEquals("转换成功", toastAfter(ok.findViewById(R.id.submitText)));
        assertTrue(ok.isFinishing());
        // 100 points move from regmoney 1000.00 to moneymy 500.00, giving 900.00 and 600.00, and
        // the screen closes on success.
        assertEquals("900.00", balance("13800000001", "regmoney"));
        assertEquals("600.00", balance("13800000001", "moneymy"));
    }

    @Test
    public void warehouseShowsTheUserAndOpensItsScreens() {
        loginAs("13800000001");
        ActivityController<CKMainActivity> controller = Robolectric.buildActivity(
                CKMainActivity.class, new Intent("ToMyEWMAct").putExtra("headImgPath", "img/head1.png")).create();
        CKMainActivity ck = controller.get();
        // Only create() has run, so the user data is not loaded yet, and the upgrade tap gives the
        // wait toast instead of opening a screen.
        assertEquals("请等待数据加载完成", toastAfter(ck.findViewById(R.id.shenqingshengjiImg)));
        // The rest of the lifecycle runs before the user's fields are awaited.
        controller.start().resume().visible();
        waitUntil(() -> "张三".equals(text(ck, R.id.personUserNameText)) && "156.50".equals(text(ck, R.id.wdsrNumText)), 5000);
        assertEquals("100001", text(ck, R.id.personIdText));
        // One child in ratingBarLinear, and the upgrade screen below is started with ratNum 1.
        assertEquals(1, ((LinearLayout) ck.findViewById(R.id.ratingBarLinear)).getChildCount());
        // The click is repeated inside the poll. Each round starts JYDXZActivity, and the wait
        // ends once its imgPath is the warehouse picture, which comes with a later reply.
        waitUntil(() -> {
            click(ck.findViewById(R.id.gyckLinear));
            return "img/ckinfo.png".equals(started(ck, JYDXZActivity.class).getStringExtra("imgPath"));
        }, 5000);
        click(ck.findViewById(R.id.wodetuanduiImg));
        started(ck, MyCKGroupActivity.class);
        click(ck.findViewById(R.id.shenqingshengjiImg));
        assertEquals(1, started(ck, SQSJActivity.class).getIntExtra("ratNum", -1));
        click(ck.findViewById(R.id.bangzhuzuceImg));
        assertEquals("1", started(ck, ApplyPartScanActivity.class).getStringExtra("fxrPath"));
        click(ck.findViewById(R.id.wdsrLinear));
        started(ck, MoneyManageActivity.class);
        click(ck.findViewById(R.id.shenheshengjiImg));
        started(ck, CKSelectedGoodsActivity.class);
        click(ck.findViewById(R.id.goFXEWMLinear));
        MyEWMActivity ewm = follow(ck, MyEWMActivity.class);
        waitUntil(() -> "1".equals(text(ewm, R.id.ewmCodeText)), 5000);
        assertTrue(((ImageView) ewm.findViewById(R.id.ewmImg)).getDrawable() != null);
    }

    @Test
    public void aWarehouseSellsTheFirstGoodsUntilItsFirstPick() {
        loginAs("13800000002");
        CKSelectedGoodsActivity selected = launch(CKSelectedGoodsActivity.class, new Intent());
        waitUntil(() -> "7.98".equals(text(selected, R.id.xstxPriceNumText)), 5000);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.ghspText).getVisibility());
        click(selected.findViewById(R.id.pjStoreWholeLinear));
        Intent detail = started(selected, PJStoreDetailActivity.class);
        assertEquals("1", detail.getStringExtra("goodsId"));
        click(selected.findViewById(R.id.ghspText));
        CKGoodsListActivity list = follow(selected, CKGoodsListActivity.class);
        // The expected row count is the number of goods with stat "1" in the server's table, so it
        // follows the seeded data.
        rows(list, R.id.pjstoreRecyclerView, server.state().findAll("goods", "stat", "1").size());
        assertEquals("请选择商品", toastAfter(list.findViewById(R.id.submitText)));
        // Typing alone does not search. The IME search action below sends the query, and the list
        // narrows to the one matching item.
        type(list, R.id.pjstoreSearchEditText, "香蕉");
        ((EditText) list.findViewById(R.id.pjstoreSearchEditText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list.findViewById(R.id.pjstoreRecyclerView);
        waitUntil(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1, 5000);
        click(found.getChildAt(0));
        assertEquals("选择成功", toastAfter(list.findViewById(R.id.submitText)));
        // The pick is stored on the server: the ckgoods row of 13800000002 now holds gid 2.
        assertEquals("2", server.state().find("ckgoods", "hxname", "13800000002").get("gid").getAsString());
        // The selected-goods screen underneath changes its title to the picked item.
        waitUntil(() -> "海南香蕉 3斤".equals(text(selected, R.id.pjStoreTitle)), 5000);
    }

    @Test
    public void upgradeFollowsTheLevelThresholds() {
        loginAs("13800000001");
        SQSJActivity waiting = launch(SQSJActivity.class, new Intent("ToSQSJAct").putExtra("ratNum", 1));
        // With the seeded team, the counts read 1 and 2, the button shows a waiting state, and
        // tapping it opens nothing.
        waitUntil(() -> "等待升级中".equals(text(waiting, R.id.ghspText)), 5000);
        assertEquals("1", text(waiting, R.id.ywcNumText));
        assertEquals("2", text(waiting, R.id.hxdNumText));
        click(waiting.findViewById(R.id.ghspText));
        assertNull(nextStarted(waiting));
        // Marks 13800000003 with stat "1" and adds user 4. It is a copy of 13800000002's record
        // (deepCopy leaves the original untouched) with its own id and hxname, and with
        // 13800000003 as fxr.
        server.state().user("13800000003").addProperty("stat", "1");
        JsonObject below = server.state().user("13800000002").deepCopy();
        below.addProperty("id", 4);
        below.addProperty("hxname", "13800000004");
        below.addProperty("fxr", "13800000003");
        server.state().table("users").add(below);
        SQSJActivity ready = launch(SQSJActivity.class, new Intent("ToSQSJAct").putExtra("ratNum", 1));
        // With these changes, the reply offers the two-star upgrade, and tapping it goes to
        // payment with 199 and a buy count of 2.
        waitUntil(() -> "可升二星".equals(text(ready, R.id.ghspText)), 5000);
        click(ready.findViewById(R.id.ghspText));
        Intent pay = started(ready, SelectPayActivity.class);
        assertEquals("SQSJToPayAct", pay.getAction());
        assertEquals("199", pay.getStringExtra("djmoney"));
        assertEquals("2", pay.getStringExtra("buyNum"));
    }

    @Test
    public void ordinaryUserUpgradesByBuyingGoodsAndTheStatementListsThePayment() {
        loginAs("13800000002");
        // Gives the user 100.00 to pay with and a copy of address 1 under their name; the id is
        // removed so the copy does not carry address 1's id.
        server.state().user("13800000002").addProperty("moneymy", "100.00");
        JsonObject address = server.state().find("addresses", "id", 1).deepCopy();
        address.remove("id");
        address.addProperty("hxname", "13800000002");
        server.state().insert("addresses", address);
        grantPayPermissions();
        SQSJActivity sqsj = launch(SQSJActivity.class, new Intent("ToSQSJAct").putExtra("ratNum", 0));
        // the layout already reads 我要升级: wait for the reply that allows the upgrade (and shows its hint)
        waitUntil(() -> sqsj.findViewById(R.id.sqsjckpintRela).getVisibility() == View.VISIBLE, 5000);
        assertEquals("我要升级", text(sqsj, R.id.ghspText));
        click(sqsj.findViewById(R.id.ghspText));
        CKCanBuyGoodsListActivity buy = follow(sqsj, CKCanBuyGoodsListActivity.class);
        RecyclerView list = buy.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 2, 5000);
        // The first row is the hint, and the goods start at the second row.
        assertEquals("升级需购买1件商品，金额99元", text(list.getChildAt(0)));
        click(list.getChildAt(1));
        Intent detail = started(buy, PJStoreDetailActivity.class);
        assertEquals("CKItemToPJStoreDetailA", detail.getAction());
        PJStoreDetailActivity goods = launch(PJStoreDetailActivity.class, detail);
        waitUntil(() -> "红富士苹果 5斤装".equals(text(goods, R.id.pjTitleText)), 5000);
        click(goods.findViewById(R.id.ljgmText));
        // Launches the payment screen with the intent the detail screen started after ljgmText was
        // tapped.
        SelectPayActivity pay = launch(SelectPayActivity.class, awaitStarted(goods));
        // Waits for the 100.00 balance and a filled-in address before paying.
        waitUntil(() -> "100.00".equals(text(pay, R.id.xjyeText)) && text(pay, R.id.wholeAddressText).length() > 0, 5000);
        click(pay.findViewById(R.id.xjzfLinear));
        // Chooses the balance payment, submits, and then enters the payment password in the dialog
        // that opens.
        click(pay.findViewById(R.id.submitText));
        ((EditText) dialogView(R.id.passwordEdit)).setText("112233");
        click(dialogView(R.id.confirmText));
        // The payment is done once the server sets the user's type to 1, and the balance falls
        // from 100.00 to 50.00.
        waitUntil(() -> "1".equals(server.state().user("13800000002").get("type").getAsString()), 5000);
        assertEquals("50.00", balance("13800000002", "moneymy"));
        // The statement with type 0 then lists that one payment as -50.00.
        CFJFActivity bills = launch(CFJFActivity.class, new Intent("ToCFJFAct").putExtra("type", 0));
        RecyclerView rows = bills.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1, 5000);
        assertEquals("订单支付 -50.00", text(rows.getChildAt(0), R.id.walletItemTitleText) + " " + text(rows.getChildAt(0), R.id.walletItemValueText));
    }

    @Test
    public void imagePagesOfTheFourActions() {
        loginAs("13800000001");
        // each action's endpoint (getJyd, tsjy, getFh, ckInfo) names its own picture
        String[][] pages = {{"YKCZMaActToJYDXZWeb", "img/jydxz.png"}, {"SysSetActToJYDXZWeb", "img/tsjy.png"},
                {"FHToJYDXZWeb", "img/fhgz.png"}, {"CKMToJYDXZWeb", "img/ckinfo.png"}};
        for (String[] p : pages) {
            // An empty imgPath leaves the picture to the action's own request, and titleStr is set
            // to the action as well.
            JYDXZActivity page = launch(JYDXZActivity.class, new Intent(p[0]).putExtra("titleStr", p[0]).putExtra("imgPath", ""));
            LinearLayout images = page.findViewById(R.id.imagesviewsLinearLayout);
            // Exactly one image, and it shows that action's picture.
            waitUntil(() -> images.getChildCount() == 1 && showsPicture((ImageView) images.getChildAt(0), p[1]), 5000);
        }
    }

    @Test
    public void imagePageClosedBeforeItsReplyIgnoresIt() {
        loginAs("13800000001");
        synchronized (server.state()) { // the server answers once the page is gone
            Robolectric.buildActivity(JYDXZActivity.class, new Intent("CKMToJYDXZWeb").putExtra("imgPath", ""))
                    .setup().pause().stop().destroy();
        }
        // Leaving the lock lets the held reply go out, and settleCalls delivers it to the
        // destroyed page. The test passes as long as that raises nothing.
        settleCalls();
    }
}
