// Stand-in for the game/account server (https://api.example/...) and the goods service
// (https://goods.example/...) that can't be had here: this file holds the goods part, used by
// StubServer. In memory: the catalogue is built in code at start, and every answer is computed
// from the request and the state (this catalogue, plus the promotion links counted by StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

final class Catalogue {
    static final int PAGE_SIZE = 10;

    static final class Shop {
        String id, name, desc, lgst, serv;
        int type, rate, discount, sales;
        final List<Good> goods = new ArrayList<>();
    }

    static final class Good {
        String id, name, category;
        int opt, catId, price, coupon, sales;
        Shop shop;
        JsonObject json;
    }

    // option tags: opt_id, opt_name
    static final Object[][] TAGS = {{1, "食品"}, {2, "百货"}, {3, "服饰"}};
    // category names (getHotKeyword); getWarmGoods answers the category WARM
    static final List<String> CATEGORIES = Arrays.asList("水果", "零食", "日用", "保暖", "服饰");
    static final String WARM = "保暖";
    // mall_id, mall_name, merchant_type, shop coupon discount (90 = 9折), desc/lgst/serv, mall_rate
    static final Object[][] SHOPS = {
            {"1001", "果园鲜生旗舰店", 3, 90, "高", "高", "中", 98},
            {"1002", "家家百货店", 2, 85, "中", "高", "高", 95},
            {"1003", "衣橱精选店", 4, 80, "高", "中", "高", 96},
            {"1004", "零食小铺", 1, 95, "中", "中", "中", 92},
    };
    // goods_name, opt_id, category, shop index, min_group_price (fen), coupon_discount (fen, 0 = none), sales
    static final Object[][] GOODS = {
            {"红富士苹果 5斤装", 1, "水果", 0, 2990, 500, 12000},
            {"赣南脐橙 3斤装", 1, "水果", 0, 1590, 300, 8600},
            {"海南香蕉 2斤装", 1, "水果", 0, 990, 100, 5400},
            {"陕西猕猴桃 12个装", 1, "水果", 0, 2490, 500, 3200},
            {"每日坚果 30包", 1, "零食", 3, 5990, 1000, 15000},
            {"手撕面包 1kg", 1, "零食", 3, 1290, 300, 21000},
            {"辣条大礼包", 1, "零食", 3, 690, 100, 30000},
            {"红枣夹核桃 500g", 1, "零食", 3, 1990, 500, 4700},
            {"抽纸 24包", 2, "日用", 1, 2990, 1000, 52000},
            {"洗衣凝珠 60颗", 2, "日用", 1, 1990, 500, 18000},
            {"软毛牙刷 10支装", 2, "日用", 1, 990, 200, 9800},
            {"一次性手套 100只", 2, "日用", 1, 590, 0, 7600},
            {"不锈钢保温杯 500ml", 2, "保暖", 1, 3990, 1000, 6100},
            {"充电暖手宝", 2, "保暖", 1, 2590, 500, 3900},
            {"单人电热毯", 2, "保暖", 1, 6990, 2000, 2800},
            {"收纳箱 3个装", 2, "日用", 1, 2990, 300, 4100},
            {"加绒保暖内衣套装", 3, "保暖", 2, 4990, 1000, 11000},
            {"羊毛围巾", 3, "保暖", 2, 3590, 500, 5300},
            {"触屏保暖手套", 3, "保暖", 2, 1290, 300, 8800},
            {"纯棉袜子 10双", 3, "服饰", 2, 1590, 200, 26000},
            {"男士连帽卫衣", 3, "服饰", 2, 5990, 1500, 4200},
            {"女士针织开衫", 3, "服饰", 2, 6990, 2000, 3100},
            {"经典帆布鞋", 3, "服饰", 2, 3990, 500, 6700},
            {"棒球帽", 3, "服饰", 2, 1990, 0, 1900},
    };

    final List<Good> goods = new ArrayList<>();
    final List<Shop> shops = new ArrayList<>();
    final Map<String, Good> byId = new LinkedHashMap<>();
    private final String base;
    private final long couponStart, couponEnd;

    Catalogue(String base) {
        this.base = base;
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        couponStart = day.getTimeInMillis() / 1000;
        couponEnd = couponStart + 30L * 86400 - 1;
        for (Object[] r : SHOPS) {
            Shop s = new Shop();
            s.id = (String) r[0];
            s.name = (String) r[1];
            s.type = (Integer) r[2];
            s.discount = (Integer) r[3];
            s.desc = (String) r[4];
            s.lgst = (String) r[5];
            s.serv = (String) r[6];
            s.rate = (Integer) r[7];
            shops.add(s);
        }
        for (int i = 0; i < GOODS.length; i++) {
            Object[] r = GOODS[i];
            Good g = new Good();
            g.id = String.valueOf(880001 + i);
            g.name = (String) r[0];
            g.opt = (Integer) r[1];
            g.category = (String) r[2];
            g.catId = 101 + CATEGORIES.indexOf(g.category);
            g.shop = shops.get((Integer) r[3]);
            g.price = (Integer) r[4];
            g.coupon = (Integer) r[5];
            g.sales = (Integer) r[6];
            g.shop.goods.add(g);
            g.shop.sales += g.sales;
            g.json = goodJson(g, i);
            goods.add(g);
            byId.put(g.id, g);
        }
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    static String salesTip(int sales) {
        if (sales < 10000) return String.valueOf(sales);
        String s = String.format("%.1f", sales / 10000.0);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + "万";
    }

    private JsonObject goodJson(Good g, int i) {
        JsonArray gallery = new JsonArray();
        for (int k = 1; k <= 2 + i % 2; k++) gallery.add(img("goods_" + g.id + "_" + k));
        JsonArray optIds = new JsonArray();
        optIds.add(g.opt);
        JsonArray catIds = new JsonArray();
        catIds.add(g.catId);
        return obj("goods_id", g.id, "goods_name", g.name,
                "goods_image_url", img("goods_" + g.id), "goods_thumbnail_url", img("goods_" + g.id + "_thumb"),
                "goods_gallery_urls", gallery,
                "min_group_price", g.price, "min_normal_price", (g.price * 6 / 5 + 9) / 10 * 10,
                "has_coupon", g.coupon > 0, "coupon_discount", g.coupon, "coupon_min_order_amount", g.coupon,
                "coupon_start_time", g.coupon > 0 ? couponStart : 0, "coupon_end_time", g.coupon > 0 ? couponEnd : 0,
                "coupon_total_quantity", g.coupon > 0 ? 2000 : 0,
                "coupon_remain_quantity", g.coupon > 0 ? 2000 - (i * 37) % 1500 : 0,
                "sales_tip", salesTip(g.sales),
                "desc_txt", g.shop.desc, "lgst_txt", g.shop.lgst, "serv_txt", g.shop.serv,
                "mall_id", g.shop.id, "mall_name", g.shop.name, "merchant_type", g.shop.type, "mall_rate", g.shop.rate,
                "opt_id", g.opt, "opt_name", tagName(g.opt), "opt_ids", optIds,
                "category_id", g.catId, "category_name", g.category, "cat_ids", catIds,
                "promotion_rate", 100, "plan_type", 1, "has_mall_coupon", false, "service_tags", new JsonArray());
    }

    static String tagName(int opt) {
        for (Object[] t : TAGS) if ((Integer) t[0] == opt) return (String) t[1];
        return "";
    }

    static int priceAfterCoupon(Good g) {
        return g.price - g.coupon;
    }

    static JsonArray page(List<? extends JsonElement> all, int page) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) out.add(all.get(i));
        return out;
    }

    static List<JsonObject> json(List<Good> list) {
        List<JsonObject> out = new ArrayList<>();
        for (Good g : list) out.add(g.json);
        return out;
    }

    Good find(JsonObject b) {
        String id = StubServer.str(b, "goodsId");
        if (id == null) id = StubServer.str(b, "goods_id");
        Good g = id == null ? null : byId.get(id.trim());
        if (g == null) throw new StubServer.Refused("商品不存在");
        return g;
    }

    JsonArray tags() {
        JsonArray out = new JsonArray();
        for (Object[] t : TAGS) out.add(obj("opt_id", t[0], "opt_name", t[1], "level", 1, "parent_opt_id", 0));
        return out;
    }

    JsonArray carousel(String type) {
        int from, to;
        if ("44".equals(type)) { from = 0; to = 4; }
        else if ("43".equals(type)) { from = 4; to = 10; }
        else return new JsonArray();
        JsonArray out = new JsonArray();
        for (int i = from; i < to && i < goods.size(); i++) {
            Good g = goods.get(i);
            out.add(obj("id", i + 1, "goodsId", g.id,
                    "goodsThumbnailUrl", g.json.get("goods_thumbnail_url").getAsString(),
                    "goodsGalleryUrls", g.json.getAsJsonArray("goods_gallery_urls").get(0).getAsString(),
                    "ownUrl", base + "/pdd/goods.html?goods_id=" + g.id,
                    "goodsDetail", g.json));
        }
        return out;
    }

    JsonArray complex(JsonObject b) {
        int opt = StubServer.num(b, "opt_id", 0);
        List<Good> list = new ArrayList<>();
        for (Good g : goods) if (opt == 0 || g.opt == opt) list.add(g);
        return page(json(list), StubServer.num(b, "page", 1));
    }

    JsonArray hotKeywords() {
        JsonArray out = new JsonArray();
        for (String c : CATEGORIES) out.add(c);
        return out;
    }

    JsonArray keyword(JsonObject b) {
        String k = StubServer.str(b, "keyWord");
        if (k == null) k = StubServer.str(b, "keyword");
        k = k == null ? "" : k.trim();
        List<Good> list = new ArrayList<>();
        for (Good g : goods) if (g.name.contains(k) || g.category.contains(k)) list.add(g);
        if (b.has("page")) return page(json(list), StubServer.num(b, "page", 1));
        JsonArray out = new JsonArray();
        for (Good g : list) out.add(g.json);
        return out;
    }

    JsonArray shopGoods(JsonObject b) {
        String mallId = StubServer.str(b, "mallId");
        if (mallId == null) mallId = StubServer.str(b, "mall_id");
        for (Shop s : shops)
            if (s.id.equals(mallId)) return page(json(s.goods), StubServer.num(b, "page", 1));
        return new JsonArray();
    }

    /** get99Goods, getGroupGoods, getHotGoods, getClearanceGoods, getWarmGoods */
    JsonArray rule(String name, JsonObject b) {
        List<Good> list = new ArrayList<>();
        for (Good g : goods) {
            boolean in;
            if (name.equals("get99Goods")) in = priceAfterCoupon(g) <= 990;
            else if (name.equals("getClearanceGoods")) in = g.coupon >= 500;
            else if (name.equals("getWarmGoods")) in = g.category.equals(WARM);
            else in = true; // getGroupGoods, getHotGoods
            if (in) list.add(g);
        }
        if (name.equals("getHotGoods")) Collections.sort(list, (x, y) -> Integer.compare(y.sales, x.sales));
        return page(json(list), StubServer.num(b, "page", 1));
    }

    JsonArray dayShops(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < shops.size(); i++) {
            Shop s = shops.get(i);
            JsonArray cats = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (Good g : s.goods) if (!seen.contains(g.catId)) { seen.add(g.catId); cats.add(g.catId); }
            JsonArray coupons = new JsonArray();
            coupons.add(obj("mall_id", s.id, "discount", s.discount,
                    "max_discount_amount", String.valueOf(500 * (i + 1)),
                    "coupon_start_time", couponStart, "coupon_end_time", couponEnd,
                    "coupon_quantity", 1000, "coupon_remain_quantity", String.valueOf(1000 - 120 * (i + 1)),
                    "coupon_type", "1", "coupon_id", "MC" + s.id));
            JsonArray first = new JsonArray();
            if (!s.goods.isEmpty()) first.add(s.goods.get(0).json);
            list.add(obj("mall_id", s.id, "mall_name", s.name, "img_url", img("mall_" + s.id),
                    "merchant_type", s.type, "sales_tip", salesTip(s.sales),
                    "desc_txt", s.desc, "lgst_txt", s.lgst, "serv_txt", s.serv, "mall_rate", s.rate,
                    "cat_id_list", cats, "mall_coupon_info_list", coupons, "goods_detail_vo_list", first));
        }
        return page(list, StubServer.num(b, "page", 1));
    }
}
