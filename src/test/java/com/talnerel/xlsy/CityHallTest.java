/*
 * Robolectric tests for the city and hall screens: the two-column city picker as an activity and
 * as a fragment, the hall search and the hall page with its goods, banners and contact link. The
 * tests poll with waitUntil for replies, click rows and read the intents that the screens start.
 * The city lists are also stored in a static cache on DemoApplication, which clearCache empties
 * before each test. One test relies on that cache to fill a second visit after the server table is
 * emptied. Another holds the server-state lock to show that replies arriving after a screen is
 * destroyed show nothing.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talnerel.xlsy.base.DemoApplication;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.talnerel.xlsy.ui.CityGoodsActivity;
import com.talnerel.xlsy.ui.CityGoodsSelectEntity;
import com.talnerel.xlsy.ui.JYDXZActivity;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.SelectCityActivity;
import com.talnerel.xlsy.ui.SelectCityFragment;
import com.talnerel.xlsy.ui.ZGSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Cities and halls: the city lists, hall search, the hall page. */
public class CityHallTest extends ShopTestBase {

    @Before
    public void clearCache() {
        // The static cache outlives a single test, so clearing it makes each test's waits depend
        // on that test's own requests.
        DemoApplication.setCityGoodsSelectEntityDataCur(null);
    }

    /**
     * Rows are told apart by type, either city or county. Any other row type throws
     * ClassCastException.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            out.add(row instanceof CityGoodsSelectEntity.DataBean ? ((CityGoodsSelectEntity.DataBean) row).getCityname()
                    : ((CityGoodsSelectEntity.DataBean.CountylistBean) row).getCountyname());
        }
        return out;
    }

    static Intent pick(Activity a, ListView list, int position) {
        // performItemClick with a null view needs only the position. The intent that the click
        // started is returned.
        list.performItemClick(null, position, 0);
        return nextStarted(a);
    }

    @Test
    public void selectCityListsHallsAndCitiesInPinyinOrderAndOpensHalls() {
        ActivityController<SelectCityActivity> c = Robolectric.buildActivity(SelectCityActivity.class).setup();
        SelectCityActivity a = c.get();
        ListView left = a.findViewById(R.id.leftListView);
        ListView right = a.findViewById(R.id.rightListView);
        // The left list holds the hot entry plus three cities. Checking the first right name, and
        // not just the count, waits for the sorted list.
        waitUntil(() -> left.getAdapter().getCount() == 4 && right.getAdapter().getCount() == 2
                && "南山生活馆".equals(names(right).get(0)), 5000);
        // the server sends 广州, 深圳, 杭州 and the hot halls as 天河, 南山
        assertEquals("[热门专馆, 广州市, 杭州市, 深圳市]", names(left).toString());
        // The cities follow the hot entry in pinyin order: guangzhou, hangzhou, shenzhen. The
        // halls sort nanshan before tianhe.
        assertEquals("[南山生活馆, 天河特产馆]", names(right).toString());

        // A hot row opens by hall id, here zgId "2", while row 1's intent carries its county name.
        Intent hot = pick(a, right, 0);
        assertEquals("HotToCityGoodsAct", hot.getAction());
        assertEquals("2", hot.getStringExtra("zgId"));
        assertEquals("天河特产馆", pick(a, right, 1).getStringExtra("countyname"));

        // Clicking left row 1, the first city, swaps the right list to that city's counties. A
        // county row opens with its own action and name.
        left.performItemClick(null, 1, 0);
        assertEquals("[天河区, 越秀区]", names(right).toString());
        Intent county = pick(a, right, 0);
        assertEquals("ToCityGoodsAct", county.getAction());
        assertEquals("天河区", county.getStringExtra("countyname"));

        // the lists go to the one store the fragment reads, and the next visit uses it
        c.pause().stop().destroy();
        // After destroy, the cache still holds the four left entries. Emptying the halls table and
        // relaunching still gives four rows, so the second visit reads the cache.
        assertEquals(4, DemoApplication.getCityGoodsSelectEntityData().size());
        server.state().table("halls").clear();
        SelectCityActivity b = launch(SelectCityActivity.class);
        waitUntil(() -> ((ListView) b.findViewById(R.id.leftListView)).getAdapter().getCount() == 4, 5000);
    }

    @Test
    public void screensLeftBeforeTheirRepliesIgnoreThem() {
        // The host is built before the lock is taken.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        int shown;
        synchronized (server.state()) { // no reply until the screens are gone
            // Every screen sends its request and is destroyed inside the lock. zgId 99 makes a
            // live hall page toast (see hotHallByIdAndUnknownHall), so a toast here would mean a
            // destroyed screen handled its reply.
            Robolectric.buildActivity(SelectCityActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(CityGoodsActivity.class, new Intent("HotToCityGoodsAct").putExtra("zgId", "99"))
                    .setup().pause().stop().destroy();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectCityFragment()).commitNow();
            host.pause().stop().destroy();
            // The dialog count is taken inside the lock, before any reply can land.
            shown = ShadowDialog.getShownDialogs().size();
        }
        // settleCalls lets the held replies finish. An unchanged dialog count and no toast show
        // that nothing reacted.
        settleCalls();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(latestToast());
    }

    @Test
    public void selectCitySearchChecksInputAndOpensHit() {
        SelectCityActivity a = launch(SelectCityActivity.class);
        EditText search = a.findViewById(R.id.searchEditText);
        // An empty box gives a toast at once.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入至少一个词汇", latestToast());
        search.setText("越秀");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = a.findViewById(R.id.searchCityRecyclerView);
        // "越秀" matches one hall, which is passed to the hall page as a parcelable entity.
        waitUntil(() -> hits.getAdapter().getItemCount() == 1, 5000);
        click(row(hits, 0));
        Intent open = nextStarted(a);
        assertEquals("SearchToCityGoodsAct", open.getAction());
        assertEquals("越秀老字号馆", ((ZGSearchEntity.DataBean) open.getParcelableExtra("zGSearchEntity")).getTitle());
        // A search with no hit shows the problem view.
        search.setText("无此馆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.findViewById(R.id.problemView).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void cityFragmentListsHallsAndOpensSearch() {
        FragmentActivity host = launch(FragmentActivity.class);
        SelectCityFragment f = new SelectCityFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView right = f.getView().findViewById(R.id.rightListView);
        waitUntil(() -> ((ListView) f.getView().findViewById(R.id.leftListView)).getAdapter().getCount() == 4, 5000);
        waitUntil(() -> right.getAdapter().getCount() == 2, 5000);
        right.performItemClick(null, 0, 0);
        Intent hot = nextStarted(host);
        assertEquals("HotToCityGoodsAct", hot.getAction());
        // The right header button opens the hall search screen.
        f.getView().findViewById(R.id.ease_right_layout).performClick();
        started(host, ZGSearchActivity.class);
    }

    @Test
    public void hallSearchScreenFindsHallByPlace() {
        ZGSearchActivity a = launch(ZGSearchActivity.class);
        EditText search = a.findViewById(R.id.searchEditText);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入至少一个词汇", latestToast());
        // "深圳" matches one hall, whose id is "2".
        search.setText("深圳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = a.findViewById(R.id.searchCityRecyclerView);
        waitUntil(() -> hits.getAdapter().getItemCount() == 1, 5000);
        click(row(hits, 0));
        Intent open = started(a, CityGoodsActivity.class);
        assertEquals("2", ((ZGSearchEntity.DataBean) open.getParcelableExtra("zGSearchEntity")).getId());
    }

    @Test
    public void hallPageShowsHallGoodsBannersAndContact() {
        // The page is opened by county name. The hall name arrives first, then its two goods. The
        // count text "2" matches those rows, and row 1 is goods 5.
        CityGoodsActivity a = launch(CityGoodsActivity.class, new Intent("ToCityGoodsAct").putExtra("countyname", "越秀区"));
        waitUntil(() -> "越秀老字号馆".equals(text(a, R.id.zgNameText)), 5000);
        RecyclerView goods = a.findViewById(R.id.newGoodsRecyclerView);
        waitUntil(() -> goods.getAdapter().getItemCount() == 2, 5000);
        assertEquals("2", text(a, R.id.zgZSSPNumText));
        click(row(goods, 1).findViewById(R.id.pjStoreWholeLinear));
        Intent detail = started(a, PJStoreDetailActivity.class);
        assertEquals("5", detail.getStringExtra("goodsId"));

        // The first child of banner_normal holds the pages, and its first page opens goods 4.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_normal)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0, 5000);
        pager.getChildAt(0).performClick();
        assertEquals("4", nextStarted(a).getStringExtra("goodsId"));

        // The contact link opens JYDXZActivity with the hall's contact image path.
        click(a, R.id.lxwmLinear);
        Intent contact = started(a, JYDXZActivity.class);
        assertEquals("img/hall4_contact.png", contact.getStringExtra("imgPath"));
    }

    @Test
    public void hotHallByIdAndUnknownHall() {
        // For hot hall 1, the name and the goods count 3 can arrive separately, so each one is
        // waited for.
        CityGoodsActivity a = launch(CityGoodsActivity.class, new Intent("HotToCityGoodsAct").putExtra("zgId", "1"));
        waitUntil(() -> "天河特产馆".equals(text(a, R.id.zgNameText)), 5000);
        waitUntil(() -> "3".equals(text(a, R.id.zgZSSPNumText)), 5000);
        // For unknown id 99, the page toasts, the count keeps its "0" and no screen is started.
        CityGoodsActivity b = launch(CityGoodsActivity.class, new Intent("HotToCityGoodsAct").putExtra("zgId", "99"));
        waitUntil(() -> "场馆不存在".equals(latestToast()), 5000);
        assertEquals("0", text(b, R.id.zgZSSPNumText));
        assertNull(nextStarted(b));
    }
}
