package com.talnerel.xlsy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.entity.KDItemEntity;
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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Business centre: its menu, my goods, seller orders and shipping, review of agent applications. */
public class BusinessTest extends ShopTestBase {

    private ActivityController<PJStoreZYActivity> home;

    /** Logs in, opens the home screen's tab 3 and waits for the business centre's four rows. */
    private RecyclerView openBusinessCentre(String hxname) {
        loginAs(hxname);
        home = Robolectric.buildActivity(PJStoreZYActivity.class).setup();
        home.get().findViewById(R.id.orderLinear).performClick();
        waitUntil(() -> hxname.equals(PreferenceUtils.getString(home.get(), "USERNAME")), 5000);
        View root = home.get().getSupportFragmentManager().findFragmentByTag(YWZXFragment.class.getName()).getView();
        RecyclerView rows = root.findViewById(R.id.ywzxGrideView);
        waitUntil(() -> rows.getChildCount() >= 4, 5000);
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        waitUntil(() -> true, 0);
    }

    /** Clicks the confirm button of the latest base_dialog / base_single_dialog. */
    private static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmText));
    }

    private static RecyclerView list(Activity a, int rows) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0, 5000);
        return list;
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void businessCentreLoadsAndOpensItsFourRows() throws Exception {
        RecyclerView rows = openBusinessCentre("13800000001");
        YWZXFragment f = (YWZXFragment) home.get().getSupportFragmentManager().findFragmentByTag(YWZXFragment.class.getName());
        waitUntil(() -> {
            try {
                return (int) field(f, "fhsum") == 200 && "2".equals(field(f, "groupNum"))
                        && "img/qbbj.png".equals(field(f, "qianBaoTopImgCur"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);

        Class<?>[] targets = {MyGoodsActivity.class, OderListActivity.class, SJOderListActivity.class, SHActivity.class};
        for (int i = 0; i < 4; i++) {
            click(rows.getChildAt(i));
            Intent next = nextStarted(home.get());
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                assertEquals("MyToPJSCInfo", next.getAction());
            }
        }
    }

    @Test
    public void aUserNotActivatedGetsTheDialogOnEveryRow() {
        RecyclerView rows = openBusinessCentre("13800000003");
        for (int i = 0; i < 4; i++) {
            click(rows.getChildAt(i));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("您还未激活", ((TextView) d.findViewById(R.id.contentText)).getText().toString());
            confirmDialog();
            assertFalse(d.isShowing());
        }
        assertNull(nextStarted(home.get()));
    }

    @Test
    public void myGoodsListsAgentAndSupplierGoodsAndOpensTheDetail() {
        loginAs("13800000001");
        MyGoodsActivity a = Robolectric.buildActivity(MyGoodsActivity.class, new Intent("MyToPJSCInfo")).setup().get();
        RecyclerView agent = a.getSupportFragmentManager().findFragmentByTag("com.talnerel.xlsy.ui.DLSPFragment")
                .getView().findViewById(R.id.recyclerView);
        waitUntil(() -> agent.getAdapter().getItemCount() == 1 && agent.getChildCount() == 1, 5000);
        assertEquals("花生油 5L", text(agent.getChildAt(0), R.id.pjStoreTitle));
        assertEquals("71.20", text(agent.getChildAt(0), R.id.jsjText));

        click(a.findViewById(R.id.ghLinear));
        RecyclerView supplier = a.getSupportFragmentManager().findFragmentByTag("com.talnerel.xlsy.ui.GHSPFragment")
                .getView().findViewById(R.id.recyclerView);
        waitUntil(() -> supplier.getAdapter().getItemCount() == 4 && supplier.getChildCount() > 2, 5000);
        assertEquals("红富士苹果 5斤装", text(supplier.getChildAt(0), R.id.pjStoreTitle));
        click(supplier.getChildAt(2).findViewById(R.id.pjStoreWholeLinear));
        Intent next = nextStarted(a);
        assertEquals(PJStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("goodsId"));
    }

    /** Opens the seller order list and the detail of the given row. */
    private SJOrderDetailActivity openSoldOrder(SJOderListActivity list, int row) {
        click(list(list, 3).getChildAt(row));
        Intent next = nextStarted(list);
        assertEquals("ToSJOrderDetailAct", next.getAction());
        assertEquals(row, next.getIntExtra("itemposition", -1));
        return Robolectric.buildActivity(SJOrderDetailActivity.class, next).setup().get();
    }

    /** Chooses the courier of the given title in the courier dialog. */
    private static void chooseCourier(SJOrderDetailActivity d, String title) {
        waitUntil(() -> {
            click(d.findViewById(R.id.xzkdText));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listView) != null;
        }, 5000);
        ListView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < couriers.getCount(); i++) {
            if (title.equals(((KDItemEntity.DataBean) couriers.getItemAtPosition(i)).getTitle())) {
                couriers.performItemClick(couriers.getChildAt(i), i, i);
            }
        }
        assertEquals(title, text(d.getWindow().getDecorView(), R.id.xzkdText));
    }

    @Test
    public void sellerShipsAnOrderAndTheListFollows() {
        JsonObject line = server.state().find("orders", "id", 100).getAsJsonArray("goodslist").get(0).getAsJsonObject();
        loginAs("13800000001");
        SJOderListActivity list = Robolectric.buildActivity(SJOderListActivity.class).setup().get();
        RecyclerView rows = list(list, 3);
        assertEquals("红富士苹果 5斤装", text(rows.getChildAt(0), R.id.goodsTitleText));
        assertEquals("待发货", text(rows.getChildAt(0), R.id.statusText));

        SJOrderDetailActivity d = openSoldOrder(list, 0);
        assertEquals("SJ2026111500100", text(d.getWindow().getDecorView(), R.id.orderhText));
        chooseCourier(d, "顺丰");
        ((EditText) d.findViewById(R.id.kddhText)).setText("SF999");
        click(d.findViewById(R.id.qushText));
        confirmDialog();
        waitUntil(() -> d.isFinishing(), 5000);
        assertEquals("确认成功", latestToast());
        assertEquals("shunfeng", line.get("kd").getAsString());
        assertEquals("SF999", line.get("kdh").getAsString());
        assertEquals("1", line.get("stat").getAsString());
        assertEquals("2", server.state().find("orders", "id", 100).get("stat").getAsString());
        waitUntil(() -> "已发货".equals(text(rows.getChildAt(0), R.id.statusText)), 5000);

        SJOrderDetailActivity shipped = openSoldOrder(list, 1);
        assertEquals("确认修改", text(shipped.getWindow().getDecorView(), R.id.qushText));
        click(shipped.findViewById(R.id.ckwlText));
        Intent track = nextStarted(shipped);
        assertEquals(WLDialogActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("shunfeng", track.getStringExtra("kd"));
        assertEquals("SF100200300", track.getStringExtra("kdh"));
    }

    @Test
    public void aTrackingNumberIsNeededExceptForSelfPickup() {
        JsonObject line = server.state().find("orders", "id", 100).getAsJsonArray("goodslist").get(0).getAsJsonObject();
        loginAs("13800000001");
        SJOderListActivity list = Robolectric.buildActivity(SJOderListActivity.class).setup().get();
        SJOrderDetailActivity d = openSoldOrder(list, 0);
        click(d.findViewById(R.id.qushText));
        assertEquals("快递不能为空", latestToast());
        chooseCourier(d, "圆通速递");
        click(d.findViewById(R.id.qushText));
        assertEquals("快递单号不能为空", latestToast());
        assertEquals("0", line.get("stat").getAsString());

        chooseCourier(d, "【自提】");
        click(d.findViewById(R.id.qushText));
        confirmDialog();
        waitUntil(() -> d.isFinishing(), 5000);
        assertEquals("ziti", line.get("kd").getAsString());
        assertEquals("", line.get("kdh").getAsString());
        assertEquals("1", line.get("stat").getAsString());
    }

    @Test
    public void reviewPagesOpensTheGoodsAndDialsTheApplicant() {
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
        SHActivity a = Robolectric.buildActivity(SHActivity.class).setup().get();
        RecyclerView rows = list(a, 10);
        assertEquals("13800000003", text(rows.getChildAt(0), R.id.phoneNumText));
        loadMore(a.findViewById(R.id.refreshLayout), rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12, 5000);
        rows.scrollToPosition(0);
        waitUntil(() -> "13800000003".equals(text(rows.getChildAt(0), R.id.phoneNumText)), 5000);

        click(rows.getChildAt(0).findViewById(R.id.lookGoodsInfoText));
        Intent goods = nextStarted(a);
        assertEquals("GHDLToPJStoreDetailA", goods.getAction());
        assertEquals("2", goods.getStringExtra("goodsId"));
        click(rows.getChildAt(0).findViewById(R.id.phoneNumText));
        confirmDialog();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    /** Drags the list up past the end, as a load-more gesture. */
    private static void loadMore(View refresh, RecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil(() -> !rows.canScrollVertically(1), 5000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void approveAndRejectAreRecordedAndShownInTheHistory() {
        loginAs("13800000001");
        SHActivity a = Robolectric.buildActivity(SHActivity.class).setup().get();
        RecyclerView rows = list(a, 2);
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


        click(((EaseTitleBar) a.findViewById(R.id.title_bar)).getRightButton());
        Intent next = nextStarted(a);
        assertEquals(SHJLActivity.class.getName(), next.getComponent().getClassName());
        SHJLActivity history = Robolectric.buildActivity(SHJLActivity.class, next).setup().get();
        RecyclerView done = list(history, 3);
        String stats = "";
        for (int i = 0; i < 3; i++) {
            stats += text(done.getChildAt(i), R.id.shStatText) + ",";
        }
        assertTrue(stats, stats.contains("已同意") && stats.contains("已拒绝"));
    }
}
