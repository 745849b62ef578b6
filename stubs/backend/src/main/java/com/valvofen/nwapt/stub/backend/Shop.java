// Stand-in for the shop's backend (the real one is not available here): the in-memory shop that
// answers the app's ApiService. State is seeded from seed.json on the class path; every endpoint
// is one small handler in the routing table of the constructor. Payment runs through WeChat, which
// is not here, so nothing ever marks an order paid.
package com.valvofen.nwapt.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Shop {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** One request: query/form parameters and the JSON body, read by name from either. */
    public static final class Req {
        final Map<String, String> q;
        final JsonObject b;

        Req(Map<String, String> q, JsonObject b) {
            this.q = q;
            this.b = b;
        }

        String s(String k) {
            JsonElement e = b.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return q.get(k);
        }

        Integer in(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) return null;
            return (int) Double.parseDouble(v.trim());
        }

        int i(String k) {
            Integer v = in(k);
            return v == null ? 0 : v;
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    /** A full reply; handlers return it for message-only successes or when status matters. */
    private static final class Reply {
        final int code, status;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data, int status) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.status = status;
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final String host;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private Clock clock = Clock.systemDefaultZone();
    private int seq = 10000;

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), stores = new LinkedHashMap<>(),
            products = new LinkedHashMap<>(), spells = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            addresses = new LinkedHashMap<>(), returns = new LinkedHashMap<>();
    private final List<JsonObject> categories = new ArrayList<>(), comments = new ArrayList<>(),
            productFavs = new ArrayList<>(), storeFavs = new ArrayList<>(), browses = new ArrayList<>();
    private final Map<Integer, List<String>> searches = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<Integer, String> captchas = new HashMap<>();
    private final Set<String> reminders = new HashSet<>();
    private final Map<String, JsonObject> commands = new HashMap<>();
    private final JsonObject seed;

    Shop(String host) {
        this.host = host;
        String text;
        try (InputStreamReader in = new InputStreamReader(Shop.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
            text = sb.toString().replace("{host}", host);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        seed = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        index(seed.getAsJsonArray("stores"), stores, "id");
        index(seed.getAsJsonArray("products"), products, "id");
        index(seed.getAsJsonArray("users"), users, "id");
        for (JsonElement e : seed.getAsJsonArray("spells")) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("cTime", ts(now().minusMinutes(i(s, "minutesAgo"))));
            spells.put(i(s, "id"), s);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("id", ++seq);
            c.addProperty("cTime", ts(now().minusMinutes(i(c, "minutesAgo"))));
            comments.add(c);
        }
        routes();
    }

    private static void index(JsonArray a, Map<Integer, JsonObject> into, String key) {
        for (JsonElement e : a) into.put(i(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- access for tests and runs

    /** The last SMS code the gateway stand-in sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    /** The code drawn on the last captcha image made for this user, or null. */
    public synchronized String lastCaptcha(int userId) {
        return captchas.get(userId);
    }

    /** Replaces the clock (flash-sale slots, countdowns and deadlines follow it). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Fixes the benefit window (专享福利) at these times; nulls let its next use fix it from the clock again. */
    public synchronized void setBenefitWindow(LocalDateTime start, LocalDateTime end) {
        JsonObject b = seed.getAsJsonObject("benefit");
        b.remove("start");
        b.remove("end");
        if (start != null) {
            b.addProperty("start", ts(start));
            b.addProperty("end", ts(end));
        }
    }

    /** The stored user with this id (a live object), or null. */
    public synchronized JsonObject user(int id) {
        return users.get(id);
    }

    /** The id of the user with this phone number, or 0. */
    public synchronized int userIdByMobile(String mobile) {
        JsonObject u = byMobile(mobile);
        return u == null ? 0 : i(u, "id");
    }

    /** The stored order (a live object, fields as in the order detail plus "_" internals), or null. */
    public synchronized JsonObject order(int orderId) {
        return orders.get(orderId);
    }

    /**
     * Places an unpaid order straight into the store, as the app's order call would: the first SKU
     * with stock (or skuId), the user's default address (one is created if the user has none).
     * Returns the order id.
     */
    public synchronized int putOrder(int userId, int productId, Integer skuId, int count, boolean group) {
        JsonObject u = users.get(userId), p = product(productId), sku = null;
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            if (skuId != null ? i(k, "id") == skuId : sku == null && i(k, "stock") > 0) sku = k;
        }
        JsonObject addr = beginAddress(userId);
        if (addr == null) {
            addr = o("id", ++seq, "userId", userId, "realname", nz(s(u, "nickname"), "收货人"), "telephone", nz(s(u, "mobile"), "13800000000"),
                    "province", 340000, "city", 340500, "area", 340504, "provinceName", "安徽省", "cityName", "马鞍山市",
                    "areaName", "花山区", "streetCode", null, "streetName", null, "street", "湖东路1号", "defaultSign", 1);
            addresses.put(i(addr, "id"), addr);
        }
        return i(newOrder(u, p, sku, count, group, 0, addr, price(p, sku, group, null), ""), "orderId");
    }

    /** Ships a paid order: status 3, a parcel with its traces. */
    public synchronized void ship(int orderId) {
        JsonObject order = orders.get(orderId);
        order.addProperty("orderStatus", 3);
        String[] ch = {"顺丰速运", "SF" + (1000000000L + orderId)};
        order.addProperty("sendTime", ts(now()));
        order.addProperty("expressChannelName", ch[0]);
        order.addProperty("expressNo", ch[1]);
        JsonArray traces = new JsonArray();
        String[] steps = {"商家已发货，快件已揽收", "快件已到达【马鞍山转运中心】", "快件正在派送中，派送员：刘师傅 13900001111"};
        for (int k = 0; k < steps.length; k++) {
            traces.add(o("Action", String.valueOf(k + 1), "AcceptStation", steps[k],
                    "AcceptTime", ts(now().minusHours(steps.length - k)), "Location", "马鞍山市"));
        }
        order.add("_traces", traces);
    }

    /** Refunds a paid order: the refund case that led there, applied for and refunded; the order goes to status 7. */
    public synchronized void refund(int orderId) {
        JsonObject order = orders.get(orderId);
        JsonObject ret = o("id", ++seq, "orderId", orderId, "userId", i(order, "_userId"), "cTime", ts(now()), "afterSalesNo",
                "SH" + now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + seq, "steps", new JsonArray(), "isApplyAgin", 1,
                "type", 0, "returnReason", "不想要了", "deliverStatus", 1, "refund", d(order, "productAmount"), "pics", new JsonArray());
        returns.put(i(ret, "id"), ret);
        step(ret, 0, null);
        step(ret, 14, null);
        order.addProperty("hasReturn", 1);
    }

    /** The stored groups by id (the live map; a group: id, productId, userIds, cTime). */
    public synchronized Map<Integer, JsonObject> spells() {
        return spells;
    }

    /**
     * Adds a step that the merchant, the platform or the system takes on an after-sales case
     * (flow types as the app reads them: 4 agree refund, 5 agree return, 6 refuse, 9 platform
     * agrees refund, 14/16 refunded, 23 closed ...); the case status follows the step.
     */
    public synchronized void addReturnStep(int returnId, int type, String remark) {
        JsonObject ret = returns.get(returnId);
        if (ret == null) throw new IllegalArgumentException("no return " + returnId);
        JsonObject step = step(ret, type, remark);
        if (type == 5 || type == 10) {
            JsonObject a = stores.get(i(orders.get(i(ret, "orderId")), "storeId")).getAsJsonObject("returnAddress");
            for (String k : a.keySet()) step.add(k, a.get(k));
            step.addProperty("endTime", ts(now().plusDays(7)));
        }
        if (type == 6 || type == 7 || type == 11 || type == 12) {
            step.addProperty("rejectReason", "不符合退款条件");
            step.addProperty("rejectExplain", remark);
        }
    }

    // ---------------------------------------------------------------- dispatch

    synchronized String handle(String route, Req r) {
        Handler h = routes.get(route);
        JsonObject env = new JsonObject();
        Reply reply;
        if (h == null) {
            reply = new Reply(404, "接口不存在", null, 0);
        } else {
            try {
                expire();
                Object out = h.handle(r);
                reply = out instanceof Reply ? (Reply) out : new Reply(200, "成功", out, 0);
            } catch (Fail f) {
                reply = new Reply(500, f.getMessage(), null, 0);
            } catch (RuntimeException e) {
                reply = new Reply(500, "请求参数有误", null, 0);
            }
        }
        env.addProperty("code", reply.code);
        env.addProperty("msg", reply.msg);
        env.add("data", reply.data == null ? JsonNull.INSTANCE : G.toJsonTree(reply.data));
        env.addProperty("status", reply.status);
        return G.toJson(env);
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    private static Reply ok(String msg) {
        return new Reply(200, msg, null, 0);
    }

    private static Fail fail(String msg) {
        return new Fail(msg);
    }

    // ---------------------------------------------------------------- the routing table

    private void routes() {
        // users and sessions
        on("GET customer/mobileCode", r -> sendSms(r.s("mobile")));
        // The account-security screens (phone accounts) read a code-200 message: "验证码已发送", and
        // "信息校验成功" or the fault. The WeChat account's change-phone screens read the data and failures.
        on("GET customer/mobileCodeByUserId", r -> {
            JsonObject u = me(r);
            if (s(u, "mobile") == null) throw fail("请先绑定手机号");
            Reply sent = sendSms(s(u, "mobile"));
            return i(u, "loginType") == 1 ? sent : ok(sent.msg);
        });
        on("POST customer/login", r -> {
            String mobile = r.s("mobile");
            checkSms(mobile, r.s("mobileCode"));
            JsonObject u = byMobile(mobile);
            if (u == null) u = newUser(mobile, null, 0);
            return userView(u);
        });
        on("POST customer/wx/login", r -> {
            String code = r.s("code");
            if (code == null || code.isEmpty()) throw fail("微信授权失败");
            JsonObject u = find(users.values(), x -> code.equals(s(x, "openCode")));
            if (u == null) u = newUser(null, code, 1);
            return userView(u);
        });
        on("GET customer/logout", r -> {
            me(r);
            return ok("退出成功");
        });
        on("POST customer/checkUserMobileCode", r -> {
            JsonObject u = userOf(r.i("id"));
            try {
                checkSms(s(u, "mobile"), r.s("mobileCode"));
            } catch (Fail f) {
                if (i(u, "loginType") == 1) throw f;
                return ok(f.getMessage());
            }
            return ok("信息校验成功");
        });
        on("POST customer/check/bindIphone", r -> {
            JsonObject u = userOf(r.i("id")), other = byMobile(r.s("newMobile"));
            if (other == null) return new Reply(200, "可以绑定", null, 2);
            if (other == u) throw fail("该手机号已绑定当前账号");
            return i(other, "loginType") == 1 || s(other, "openCode") != null
                    ? new Reply(200, "该手机号已绑定其他微信账号", null, 1) : new Reply(200, "该手机号已注册，绑定后将合并账号", null, 0);
        });
        on("POST customer/changeUserMobile", r -> {
            JsonObject u = userOf(r.i("id"));
            String mobile = r.s("newMobile");
            checkSms(mobile, r.s("newMobileCode"));
            JsonObject other = byMobile(mobile);
            if (other != null && other != u) {
                if (s(other, "openCode") != null) throw fail("该手机号已绑定其他微信账号");
                other.add("mobile", JsonNull.INSTANCE);
            }
            u.addProperty("mobile", mobile);
            return ok("更新密码成功");
        });
        on("POST customer/checkUserPassword", r -> {
            JsonObject u = userOf(r.i("id"));
            if (s(u, "password") == null) return ok("尚未设置密码");
            if (!s(u, "password").equals(r.s("password"))) return ok("密码错误");
            return ok("信息校验成功");
        });
        on("POST customer/changeUserPassword", r -> {
            JsonObject u = userOf(r.i("id"));
            String pass = r.s("newPassword");
            if (pass == null || pass.length() < 6 || pass.length() > 18 || pass.matches("\\d+")) throw fail("密码需为6-18位且不能为纯数字");
            u.addProperty("password", pass);
            u.addProperty("passwordStatus", 1);
            return ok("更新密码成功");
        });
        on("POST customer/changeUserAccount", r -> {
            JsonObject u = userOf(r.i("id"));
            String account = r.s("account");
            // This screen shows only message-only replies, so refusals come back that way.
            if (i(u, "accountChange") != 0) return ok("已经修改过不能再次修改");
            if (account == null || !account.matches("[a-z0-9#@!~%^&*]{6,12}")) return ok("账号名需为字母、数字或符号");
            if (find(users.values(), x -> account.equals(s(x, "account"))) != null) return ok("该账号名已被使用");
            u.addProperty("account", account);
            u.addProperty("accountChange", 1);
            return new Reply(200, "修改成功", account, 0);
        });
        on("PUT customer/userBase", r -> {
            JsonObject u = userOf(r.i("id"));
            if (r.s("birthday") != null) {
                LocalDate d = LocalDate.parse(r.s("birthday"));
                if (d.isAfter(now().toLocalDate())) throw fail("生日不能晚于今天");
                u.addProperty("birthday", d.toString());
            }
            if (r.s("domicilePlace") != null) u.addProperty("domicilePlace", r.s("domicilePlace"));
            return ok("修改成功");
        });

        // addresses
        on("GET customer/userAddressList", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = addressesOf(uid);
            list.sort(Comparator.comparingInt(a -> -i(a, "defaultSign")));
            return list;
        });
        on("GET customer/userOrderBeginAddress", r -> {
            JsonObject a = beginAddress(i(me(r), "id"));
            return a == null ? ok("请先添加收货地址") : a;
        });
        on("POST customer/userAddress", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", ++seq);
            int uid = i(me(r), "id");
            fillAddress(a, r, uid);
            addresses.put(i(a, "id"), a);
            if (i(a, "defaultSign") == 1 || addressesOf(uid).size() == 1) makeDefault(a);
            return ok("添加成功");
        });
        on("PUT customer/userAddress", r -> {
            JsonObject a = addresses.get(r.i("id"));
            if (a == null || i(a, "userId") != r.i("userId")) throw fail("地址不存在");
            fillAddress(a, r, i(a, "userId"));
            if (i(a, "defaultSign") == 1) makeDefault(a);
            return ok("修改成功");
        });
        on("DELETE customer/userAddress", r -> {
            JsonObject a = addresses.remove(r.i("id"));
            if (a == null) throw fail("地址不存在");
            List<JsonObject> rest = addressesOf(i(a, "userId"));
            if (i(a, "defaultSign") == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
            return ok("删除成功");
        });
        on("PUT customer/userDefaultAddress", r -> {
            JsonObject a = addresses.get(r.i("id"));
            if (a == null || i(a, "userId") != r.i("userId")) throw fail("地址不存在");
            makeDefault(a);
            return ok("设置成功");
        });

        // browsing
        on("GET customer/carouselList", r -> seed.get("carousels"));
        on("GET customer/homeActivityPage", r -> {
            List<JsonObject> list = new ArrayList<>();
            String slot = currentSlot() != null ? currentSlot() : slots().get(0);
            JsonArray goods = new JsonArray();
            for (JsonObject k : kills(slot)) {
                if (goods.size() >= Math.max(1, r.i("number"))) break;
                JsonObject p = products.get(i(k, "productId"));
                goods.add(o("whitePic", pic(p), "mprice", d(p, "marketPrice"), "price", d(k, "killPrice")));
            }
            list.add(o("pageLink", "miaosha", "hasActivity", goods.size() > 0 ? 1 : 0, "activityId", i(seckill(), "activityId"),
                    "timeSpace", slot + "场", "countdown", ts(currentSlot() != null ? slotEnd(slot) : slotStart(slot)),
                    "homeActivityProductList", goods));
            list.add(o("pageLink", "kanjia", "hasActivity", 0, "activityId", 0, "timeSpace", "", "countdown", ts(now()),
                    "homeActivityProductList", new JsonArray()));
            return list;
        });
        on("POST customer/homePageProductPage", r -> page(cards(onSale()), r));
        on("POST customer/recommendProductPage", r -> {
            List<JsonObject> list = onSale();
            list.sort(Comparator.comparing((JsonObject p) -> !p.get("recommend").getAsBoolean()).thenComparing(p -> -i(p, "groupSales")));
            return page(cards(list), r);
        });
        on("POST customer/getStoreLineProductRecommendPage", r -> {
            List<JsonObject> list = onSale();
            list.sort(Comparator.comparingInt(p -> -i(p, "groupSales")));
            return page(cards(list), r);
        });
        on("POST customer/storeLineSimilarProduct", r -> {
            JsonObject self = products.get(r.i("productId"));
            int cat = self != null ? i(self, "categoryId") : r.i("categoryId");
            int parent = i(category(cat), "pid");
            List<JsonObject> list = onSale().stream().filter(p -> i(p, "id") != r.i("productId")).collect(Collectors.toList());
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "categoryId") == cat ? 0 : i(category(i(p, "categoryId")), "pid") == parent ? 1 : 2)
                    .thenComparing(p -> -i(p, "groupSales")));
            return page(cards(list), r);
        });
        on("GET customer/leftCategories", r -> children(0).stream().map(c -> o("id", i(c, "id"), "category", s(c, "category"),
                "sonList", null)).collect(Collectors.toList()));
        on("GET customer/getRightCategories", r -> children(r.i("productFrontCategoryId")).stream().map(c -> o("id", i(c, "id"),
                "category", s(c, "category"), "sonList", children(i(c, "id")).stream().map(this::categoryView).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        on("GET customer/childCategories", r -> children(r.i("pid")).stream().map(this::categoryView).collect(Collectors.toList()));
        on("GET customer/homeThirdLevelChildCategories", r -> children(r.i("firstLevelCategoryId")).stream()
                .flatMap(c -> children(i(c, "id")).stream()).map(this::categoryView).collect(Collectors.toList()));
        on("POST customer/storeLineProductPage", r -> page(cards(onSale().stream()
                .filter(p -> inCategory(i(p, "categoryId"), r.i("id"))).collect(Collectors.toList())), r));

        // search
        on("GET searchpage/searchPageInfo", r -> {
            JsonArray hot = new JsonArray(), history = new JsonArray();
            for (JsonElement w : seed.getAsJsonArray("hotWords")) hot.add(o("comment", w.getAsString()));
            for (String w : searches.getOrDefault(r.i("userId"), Collections.emptyList())) history.add(o("comment", w));
            return o("queryStr", r.s("queryStr"), "userId", r.s("userId"), "highSearchList", hot, "historyList", history);
        });
        on("GET searchpage/searchByStr", r -> {
            String key = nz(r.s("queryStr"), "").trim();
            Set<String> names = new LinkedHashSet<>();
            if (!key.isEmpty()) {
                for (JsonObject c : categories) if (s(c, "category").contains(key)) names.add(s(c, "category"));
                for (JsonObject p : onSale()) if (s(p, "productName").contains(key)) names.add(s(p, "productName"));
            }
            return names.stream().limit(10).map(n -> o("queryStrAll", n)).collect(Collectors.toList());
        });
        on("GET searchpage/getPageProductInfoByKeyWord", r -> {
            String key = nz(r.s("queryStr"), "").trim();
            Integer uid = r.in("userId");
            if (uid != null && users.containsKey(uid) && !key.isEmpty() && r.i("pageNum") <= 1) {
                List<String> h = searches.computeIfAbsent(uid, k -> new ArrayList<>());
                h.remove(key);
                h.add(0, key);
                if (h.size() > 10) h.remove(10);
            }
            List<JsonObject> list = onSale().stream().filter(p -> s(p, "productName").contains(key)
                    || s(category(i(p, "categoryId")), "category").contains(key) || s(stores.get(i(p, "storeId")), "name").contains(key))
                    .collect(Collectors.toList());
            if ("1".equals(r.s("newProduct"))) list.sort(Comparator.comparingInt(p -> -i(p, "id")));
            else if ("1".equals(r.s("salsePrice"))) list.sort(Comparator.comparingDouble(p -> minGroupPrice(p)));
            else if ("2".equals(r.s("salsePrice"))) list.sort(Comparator.comparingDouble(p -> -minGroupPrice(p)));
            else if ("1".equals(r.s("sellNum"))) list.sort(Comparator.comparingInt(p -> i(p, "groupSales")));
            else if ("2".equals(r.s("sellNum"))) list.sort(Comparator.comparingInt(p -> -i(p, "groupSales")));
            else list.sort(Comparator.comparingInt(p -> -(i(p, "groupSales") + 100 * members(openSpells(i(p, "id"))).size())));
            return o("productList", page(cards(list), r).get("list"));
        });
        on("GET searchpage/deleteRecordByUserId", r -> {
            searches.remove(r.i("userId"));
            return ok("清除成功");
        });

        // products
        on("POST customer/storeLineProductDetail", r -> detail(product(r.i("productId")), r.in("userId"), r.in("activityApplyProductId")));
        on("GET customer/storeLineProductChoose", r -> {
            JsonObject p = product(r.i("productId"));
            Integer aap = r.in("activityApplyProductId");
            JsonArray specs = new JsonArray(), skus = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("specs")) {
                JsonArray values = new JsonArray();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("specValues")) values.add(o("value", v.getAsString()));
                specs.add(o("specName", s(e.getAsJsonObject(), "specName"), "specValues", values));
            }
            double minSingle = Double.MAX_VALUE, minGroup = Double.MAX_VALUE;
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("groupPrice", price(p, k, true, aap));
                k.addProperty("singlePrice", price(p, k, false, aap));
                minSingle = Math.min(minSingle, d(k, "singlePrice"));
                minGroup = Math.min(minGroup, d(k, "groupPrice"));
                skus.add(k);
            }
            if (skus.size() == 0) {
                minSingle = price(p, null, false, aap);
                minGroup = price(p, null, true, aap);
            }
            return o("productSpecs", specs, "productSkus", skus, "pic", pic(p), "minSinglePrice", minSingle,
                    "minGroupPrice", minGroup, "totalStock", stock(p), "singleLimited", i(p, "singleLimited"));
        });
        on("POST customer/getStoreLineProductCommentCustomerPage", r -> page(comments.stream()
                .filter(c -> i(c, "productId") == r.i("productId")).sorted(Comparator.comparing(c -> s(c, "cTime"), Comparator.reverseOrder()))
                .map(c -> {
                    JsonObject u = users.get(i(c, "userId"));
                    boolean anon = i(c, "anonymous") == 1;
                    return o("content", s(c, "content"), "cTime", s(c, "cTime"), "nickname", anon ? "匿名用户" : nz(s(u, "nickname"), mask(s(u, "mobile"))),
                            "avatar", anon ? null : s(u, "avatar"), "productModeDesc", s(c, "productModeDesc"), "picList", c.get("pics"));
                }).collect(Collectors.toList()), r));
        on("POST customer/addUserProductBrowse", r -> {
            JsonObject u = userOf(r.i("userId"));
            product(r.i("productId"));
            browses.removeIf(b -> i(b, "userId") == i(u, "id") && i(b, "productId") == r.i("productId")
                    && s(b, "time").startsWith(now().toLocalDate().toString()));
            browses.add(o("userId", i(u, "id"), "productId", r.i("productId"), "time", ts(now())));
            return ok("记录成功");
        });
        on("POST customer/userProductBrowse", r -> {
            int uid = i(me(r), "id");
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (int k = browses.size() - 1; k >= 0; k--) {
                JsonObject b = browses.get(k);
                if (i(b, "userId") == uid) days.computeIfAbsent(s(b, "time").substring(0, 10), x -> new JsonArray())
                        .add(favView(i(b, "productId"), i(b, "productId")));
            }
            List<JsonObject> list = new ArrayList<>();
            days.forEach((day, items) -> list.add(o("localDate", day, "customerProductCollectionVOPageInfo", items)));
            return page(list, r);
        });
        on("POST customer/deleteUserProductBrowse", r -> {
            browses.removeIf(b -> i(b, "userId") == r.i("userId") && i(b, "productId") == r.i("productId"));
            return ok("删除成功");
        });
        on("POST customer/addUserProductCollection", r -> {
            JsonObject u = userOf(r.i("userId"));
            product(r.i("productId"));
            JsonObject f = find(productFavs, x -> i(x, "userId") == i(u, "id") && i(x, "productId") == r.i("productId"));
            if (f == null) {
                f = o("id", ++seq, "userId", i(u, "id"), "productId", r.i("productId"));
                productFavs.add(f);
            }
            return new Reply(200, "收藏成功", o("collectionId", i(f, "id")), 0);
        });
        on("DELETE customer/userProductCollection", r -> {
            if (!productFavs.removeIf(x -> i(x, "id") == r.i("id"))) throw fail("收藏不存在");
            return ok("取消收藏成功");
        });
        on("POST customer/userProductCollectionPage", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (int k = productFavs.size() - 1; k >= 0; k--) {
                JsonObject f = productFavs.get(k);
                if (i(f, "userId") == uid) list.add(favView(i(f, "id"), i(f, "productId")));
            }
            return page(list, r);
        });

        // stores
        on("POST customer/customerStore", r -> {
            JsonObject st = store(r.i("storeId"));
            boolean fav = find(storeFavs, x -> i(x, "userId") == r.i("userId") && i(x, "storeId") == r.i("storeId")) != null;
            return o("logo", s(st, "logo"), "name", s(st, "name"), "saleProductCount", storeSales(i(st, "id")),
                    "customerServiceMobile", s(st, "customerServiceMobile"), "isCollect", fav ? 1 : 0,
                    "description", s(st, "description"), "certStatus", i(st, "certStatus"));
        });
        on("GET customer/getStoreLineProductOnList", r -> {
            store(r.i("storeId"));
            List<JsonObject> list = storeProducts(r.i("storeId"));
            list.sort(Comparator.comparingInt(p -> -i(p, "groupSales")));
            return list.stream().limit(6).map(this::onListView).collect(Collectors.toList());
        });
        on("POST customer/getStoreLineProductTotalPage", r -> {
            store(r.i("storeId"));
            return page(storeProducts(r.i("storeId")).stream().map(this::onListView).collect(Collectors.toList()), r);
        });
        on("POST customer/addUserStoreCollection", r -> {
            JsonObject u = userOf(r.i("userId"));
            store(r.i("storeId"));
            if (find(storeFavs, x -> i(x, "userId") == i(u, "id") && i(x, "storeId") == r.i("storeId")) == null) {
                storeFavs.add(o("id", ++seq, "userId", i(u, "id"), "storeId", r.i("storeId")));
            }
            return ok("关注成功");
        });
        on("POST customer/deleteUserStoreCollection", r -> {
            if (!storeFavs.removeIf(x -> i(x, "userId") == r.i("userId") && i(x, "storeId") == r.i("storeId"))) throw fail("尚未关注该店铺");
            return ok("已取消关注");
        });
        on("POST customer/userStoreCollectionPage", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (int k = storeFavs.size() - 1; k >= 0; k--) {
                JsonObject f = storeFavs.get(k), st = stores.get(i(f, "storeId"));
                if (i(f, "userId") == uid) list.add(o("logo", s(st, "logo"), "name", s(st, "name"),
                        "saleProductCount", storeSales(i(st, "id")), "storeId", i(st, "id")));
            }
            return page(list, r);
        });
        on("GET customer/storeEnterpriseCertImage", r -> {
            JsonObject st = store(r.i("storeId"));
            if (i(st, "certStatus") == 0) throw fail("该店铺暂未上传营业执照");
            if (!captchaMatches(r.i("userId"), r.s("imageCode"))) throw fail("验证码错误");
            return host + "api/customer/storeEnterpriseCertImage?userId=" + r.i("userId") + "&imageCode=" + r.s("imageCode")
                    + "&storeId=" + r.i("storeId");
        });

        // flash sales and benefits
        on("GET customer/killTimeChooseList", r -> {
            List<JsonObject> list = new ArrayList<>();
            String current = currentSlot();
            for (String slot : slots()) {
                boolean running = slot.equals(current);
                if (current == null || slot.compareTo(current) >= 0) {
                    list.add(o("killTime", slot, "timeContent", running ? "抢购中" : "即将开始", "timeStatus", running ? 0 : 1));
                }
            }
            return list;
        });
        on("POST customer/killProductPage", r -> {
            String slot = r.s("killTime"), current = currentSlot();
            Integer uid = r.in("userId");
            boolean past = current != null && slot.compareTo(current) < 0;
            return page(kills(slot).stream().map(k -> {
                JsonObject p = products.get(i(k, "productId"));
                int left = i(k, "totalStock") - i(k, "sold");
                int status = slot.equals(current) ? (left > 0 && stock(p) > 0 ? 1 : 0) : past ? 0 : 3;
                return o("activityApplyId", i(k, "activityApplyId"), "activityApplyProductId", i(k, "activityApplyProductId"),
                        "activityId", i(seckill(), "activityId"), "hasReminded", uid != null && reminders.contains(uid + ":" + i(k, "activityApplyProductId")) ? 1 : 0,
                        "killPercent", Math.round(i(k, "sold") * 100.0 / i(k, "totalStock")) / 100.0, "killPrice", d(k, "killPrice"),
                        "killStatus", status, "marketPrice", d(p, "marketPrice"), "pageId", 2, "pic", pic(p), "productId", i(p, "id"),
                        "productName", s(p, "productName"), "totalStock", i(k, "totalStock"), "transactionCompletedNumber", i(k, "sold"));
            }).collect(Collectors.toList()), r);
        });
        on("POST customer/activityProductPage", r -> {
            JsonObject b = seed.getAsJsonObject("benefit");
            if (r.i("activityId") != i(b, "activityId")) throw fail("活动不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("products")) {
                JsonObject a = e.getAsJsonObject(), p = products.get(i(a, "productId"));
                list.add(o("productName", s(p, "productName"), "pic", pic(p), "groupPrice", d(a, "groupPrice"),
                        "productId", i(p, "id"), "activityApplyProductId", i(a, "activityApplyProductId")));
            }
            return page(list, r);
        });
        on("POST customer/activityRemind", r -> {
            JsonObject u = userOf(r.i("userId"));
            if (killById(r.i("activityApplyProductId")) == null) throw fail("活动商品不存在");
            String key = i(u, "id") + ":" + r.i("activityApplyProductId");
            if (r.i("remindStatus") == 1) {
                reminders.add(key);
                return ok("设置提醒成功");
            }
            reminders.remove(key);
            return ok("已取消提醒");
        });

        // orders
        on("POST customer/storeLineProductPostage", r -> {
            JsonObject p = product(r.i("storeLineProductId"));
            return String.valueOf(postage(p));
        });
        on("POST customer/order", r -> {
            JsonObject u = userOf(r.i("userId")), p = product(r.i("productId")), sku = null;
            if (status(p) != 1) throw fail(status(p) == 2 ? "商品已售罄" : "商品已下架");
            if (p.getAsJsonArray("skus").size() > 0) {
                Integer skuId = r.in("skuId");
                for (JsonElement e : p.getAsJsonArray("skus")) if (skuId != null && i(e.getAsJsonObject(), "id") == skuId) sku = e.getAsJsonObject();
                if (sku == null) throw fail("请选择商品规格");
            }
            int count = r.i("count");
            if (count < 1) throw fail("购买数量有误");
            if (count > i(p, "singleLimited")) throw fail("超出限购数量");
            if (count > (sku != null ? i(sku, "stock") : i(p, "stock"))) throw fail("库存不足");
            JsonObject addr = addresses.get(r.i("addressId"));
            if (addr == null || i(addr, "userId") != i(u, "id")) throw fail("请选择收货地址");
            boolean group = r.i("isSpell") == 1;
            int spellId = r.i("spellId");
            if (spellId != 0) {
                JsonObject sp = spells.get(spellId);
                if (sp == null || i(sp, "productId") != i(p, "id") || !open(sp)) throw fail("该拼团已结束");
                if (members(Collections.singletonList(sp)).contains(i(u, "id"))) throw fail("您已参加该拼团");
                group = true;
            }
            JsonObject order = newOrder(u, p, sku, count, group, spellId, addr, price(p, sku, group, r.in("activityApplyProductId")), r.s("remark"));
            order.addProperty("_aap", r.i("activityApplyProductId"));
            return wxPay(order);
        });
        on("GET customer/pay/unifiedOrder", r -> {
            JsonObject order = myOrder(r);
            if (i(order, "orderStatus") != 0) throw fail("订单状态已变更，无法支付");
            return wxPay(order);
        });
        on("POST customer/customerOrder", r -> {
            int uid = i(me(r), "id");
            Integer status = r.in("orderStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (i(o, "_userId") == uid && !o.get("_deleted").getAsBoolean() && (status == null || i(o, "orderStatus") == status)) list.add(0, orderRow(o));
            }
            return page(list, r);
        });
        on("GET customer/customerCenterOrderBaseList", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (int st = 0; st <= 4; st++) {
                int status = st;
                long n = orders.values().stream().filter(o -> i(o, "_userId") == uid && !o.get("_deleted").getAsBoolean()
                        && i(o, "orderStatus") == status).count();
                list.add(o("orderStatus", st, "recordCount", n));
            }
            return list;
        });
        on("GET customer/customerOrderDetail", r -> orderDetail(myOrder(r)));
        on("GET customer/updateOrderForCancel", r -> {
            JsonObject o = myOrder(r);
            if (i(o, "orderStatus") != 0) throw fail("该订单不能取消");
            closeUnpaid(o);
            return ok("订单已取消");
        });
        on("GET customer/orderDelete", r -> {
            JsonObject o = myOrder(r);
            if (i(o, "orderStatus") < 5) throw fail("该订单不能删除");
            o.addProperty("_deleted", true);
            return ok("删除成功");
        });
        on("GET customer/updateOrderForGet", r -> {
            JsonObject o = myOrder(r);
            if (i(o, "orderStatus") != 3) throw fail("该订单不能确认收货");
            o.addProperty("orderStatus", 4);
            o.addProperty("_receiveTime", ts(now()));
            return ok("确认收货成功");
        });
        on("GET customer/orderExpressDetail", r -> {
            JsonObject o = find(orders.values(), x -> String.valueOf(r.s("orderNo")).equals(s(x, "orderNo")));
            if (o == null || !o.has("_traces")) throw fail("暂无物流信息");
            return o("traces", o.get("_traces"), "productPic", s(o, "productPic"),
                    "expressChannelName", s(o, "expressChannelName"), "expressNo", s(o, "expressNo"));
        });

        // reviews
        on("POST customer/addStoreLineProductCommentCustomer", r -> {
            JsonObject c = r.b.getAsJsonObject("storeLineProductComment");
            if (c == null) throw fail("评价内容不能为空");
            JsonObject o = orders.get(i(c, "orderId"));
            if (o == null || i(o, "_userId") != i(c, "userId")) throw fail("订单不存在");
            if (i(o, "orderStatus") != 4) throw fail("该订单不能评价");
            if (nz(s(c, "content"), "").trim().isEmpty()) throw fail("评价内容不能为空");
            JsonArray pics = new JsonArray();
            JsonArray given = r.b.getAsJsonArray("storeLineProductCommentPicList");
            if (given != null) for (JsonElement e : given) pics.add(s(e.getAsJsonObject(), "picUrl"));
            JsonObject saved = o("id", ++seq, "productId", i(o, "productId"), "userId", i(o, "_userId"), "orderId", i(o, "orderId"),
                    "content", s(c, "content"), "anonymous", i(c, "anonymous"), "productDescribeScore", i(c, "productDescribeScore"),
                    "logisticsSpeedScore", i(c, "logisticsSpeedScore"), "serviceAttitudeScore", i(c, "serviceAttitudeScore"),
                    "productModeDesc", modeDesc(o), "pics", pics, "cTime", ts(now()));
            comments.add(saved);
            o.addProperty("orderStatus", 5);
            return ok("评价成功");
        });
        on("POST customer/personalProductCommentPage", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (i(c, "userId") != uid) continue;
                JsonObject p = products.get(i(c, "productId")), o = orders.get(i(c, "orderId"));
                list.add(0, o("cTime", s(c, "cTime"), "commentId", i(c, "id"), "content", s(c, "content"),
                        "logisticsSpeedScore", i(c, "logisticsSpeedScore"), "pic", o != null ? s(o, "productPic") : pic(p),
                        "price", o != null ? d(o, "orderProductPrice") : minGroupPrice(p), "productDescribeScore", i(c, "productDescribeScore"),
                        "productId", i(p, "id"), "productModeDesc", s(c, "productModeDesc"), "productName", s(p, "productName"),
                        "serviceAttitudeScore", i(c, "serviceAttitudeScore"), "userId", uid));
            }
            return page(list, r);
        });

        // after-sales
        on("GET customer/customerApplySalesReturn", r -> {
            JsonObject o = myOrder(r);
            return o("productName", s(o, "productName"), "storeName", s(o, "storeName"), "storeLogo", s(o, "storeLogo"),
                    "productPic", s(o, "productPic"), "orderAmount", d(o, "productAmount"), "logisticsFee", d(o, "logisticsFee"),
                    "productModeDesc", modeDesc(o), "status", i(o, "orderStatus"));
        });
        on("GET customer/salesReturnList", r -> {
            boolean refundOnly = r.i("afterSaleStatus") == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("returnReasons")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("refundOnly").getAsBoolean() == refundOnly) list.add(o("name", s(x, "name")));
            }
            return list;
        });
        on("POST customer/salesReturn", r -> {
            JsonObject o = orders.get(r.i("orderId"));
            if (o == null || i(o, "_userId") != r.i("userId")) throw fail("订单不存在");
            int st = i(o, "orderStatus");
            if (st < 1 || st > 6) throw fail("该订单不能申请售后");
            int type = r.i("type");
            if (type == 1 && st == 2) throw fail("未发货的订单只能申请退款");
            double refund = Double.parseDouble(nz(r.s("refund"), "0"));
            if (refund <= 0 || refund > d(o, "productAmount")) throw fail("退款金额有误");
            if (nz(r.s("returnReason"), "").isEmpty()) throw fail("请选择申请原因");
            Integer again = r.in("id");
            // the platform-refusal panel re-applies without an id: the case it refused is filed again
            JsonObject ret = again == null ? refusedByPlatform(i(o, "orderId")) : returns.get(again);
            boolean first = ret == null;
            for (JsonObject x : returns.values()) {
                if (i(x, "orderId") == i(o, "orderId") && x != ret && i(x, "status") != 6 && i(x, "status") != 7) throw fail("该订单已有售后申请");
            }
            if (ret != null && i(ret, "status") != 1 && i(ret, "status") != 6) throw fail("当前状态不能重新申请");
            if (ret == null) {
                ret = o("id", ++seq, "orderId", i(o, "orderId"), "userId", r.i("userId"), "cTime", ts(now()),
                        "afterSalesNo", "SH" + now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + seq, "steps", new JsonArray());
                returns.put(i(ret, "id"), ret);
            }
            JsonArray pics = r.b.has("returnPicList") && r.b.get("returnPicList").isJsonArray() ? r.b.getAsJsonArray("returnPicList") : new JsonArray();
            ret.addProperty("isApplyAgin", first ? 1 : 0);
            for (String k : new String[]{"type", "returnReason", "applyExplain", "deliverStatus"}) ret.addProperty(k, r.s(k));
            ret.addProperty("refund", refund);
            ret.addProperty("phone", r.s("phoneNum"));
            ret.add("pics", pics);
            JsonObject step = step(ret, type, null);
            for (String k : new String[]{"returnReason", "applyExplain"}) step.addProperty(k, r.s(k));
            step.addProperty("refund", refund);
            step.addProperty("telephone", r.s("phoneNum"));
            step.add("picUrlList", pics);
            step.addProperty("isApplyAgin", i(ret, "isApplyAgin"));
            step.addProperty("endTime", ts(now().plusDays(2)));
            o.addProperty("hasReturn", 1);
            return i(ret, "id");
        });
        on("POST customer/salesReturnPage", r -> {
            int uid = i(me(r), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ret : returns.values()) {
                if (i(ret, "userId") != uid) continue;
                JsonObject o = orders.get(i(ret, "orderId"));
                list.add(0, o("storeLogo", s(o, "storeLogo"), "productPic", s(o, "productPic"), "storeName", s(o, "storeName"),
                        "storeId", i(o, "storeId"), "productName", s(o, "productName"), "productModeDesc", modeDesc(o),
                        "orderAmount", d(ret, "refund"), "status", i(ret, "status"), "type", i(ret, "type"), "returnId", i(ret, "id")));
            }
            return page(list, r);
        });
        on("GET customer/customerSalesReturnDetail", r -> {
            JsonObject ret = myReturn(r), o = orders.get(i(ret, "orderId"));
            JsonObject latest = null;
            for (JsonElement e : ret.getAsJsonArray("steps")) {
                int t = i(e.getAsJsonObject(), "type");
                if (t != 19 && t != 21) latest = e.getAsJsonObject();
            }
            return o("productName", s(o, "productName"), "storeName", s(o, "storeName"), "storeLogo", s(o, "storeLogo"),
                    "productPic", s(o, "productPic"), "productModeDesc", modeDesc(o), "orderAmount", d(ret, "refund"),
                    "applyExplain", s(ret, "applyExplain"), "cTime", s(ret, "cTime"), "afterSalesNo", s(ret, "afterSalesNo"),
                    "salesReturnFlow", o("newSalesFlowInfo", latest), "returnPicList", ret.get("pics"), "type", i(ret, "type"),
                    "customerServiceMobile", s(o, "customerServiceMobile"), "orderId", i(o, "orderId"), "returnId", i(ret, "id"),
                    "goodsStatus", i(ret, "deliverStatus"), "isApplyAgin", i(ret, "isApplyAgin"), "operationType", latest == null ? 0 : i(latest, "operationType"),
                    "reason", o("returnReason", s(ret, "returnReason"), "cTime", s(ret, "cTime"), "recivePhone", s(ret, "phone")));
        });
        on("GET customer/cancelSalesReturn", r -> {
            JsonObject ret = myReturn(r);
            int st = i(ret, "status");
            if (st != 0 && st != 1 && st != 2 && st != 8 && st != 9) throw fail("当前状态不能撤销申请");
            step(ret, 2, null);
            return ok("已撤销申请");
        });
        on("GET customer/customerExpressChannelList", r -> seed.get("expressChannels"));
        on("POST customer/returnGoodsConfirm", r -> {
            JsonObject ret = myReturn(r);
            if (i(ret, "status") != 2) throw fail("当前状态不能填写退货物流");
            JsonObject ch = find(jsonObjects(seed.getAsJsonArray("expressChannels")), c -> i(c, "id") == r.i("expressChannel"));
            if (ch == null) throw fail("请选择快递公司");
            if (nz(r.s("expressNo"), "").trim().isEmpty()) throw fail("请输入快递单号");
            JsonObject st = step(ret, 3, null);
            st.addProperty("expressChannel", s(ch, "name"));
            st.addProperty("expressNo", r.s("expressNo"));
            st.addProperty("endTime", ts(now().plusDays(7)));
            ret.addProperty("expressChannel", s(ch, "name"));
            ret.addProperty("expressNo", r.s("expressNo"));
            return ok("提交成功");
        });
        on("GET customer/platformSalesReturn", r -> {
            JsonObject ret = myReturn(r);
            if (i(ret, "status") != 1) throw fail("当前状态不能申请平台介入");
            step(ret, 8, null);
            return ok("已申请平台介入");
        });
        on("POST customer/addWordsWritten", r -> {
            JsonObject ret = returns.get(r.i("returnId"));
            if (ret == null) throw fail("售后申请不存在");
            int type = r.i("type");
            if (type != 19 && type != 20) throw fail("类型有误");
            if (nz(r.s("remark"), "").trim().isEmpty()) throw fail(type == 19 ? "请输入留言内容" : "请输入举证说明");
            JsonObject st = step(ret, type, r.s("remark"));
            JsonArray pics = new JsonArray();
            for (String u : nz(r.s("picUrl"), "").split(",")) if (!u.trim().isEmpty()) pics.add(u.trim());
            st.add("picUrlList", pics);
            st.addProperty("operationType", r.i("operationType"));
            return ok("提交成功");
        });
        on("GET customer/getConsultDetailInfo", r -> {
            JsonObject ret = myReturn(r);
            JsonArray steps = ret.getAsJsonArray("steps"), newest = new JsonArray();
            for (int k = steps.size() - 1; k >= 0; k--) newest.add(steps.get(k));
            int st = i(ret, "status");
            return o("isApplyAgin", i(ret, "isApplyAgin"), "isFinish", st == 5 || st == 6 ? "1" : "0", "phone", s(ret, "phone"),
                    "salesReturn", o("afterSalesNo", s(ret, "afterSalesNo"), "applyExplain", s(ret, "applyExplain"), "cTime", s(ret, "cTime"),
                            "deliverStatus", i(ret, "deliverStatus"), "expressChannel", s(ret, "expressChannel"), "expressNo", s(ret, "expressNo"),
                            "platformHandle", st == 9 ? 1 : 0, "refund", d(ret, "refund"), "returnReason", s(ret, "returnReason"),
                            "status", st, "type", i(ret, "type")),
                    "salesReturnDetailInfolist", newest, "operationType", 1);
        });

        // group buys and sharing
        on("POST customer/getSpellVOPage", r -> page(openSpells(r.i("productId")).stream().map(sp -> o("id", i(sp, "id"),
                "productId", i(sp, "productId"), "meetCount", groupSize(sp), "cTime", s(sp, "cTime"),
                "spellUserInfoVOList", memberViews(sp))).collect(Collectors.toList()), r));
        on("GET customer/checkSpellHashSuccess", r -> {
            JsonObject sp = spells.get(r.i("spellId")), u = userOf(r.i("userId"));
            if (sp == null) throw fail("拼团不存在");
            JsonObject unpaid = find(orders.values(), o -> i(o, "spellId") == i(sp, "id") && i(o, "_userId") == i(u, "id") && i(o, "orderStatus") == 0);
            if (unpaid != null) return o("orderId", i(unpaid, "orderId"));
            if (members(Collections.singletonList(sp)).contains(i(u, "id"))) throw fail("您已参加该拼团");
            if (!open(sp)) throw fail(spellFull(sp) ? "该拼团已满员" : "该拼团已结束");
            return ok("可以参加拼团");
        });
        on("POST customer/customerOrderShare", r -> {
            JsonObject sp = spells.get(r.i("spellId"));
            JsonObject p = product(sp != null ? i(sp, "productId") : r.i("productId"));
            return o("categoryId", i(p, "categoryId"), "customerSpell", sp == null ? null : spellView(sp), "freightType", i(p, "postage") > 0 ? 1 : 0,
                    "groupPrice", minGroupPrice(p), "groupSales", i(p, "groupSales"), "productDesc", s(p, "productDesc"),
                    "productId", i(p, "id"), "productModelDesc", s(p, "productDesc"), "productName", s(p, "productName"), "productPic", pic(p));
        });
        on("POST customer/orderShareData", r -> {
            JsonObject p = product(r.i("productId")), sp = spells.get(r.i("spellId"));
            int left = sp == null ? i(p, "bulkNumber") - 1 : groupSize(sp) - members(Collections.singletonList(sp)).size();
            return o("title", "【还差" + left + "人】" + s(p, "productName"), "content", "拼团价¥" + money(minGroupPrice(p)) + "，快来和我一起拼单吧",
                    "url", host.replaceFirst("^https?://", "") + "activity/#/share?spellId=" + r.i("spellId") + "&productId=" + i(p, "id") + "&categoryId=" + i(p, "categoryId"),
                    "waterPic", pic(p));
        });
        on("POST customer/productShareData", r -> {
            JsonObject p = product(r.i("productId"));
            return o("title", s(p, "productName"), "content", "拼团价¥" + money(minGroupPrice(p)) + "，" + s(p, "productDesc"),
                    "url", host.replaceFirst("^https?://", "") + "activity/#/product?productId=" + i(p, "id"), "waterPic", pic(p));
        });
        on("POST customer/creatCommandWord", r -> {
            JsonObject p = product(r.i("productId"));
            String token;
            do token = Long.toString(Math.abs(random.nextLong()) % 2821109907456L, 36).toUpperCase(); while (commands.containsKey(token));
            commands.put(token, o("productId", i(p, "id"), "spellId", r.in("productGroupId"), "userId", r.in("userId")));
            return o("commandStr", "￥" + token + "￥ 复制这条消息，打开爱拼团APP，拼团价¥" + money(minGroupPrice(p)) + "抢【" + s(p, "productName") + "】");
        });
        on("GET customer/getProductInfoByCommand", r -> {
            Matcher m = Pattern.compile("￥([0-9A-Z]+)￥").matcher(nz(r.s("strCommand"), ""));
            JsonObject c = m.find() ? commands.get(m.group(1)) : null;
            if (c == null) throw fail("口令不存在或已失效");
            JsonObject p = product(i(c, "productId")), u = c.get("userId").isJsonNull() ? null : users.get(i(c, "userId"));
            return o("avatar", s(u, "avatar"), "nickName", u == null ? "爱拼团用户" : nz(s(u, "nickname"), mask(s(u, "mobile"))),
                    "productPic", pic(p), "productName", s(p, "productName"), "productGroupPrice", minGroupPrice(p), "productId", i(p, "id"));
        });
        on("GET customer/creatShareByPic", r -> {
            JsonObject p = product(r.i("productId"));
            return o("productName", s(p, "productName"), "productGroupPrice", minGroupPrice(p), "productPic", pic(p),
                    "shareUrl", host + "activity/#/product?productId=" + i(p, "id"));
        });
    }

    // ---------------------------------------------------------------- users, SMS, captcha

    private Reply sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, new String[]{code, ts(now().plusMinutes(5))});
        // The code is only printed to standard output, and no text message reaches the phone as a
        // real SMS gateway would send it. A run reads the code from the console or through
        // lastSmsCode.
        System.out.println("[sms] " + mobile + " <- " + code);
        return new Reply(200, "验证码已发送", "验证码已发送至" + mask(mobile), 0);
    }

    private void checkSms(String mobile, String code) {
        String[] s = mobile == null ? null : sms.get(mobile);
        if (s == null || code == null || !s[0].equals(code.trim()) || s[1].compareTo(ts(now())) < 0) throw fail("验证码错误");
        sms.remove(mobile);
    }

    synchronized String newCaptcha(int userId) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(userId, code);
        return code;
    }

    synchronized boolean captchaMatches(int userId, String code) {
        return code != null && code.equalsIgnoreCase(captchas.get(userId));
    }

    private JsonObject newUser(String mobile, String openCode, int loginType) {
        int id = ++seq;
        JsonObject u = o("id", id, "mobile", mobile, "nickname", loginType == 1 ? "微信用户" + id : null, "avatar", null,
                "loginType", loginType, "passwordStatus", 0, "accountChange", 0, "account", "apt" + id, "gender", "0",
                "birthday", null, "domicilePlace", null, "openCode", openCode);
        users.put(id, u);
        return u;
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"mobile", "nickname", "avatar", "account", "gender", "birthday", "domicilePlace"}) {
            v.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        for (String k : new String[]{"id", "loginType", "accountChange"}) v.addProperty(k, i(u, k));
        v.addProperty("passwordStatus", s(u, "password") == null ? 0 : 1);
        return v;
    }

    private JsonObject byMobile(String mobile) {
        return mobile == null ? null : find(users.values(), u -> mobile.equals(s(u, "mobile")));
    }

    private JsonObject userOf(Integer id) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null) throw fail("请先登录");
        return u;
    }

    private JsonObject me(Req r) {
        return userOf(r.in("userId"));
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> addressesOf(int userId) {
        return addresses.values().stream().filter(a -> i(a, "userId") == userId).collect(Collectors.toList());
    }

    private JsonObject beginAddress(int userId) {
        List<JsonObject> list = addressesOf(userId);
        JsonObject def = find(list, a -> i(a, "defaultSign") == 1);
        return def != null ? def : list.isEmpty() ? null : list.get(0);
    }

    private void fillAddress(JsonObject a, Req r, int userId) {
        for (String k : new String[]{"realname", "telephone", "street", "provinceName", "cityName", "areaName"}) {
            if (nz(r.s(k), "").trim().isEmpty()) throw fail("数据不能为空");
            a.addProperty(k, r.s(k).trim());
        }
        if (!r.s("telephone").matches("1\\d{10}")) throw fail("请输入正确手机号");
        a.addProperty("userId", userId);
        for (String k : new String[]{"province", "city", "area", "defaultSign"}) a.addProperty(k, r.i(k));
        a.addProperty("streetCode", r.in("streetCode"));
        a.addProperty("streetName", r.s("streetName"));
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject x : addressesOf(i(a, "userId"))) x.addProperty("defaultSign", x == a ? 1 : 0);
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private JsonObject store(int id) {
        JsonObject s = stores.get(id);
        if (s == null) throw fail("店铺不存在");
        return s;
    }

    private JsonObject category(int id) {
        JsonObject c = find(categories, x -> i(x, "id") == id);
        return c != null ? c : o("id", id, "pid", 0, "category", "");
    }

    private List<JsonObject> children(int pid) {
        return categories.stream().filter(c -> i(c, "pid") == pid).collect(Collectors.toList());
    }

    private boolean inCategory(int cat, int root) {
        for (int c = cat; c != 0; c = i(category(c), "pid")) if (c == root) return true;
        return false;
    }

    private JsonObject categoryView(JsonObject c) {
        return o("id", i(c, "id"), "category", s(c, "category"), "icon", s(c, "icon"));
    }

    private List<JsonObject> onSale() {
        return products.values().stream().filter(p -> status(p) != 3).collect(Collectors.toList());
    }

    private List<JsonObject> storeProducts(int storeId) {
        return onSale().stream().filter(p -> i(p, "storeId") == storeId).collect(Collectors.toList());
    }

    private int storeSales(int storeId) {
        return products.values().stream().filter(p -> i(p, "storeId") == storeId).mapToInt(p -> i(p, "groupSales")).sum();
    }

    /** 1 on sale, 2 sold out, 3 off the shelf. */
    private int status(JsonObject p) {
        if (p.has("offShelf") && p.get("offShelf").getAsBoolean()) return 3;
        return stock(p) > 0 ? 1 : 2;
    }

    private int stock(JsonObject p) {
        JsonArray skus = p.getAsJsonArray("skus");
        if (skus.size() == 0) return i(p, "stock");
        int n = 0;
        for (JsonElement e : skus) n += i(e.getAsJsonObject(), "stock");
        return n;
    }

    private static String pic(JsonObject p) {
        return p.getAsJsonArray("pics").get(0).getAsString();
    }

    /**
     * The unit price: a running flash sale sells the product at its kill price; a benefit
     * activity named by the request sells its group buy at the activity price.
     */
    private double price(JsonObject p, JsonObject sku, boolean group, Integer aap) {
        JsonObject kill = killOf(i(p, "id"));
        if (kill != null && s(kill, "slot").equals(currentSlot()) && i(kill, "totalStock") > i(kill, "sold")) return d(kill, "killPrice");
        JsonObject ben = aap == null ? null : benefitById(aap);
        if (group && ben != null && i(ben, "productId") == i(p, "id") && benefitOpen()) return d(ben, "groupPrice");
        JsonObject src = sku != null ? sku : p;
        return d(src, group ? "groupPrice" : "singlePrice");
    }

    private double minGroupPrice(JsonObject p) {
        double min = price(p, null, true, null);
        for (JsonElement e : p.getAsJsonArray("skus")) min = Math.min(min, price(p, e.getAsJsonObject(), true, null));
        return min;
    }

    /** Postage is the product's own flat fee per order (0 = free shipping). */
    private static double postage(JsonObject p) {
        return d(p, "postage");
    }

    private List<JsonObject> cards(List<JsonObject> list) {
        return list.stream().map(p -> {
            List<Integer> people = members(openSpells(i(p, "id")));
            JsonArray icons = new JsonArray();
            for (int uid : people) icons.add(nz(s(users.get(uid), "avatar"), host + "img/u0.png"));
            return o("id", i(p, "id"), "pic", pic(p), "productName", s(p, "productName"), "groupPrice", minGroupPrice(p),
                    "groupSales", i(p, "groupSales"), "spellCount", people.size(), "icon", icons);
        }).collect(Collectors.toList());
    }

    private JsonObject onListView(JsonObject p) {
        return o("id", i(p, "id"), "pic", pic(p), "productName", s(p, "productName"), "groupPrice", minGroupPrice(p), "groupSales", i(p, "groupSales"));
    }

    private JsonObject favView(int id, int productId) {
        JsonObject p = products.get(productId);
        return o("id", id, "productId", productId, "productName", s(p, "productName"), "pic", pic(p),
                "groupPrice", minGroupPrice(p), "groupSales", i(p, "groupSales"));
    }

    private JsonObject detail(JsonObject p, Integer userId, Integer aap) {
        JsonObject st = stores.get(i(p, "storeId"));
        JsonObject fav = userId == null ? null : find(productFavs, f -> i(f, "userId") == userId && i(f, "productId") == i(p, "id"));
        JsonObject kill = aap != null ? killById(aap) : killOf(i(p, "id")), ben = aap != null ? benefitById(aap) : null;
        if (kill != null && i(kill, "productId") != i(p, "id")) kill = null;
        if (ben != null && i(ben, "productId") != i(p, "id")) ben = null;
        JsonObject d = o("productId", i(p, "id"), "productName", s(p, "productName"), "productDesc", s(p, "productDesc"),
                "productSku", s(p, "productSku"), "categoryId", i(p, "categoryId"), "storeId", i(st, "id"), "storeName", s(st, "name"),
                "storeLogo", s(st, "logo"), "customerServiceMobile", s(st, "customerServiceMobile"),
                "groupPrice", price(p, null, true, aap), "singlePrice", price(p, null, false, aap), "marketPrice", d(p, "marketPrice"),
                "groupSales", i(p, "groupSales"), "bulkNumber", i(p, "bulkNumber"), "totalStock", stock(p), "status", status(p),
                "carouselPics", p.get("pics"), "productDetailPics", p.get("detailPics"), "freightType", i(p, "postage") > 0 ? 1 : 0,
                "deliveryTimeType", 0, "isCompensate", 0, "isReturn", 1, "skuStatus", skuPricesDiffer(p) ? 1 : 0,
                "spellCount", members(openSpells(i(p, "id"))).size(), "productCount", storeProducts(i(st, "id")).size(),
                "saleProductCount", storeSales(i(st, "id")), "isCollect", fav != null ? 1 : 0, "collectionId", fav != null ? i(fav, "id") : 0,
                "activityType", 0, "activityStatus", 0, "activityApplyProductId", null, "hasReminded", 0,
                "productActivityStartTime", null, "productActivityEndTime", null, "promotionStartTime", "", "promotionEndTime", "",
                "isBuyTwice", 0, "isBuySameProduct", 0);
        if (kill != null) {
            String slot = s(kill, "slot"), current = currentSlot();
            d.addProperty("activityType", 2);
            d.addProperty("activityApplyProductId", i(kill, "activityApplyProductId"));
            d.addProperty("activityStatus", slot.equals(current) ? 1 : current != null && slot.compareTo(current) < 0 ? 2 : 0);
            d.addProperty("productActivityStartTime", ts(slotStart(slot)));
            d.addProperty("productActivityEndTime", ts(slotEnd(slot)));
            d.addProperty("hasReminded", userId != null && reminders.contains(userId + ":" + i(kill, "activityApplyProductId")) ? 1 : 0);
        } else if (ben != null) {
            JsonObject b = seed.getAsJsonObject("benefit");
            long bought = orders.values().stream().filter(o -> userId != null && i(o, "_userId") == userId && i(o, "orderStatus") != 8
                    && benefitById(i(o, "_aap")) != null).count();
            boolean same = orders.values().stream().anyMatch(o -> userId != null && i(o, "_userId") == userId && i(o, "orderStatus") != 8
                    && i(o, "_aap") == aap);
            d.addProperty("activityType", 3);
            d.addProperty("activityApplyProductId", aap);
            d.addProperty("activityStatus", benefitOpen() ? 1 : 2);
            d.addProperty("promotionStartTime", ts(benefitStart(b)));
            d.addProperty("promotionEndTime", ts(benefitEnd(b)));
            d.addProperty("isBuyTwice", bought >= 2 ? 1 : 0);
            d.addProperty("isBuySameProduct", same ? 1 : 0);
        }
        return d;
    }

    private boolean skuPricesDiffer(JsonObject p) {
        Set<Double> prices = new HashSet<>();
        for (JsonElement e : p.getAsJsonArray("skus")) prices.add(d(e.getAsJsonObject(), "groupPrice"));
        return prices.size() > 1;
    }

    // ---------------------------------------------------------------- flash sale and benefit

    private JsonObject seckill() {
        return seed.getAsJsonObject("seckill");
    }

    private List<String> slots() {
        List<String> list = new ArrayList<>();
        for (JsonElement e : seckill().getAsJsonArray("slots")) list.add(e.getAsString());
        return list;
    }

    /** The slot selling now: the latest one that has started today (each runs until the next). */
    private String currentSlot() {
        String now = now().toLocalTime().toString(), current = null;
        for (String slot : slots()) if (slot.compareTo(now) <= 0) current = slot;
        return current;
    }

    private LocalDateTime slotStart(String slot) {
        return now().toLocalDate().atTime(LocalTime.parse(slot));
    }

    private LocalDateTime slotEnd(String slot) {
        List<String> all = slots();
        int k = all.indexOf(slot);
        return k + 1 < all.size() ? slotStart(all.get(k + 1)) : now().toLocalDate().atTime(23, 59, 59);
    }

    private List<JsonObject> kills(String slot) {
        return jsonObjects(seckill().getAsJsonArray("products")).stream().filter(k -> s(k, "slot").equals(slot)).collect(Collectors.toList());
    }

    private JsonObject killOf(int productId) {
        return find(jsonObjects(seckill().getAsJsonArray("products")), k -> i(k, "productId") == productId);
    }

    private JsonObject killById(int aap) {
        return find(jsonObjects(seckill().getAsJsonArray("products")), k -> i(k, "activityApplyProductId") == aap);
    }

    private JsonObject benefitById(int aap) {
        return find(jsonObjects(seed.getAsJsonObject("benefit").getAsJsonArray("products")), k -> i(k, "activityApplyProductId") == aap);
    }

    private LocalDateTime benefitStart(JsonObject b) {
        return LocalDateTime.parse(nz(s(b, "start"), ts(now().minusMinutes(i(b, "startMinutesAgo")))), TF);
    }

    private LocalDateTime benefitEnd(JsonObject b) {
        return LocalDateTime.parse(nz(s(b, "end"), ts(now().plusMinutes(i(b, "endMinutesAhead")))), TF);
    }

    private boolean benefitOpen() {
        JsonObject b = seed.getAsJsonObject("benefit");
        if (!b.has("start")) { // fixed at the first use, so the window does not move with the clock
            b.addProperty("start", ts(benefitStart(b)));
            b.addProperty("end", ts(benefitEnd(b)));
        }
        return !now().isBefore(benefitStart(b)) && !now().isAfter(benefitEnd(b));
    }

    // ---------------------------------------------------------------- group buys

    private int groupSize(JsonObject sp) {
        return i(products.get(i(sp, "productId")), "bulkNumber");
    }

    private boolean spellFull(JsonObject sp) {
        return sp.getAsJsonArray("userIds").size() >= groupSize(sp);
    }

    /** Open: not yet full, and started less than 24 hours ago. */
    private boolean open(JsonObject sp) {
        return !spellFull(sp) && LocalDateTime.parse(s(sp, "cTime"), TF).plusHours(24).isAfter(now());
    }

    private List<JsonObject> openSpells(int productId) {
        return spells.values().stream().filter(sp -> i(sp, "productId") == productId && open(sp)).collect(Collectors.toList());
    }

    private static List<Integer> members(List<JsonObject> list) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject sp : list) for (JsonElement e : sp.getAsJsonArray("userIds")) ids.add(e.getAsInt());
        return ids;
    }

    private JsonArray memberViews(JsonObject sp) {
        JsonArray a = new JsonArray();
        for (int uid : members(Collections.singletonList(sp))) {
            JsonObject u = users.get(uid);
            a.add(o("avatar", nz(s(u, "avatar"), host + "img/u0.png"), "nickname", nz(s(u, "nickname"), mask(s(u, "mobile"))), "userId", uid));
        }
        return a;
    }

    private JsonObject spellView(JsonObject sp) {
        int left = groupSize(sp) - members(Collections.singletonList(sp)).size();
        return o("cTime", s(sp, "cTime"), "meetCount", groupSize(sp), "needCount", left,
                "spellStatus", spellFull(sp) ? 1 : open(sp) ? 0 : 2, "spellUserInfoVOList", memberViews(sp));
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newOrder(JsonObject u, JsonObject p, JsonObject sku, int count, boolean group, int spellId,
                                JsonObject addr, double unit, String remark) {
        int id = ++seq;
        JsonObject st = stores.get(i(p, "storeId"));
        JsonArray values = new JsonArray();
        if (sku != null) for (String k : new String[]{"specTypeOne", "specTypeTwo"}) if (s(sku, k) != null) values.add(s(sku, k));
        double fee = postage(p);
        JsonObject o = o("orderId", id, "orderNo", "NW" + now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id,
                "orderStatus", 0, "productId", i(p, "id"), "spellId", spellId, "isSpell", group ? 1 : 0,
                "productPic", sku != null && s(sku, "pic") != null ? s(sku, "pic") : pic(p), "productName", s(p, "productName"),
                "storeId", i(st, "id"), "storeName", s(st, "name"), "storeLogo", s(st, "logo"),
                "customerServiceMobile", s(st, "customerServiceMobile"), "orderProductPrice", unit, "logisticsFee", fee,
                "productAmount", Math.round((unit * count + fee) * 100) / 100.0, "count", count, "productSpecValueList", values,
                "realname", s(addr, "realname"), "telephone", s(addr, "telephone"), "provinceName", s(addr, "provinceName"),
                "cityName", s(addr, "cityName"), "areaName", s(addr, "areaName"), "streetName", s(addr, "streetName"),
                "street", s(addr, "street"), "payChannel", 0, "orderTime", ts(now()), "payOverTime", ts(now().plusMinutes(30)),
                "payTime", null, "sendTime", null, "expressChannelName", null, "expressNo", null, "hasReturn", 0, "remark", remark,
                "_userId", i(u, "id"), "_skuId", sku != null ? i(sku, "id") : 0, "_aap", 0, "_deleted", false);
        takeStock(o, -count);
        orders.put(id, o);
        return o;
    }

    private void takeStock(JsonObject o, int delta) {
        JsonObject p = products.get(i(o, "productId"));
        JsonObject holder = p;
        for (JsonElement e : p.getAsJsonArray("skus")) if (i(e.getAsJsonObject(), "id") == i(o, "_skuId")) holder = e.getAsJsonObject();
        holder.addProperty("stock", i(holder, "stock") + delta);
        JsonObject kill = killOf(i(p, "id"));
        if (kill != null && s(kill, "slot").equals(currentSlot())) kill.addProperty("sold", Math.max(0, i(kill, "sold") - delta));
    }

    private void closeUnpaid(JsonObject o) {
        o.addProperty("orderStatus", 8);
        takeStock(o, i(o, "count"));
    }

    /** Unpaid orders close when their payment deadline passes. */
    private void expire() {
        String now = ts(now());
        for (JsonObject o : orders.values()) if (i(o, "orderStatus") == 0 && s(o, "payOverTime").compareTo(now) < 0) closeUnpaid(o);
    }

    /** The prepay parameters WeChat would need; paying them happens only inside WeChat. */
    private JsonObject wxPay(JsonObject o) {
        // In WeChat Pay the prepay id comes back from WeChat's unified-order call. Here it is
        // random hex made once per order and reused on every later payment request for that order.
        if (!o.has("_prepayId")) o.addProperty("_prepayId", "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Unlike WeChat Pay, whose sign is an MD5 or HMAC-SHA256 digest of the sorted parameters
        // and the merchant key, this sign is the upper-case hex of Java's String.hashCode over
        // prepay id, nonce and timestamp. The app id and partner id are placeholders, so WeChat
        // would not accept these parameters.
        return o("appId", WX_APP_ID, "timeStamp", stamp, "nonceStr", nonce, "packageValue", "Sign=WXPay",
                "sign", Integer.toHexString((s(o, "_prepayId") + nonce + stamp).hashCode()).toUpperCase(), "orderNo", s(o, "orderNo"),
                "orderId", i(o, "orderId"), "partnerId", "YOUR_WECHAT_PARTNER_ID", "prepayId", s(o, "_prepayId"));
    }

    private JsonObject myOrder(Req r) {
        JsonObject o = orders.get(r.i("orderId"));
        if (o == null || i(o, "_userId") != r.i("userId") || o.get("_deleted").getAsBoolean()) throw fail("订单不存在");
        return o;
    }

    private static JsonObject orderRow(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"orderId", "orderNo", "orderStatus", "productId", "spellId", "productPic", "productName", "storeLogo",
                "storeName", "storeId", "orderProductPrice", "logisticsFee", "productAmount", "count", "productSpecValueList"}) v.add(k, o.get(k));
        return v;
    }

    private JsonObject orderDetail(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : o.keySet()) if (!k.startsWith("_")) v.add(k, o.get(k));
        JsonObject sp = spells.get(i(o, "spellId"));
        v.add("customerSpell", sp == null ? JsonNull.INSTANCE : spellView(sp));
        JsonObject ret = null;
        for (JsonObject x : returns.values()) if (i(x, "orderId") == i(o, "orderId")) ret = x;
        v.add("saleReturn", ret == null ? JsonNull.INSTANCE : o("returnStatus", i(ret, "status"), "deliverStatus", i(ret, "deliverStatus"),
                "returnType", i(ret, "type"), "returnId", i(ret, "id")));
        return v;
    }

    private static String modeDesc(JsonObject o) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("productSpecValueList")) parts.add(e.getAsString());
        return String.join(" ", parts);
    }

    // ---------------------------------------------------------------- after-sales

    private JsonObject myReturn(Req r) {
        JsonObject ret = returns.get(r.i("returnId"));
        if (ret == null || i(ret, "userId") != r.i("userId")) throw fail("售后申请不存在");
        return ret;
    }

    /** The order's open case whose last step (messages aside) is the platform's refusal, type 11 or 12; or null. */
    private JsonObject refusedByPlatform(int orderId) {
        for (JsonObject ret : returns.values()) {
            int last = -1;
            for (JsonElement e : ret.getAsJsonArray("steps")) {
                int t = i(e.getAsJsonObject(), "type");
                if (t != 19 && t != 21) last = t;
            }
            if (i(ret, "orderId") == orderId && i(ret, "status") == 1 && (last == 11 || last == 12)) return ret;
        }
        return null;
    }

    /**
     * Appends a flow step; the case status (AppDataUtil.returnStatusMap 0-9) follows its type. A step
     * whose panel counts down (0, 1, 3, 5, 6, 7, 10, 11, 12, 20, 22) carries its deadline, 3 days unless
     * the caller sets another.
     */
    private JsonObject step(JsonObject ret, int type, String remark) {
        int[] statusByType = {0, 0, 6, 3, 4, 2, 1, 1, 9, 4, 2, 1, 1, 4, 5, 4, 5, 7, 7, -1, 8, -1, 8, 6};
        boolean countsDown = Arrays.asList(0, 1, 3, 5, 6, 7, 10, 11, 12, 20, 22).contains(type);
        JsonObject o = orders.get(i(ret, "orderId"));
        JsonObject st = o("id", ++seq, "returnId", i(ret, "id"), "type", type, "cTime", ts(now()), "remark", remark,
                "operationType", type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 18 ? 2 : 1,
                "orderStatus", 0, "isApplyAgin", null, "picUrlList", new JsonArray(), "endTime", countsDown ? ts(now().plusDays(3)) : null);
        ret.getAsJsonArray("steps").add(st);
        int status = type < statusByType.length ? statusByType[type] : -1;
        if (status >= 0) ret.addProperty("status", status);
        if (status == 5) o.addProperty("orderStatus", 7);
        return st;
    }

    // ---------------------------------------------------------------- tiny JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) j.add((String) kv[k], kv[k + 1] == null ? JsonNull.INSTANCE : G.toJsonTree(kv[k + 1]));
        return j;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String s, String dflt) {
        return s != null ? s : dflt;
    }

    private static <T> T find(Iterable<T> items, Predicate<T> test) {
        for (T t : items) if (test.test(t)) return t;
        return null;
    }

    private static List<JsonObject> jsonObjects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    /** PageCommon: {list, total}; pageNum from 1, pageSize 30 (what the lists that send none assume) unless given. */
    private static JsonObject page(List<?> all, Req r) {
        int num = Math.max(1, r.i("pageNum")), size = r.in("pageSize") == null || r.i("pageSize") <= 0 ? 30 : r.i("pageSize");
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        return o("list", new ArrayList<>(all.subList(from, to)), "total", all.size());
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() != 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
    }

    private static String ts(LocalDateTime t) {
        return t.format(TF);
    }
}
