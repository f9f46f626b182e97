package com.talnerel.xlsy;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the cart and order tests: rows, server rows, strings. */
abstract class CartOrdersTestBase extends ShopTestBase {

    /** Whether the list shows the given number of rows, whose layout holds a view of that id. */
    static boolean shows(RecyclerView list, int count, int rowViewId) {
        return list.getAdapter().getItemCount() == count && row(list, 0) != null && row(list, 0).findViewById(rowViewId) != null;
    }

    static JsonObject serverRow(String table, Object id) {
        return server.state().find(table, "id", id);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
