/*
 * Robolectric tests of the address picker and editor, the order list and order detail, payment and
 * the order menus, run against the test server as user 13800000001. Most screens are launched with
 * the intent the previous screen started (nextStarted), so a test follows the same path a user
 * would and then checks the server's rows. PaidPayTask replaces PayTask for one test: it marks the
 * order held in the static paidBy as paid on the server and returns status 9000, so paidBy must be
 * set before the pay click. detailIntent rebuilds the entity that OderListActivity hands to
 * OrderDetailActivity2, so a test can open a detail screen directly.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnerel.xlsy.adapter.OderDetailTopListAdapter;
import com.talnerel.xlsy.entity.AddressListEntity;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.ui.BaoDanItemActivity;
import com.talnerel.xlsy.ui.EditAddressActivity;
import com.talnerel.xlsy.ui.MyOrderActivity;
import com.talnerel.xlsy.ui.OderListActivity;
import com.talnerel.xlsy.ui.OrderDetailActivity2;
import com.talnerel.xlsy.ui.PJSCBuyItemActivity;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.SelectAddressActivity;
import com.talnerel.xlsy.ui.WLDialogActivity;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses and orders. */
public class OrdersTest extends CartOrdersTestBase {

    /**
     * Written by the test before it pays and read by PaidPayTask.payV2, which has no other way to
     * learn which order to settle. It is static because Robolectric creates the shadow instance
     * itself.
     */
    private static JsonObject paidBy;

    /** Alipay as if the user paid: the provider tells the server, and the SDK answers 9000. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // The server is told first, so the app's follow-up query already finds the order paid.
            server.paid(paidBy.get("order_sn").getAsString());
            Map<String, String> result = new HashMap<>();
            // "9000" is the Alipay SDK's success status, which sends the app down its paid branch.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /**
     * Both list screens in this file use the same recyclerView id.
     */
    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void addressListHandsTheTappedAddressToThePayScreen() {
        loginAs("13800000001");
        SelectAddressActivity activity = launch(SelectAddressActivity.class,
                new Intent("ToSelectAddressAct").putExtra("addressId", "1"));
        RecyclerView list = list(activity);
        waitUntil(() -> shows(list, 2, R.id.addressItemLinear), 5000);
        assertEquals("浙江省杭州市西湖区文三路8号", text(row(list, 1).findViewById(R.id.addressText)));
        // Tapping row 1 finishes the picker with result code 203, the address count 2 and the
        // tapped address, whose id is "2".
        click(row(list, 1));
        assertTrue(activity.isFinishing());
        assertEquals(203, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("addressSize", 0));
        assertEquals("2", result.<AddressListEntity.DataBean>getParcelableExtra("addressListEntity").getId());
    }

    @Test
    public void editAddressChecksSavesAndDeletes() {
        loginAs("13800000001");
        launchHome(); // its person tab loads the region lists the address screen picks from
        // The region picker reads the static PersonFragment.options3Items, so the test waits until
        // the person tab has filled it.
        waitUntil(() -> !PersonFragment.options3Items.isEmpty(), 5000);
        SelectAddressActivity addresses = launch(SelectAddressActivity.class,
                new Intent("SysSetActToSelectAddressAct").putExtra("titleStr", "地址管理"));
        RecyclerView list = list(addresses);
        waitUntil(() -> shows(list, 2, R.id.addressItemLinear), 5000);
        click(addresses.findViewById(R.id.addAddressText));
        EditAddressActivity edit = launch(EditAddressActivity.class, nextStarted(addresses));
        View save = edit.findViewById(R.id.saveText);
        // Save checks the fields in a fixed order: name, phone, phone format ("1380000" has 7
        // digits), region, then detail. Each field the test fills moves the toast on to the next
        // check.
        click(save);
        assertEquals(str(R.string.shrnotnullstr), latestToast());
        type(edit, R.id.nameEditText, "王五");
        click(save);
        assertEquals(str(R.string.sjhnotnullstr), latestToast());
        type(edit, R.id.phoneEditText, "1380000");
        click(save);
        assertEquals(str(R.string.qsrzqsjhstr), latestToast());
        type(edit, R.id.phoneEditText, "13700000007");
        click(save);
        assertEquals(str(R.string.szdnotnullstr), latestToast());
        click(edit.findViewById(R.id.szdText));
        // Submitting the picker unchanged takes its first province, city and district.
        click(dialogView(R.id.optionsSubmit));
        assertEquals("广东省广州市天河区", text(edit.findViewById(R.id.szdText)));
        click(save);
        assertEquals(str(R.string.xxdznotnullstr), latestToast());
        type(edit, R.id.xxdiEditText, "花城大道5号");
        ((CompoundButton) edit.findViewById(R.id.toggleButton)).setChecked(true);
        click(save);
        waitUntil(edit::isFinishing, 5000);
        JsonObject added = serverRow("addresses", 3);
        assertEquals("王五|13700000007|天河区|花城大道5号|1", added.get("name").getAsString() + "|" + added.get("phone").getAsString()
                + "|" + added.get("county").getAsString() + "|" + added.get("address").getAsString() + "|" + added.get("stat").getAsString());
        assertEquals("0", serverRow("addresses", 1).get("stat").getAsString());
        waitUntil(() -> shows(list, 3, R.id.addressItemLinear), 5000);
        // the new default is opened from its row and deleted; the first address left becomes the default
        click(row(list, 2).findViewById(R.id.addressEditText));
        edit = launch(EditAddressActivity.class, nextStarted(addresses));
        assertEquals("花城大道5号", text(edit.findViewById(R.id.xxdiEditText)));
        // The right button deletes only after the dialog is confirmed. The server then removes row
        // 3 and gives the default back to row 1.
        click(edit.findViewById(R.id.ease_right_button));
        click(dialogView(R.id.confirmText));
        waitUntil(edit::isFinishing, 5000);
        assertNull(serverRow("addresses", 3));
        assertEquals("1", serverRow("addresses", 1).get("stat").getAsString());
        waitUntil(() -> shows(list, 2, R.id.addressItemLinear), 5000);
    }

    @Test
    public void orderListOpensTheOrderWhichConfirmsReceiptAndShowsLogistics() {
        loginAs("13800000001");
        OderListActivity orders = launch(OderListActivity.class, new Intent());
        RecyclerView list = list(orders);
        waitUntil(() -> shows(list, 3, R.id.oderItemLinear), 5000);
        // The list is newest first, so row 1 is server order 2.
        assertEquals(str(R.string.dshstr), text(row(list, 1).findViewById(R.id.oderStatText)));
        click(row(list, 1));
        Intent intent = nextStarted(orders);
        assertEquals("ToOrderDetailActivity2", intent.getAction());
        assertEquals(1, intent.getIntExtra("itemPosition", -1));
        OrderDetailActivity2 detail = launch(OrderDetailActivity2.class, intent);
        RecyclerView goods = detail.findViewById(R.id.oderDetailRecyclerView);
        assertEquals("确认收货", text(row(goods, 0).findViewById(R.id.statusText)));
        // The logistics dialog shows the carrier and the tracking number side by side.
        click(row(goods, 0).findViewById(R.id.ckwlText));
        WLDialogActivity wl = launch(WLDialogActivity.class, nextStarted(detail));
        assertEquals("shunfeng SF1234567890", text(wl.findViewById(R.id.kdText)) + " " + text(wl.findViewById(R.id.kdhText)));
        click(wl.findViewById(R.id.closeText));
        assertTrue(wl.isFinishing());
        // Confirming receipt sets stat 2 on both the goods line and the order, then closes the
        // detail screen with the qrcgstr toast.
        click(row(goods, 0).findViewById(R.id.statusText));
        assertEquals(str(R.string.qryshmstr), text(dialogView(R.id.contentText)));
        click(dialogView(R.id.confirmText));
        waitUntil(detail::isFinishing, 5000);
        assertEquals(str(R.string.qrcgstr), latestToast());
        JsonObject order = serverRow("orders", 2);
        assertEquals("2", order.getAsJsonArray("goodslist").get(0).getAsJsonObject().get("stat").getAsString());
        assertEquals("2", order.get("stat").getAsString());
    }

    @Test
    public void aRowFirstShownUnshippedTakesTheConfirmTapWhenReusedForAShippedLine() {
        loginAs("13800000001");
        // Order 2's first goods line is set to unshipped (stat "0") before the detail screen
        // opens.
        serverRow("orders", 2).getAsJsonArray("goodslist").get(0).getAsJsonObject().addProperty("stat", "0");
        OrderDetailActivity2 detail = launch(OrderDetailActivity2.class, detailIntent(1));
        RecyclerView goods = detail.findViewById(R.id.oderDetailRecyclerView);
        row(goods, 0); // lays the rows out: row 0 shows the unshipped line, then is bound to the shipped one
        ViewHolder holder = (ViewHolder) goods.findViewHolderForAdapterPosition(0);
        ((OderDetailTopListAdapter) goods.getAdapter()).bindViewHolder(holder, 1);
        View status = holder.itemView.findViewById(R.id.statusText);
        assertEquals("确认收货", text(status));
        assertTrue(status.isEnabled());
        click(status);
        assertEquals(str(R.string.qryshmstr), text(dialogView(R.id.contentText)));
    }

    @Test
    public void unpaidOrderPaysThroughTheStandInAndStaysUnpaid() {
        loginAs("13800000001");
        grantPayPermissions();
        // Position 2 of the newest-first list is order 1, which is unpaid and offers "去支付".
        OrderDetailActivity2 detail = launch(OrderDetailActivity2.class, detailIntent(2));
        assertEquals("去支付", text(detail.findViewById(R.id.submitText)));
        click(detail.findViewById(R.id.submitText));
        assertEquals(str(R.string.qryjxfkmstr), text(dialogView(R.id.contentText)));
        // With no PayTask shadow, the pay call does not report success. The screen closes with
        // "支付失败" and the server keeps stat "0".
        click(dialogView(R.id.confirmText));
        waitUntil(detail::isFinishing, 5000);
        assertEquals("支付失败", latestToast());
        assertEquals("0", serverRow("orders", 1).get("stat").getAsString());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void orderPaidAtTheProviderIsConfirmedByTheServer() {
        loginAs("13800000001");
        grantPayPermissions();
        // Order 1 is the row that detailIntent(2) opens, so the shadow settles the same order
        // being paid.
        paidBy = serverRow("orders", 1);
        OrderDetailActivity2 detail = launch(OrderDetailActivity2.class, detailIntent(2));
        click(detail.findViewById(R.id.submitText));
        click(dialogView(R.id.confirmText));
        waitUntil(() -> str(R.string.zfcgstr).equals(latestToast()), 5000);
        // Once the server confirms payment, the detail screen hides its button row.
        assertEquals(View.GONE, detail.findViewById(R.id.buttonLinear).getVisibility());
    }

    @Test
    public void myOrderOpensTheShopAndBaoDanLists() {
        loginAs("13800000001");
        MyOrderActivity menu = launch(MyOrderActivity.class, new Intent());
        RecyclerView menuList = menu.findViewById(R.id.recyclerView);
        // Menu row 0 opens the shop order list, with two orders, and row 1 opens the BaoDan list,
        // with one order.
        click(row(menuList, 0));
        PJSCBuyItemActivity shop = launch(PJSCBuyItemActivity.class, nextStarted(menu));
        waitUntil(() -> shows(list(shop), 2, R.id.oderItemLinear), 5000);
        click(row(menuList, 1));
        BaoDanItemActivity baodan = launch(BaoDanItemActivity.class, nextStarted(menu));
        waitUntil(() -> shows(list(baodan), 1, R.id.oderItemLinear), 5000);
        assertEquals("创客商品 等1件商品", text(row(list(baodan), 0).findViewById(R.id.oderGoodsText)));
    }

    /** The order list's row of that position (newest first), as OderListActivity hands it on. */
    private Intent detailIntent(int position) {
        String json = new Gson().toJson(server.state().table("orders"));
        // The table is wrapped in the status 10000 envelope the API uses, so Gson parses it into
        // BuyCarListEntity exactly as the app would.
        BuyCarListEntity entity = new Gson().fromJson("{\"status\":10000,\"data\":" + json + "}", BuyCarListEntity.class);
        List<BuyCarListEntity.DataBean> rows = new ArrayList<>(entity.getData());
        // The table holds the oldest order first, and reversing it matches the list's order: with
        // ids 1, 2 and 3, position 1 is id 2. A position outside the table makes get throw.
        Collections.reverse(rows);
        return new Intent("ToOrderDetailActivity2").putExtra("itemPosition", position).putExtra("buyCarListEntity", rows.get(position));
    }
}
