package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnerel.xlsy.ui.CarInfoActivity;
import com.talnerel.xlsy.ui.MyGroupActivity;
import com.talnerel.xlsy.ui.ShareDetailActivity;
import com.talnerel.xlsy.ui.YWSHActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WalletTest extends ShopTestBase {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity the given one started last, with that intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity a, int id, int count) {
        final RecyclerView list = a.findViewById(id);
        waitUntil(() -> list.getChildCount() == count, 5000);
        return list;
    }

    private static void click(View v) {
        v.performClick();
        waitUntil(() -> true, 0);
    }

    @Test
    public void teamCountsMembersAndTheirCars() {
        loginAs("13800000001");
        MyGroupActivity group = start(MyGroupActivity.class,
                new Intent("ToMyGroupAct").putExtra("groupNum", "0").putExtra("groupZtrs", "0"));
        RecyclerView list = group.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2 && "2人".equals(text(list.getChildAt(1), R.id.pageListValueText)), 5000);
        assertEquals("1", text(list.getChildAt(0), R.id.pageListValueText));
        click(list.getChildAt(0));
        YWSHActivity members = follow(group, YWSHActivity.class);
        RecyclerView rows = rows(members, R.id.recyclerView, 2);
        assertEquals("王五", text(rows.getChildAt(0), R.id.walletItemTitleText));
        click(rows.getChildAt(0));
        ShareDetailActivity notActive = follow(members, ShareDetailActivity.class);
        assertEquals("未激活", text(notActive, R.id.currentstateText));
        click(notActive.findViewById(R.id.lookcarinfoLinear));
        assertNull(nextStarted(notActive));
        click(rows.getChildAt(1));
        ShareDetailActivity detail = follow(members, ShareDetailActivity.class);
        assertEquals("已激活", text(detail, R.id.currentstateText));
        click(detail.findViewById(R.id.lookcarinfoLinear));
        CarInfoActivity cars = follow(detail, CarInfoActivity.class);
        RecyclerView carRows = rows(cars, R.id.carItemRecyclerView, 2);
        assertEquals("2", text(cars, R.id.dataNumText));
        assertEquals("粤B12345", text(carRows.getChildAt(0), R.id.walletItemTitleText));
    }

    @Test
    public void carRecordsOnlyOfTheOwnTeam() {
        loginAs("13800000002");
        CarInfoActivity cars = start(CarInfoActivity.class, new Intent("ToCarInfo").putExtra("hxId", "3"));
        waitUntil(() -> latestToast() != null, 5000);
        assertEquals("只能查看本团队用户的车辆信息", latestToast());
        assertEquals("0", text(cars, R.id.dataNumText));
    }
}
