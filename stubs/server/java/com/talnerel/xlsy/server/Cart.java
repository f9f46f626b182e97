// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Endpoints for the cart. Table carts: {id, hxname, gid, num}; a row of the reply joins the goods
 * row: {id (cart row), gid, title, img, money (the agent price for the goods' approved agent), num,
 * pfnum, pfmoney, stat}.
 */
final class Cart {

    private Cart() {
    }

    static void register(ShopServer s) {
        // BuyCarFragment / BuyCarActivity {userId, page}: PJSCBuyItemEntity, a page of the user's cart
        s.register("getCartInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cart : r.page(r.state.findAll("carts", "hxname", r.hxname()))) {
                JsonObject goods = r.state.find("goods", "id", cart.get("gid").getAsString());
                if (goods == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("id", cart.get("id"));
                row.add("gid", cart.get("gid"));
                for (String key : new String[]{"title", "img", "money", "pfnum", "pfmoney", "stat"}) {
                    row.add(key, goods.get(key));
                }
                row.add("num", cart.get("num"));
                if (Goods.agent(r, r.hxname(), goods, "1") != null) {
                    row.add("money", goods.get("dlmoney"));
                }
                out.add(row);
            }
            return Req.ok(out);
        });
        // {userId, id}: removes the user's cart row
        s.register("cart_del", r -> {
            String hxname = r.hxname();
            JsonObject cart = r.state.find("carts", "id", r.str("id"));
            if (cart == null || !hxname.equals(cart.get("hxname").getAsString())) {
                throw new Req.Failure(Req.STATUS_FAILED, "购物车中没有该商品");
            }
            r.state.table("carts").remove(cart);
            return Req.ok("删除成功", null);
        });
    }
}
