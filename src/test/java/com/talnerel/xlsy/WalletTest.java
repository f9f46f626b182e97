package com.talnerel.xlsy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnerel.xlsy.ui.MyGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WalletTest extends ShopTestBase {

    private static String rowValue(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.pageListValueText)).getText().toString();
    }

    @Test
    public void teamCountsComeFromTheServer() {
        loginAs("13800000001");
        MyGroupActivity a = Robolectric.buildActivity(MyGroupActivity.class,
                new Intent("ToMyGroupAct").putExtra("groupNum", "0").putExtra("groupZtrs", "0")).setup().get();
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> "2人".equals(rowValue(list, 1)), 5000);
        assertEquals("1", rowValue(list, 0));
    }
}
