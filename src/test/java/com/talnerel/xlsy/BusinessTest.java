/*
 * Tests the business centre tab of the home screen and the screens its rows open, as the activated
 * user 13800000001 or the unactivated 13800000003. Each test logs in, launches a screen and waits
 * for server answers with waitUntil. It then clicks rows or dialog buttons and checks the Intent
 * started next, the text shown and the rows the server stored. The home field links
 * openBusinessCentre to the checks made afterwards on the home screen. Rows are read through
 * getChildAt, so each check first waits until the list has laid the row out.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.entity.KDItemEntity;
import com.talnerel.xlsy.ui.CKMainActivity;
import com.talnerel.xlsy.ui.JFZHActivity;
import com.talnerel.xlsy.ui.JYDZZActivity;
import com.talnerel.xlsy.ui.MyGroupActivity;
import com.talnerel.xlsy.ui.MyGoodsActivity;
import com.talnerel.xlsy.ui.OderListActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.SHActivity;
import com.talnerel.xlsy.ui.SHJLActivity;
import com.talnerel.xlsy.ui.SJOderListActivity;
import com.talnerel.xlsy.ui.SJOrderDetailActivity;
import com.talnerel.xlsy.ui.WLDialogActivity;
import com.talnerel.xlsy.ui.YWZXFragment;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Business centre: its menu, my goods, seller orders and shipping, review of agent applications. */
public class BusinessTest extends ShopTestBase {

    /**
     * Set only by openBusinessCentre and read by the tests that follow starts from the home
     * screen; it stays null in tests that launch a screen directly.
     */
    private PJStoreZYActivity home;

    /** Logs in, opens the home screen's tab 3 and waits for the business centre's eight rows; returns the tab. */
    private View openBusinessCentre(String hxname) {
        loginAs(hxname);
        home = launchHome();
        View centre = tab(home, R.id.orderLinear, YWZXFragment.class);
        RecyclerView rows = centre.findViewById(R.id.ywzxGrideView);
        // Waiting for USERNAME as well as the eight rows ensures the user's info is stored before
        // any row is clicked, so the row checks use this user's data.
        waitUntil(() -> hxname.equals(PreferenceUtils.getString(home, "USERNAME")) && rows.getChildCount() == 8, 5000);
        return centre;
    }

    /** Clicks the confirm button of the latest base_dialog / base_single_dialog. */
    private static void confirmDialog() {
        click(dialogView(R.id.confirmText));
    }

    private static RecyclerView list(Activity a, int rows) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for the adapter's count and for at least one laid-out child, because getChildAt
        // returns null until layout.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0, 5000);
        return list;
    }

    @Test
    public void businessCentreShowsItsPictureAndOpensItsEightRows() {
        View centre = openBusinessCentre("13800000001");
        RecyclerView rows = centre.findViewById(R.id.ywzxGrideView);
        LinearLayout picture = centre.findViewById(R.id.imagesviewsLinearLayout);
        // The picture strip holds one ImageView, which shows img/qbbj.png.
        waitUntil(() -> picture.getChildCount() == 1 && showsPicture((ImageView) picture.getChildAt(0), "img/qbbj.png"), 5000);
        settleCalls(); // getSum and user_info have answered too: the rows hand on their values
        Class<?>[] targets = {MyGoodsActivity.class, OderListActivity.class, SJOderListActivity.class, SHActivity.class,
                MyGroupActivity.class, CKMainActivity.class, JFZHActivity.class, JYDZZActivity.class};
        Intent[] next = new Intent[targets.length];
        // Row i must start targets[i]; the Intents are kept so that the extras of rows 0, 4, 5 and
        // 6 can be checked after the loop.
        for (int i = 0; i < targets.length; i++) {
            click(rows.getChildAt(i));
            next[i] = nextStarted(home);
            assertEquals(targets[i].getName(), target(next[i]));
        }
        assertEquals("MyToPJSCInfo", next[0].getAction());
        // The group count 2 and the direct count 1 are joined with a space so that one assertion
        // checks both.
        assertEquals("2 1", next[4].getStringExtra("groupNum") + " " + next[4].getStringExtra("groupZtrs"));
        assertEquals("img/head1.png", next[5].getStringExtra("headImgPath"));
        assertEquals("1000.00", next[6].getStringExtra("glJF"));
    }

    @Test
    public void theMonthsRunFromRegistrationToNowOnEveryLoadAndNewView() {
        openBusinessCentre("13800000001"); // registered 2025-03-15
        List<String> months = new ArrayList<>();
        Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
        // Starts on day 1 of March 2025, the registration month, so that month steps can't skip a
        // short month as day 31 would; e.g. a run in April 2026 expects 2025年3月 through 2026年4月,
        // 14 entries.
        for (c.set(2025, Calendar.MARCH, 1); !c.after(now); c.add(Calendar.MONTH, 1))
            months.add(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
        // yearAndMonthLists is static, so the test reads it from the class; equals also fails when
        // entries are duplicated, which the reload and new-view checks below guard against.
        waitUntil(() -> months.equals(YWZXFragment.yearAndMonthLists), 5000);
        // The broadcast makes the tab reload the user's info, and the months must be rebuilt, not
        // appended.
        home.sendBroadcast(new Intent("YWZXPERSONINFOUPDATEACTION"));
        settleCalls();
        assertEquals(months, YWZXFragment.yearAndMonthLists);
        FragmentManager tabs = home.getSupportFragmentManager();
        Fragment centre = tabs.findFragmentByTag(YWZXFragment.class.getName());
        // Detaching and attaching recreates the fragment's view, a second path that fills the
        // months again.
        tabs.beginTransaction().detach(centre).commitNow();
        tabs.beginTransaction().attach(centre).commitNow();
        settleCalls();
        assertEquals(months, YWZXFragment.yearAndMonthLists);
    }

    @Test
    public void aUserNotActivatedGetsTheDialogOnEveryRow() {
        RecyclerView rows = openBusinessCentre("13800000003").findViewById(R.id.ywzxGrideView);
        for (int i = 0; i < 8; i++) {
            click(rows.getChildAt(i));
            // Each of the eight rows shows the same not-activated dialog instead of opening its
            // screen.
            assertEquals("您还未激活", text(dialogView(R.id.contentText)));
            Dialog d = ShadowDialog.getLatestDialog();
            confirmDialog();
            assertFalse(d.isShowing());
        }
        // No row started any screen while its dialog showed.
        assertNull(nextStarted(home));
    }

    @Test
    public void myGoodsListsAgentAndSupplierGoodsAndOpensTheDetail() {
        loginAs("13800000001");
        MyGoodsActivity a = launch(MyGoodsActivity.class, new Intent("MyToPJSCInfo"));
        // The agent goods tab is found by its fragment tag, the class name.
        RecyclerView agent = a.getSupportFragmentManager().findFragmentByTag("com.talnerel.xlsy.ui.DLSPFragment")
                .getView().findViewById(R.id.recyclerView);
        waitUntil(() -> agent.getAdapter().getItemCount() == 1 && agent.getChildCount() == 1, 5000);
        assertEquals("花生油 5L", text(agent.getChildAt(0), R.id.pjStoreTitle));
        // 71.20 is the agent price, the one anAgentBuysAtTheAgentPrice sees charged for goods 5.
        assertEquals("71.20", text(agent.getChildAt(0), R.id.jsjText));
        assertEquals(View.VISIBLE, agent.getChildAt(0).findViewById(R.id.pFImg).getVisibility()); // pfnum "10"

        // ghLinear switches to the supplier tab, which loads its own four rows.
        click(a.findViewById(R.id.ghLinear));
        RecyclerView supplier = a.getSupportFragmentManager().findFragmentByTag("com.talnerel.xlsy.ui.GHSPFragment")
                .getView().findViewById(R.id.recyclerView);
        waitUntil(() -> supplier.getAdapter().getItemCount() == 4 && supplier.getChildCount() > 2, 5000);
        assertEquals("红富士苹果 5斤装", text(supplier.getChildAt(0), R.id.pjStoreTitle));
        // Clicking the whole area of row 2 opens the detail of goods 3.
        click(supplier.getChildAt(2).findViewById(R.id.pjStoreWholeLinear));
        Intent next = started(a, PJStoreDetailActivity.class);
        assertEquals("3", next.getStringExtra("goodsId"));
    }

    /** Opens the seller order list and the detail of the given row. */
    private SJOrderDetailActivity openSoldOrder(SJOderListActivity list, int row) {
        // The seller list holds three orders; the clicked position goes to the detail as
        // itemposition.
        click(list(list, 3).getChildAt(row));
        Intent next = nextStarted(list);
        assertEquals("ToSJOrderDetailAct", next.getAction());
        assertEquals(row, next.getIntExtra("itemposition", -1));
        return launch(SJOrderDetailActivity.class, next);
    }

    /** Chooses the courier of the given title in the courier dialog. */
    private static void chooseCourier(SJOrderDetailActivity d, String title) {
        // The click is repeated on each poll until the latest dialog shows with a listView, so the
        // helper doesn't depend on how soon the courier dialog appears.
        waitUntil(() -> {
            click(d.findViewById(R.id.xzkdText));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listView) != null;
        }, 5000);
        ListView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Matches every adapter item by title, but clicks getChildAt(i), which holds only while
        // row i is laid out, so the wanted courier must be among the visible rows.
        for (int i = 0; i < couriers.getCount(); i++) {
            if (title.equals(((KDItemEntity.DataBean) couriers.getItemAtPosition(i)).getTitle())) {
                couriers.performItemClick(couriers.getChildAt(i), i, i);
            }
        }
        assertEquals(title, text(d, R.id.xzkdText));
    }

    @Test
    public void sellerShipsAnOrderAndTheListFollows() {
        // The first goods line of order 100, whose kd, kdh and stat the shipping writes.
        JsonObject line = server.state().find("orders", "id", 100).getAsJsonArray("goodslist").get(0).getAsJsonObject();
        loginAs("13800000001");
        SJOderListActivity list = launch(SJOderListActivity.class);
        RecyclerView rows = list(list, 3);
        assertEquals("红富士苹果 5斤装", text(rows.getChildAt(0), R.id.goodsTitleText));
        assertEquals("待发货", text(rows.getChildAt(0), R.id.statusText));

        SJOrderDetailActivity d = openSoldOrder(list, 0);
        assertEquals("SJ2026111500100", text(d, R.id.orderhText));
        chooseCourier(d, "顺丰");
        type(d, R.id.kddhText, "SF999");
        click(d.findViewById(R.id.qushText));
        // Shipping asks for confirmation first.
        confirmDialog();
        waitUntil(() -> d.isFinishing(), 5000);
        assertEquals("确认成功", latestToast());
        assertEquals("shunfeng", line.get("kd").getAsString());
        assertEquals("SF999", line.get("kdh").getAsString());
        // The goods line gets stat 1 and the order stat 2; the list row then reads 已发货 without
        // being reopened.
        assertEquals("1", line.get("stat").getAsString());
        assertEquals("2", server.state().find("orders", "id", 100).get("stat").getAsString());
        waitUntil(() -> "已发货".equals(text(rows.getChildAt(0), R.id.statusText)), 5000);

        SJOrderDetailActivity shipped = openSoldOrder(list, 1);
        // Row 1 is already shipped, so its button reads 确认修改 and the tracking screen gets the
        // courier code and number.
        assertEquals("确认修改", text(shipped, R.id.qushText));
        click(shipped.findViewById(R.id.ckwlText));
        Intent track = started(shipped, WLDialogActivity.class);
        assertEquals("shunfeng", track.getStringExtra("kd"));
        assertEquals("SF100200300", track.getStringExtra("kdh"));
    }

    @Test
    public void aTrackingNumberIsNeededExceptForSelfPickup() {
        JsonObject line = server.state().find("orders", "id", 100).getAsJsonArray("goodslist").get(0).getAsJsonObject();
        loginAs("13800000001");
        SJOderListActivity list = launch(SJOderListActivity.class);
        SJOrderDetailActivity d = openSoldOrder(list, 0);
        click(d.findViewById(R.id.qushText));
        // With no courier the screen refuses at once, and with a courier but no number it refuses
        // again; either way the line's stat stays 0.
        assertEquals("快递不能为空", latestToast());
        chooseCourier(d, "圆通速递");
        click(d.findViewById(R.id.qushText));
        assertEquals("快递单号不能为空", latestToast());
        assertEquals("0", line.get("stat").getAsString());

        // Self pickup ships without a number: code ziti and an empty kdh.
        chooseCourier(d, "【自提】");
        click(d.findViewById(R.id.qushText));
        confirmDialog();
        waitUntil(() -> d.isFinishing(), 5000);
        assertEquals("ziti", line.get("kd").getAsString());
        assertEquals("", line.get("kdh").getAsString());
        assertEquals("1", line.get("stat").getAsString());
    }

    @Test
    public void selfPickupTitledWithoutBracketsShipsWithoutANumber() {
        // Renames the ziti courier to a title without brackets; pickup must still ship without a
        // number under the new title.
        server.state().find("couriers", "code", "ziti").addProperty("title", "自提");
        JsonObject line = server.state().find("orders", "id", 100).getAsJsonArray("goodslist").get(0).getAsJsonObject();
        loginAs("13800000001");
        SJOrderDetailActivity d = openSoldOrder(launch(SJOderListActivity.class), 0);
        chooseCourier(d, "自提");
        click(d.findViewById(R.id.qushText));
        confirmDialog();
        waitUntil(() -> d.isFinishing(), 5000);
        assertEquals("ziti", line.get("kd").getAsString());
    }

    @Test
    public void reviewPagesOpensTheGoodsAndDialsTheApplicant() {
        // Ten more applications for goods 4, making 12 with the two seeded ones; add_time runs
        // over days 1 to 9, then back to day 1 for i = 9 because i % 9 + 1 wraps.
        for (int i = 0; i < 10; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("hxname", "13800000002");
            a.addProperty("gid", 4);
            a.addProperty("seller", "1");
            a.addProperty("stat", "0");
            a.addProperty("add_time", "2026-10-0" + (i % 9 + 1) + " 09:00:00");
            a.addProperty("op_time", "");
            server.state().insert("agents", a);
        }
        loginAs("13800000001");
        SHActivity a = launch(SHActivity.class);
        // The first page shows 10 of the 12 rows, and 13800000003's application stays on top after
        // paging.
        RecyclerView rows = list(a, 10);
        assertEquals("13800000003", text(rows.getChildAt(0), R.id.phoneNumText));
        loadMore(a.findViewById(R.id.refreshLayout), rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12, 5000);
        rows.scrollToPosition(0);
        waitUntil(() -> "13800000003".equals(text(rows.getChildAt(0), R.id.phoneNumText)), 5000);

        // The top row's goods link opens goods 2 under this action.
        click(rows.getChildAt(0).findViewById(R.id.lookGoodsInfoText));
        Intent goods = nextStarted(a);
        assertEquals("GHDLToPJStoreDetailA", goods.getAction());
        assertEquals("2", goods.getStringExtra("goodsId"));
        // Tapping the phone asks first; confirming starts ACTION_DIAL with a tel: URI of the
        // number.
        click(rows.getChildAt(0).findViewById(R.id.phoneNumText));
        confirmDialog();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    /** Drags the list up past the end, as a load-more gesture. */
    private static void loadMore(View refresh, RecyclerView rows) {
        // Scrolls to the last row and waits until the list can't scroll further, so that the drag
        // acts on the refresh layout and not as a scroll.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil(() -> !rows.canScrollVertically(1), 5000);
        drag(refresh, 400, 100);
    }

    @Test
    public void approveAndRejectAreRecordedAndShownInTheHistory() {
        loginAs("13800000001");
        SHActivity a = launch(SHActivity.class);
        RecyclerView rows = list(a, 2);
        // Agrees on row 0, then refuses the row that takes its place: application 2 ends with stat
        // 1 (agreed) and application 1 with stat 2 (refused).
        click(rows.getChildAt(0).findViewById(R.id.agreeText));
        confirmDialog();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("已同意", latestToast());
        click(rows.getChildAt(0).findViewById(R.id.jujueText));
        confirmDialog();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0, 5000);
        assertEquals("已拒绝", latestToast());
        assertEquals("1", server.state().find("agents", "id", 2).get("stat").getAsString());
        assertEquals("2", server.state().find("agents", "id", 1).get("stat").getAsString());

        // The title bar's right button opens the review history.
        click(((EaseTitleBar) a.findViewById(R.id.title_bar)).getRightButton());
        SHJLActivity history = follow(a, SHJLActivity.class);
        // The history holds three reviews: the two just made and an earlier one.
        RecyclerView done = list(history, 3);
        String stats = "";
        for (int i = 0; i < 3; i++) {
            stats += text(done.getChildAt(i), R.id.shStatText) + ",";
        }
        assertTrue(stats, stats.contains("已同意") && stats.contains("已拒绝"));
        click(done.getChildAt(2).findViewById(R.id.lookGoodsInfoText)); // the earlier review, of goods 3
        assertEquals("3", nextStarted(history).getStringExtra("goodsId"));
        // The history row's phone also dials only after confirmation.
        click(done.getChildAt(2).findViewById(R.id.phoneNumText));
        confirmDialog();
        assertEquals("tel:13800000003", nextStarted(history).getDataString());
    }
}
