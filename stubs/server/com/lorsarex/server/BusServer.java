// Stand-in for the app's server (UserSevice, LineService, TiketSevice, CouponsService): a JDK HttpServer
// on 127.0.0.1 that answers the posted actions from an in-memory state seeded by seed.json.
package com.lorsarex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarex.android.bean.CommitOrders;
import com.lorsarex.android.bean.LineCommons;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BusServer implements HttpHandler
{
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<JsonObject> users, running, collecting, comments, coupons;
    private final List<JsonObject> orders = new ArrayList<JsonObject>(), tickets = new ArrayList<JsonObject>();
    private final Set<String> votes = new HashSet<String>(); // "lineId/tel"
    private int nextLineId = 1, nextOrderId = 1001, nextTicketId = 1;

    private BusServer(int port) throws IOException
    {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BusServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users = list(seed, "users");
        running = list(seed, "running");
        collecting = list(seed, "collecting");
        comments = list(seed, "comments");
        coupons = list(seed, "coupons");
        for (JsonObject l : running)
            nextLineId = Math.max(nextLineId, l.get("id").getAsInt() + 1);
        for (JsonObject l : collecting)
            nextLineId = Math.max(nextLineId, l.get("id").getAsInt() + 1);
        // no executor: one thread handles the requests in turn, so the state needs no locks
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Binds 127.0.0.1:port with a fresh state from the seed. */
    public static BusServer start(int port)
    {
        try
        {
            return new BusServer(port);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void stop()
    {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException
    {
        Map<String, String> p = new HashMap<String, String>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
        {
            int i = kv.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String path = ex.getRequestURI().getPath();
        JsonObject r = answer(path.substring(path.lastIndexOf('/') + 1) + "/" + p.get("action"), p);
        byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject answer(String route, Map<String, String> p)
    {
        JsonObject r;
        switch (route)
        {
        case "UserSevice/100": // 登录
        {
            JsonObject u = user(p.get("telphone"));
            if (u == null)
                return fail(1, "用户不存在");
            if (!u.get("password").getAsString().equals(p.get("password")))
                return fail(2, "密码错误");
            r = ok("登录成功");
            r.add("utypeCode", u.get("utypeCode"));
            return r;
        }
        case "UserSevice/120": // 注册验证码
        {
            if (user(p.get("telphone")) != null)
                return fail(3, "该手机号已注册");
            String code = String.valueOf(1000 + new Random().nextInt(9000));
            r = ok("验证码已发送");
            r.addProperty("verCode", code);
            return r;
        }
        case "UserSevice/110": // 注册
        {
            if (user(p.get("telphone")) != null)
                return fail(3, "该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("telphone", p.get("telphone"));
            u.addProperty("password", p.get("password"));
            u.addProperty("utypeCode", 200);
            users.add(u);
            return ok("注册成功");
        }
        case "LineService/1000":
        case "LineService/1001":
        case "LineService/1002":
        case "LineService/1100":
        {
            int type = route.endsWith("1001") ? 100 : route.endsWith("1002") ? 200 : 0;
            int city = Integer.parseInt(p.get("cityCode"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject l : route.endsWith("1100") ? collecting : running)
                if (l.getAsJsonObject("city").get("cityCode").getAsInt() == city
                        && (type == 0 || l.getAsJsonObject("lineType").get("ltypeCode").getAsInt() == type))
                    found.add(l);
            r = ok("查询成功");
            r.add("lines", array(page(found, p)));
            return r;
        }
        case "LineService/1400": // 报名
        {
            JsonObject l = find(collecting, num(p, "lineId"));
            if (l == null)
                return fail(4, "线路不存在");
            if (!votes.add(l.get("id") + "/" + p.get("tel")))
                return fail(501, "您已经报名");
            l.addProperty("ballotNum", l.get("ballotNum").getAsInt() + 1);
            return ok("报名成功");
        }
        case "LineService/1500": // 发起线路
        {
            JsonObject l = JsonParser.parseString(p.get("line")).getAsJsonObject();
            l.addProperty("id", nextLineId++);
            l.addProperty("ballotNum", 0);
            collecting.add(l);
            return ok("发起成功");
        }
        case "LineService/1005": // 每天已订票数
            return bookInfo(num(p, "lineId"), null, p);
        case "LineService/1006": // 我已订的日期
            return bookInfo(num(p, "lineId"), p.get("usrId"), p);
        case "TiketSevice/3210": // 我本月的车票日期
            return bookInfo(0, p.get("usrId"), p);
        case "LineService/1600": // 评论, 新的在前
        {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (int i = comments.size() - 1; i >= 0; i--)
                if (comments.get(i).get("lineId").getAsInt() == num(p, "lineId"))
                    found.add(comments.get(i));
            found.sort(Comparator.comparing((JsonObject c) -> c.get("date").getAsString()).reversed());
            found = page(found, p);
            if (found.isEmpty())
                return fail(608, "暂无评论");
            r = ok("查询成功");
            r.add("commons", array(found));
            return r;
        }
        case "LineService/1601": // 评分
        {
            int n = 0, punctual = 0, environment = 0, punctualGood = 0, environmentGood = 0;
            for (JsonObject c : comments)
                if (c.get("lineId").getAsInt() == num(p, "lineId"))
                {
                    int ps = c.get("punctualScore").getAsInt(), es = c.get("environmentScore").getAsInt();
                    n++;
                    punctual += ps;
                    environment += es;
                    punctualGood += ps >= 4 ? 1 : 0;
                    environmentGood += es >= 4 ? 1 : 0;
                }
            r = ok("查询成功");
            r.addProperty("punctualScore", n == 0 ? 0 : Math.round((float) punctual / n));
            r.addProperty("environmentScore", n == 0 ? 0 : Math.round((float) environment / n));
            r.addProperty("punctualRate", n == 0 ? 0 : (double) punctualGood / n);
            r.addProperty("environmentRate", n == 0 ? 0 : (double) environmentGood / n);
            return r;
        }
        case "LineService/1610": // 添加评论
        {
            LineCommons lc = gson.fromJson(p.get("comment"), LineCommons.class);
            JsonObject c = new JsonObject();
            c.addProperty("lineId", lc.getLineId());
            c.addProperty("usrId", lc.getUsrId());
            c.addProperty("content", lc.getContent());
            c.addProperty("punctualScore", lc.getPunctualScore());
            c.addProperty("environmentScore", lc.getEnvironmentScore());
            c.addProperty("date", day(lc.getDate() == null ? new Date() : lc.getDate()));
            comments.add(c);
            return ok("评论成功");
        }
        case "TiketSevice/2000": // 下单: 一个订单, 每个日期一张票
        {
            CommitOrders co = gson.fromJson(p.get("order"), CommitOrders.class);
            JsonObject l = find(running, co.getLineId());
            if (l == null)
                return fail(4, "线路不存在");
            List<String> days = new ArrayList<String>();
            for (Date d : co.getTkDates())
            {
                String day = day(d);
                int sold = 0;
                for (JsonObject t : tickets)
                    if (t.get("lineId").getAsInt() == co.getLineId() && t.get("date").getAsString().equals(day))
                        sold++;
                if (sold >= l.get("busSeats").getAsInt())
                    return fail(608, day + " 当天车票已售完");
                days.add(day);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(nextOrderId++));
            o.addProperty("usrId", co.getUsrId());
            o.addProperty("lineId", co.getLineId());
            o.addProperty("date", day(new Date()));
            o.addProperty("price", co.getTotalCash());
            o.addProperty("ticketNum", days.size());
            o.addProperty("status", 0);
            orders.add(o);
            for (String day : days)
            {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(nextTicketId++));
                t.add("orderId", o.get("id"));
                t.addProperty("usrId", co.getUsrId());
                t.addProperty("lineId", co.getLineId());
                t.addProperty("date", day);
                t.addProperty("price", (int) co.getTkOriPrice());
                t.addProperty("status", 0);
                tickets.add(t);
            }
            return ok("下单成功");
        }
        case "TiketSevice/2100": // 我的订单
        {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject o : orders)
                if (o.get("usrId").getAsString().equals(p.get("usrId")))
                    found.add(o);
            if (found.isEmpty())
                return fail(608, "暂无订单");
            r = ok("查询成功");
            r.add("orders", withLines(found));
            return r;
        }
        case "TiketSevice/3100": // 某天的车票
        case "TiketSevice/3400": // 订单的车票
        {
            String day = route.endsWith("3100") ? String.format("%04d-%02d-%02d", num(p, "year"), num(p, "month"), num(p, "day")) : null;
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject t : tickets)
                if (day != null ? t.get("usrId").getAsString().equals(p.get("usrId")) && t.get("date").getAsString().equals(day)
                        : t.get("orderId").getAsString().equals(p.get("orderId")))
                    found.add(t);
            r = ok("查询成功");
            r.add("tickets", withLines(found));
            return r;
        }
        case "CouponsService/5100": // 优惠券
        {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject c : coupons)
                if (c.get("usrId").getAsString().equals(p.get("usrId")))
                    found.add(c);
            r = ok("查询成功");
            r.add("coupons", array(found));
            return r;
        }
        default:
            return fail(404, "未知的请求: " + route);
        }
    }

    /** bookInfo: tickets per day of the posted month, of one line (lineId 0: all) and user (null: all). */
    private JsonObject bookInfo(int lineId, String usrId, Map<String, String> p)
    {
        String month = String.format("%04d-%02d-", num(p, "year"), num(p, "month"));
        JsonObject days = new JsonObject();
        for (JsonObject t : tickets)
            if ((lineId == 0 || t.get("lineId").getAsInt() == lineId)
                    && (usrId == null || t.get("usrId").getAsString().equals(usrId))
                    && t.get("date").getAsString().startsWith(month))
            {
                String d = String.valueOf(Integer.parseInt(t.get("date").getAsString().substring(8)));
                days.addProperty(d, days.has(d) ? days.get(d).getAsInt() + 1 : 1);
            }
        JsonObject info = new JsonObject();
        info.addProperty("lineId", lineId);
        info.add("dayTiketsMap", days);
        JsonObject r = ok("查询成功");
        r.add("bookInfo", info);
        return r;
    }

    /** Orders or tickets, each with its line in full. */
    private JsonArray withLines(List<JsonObject> items)
    {
        JsonArray a = new JsonArray();
        for (JsonObject item : items)
        {
            JsonObject o = item.deepCopy();
            o.add("line", find(running, item.get("lineId").getAsInt()));
            a.add(o);
        }
        return a;
    }

    private JsonObject user(String tel)
    {
        for (JsonObject u : users)
            if (u.get("telphone").getAsString().equals(tel))
                return u;
        return null;
    }

    private static JsonObject find(List<JsonObject> lines, int id)
    {
        for (JsonObject l : lines)
            if (l.get("id").getAsInt() == id)
                return l;
        return null;
    }

    /** The page [start, start + num). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p)
    {
        int from = Math.min(num(p, "start"), all.size());
        return all.subList(from, Math.min(from + num(p, "num"), all.size()));
    }

    private static int num(Map<String, String> p, String key)
    {
        return Integer.parseInt(p.get(key));
    }

    private static String day(Date d)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static List<JsonObject> list(JsonObject seed, String key)
    {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(key))
            l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray array(List<JsonObject> items)
    {
        JsonArray a = new JsonArray();
        for (JsonObject o : items)
            a.add(o);
        return a;
    }

    private static JsonObject ok(String msg)
    {
        return fail(0, msg);
    }

    private static JsonObject fail(int status, String msg)
    {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }
}
