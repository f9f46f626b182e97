/*
 * Robolectric tests for the shop catalog: the home tab, the store and web screens it links to, the
 * two-column category screen and goods search. Each test seeds or edits rows through
 * server.state(), launches a screen, then polls with settleUntil, because several requests can
 * answer in any order. Clicks go through opened, which returns the intent that the click started.
 * assertOpens checks that intent's target, action and extras. Some of those intents are
 * relaunched, so the next screen receives exactly what the link sent.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnerel.xlsy.ui.ChildZYFLActivity;
import com.talnerel.xlsy.ui.PJSCSYFragment;
import com.talnerel.xlsy.ui.PJSCSearchActivity;
import com.talnerel.xlsy.ui.PJStoreActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.SelectCityActivity;
import com.talnerel.xlsy.ui.WebActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop home with its links, the category and web screens, categories, search. */
@Config(qualifiers = "w360dp-h1400dp")
public class CatalogTest extends ShopTestBase {

    /** As waitUntil, letting layout frames run (the clock moves 20 ms a round). */
    static void settleUntil(BooleanSupplier condition) {
        // Each poll first idles the main looper, so posted layout passes, animations and reply
        // callbacks can run before the condition is checked. The 10000 limit is passed to
        // waitUntil unchanged.
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** Clicks a view, then returns the activity it asked for. */
    static Intent opened(Activity from, View v) {
        // The click must come first, since the screen starts its intent from the click handler.
        click(v);
        return nextStarted(from);
    }

    /**
     * Extras are read as key/value pairs: extras[0] is a key and extras[1] is its expected text,
     * and so on, so an odd count runs past the array end. String.valueOf lets an int extra 1 match
     * "1", and a missing key compares as "null".
     */
    static void assertOpens(Intent i, Class<?> screen, String action, String... extras) {
        assertEquals(screen.getName(), target(i));
        assertEquals(action, i.getAction());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], String.valueOf(i.getExtras().get(extras[k])));
        }
    }

    @Test
    public void shopHomeShowsBannersModulesAndNewsAndRefreshes() {
        // Only the order with stat "1" should reach the purchase news, with the phone shown as
        // 138****0002. The stat "0" order must stay out, as checked below.
        server.state().insert("orders", JsonParser.parseString("{\"hxname\":\"13800000002\",\"stat\":\"1\","
                + "\"add_time\":\"2026-12-01 10:00:00\",\"goodslist\":[{\"gid\":2,\"title\":\"海南香蕉 3斤\"}]}").getAsJsonObject());
        server.state().insert("orders", JsonParser.parseString("{\"hxname\":\"13800000003\",\"stat\":\"0\","
                + "\"add_time\":\"2026-12-02 10:00:00\",\"goodslist\":[{\"gid\":5,\"title\":\"花生油 5L\"}]}").getAsJsonObject());
        PJStoreZYActivity home = launchHome();
        View root = tab(home, R.id.indefraLinear, PJSCSYFragment.class);
        // The first ViewPager in the tab's tree is the banner's pager. An adapter count of 3 means
        // every banner has arrived.
        ViewPager banners = (ViewPager) views(root).stream().filter(v -> v instanceof ViewPager).findFirst().get();
        // goods_list, gdOrder and banner_list (banners and notice) answer in any order
        settleUntil(() -> texts(root, false).containsAll(Arrays.asList("用户138****0002购买了海南香蕉 3斤", "牙膏套装",
                "新用户注册即送积分")) && banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        List<String> all = texts(root, false);
        assertTrue(all.containsAll(Arrays.asList("生鲜水果", "粮油副食", "日用百货", "更多",
                "红富士苹果 5斤装", "39.90", "东北大米 10kg")));
        assertFalse(all.contains("用户138****0003购买了花生油 5L"));

        // Goods 1 is changed on the server after the first load, then the refresh layout is
        // pulled, so the new title shows the tab fetches again.
        server.state().find("goods", "id", 1).addProperty("title", "红富士苹果 10斤装");
        drag(root.findViewById(R.id.refreshLayout), 100, 600);
        settleUntil(() -> texts(root, false).contains("红富士苹果 10斤装"));
    }

    @Test
    public void shopHomeLinksOpenTheirScreens() {
        PJStoreZYActivity home = launchHome();
        View root = tab(home, R.id.indefraLinear, PJSCSYFragment.class);
        ViewPager pager = (ViewPager) views(root).stream().filter(v -> v instanceof ViewPager).findFirst().get();
        // Waits for goods rows and all three banner pages before anything is clicked.
        settleUntil(() -> !views(root, R.id.indexFragShuiGuoWholeLinear).isEmpty() && pager.getAdapter() != null
                && pager.getAdapter().getCount() == 3);
        ((MZBannerView) root.findViewById(R.id.banner_normal)).pause(); // no paging by itself meanwhile
        Intent[] banner = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // Jumps to page i without animation, then one settle round lays it out. The child
            // whose left edge equals the pager's scrollX is the page on screen, so that child is
            // clicked. If no child lines up, banner[i] stays null.
            pager.setCurrentItem(i, false);
            settleUntil(() -> true);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    banner[i] = opened(home, pager.getChildAt(c));
                }
            }
        }
        // The three banners cover three kinds of target: goods detail, a category store and a web
        // page.
        assertOpens(banner[0], PJStoreDetailActivity.class, "BannerToPJStoreDetailA", "goodsId", "1");
        assertOpens(banner[1], PJStoreActivity.class, "ToPJSCInfo", "catiId", "2", "titleStr", "粮油副食专场");
        assertOpens(banner[2], WebActivity.class, "newsToWeb", "title", "商城公告", "wbUrl", "https://shop.example/news/1.html");
        // The first category title row opens category 1 with waiTitlePosition 0.
        assertOpens(opened(home, views(root, R.id.itemTitleLinear).get(0)), PJStoreActivity.class, "ToPJSCInfo",
                "catiId", "1", "titleStr", "生鲜水果", "waiTitlePosition", "0");
        assertOpens(opened(home, views(root, R.id.indexFragShuiGuoWholeLinear).get(1)), PJStoreDetailActivity.class,
                "ToPJStoreDetailA", "goodsId", "2");
        // In the module grid, cell 2 opens category 3, while cell 3 opens the category list screen
        // rather than a store.
        List<View> grid = views(root, R.id.pjscsyItemLinear);
        assertOpens(opened(home, grid.get(2)), PJStoreActivity.class, "ToPJSCInfo", "catiId", "3", "titleStr", "日用百货");
        assertEquals(ChildZYFLActivity.class.getName(), target(opened(home, grid.get(3))));
        assertEquals(PJSCSearchActivity.class.getName(), target(opened(home, root.findViewById(R.id.souSuoLinear))));
        assertEquals(SelectCityActivity.class.getName(), target(opened(home, root.findViewById(R.id.zgcImg))));

        // Relaunching with banner[1] feeds the store the banner's own extras. The exact text list
        // shows that only category 2's goods appear, in order, each price preceded by its "¥"
        // view.
        PJStoreActivity store = launch(PJStoreActivity.class, banner[1]);
        View storeRoot = store.getWindow().getDecorView();
        settleUntil(() -> texts(storeRoot, false).contains("花生油 5L"));
        assertEquals(Arrays.asList("粮油副食专场", "东北大米 10kg", "¥", "69.00", "花生油 5L", "¥", "89.00"),
                texts(storeRoot, false));
        assertOpens(opened(store, views(storeRoot, R.id.indexFragShuiGuoWholeLinear).get(1)), PJStoreDetailActivity.class,
                "ToPJStoreDetailA", "goodsId", "5");

        // The web screen shows only its title, and the WebView's last loaded URL is the wbUrl
        // extra.
        WebActivity web = launch(WebActivity.class, banner[2]);
        assertEquals(Arrays.asList("商城公告"), texts(web.getWindow().getDecorView(), false));
        assertEquals("https://shop.example/news/1.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void categoriesListBothSidesAndOpenACategoryOrGoods() {
        ChildZYFLActivity cats = launch(ChildZYFLActivity.class);
        ListView left = cats.findViewById(R.id.leftListView);
        ListView right = cats.findViewById(R.id.rightListView);
        // Three right rows means every category's goods have been bound.
        settleUntil(() -> right.getChildCount() == 3);
        assertEquals(Arrays.asList("生鲜水果", "粮油副食", "日用百货"), texts(left, false));
        assertTrue(texts(right, false).containsAll(Arrays.asList("赣南脐橙 10斤", "洗衣液 3kg")));
        // The second title row carries waiTitlePosition 1, matching its index.
        assertOpens(opened(cats, views(right, R.id.titleWholeLinear).get(1)), PJStoreActivity.class, "ToPJSCInfo",
                "catiId", "2", "titleStr", "粮油副食", "waiTitlePosition", "1");
        // An item click at position 1 in the third category's grid starts detail for goods 7.
        GridView goods = (GridView) views(right, R.id.contGoodsGrid).get(2);
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        assertOpens(nextStarted(cats), PJStoreDetailActivity.class, "ToPJStoreDetailA", "goodsId", "7");
    }

    @Test
    public void searchNeedsInputPagesResultsAndOpensGoods() {
        // Adds twelve copies of goods 1, titled 测试商品1 to 测试商品12 with sort 101 to 112. The id is
        // removed so that no copy carries goods 1's id. The search then expects 10 rows on the
        // first page and 12 after the next page loads.
        for (int n = 1; n <= 12; n++) {
            JsonObject g = server.state().find("goods", "id", 1).deepCopy();
            g.remove("id");
            g.addProperty("title", "测试商品" + n);
            g.addProperty("sort", 100 + n);
            server.state().insert("goods", g);
        }
        PJSCSearchActivity search = launch(PJSCSearchActivity.class);
        EditText input = search.findViewById(R.id.carscSearchEditText);
        RecyclerView list = search.findViewById(R.id.carscSearchCJItemRec);
        View problem = search.findViewById(R.id.problemView);
        // An empty box gives a toast at once.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", latestToast());

        input.setText("测试商品");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Dragging from 600 to 100, the reverse of the home refresh drag, asks for the next page.
        drag(search.findViewById(R.id.carscSearchCJTwink), 600, 100);
        settleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, problem.getVisibility());
        assertTrue(texts(list, false).contains("测试商品12"));
        assertOpens(opened(search, views(list, R.id.pjStoreWholeLinear).get(0)), PJStoreDetailActivity.class,
                "ToPJStoreDetailA", "goodsId", "9");

        // With no match, the problem view shows and the list empties, so the earlier results do
        // not linger.
        input.setText("无此商品");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntil(() -> problem.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void supplierSearchKeepsToTheSuppliersGoods() {
        // The GHSToPJSCSearchAct action with userId 2 limits the search to that supplier. 红富士苹果
        // 5斤装 also contains 装 but must not appear, which leaves a single row of title, sign and
        // price.
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PJSCSearchActivity.class).setAction("GHSToPJSCSearchAct").putExtra("userId", "2");
        PJSCSearchActivity search = launch(PJSCSearchActivity.class, intent);
        EditText input = search.findViewById(R.id.carscSearchEditText);
        RecyclerView list = search.findViewById(R.id.carscSearchCJItemRec);
        input.setText("装");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("牙膏套装", "¥", "25.00"), texts(list, false));
    }

    @Test
    public void supplierSearchLoadsTheNextPage() {
        // The eleven copies keep every other field of goods 8, so they pass the same supplier
        // filter. The 12 expected rows split as 10 on the first page and 2 after the drag.
        for (int n = 1; n <= 11; n++) {
            JsonObject g = server.state().find("goods", "id", 8).deepCopy();
            g.remove("id");
            g.addProperty("title", "测试套装" + n);
            server.state().insert("goods", g);
        }
        loginAs("13800000001");
        PJSCSearchActivity search = launch(PJSCSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PJSCSearchActivity.class).setAction("GHSToPJSCSearchAct").putExtra("userId", "2"));
        EditText input = search.findViewById(R.id.carscSearchEditText);
        RecyclerView list = search.findViewById(R.id.carscSearchCJItemRec);
        input.setText("套装");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntil(() -> list.getAdapter().getItemCount() == 10);
        drag(search.findViewById(R.id.carscSearchCJTwink), 600, 100);
        settleUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
