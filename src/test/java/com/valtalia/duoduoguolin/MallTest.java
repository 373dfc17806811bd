/*
 * Robolectric tests of the mall tab and the screens it opens. The @Before step logs in, switches
 * to the mall tab and waits for at least ten goods, the first page. Lists are checked by counting
 * item views with a given id. Items are opened with tapItem, which returns the tapped row's text,
 * and opened() checks that the next started intent targets the expected activity before launching
 * it.
 */
package com.valtalia.duoduoguolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtalia.duoduoguolin.ui.activity.GoodsDetailFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.GoodsListFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.SearchFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.ShopDetailFor90Activity;

import org.junit.Before;
import org.junit.Test;

/** The mall tab: tags, banner, recommended goods, goods lists, goods and shop detail, search. */
public class MallTest extends TestApp {

    private Activity main;
    private View mall;

    @Before
    public void openTheMall() {
        main = loginAsVisitor("");
        click(main, R.id.ll_main_tag_3);
        mall = main.findViewById(R.id.rv_mall_container);
        assertTrue("first page of goods", waitFor(() -> count(mall, R.id.tv_item_goods_title) >= 10));
    }

    /**
     * Counts every view with the id under root, across all loaded rows.
     */
    private static int count(View root, int id) {
        return all(root, id).size();
    }

    private static <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @Test
    public void goodsLoadPageByPageAndTagsFilterThem() {
        assertEquals("综合 | 食品 | 百货 | 服饰", text(main.findViewById(R.id.rv_mall_tag)));
        // Further pages keep loading until all 24 goods of the first tag are in the list.
        assertTrue("all pages", waitFor(() -> count(mall, R.id.tv_item_goods_title) == 24));
        assertTrue(main.findViewById(R.id.bv_header_mall).isShown());

        // Tag index 2 replaces the list with that tag's 8 goods and drops the banner header, which
        // only the first tag has.
        tapItem(main.findViewById(R.id.rv_mall_tag), R.id.tv_item_mall_tag_name, 2);
        assertTrue("one tag's goods", waitFor(() -> count(mall, R.id.tv_item_goods_title) == 8));
        assertTrue("header only on the first tag", all(mall, R.id.bv_header_mall).isEmpty());

        tapItem(main.findViewById(R.id.rv_mall_tag), R.id.tv_item_mall_tag_name, 0);
        assertTrue(waitFor(() -> count(mall, R.id.tv_item_goods_title) == 24));
        // Going back to tag 0 restores all 24 goods and exactly one header, not a second copy.
        assertEquals(1, all(mall, R.id.bv_header_mall).size());
    }

    @Test
    public void tappingGoodsOpensThatGoods() {
        String title = tapItem(mall, R.id.tv_item_goods_title, 3);
        assertTrue(shows(opened(GoodsDetailFor90Activity.class), R.id.tv_goods_detail_title, title));

        tapItem(main.findViewById(R.id.rv_header_mall), R.id.iv_item_recommend_image, 0);
        assertEquals("880005", nextStarted().getStringExtra("id"));
        ViewGroup banner = main.findViewById(R.id.bv_header_mall);
        // The banner is checked once it fills with 4 children. Only the child on screen is
        // clicked, and it opens id 880001.
        assertTrue(waitFor(() -> banner.getChildCount() == 4));
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).isShown()) {
                banner.getChildAt(i).performClick();
            }
        }
        assertEquals("880001", nextStarted().getStringExtra("id"));
    }

    @Test
    public void buyingOpensPinduoduoAndPaysDropsOnReturn() {
        tapItem(mall, R.id.tv_item_goods_title, 0);
        GoodsDetailFor90Activity detail = opened(GoodsDetailFor90Activity.class);
        TextView discount = detail.findViewById(R.id.tv_goods_detail_discount);
        // A discount other than ￥0 means the detail has loaded.
        assertTrue(waitFor(() -> !discount.getText().toString().equals("￥0")));
        assertTrue(text(detail).contains("有效期: "));

        click(detail, R.id.tv_goods_detail_buy);
        // Without the com.xunmeng.pinduoduo package installed, buying opens the coupon landing
        // page as a web VIEW intent, and only one intent is started.
        Intent pdd = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdd.getAction());
        assertTrue(pdd.getDataString(), pdd.getDataString().contains("/pdd/duo_coupon_landing.html?goods_id="));
        assertNull("the web page opens once", shadowOf(app).getNextStartedActivity());

        // Coming back from the purchase pays the buy reward of 5000g of water.
        leaveAndReturn(detail);
        assertTrue(popupSays("恭喜获得水滴 +5000g"));

        PackageInfo pinduoduo = new PackageInfo();
        pinduoduo.packageName = "com.xunmeng.pinduoduo";
        shadowOf(app.getPackageManager()).installPackage(pinduoduo);
        click(detail, R.id.tv_goods_detail_buy);
        assertTrue(nextStarted().getDataString().startsWith("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id="));
        assertNull("no web page beside Pinduoduo", shadowOf(app).getNextStartedActivity());

        // The shop button opens this goods' shop, whose list contains the goods' title.
        click(detail, R.id.tv_goods_detail_shop);
        View shopGoods = opened(ShopDetailFor90Activity.class).findViewById(R.id.rv_shop_detail);
        String title = detail.<TextView>findViewById(R.id.tv_goods_detail_title).getText().toString();
        assertTrue(waitFor(() -> text(shopGoods).contains(title)));
    }

    @Test
    public void tapsBeforeTheGoodsArriveDoNothing() {
        // With the server down the goods never load, so the buy, ticket, shop and share taps start
        // nothing, while back still finishes the screen.
        server.stop();
        GoodsDetailFor90Activity detail = launch(new Intent(app, GoodsDetailFor90Activity.class).putExtra("id", "880001"));
        for (int id : new int[]{R.id.tv_goods_detail_buy, R.id.rl_goods_detail_ticket, R.id.tv_goods_detail_shop, R.id.tv_goods_detail_share}) {
            click(detail, id);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        click(detail, R.id.rl_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shopsListAndShopDetail() {
        // The second mall header entry lists 4 shops. The name of the tapped shop must appear on
        // its shop screen, which lists 8 goods.
        click(main, R.id.rl_header_mall_2);
        GoodsListFor90Activity shops = opened(GoodsListFor90Activity.class);
        View list = shops.findViewById(R.id.rv_goods_list);
        assertTrue(waitFor(() -> count(list, R.id.tv_item_shop_name) == 4));
        String name = tapItem(list, R.id.tv_item_shop_name, 1);

        ShopDetailFor90Activity shop = opened(ShopDetailFor90Activity.class);
        assertTrue(text(shop).contains(name));
        View goods = shop.findViewById(R.id.rv_shop_detail);
        assertTrue(waitFor(() -> count(goods, R.id.tv_item_shop_goods_title) == 8));
        // Tapping the last of the 8 goods opens that goods.
        String title = tapItem(goods, R.id.tv_item_shop_goods_title, 7);
        assertTrue(shows(opened(GoodsDetailFor90Activity.class), R.id.tv_goods_detail_title, title));
    }

    @Test
    public void keywordListsLoadEveryPage() {
        // The first header entry opens the 品牌清仓 keyword list, which must load all 14 goods before
        // item 12 is tapped.
        click(main, R.id.rl_header_mall_1);
        GoodsListFor90Activity clearance = opened(GoodsListFor90Activity.class);
        assertTrue(text(clearance).contains("品牌清仓"));
        View list = clearance.findViewById(R.id.rv_goods_list);
        assertTrue(waitFor(() -> count(list, R.id.tv_item_goods_title) == 14));
        String title = tapItem(list, R.id.tv_item_goods_title, 12);
        assertTrue(shows(opened(GoodsDetailFor90Activity.class), R.id.tv_goods_detail_title, title));
    }

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        // An empty submit must leave the hot words on screen rather than show results.
        click(main, R.id.ll_mall_search);
        SearchFor90Activity search = opened(SearchFor90Activity.class);
        View hot = search.findViewById(R.id.tfl_search_empty_hot);
        assertTrue("hot words", waitFor(() -> text(hot).contains("水果")));
        click(search, R.id.tv_search_submit);
        assertTrue("an empty search does nothing", hot.isShown());

        ((EditText) search.findViewById(R.id.edt_search_content)).setText("保暖");
        // Searching 保暖 gives 6 results, and the first one opens its own detail.
        click(search, R.id.tv_search_submit);
        View results = search.findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> count(results, R.id.tv_item_goods_title) == 6));
        String title = tapItem(results, R.id.tv_item_goods_title, 0);
        assertTrue(shows(opened(GoodsDetailFor90Activity.class), R.id.tv_goods_detail_title, title));

        // A new search screen keeps 保暖 as its only history entry.
        SearchFor90Activity again = launch(SearchFor90Activity.class);
        View history = again.findViewById(R.id.tfl_search_empty_history);
        assertEquals("保暖", text(history));
        View hotAgain = again.findViewById(R.id.tfl_search_empty_hot);
        assertTrue(waitFor(() -> text(hotAgain).contains("零食")));
        // The last hot word's index is the count of " | "-separated texts minus one.
        tapItem(hotAgain, R.id.tv_item_tag_hot_content, text(hotAgain).split(" \\| ").length - 1);
        assertTrue("hot word searched", waitFor(() -> count(again.findViewById(R.id.rv_search_result), R.id.tv_item_goods_title) > 0));

        // The delete button clears the history.
        click(again, R.id.iv_search_empty_delete);
        assertEquals("", text(history));
    }
}
