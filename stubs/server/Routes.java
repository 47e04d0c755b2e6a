/* Stand-in for the app's backend: the endpoint table of StandInServer (paths of APIHelper), each answering
 * from the server's state in the reply shape its caller in the app reads. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import static server.StandInServer.data;
import static server.StandInServer.fail;
import static server.StandInServer.num;
import static server.StandInServer.obj;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.put;
import static server.StandInServer.str;

final class Routes {
    private static final Random RND = new Random();
    // in MessageActivity's order first; the titles MsgFragment routes by
    private static final String[] MSG_TYPES = {"community", "report", "reward", "system", "logistics", "afterSale"};
    private static final String[] MSG_TITLES = {"互动消息", "报告消息", "悬赏消息", "系统消息", "交易物流", "售后通知"};

    private Routes() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A stored time in milliseconds as the date text the screens show. */
    static String time(JsonObject o, String field) {
        return time(num(o, field));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static void install(StandInServer s) {
        account(s);
        records(s);
        pay(s);
        community(s);
        science(s);
        doctors(s);
        messages(s);
    }

    // ---------------------------------------------------------------- accounts, family, device

    static JsonObject userView(JsonObject u) {
        JsonObject v = copy(u);
        v.remove("password");
        return v;
    }

    static JsonObject login(StandInServer s, JsonObject u) {
        JsonObject sessions = s.db.getAsJsonObject("sessions");
        List<String> old = new ArrayList<>();
        for (String k : sessions.keySet()) if (str(sessions, k).equals(str(u, "uid"))) old.add(k);
        for (String k : old) {
            sessions.remove(k);
            s.arr("endedSessions").add(k);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.addProperty(token, str(u, "uid"));
        u.addProperty("session", token);
        return put(StandInServer.merge(ok(), userView(u)),
                "easemobUser", "v_" + str(u, "uid"), "easemobPassword", StandInServer.md5(("em" + str(u, "uid")).getBytes()));
    }

    static void checkCode(StandInServer s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.codes.get(mobile))) throw fail(1004, "验证码错误");
        s.codes.remove(mobile);
    }

    static JsonObject newUser(StandInServer s, String mobile, String password) {
        JsonObject u = s.add("users", null, obj("uid", String.valueOf(s.nextId()), "mobileNo", mobile, "password", password,
                "username", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "avatar", "", "gender", "", "device", "",
                "couponNum", s.all("couponTemplates").size(), "servicePackNum", 0, "medicalVip", false));
        for (JsonObject c : s.all("couponTemplates")) {
            s.add("coupons", "id", put(copy(c), "uid", str(u, "uid"), "status", 0));
        }
        message(s, str(u, "uid"), "system", "欢迎使用", "欢迎注册，您已获得新用户优惠券", "");
        s.add("goldLog", "id", obj("uid", str(u, "uid"), "title", "新用户注册", "num", "+10", "createTime", now()));
        return u;
    }

    static JsonObject message(StandInServer s, String uid, String type, String title, String text, String url) {
        return s.add("messages", "messageId", obj("uid", uid, "msgType", type, "title", title, "message", text, "url", url,
                "messageUrl", url, "isRead", 0, "msgTime", now()));
    }

    static void account(StandInServer s) {
        s.on("/irealcare/user/sendVCode", false, r -> {
            String m = r.s("mobileNo").trim();
            if (!m.matches("1\\d{10}")) throw fail(1001, "手机号格式不正确");
            boolean known = s.find("users", "mobileNo", m) != null;
            if (r.i("type", 0) == 1 && !known) throw fail(1002, "该手机号未注册");
            if (r.i("type", 0) == 2 && known) throw fail(1003, "该手机号已注册");
            String code = String.format("%06d", RND.nextInt(1000000));
            s.codes.put(m, code);
            System.out.println("[stand-in server] verify code for " + m + ": " + code);
            return ok();
        });
        s.on("/irealcare/user/login", false, r -> {
            JsonObject u = s.find("users", "mobileNo", r.s("mobileNo").trim());
            if (u == null) throw fail(1002, "该手机号未注册");
            if (str(u, "password").isEmpty() || !str(u, "password").equals(r.s("password"))) throw fail(1005, "密码错误");
            return login(s, u);
        });
        s.on("/irealcare/user/isSendVcodeRegister", false, r -> {
            String m = r.s("mobileNo").trim();
            checkCode(s, m, r.s("vcode"));
            JsonObject u = s.find("users", "mobileNo", m);
            return login(s, u != null ? u : newUser(s, m, ""));
        });
        s.on("/irealcare/user/register", false, r -> {
            String m = r.s("mobileNo").trim();
            if (s.find("users", "mobileNo", m) != null) throw fail(1003, "该手机号已注册");
            if (r.s("password").isEmpty()) throw fail(1006, "密码不能为空");
            checkCode(s, m, r.s("vcode"));
            JsonObject u = newUser(s, m, r.s("password"));
            u.addProperty("orgCode", r.s("orgCode"));
            return login(s, u);
        });
        s.on("/irealcare/user/getUser", true, r -> {
            JsonObject v = StandInServer.merge(ok(), userView(r.user));
            JsonArray eme = new JsonArray();
            for (JsonObject f : s.where("families", "uid", r.uid())) eme.add(StandInServer.G.toJson(f));
            v.add("emeData", eme);
            return v;
        });
        s.on("/irealcare/user/updateUser", true, r -> {
            for (String k : r.p.keySet()) {
                if (!k.matches("uid|session|mobileNo|password|avatar|device")) r.user.add(k, r.p.get(k));
            }
            return ok();
        });
        s.on("/irealcare/user/newUpdatePassword", true, r -> {
            if (r.s("newPassword").isEmpty()) throw fail(1006, "密码不能为空");
            if (!str(r.user, "password").isEmpty() && !str(r.user, "password").equals(r.s("password"))) throw fail(1005, "原密码错误");
            r.user.addProperty("password", r.s("newPassword"));
            return ok();
        });
        s.on("/irealcare/user/queryEpassword", true, r -> data(obj("isEpassword", str(r.user, "password").isEmpty() ? 0 : 1)));
        s.on("/irealcare/user/recoverPassword", false, r -> {
            JsonObject u = s.find("users", "mobileNo", r.s("mobileNo").trim());
            if (u == null) throw fail(1002, "该手机号未注册");
            checkCode(s, str(u, "mobileNo"), r.s("vcode"));
            if (r.s("newPassword").isEmpty()) throw fail(1006, "密码不能为空");
            u.addProperty("password", r.s("newPassword"));
            return ok();
        });
        s.on("/irealcare/user/feedback", false, r -> {
            if (r.s("message").trim().isEmpty()) throw fail(1007, "反馈内容不能为空");
            s.add("feedback", "id", put(copy(r.p), "uid", r.uid()));
            return ok();
        });
        s.on("/irealcare/user/uploadAvatar", true, r -> {
            byte[] img = r.files.get("avatar");
            if (img == null || img.length == 0) throw fail(1009, "没有收到头像文件");
            String path = "/files/avatar/" + r.uid() + "-" + s.nextId() + ".png";
            s.putFile(path, img);
            r.user.addProperty("avatar", "{S}" + path);
            return put(ok(), "path", "{S}" + path);
        });
        s.on("/irealcare/user/getServiceNum", true, r -> put(ok(), "couponNum", num(r.user, "couponNum"), "servicePackNum", num(r.user, "servicePackNum")));
        s.on("/irealcare/eme/saveEmergencyContact", true, r -> {
            JsonObject f = r.s("familyId").isEmpty() ? null : s.find("families", "familyId", r.s("familyId"));
            if (f == null) f = s.add("families", null, obj("familyId", String.valueOf(s.nextId())));
            for (String k : r.p.keySet()) if (!k.matches("familyId|createTime")) f.add(k, r.p.get(k));
            f.addProperty("uid", r.uid());
            return put(ok(), "createTime", f.get("createTime"), "familyId", f.get("familyId"));
        });
        s.on("/irealcare/eme/delEmergencyContact", true, r -> {
            JsonObject f = s.need("families", "familyId", r.s("familyId"), "联系人");
            if (!str(f, "uid").equals(r.uid())) throw fail(1010, "联系人不存在");
            s.remove("families", "familyId", r.s("familyId"));
            return ok();
        });
        s.on("/irealcare/device/getboundDevice", true, r -> {
            String mac = r.s("macAddress");
            if (mac.isEmpty()) throw fail(1011, "设备地址为空");
            JsonObject other = s.find("devices", "macAddress", mac);
            if (other != null && !str(other, "uid").equals(r.uid())) throw fail(1012, "该设备已被其他账号绑定");
            s.remove("devices", "uid", r.uid());
            s.add("devices", null, put(copy(r.p), "uid", r.uid()));
            r.user.addProperty("device", mac);
            return ok();
        });
        s.on("/irealcare/device/getIsDevice", false, r -> {
            JsonObject fw = s.db.getAsJsonObject("firmware");
            boolean newer = compareVersion(str(fw, "version"), r.s("firmwareVersion")) > 0;
            return put(ok(), "isHardDevice", newer ? 1 : 0, "hardUrl", newer ? str(fw, "url") : "", "version", str(fw, "version"));
        });
        s.on("/appVersion/getAppVersion", false, r -> {
            JsonObject v = copy(s.db.getAsJsonObject("appVersion"));
            v.addProperty("isUpdate", num(v, "versionCode") > r.l("versionCode", 0) ? 1 : 0);
            return data(v);
        });
    }

    static int compareVersion(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    // ---------------------------------------------------------------- ECG records, QTc, long monitoring, reports

    static void records(StandInServer s) {
        s.on("/irealcare/oss/addOss", true, r -> {
            long start = r.l("startTime", 0);
            String name = r.s("ossFileName"); // uid_startTime
            if (start == 0) start = Long.parseLong("0" + name.substring(name.lastIndexOf('_') + 1).replaceAll("\\D", ""));
            JsonObject old = null; // a re-upload: no second use or report, the record keeps its report
            for (JsonObject o : s.where("records", "uid", r.uid())) if (num(o, "startTime") == start) s.arr("records").remove(old = o);
            if (old == null) use(s, r.user, "快速心电图"); // PayUploadActivity let it through
            JsonObject rec = s.add("records", null, obj("uid", r.uid(), "startTime", start, "endTime", r.l("endTime", 0),
                    "ossFileName", r.s("ossFileName"), "avgHr", r.i("avghr", 0), "dataSize", r.s("dataSize"), "qtcValue", r.i("qtcValue", 0),
                    "riskWarning", r.i("riskWarning", 0), "algorithmVersionCode", r.i("algorithmVersionCode", 0), "isUpload", true,
                    "isReport", false, "qtcUpload", r.i("qtcValue", 0) > 0, "isMeasure", false, "filePath", ""));
            if (old == null) report(s, r.user, rec, "2");
            else put(rec, "isReport", old.get("isReport"), "reportUrl", old.get("reportUrl"));
            return ok();
        });
        s.on("/irealcare/oss/getRecord", true, r -> put(ok(), "dataList", page(r, s.where("records", "uid", r.uid()))));
        s.on("/irealcare/oss/deleteRecord", true, r -> {
            for (JsonObject o : s.where("records", "uid", r.uid())) {
                if (num(o, "startTime") == r.l("startTime", -1)) s.arr("records").remove(o);
            }
            return ok();
        });
        s.on("/medicine/addQtcReport", true, r -> {
            for (JsonObject o : s.where("records", "uid", r.uid())) {
                if (num(o, "startTime") == r.l("qtcTime", -1)) put(o, "qtcValue", r.i("qtcValue", 0), "qtcUpload", true);
            }
            s.add("qtcReports", "id", obj("uid", r.uid(), "qtcTime", r.l("qtcTime", 0), "qtcValue", r.i("qtcValue", 0)));
            return ok();
        });
        s.on("/medicine/addUserSportRecord", true, r -> {
            JsonObject q = null; // one record per item of qtcData
            for (JsonElement e : r.p.has("qtcData") ? r.p.getAsJsonArray("qtcData") : new JsonArray()) {
                JsonObject o = put(copy(e.getAsJsonObject()), "uid", r.uid(), "upload", true);
                o.remove("sportId"); // the app sends 0 for a new record
                q = s.add("sports", "sportId", o);
            }
            return data(obj("sportId", q == null ? 0 : q.get("sportId")));
        });
        s.on("/medicine/queryUserSportRecordList", true, r -> data(page(r, s.where("sports", "uid", r.uid()))));
        s.on("/medicine/delUserSportRecord", true, r -> {
            JsonObject q = s.need("sports", "sportId", r.s("sportId"), "记录");
            s.arr("sports").remove(q);
            return ok();
        });
        s.on("/irealcare/oss/startLongRecord", true, r -> {
            if (r.i("continuousTime", 0) <= 0) throw fail(1013, "请选择监测时长");
            for (JsonObject o : s.where("longRecords", "uid", r.uid())) if (num(o, "isUpload") == 0) s.arr("longRecords").remove(o);
            JsonObject l = s.add("longRecords", "recordId", obj("uid", r.uid(), "ecgTime", String.valueOf(System.currentTimeMillis() / 1000),
                    "continuousTime", r.i("continuousTime", 0), "username", r.s("username"), "sex", r.s("sex"), "birthday", r.s("birthday"),
                    "isUsage", 0, "isUpload", 0, "ecgAnalyze", 0, "ecgShopId", ecgShopId(s)));
            return data(obj("recordId", l.get("recordId"), "ecgTime", l.get("ecgTime")));
        });
        s.on("/irealcare/oss/queryLatestRecord", true, r -> {
            for (JsonObject l : s.where("longRecords", "uid", r.uid())) if (num(l, "isUpload") == 0)
                return data(put(copy(l), "ecgAnalyze", remaining(r.user)));
            return data(obj("ecgTime", "", "continuousTime", 0, "recordId", 0,
                    "ecgAnalyze", remaining(r.user)));
        });
        s.on("/irealcare/oss/stopLongRecord", true, r -> {
            JsonObject l = longRecord(s, r);
            l.addProperty("endTime", r.s("endTime"));
            return data(l);
        });
        s.on("/irealcare/oss/deleteLongRecord", true, r -> {
            s.arr("longRecords").remove(longRecord(s, r));
            return ok();
        });
        s.on("/irealcare/oss/useService", true, r -> {
            JsonObject l = longRecord(s, r);
            if (num(l, "isUsage") == 0) {
                use(s, r.user, "长程心电分析");
                l.addProperty("isUsage", 1);
            }
            return ok();
        });
        s.on("/irealcare/oss/addOssRecord", true, r -> {
            JsonObject l = null;
            for (JsonObject o : s.where("longRecords", "uid", r.uid())) if (num(o, "isUpload") == 0) l = o;
            if (l == null) throw fail(1010, "监测记录不存在");
            put(l, "isUpload", 1, "ossFileName", r.s("ossFileName"), "endTime", r.s("endTime"));
            byte[] zip = s.getFile("/irc-ecg-data/otg/" + r.s("ossFileName") + ".zip");
            JsonObject rec = s.add("usbRecords", "id", obj("uid", r.uid(), "startTime", l.get("ecgTime"), "endTime", r.s("endTime"),
                    "avgHr", avgHr(zip), "ossFileName", r.s("ossFileName"), "status", 0, "dataSize", size(zip)));
            report(s, r.user, rec, "1");
            return ok();
        });
        s.on("/irealcare/oss/queryLongTimeRecord", true, r -> data(page(r, s.where("usbRecords", "uid", r.uid()))));
        s.on("/ossOrder/queryDisCouponService", true, r -> {
            List<JsonObject> l = new ArrayList<>(); // times as text: start and end stored in seconds, createTime in ms
            for (JsonObject o : s.where("usbRecords", "uid", r.uid())) l.add(put(copy(o), "startTime", time(num(o, "startTime") * 1000),
                    "endTime", time(num(o, "endTime") * 1000), "createTime", time(o, "createTime")));
            return data(page(r, l));
        });
        s.on("/irealcare/data/earlWarningDataList", true, r -> put(ok(), "dataList", page(r, s.where("alerts", "uid", r.uid()))));
        s.on("/chat/message/queryReport", true, r -> data(page(r, s.where("reports", "uid", r.uid()))));
        s.on("/usergold/reportButton", true, r -> data(obj("reportNum", s.where("reports", "uid", r.uid()).size())));
    }

    /** The average heart rate (bpm) of a recording the app uploaded (a zip holding its .data: 250 Hz, 16-bit little-endian):
     * its beats over its duration, a beat where the slope over 16 ms passes half its largest, at most one per 200 ms. */
    static long avgHr(byte[] zip) throws java.io.IOException {
        java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip == null ? new byte[0] : zip));
        for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            if (!e.getName().endsWith(".data")) continue;
            java.nio.ShortBuffer x = java.nio.ByteBuffer.wrap(StandInServer.readAll(in)).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            int n = x.limit(), max = 0, beats = 0;
            for (int i = 4; i < n; i++) max = Math.max(max, Math.abs(x.get(i) - x.get(i - 4)));
            for (int i = 4, last = -50; i < n; i++) {
                if (max > 0 && Math.abs(x.get(i) - x.get(i - 4)) > max / 2 && i - last >= 50) {
                    beats++;
                    last = i;
                }
            }
            return n == 0 ? 0 : Math.round(beats * 60.0 * 250 / n);
        }
        return 0;
    }

    /** A file's size as the app writes a record's dataSize ("5.98KB"); "" without the file. */
    static String size(byte[] b) {
        if (b == null) return "";
        return b.length < 1024 ? b.length + "B" : b.length < 1048576 ? String.format(Locale.US, "%.2fKB", b.length / 1024.0)
                : String.format(Locale.US, "%.2fMB", b.length / 1048576.0);
    }

    static JsonObject longRecord(StandInServer s, StandInServer.Req r) {
        JsonObject l = s.need("longRecords", "recordId", r.s("recordID"), "监测记录");
        if (!str(l, "uid").equals(r.uid())) throw fail(1010, "监测记录不存在");
        return l;
    }

    /** The report of an uploaded record: a PDF this server renders at /report/<id>.pdf; its message's msgType "2" quick ECG, "1" long-term. */
    static void report(StandInServer s, JsonObject u, JsonObject rec, String msgType) {
        JsonObject rep = s.add("reports", "reportId", obj("uid", str(u, "uid"), "realName", str(u, "realName").isEmpty() ? str(u, "username") : str(u, "realName"),
                "gender", str(u, "gender"), "startTime", rec.get("startTime"), "endTime", rec.get("endTime"), "avgHr", rec.get("avgHr"), "reportTime", now()));
        rep.addProperty("pdfUrl", "{S}/report/" + str(rep, "reportId") + ".pdf");
        put(rec, "isReport", true, "reportUrl", rep.get("pdfUrl"));
        put(message(s, str(u, "uid"), "report", "报告已生成", "您的心电报告已生成", str(rep, "pdfUrl")), "userName", str(rep, "realName"),
                "msgType", msgType, "box", "report"); // listed under 报告消息 by its box
    }

    /** The id of the shop's goods that sells the (first) analysis service, as its pages open it. */
    static String ecgShopId(StandInServer s) {
        return str(s.find("goods", "serviceId", str(first(s, "services"), "id")), "id");
    }

    /** The id of the shop's goods that sells consult cards, as the famous-doctor zone opens it. */
    static String consultShopId(StandInServer s) {
        for (JsonObject g : s.all("goods")) if (num(g, "consultNum") > 0) return str(g, "id");
        return "0";
    }

    static JsonObject first(StandInServer s, String coll) {
        List<JsonObject> l = s.all(coll);
        return l.isEmpty() ? new JsonObject() : l.get(0);
    }

    // ---------------------------------------------------------------- payment (orders stay unpaid), coupons, services, shop

    /** Creates an unpaid order and answers the WeChat pay parameters for it. */
    static JsonObject order(StandInServer s, StandInServer.Req r, String type, String title, long price, JsonObject extra) {
        if (price <= 0) throw fail(1015, "价格无效");
        String id = "IRC" + System.currentTimeMillis() + s.nextId();
        JsonObject o = s.add("orders", null, put(extra == null ? new JsonObject() : extra, "orderId", id, "uid", r.uid(), "type", type,
                "title", title, "price", price, "status", 0, "payTime", ""));
        message(s, r.uid(), "logistics", "订单待支付", title + " 订单已创建，等待支付", "").addProperty("orderId", id);
        return payParams(o);
    }

    /** The WeChat pay parameters of an unpaid order. */
    static JsonObject payParams(JsonObject o) {
        String id = str(o, "orderId");
        // The sign is the MD5 of the order id alone, while WeChat Pay signs the sorted parameters
        // together with the merchant key.
        return obj("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "prepay" + id, "nonceStr", Long.toHexString(RND.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                "sign", StandInServer.md5(id.getBytes()), "partnerTradeNo", id, "orderId", id);
    }

    /** A price in yuan ("899.00"), as the shop's goods hold it, in cents like every order. */
    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    /** What a paid order gives (called from StandInServer.markOrderPaid, the tests' hook). */
    static void paid(StandInServer s, JsonObject o) {
        if (num(o, "status") == 1) return;
        put(o, "status", 1, "payTime", System.currentTimeMillis());
        JsonObject u = s.find("users", "uid", str(o, "uid"));
        if (u == null) return;
        String t = str(o, "type");
        if (t.equals("service") || t.equals("pack")) {
            u.addProperty("servicePackNum", num(u, "servicePackNum") + Math.max(1, num(o, "num")));
            log(s, str(u, "uid"), "购买分析服务", str(o, "title"), Math.max(1, num(o, "num")));
        }
        if (o.has("goodsId")) s.add("goldLog", "id", obj("uid", str(u, "uid"), "title", str(o, "title"), "num", "+" + num(o, "price") / 100, "createTime", now()));
        if (t.equals("consultCard")) u.addProperty("consultNum", num(u, "consultNum") + Math.max(1, num(o, "num")));
        if (t.equals("consult")) openChat(s, str(u, "uid"), str(o, "doctorId"), str(o, "caseId"), str(o, "orderId"));
        if (t.equals("question")) s.add("rewardQuestions", "offerRewardId", put(copy(o.getAsJsonObject("question")), "uid", str(u, "uid"),
                "price", num(o, "price"), "remainPrice", num(o, "price"), "isComplete", 0));
        if (t.equals("reward")) {
            JsonObject q = s.find("rewardQuestions", "offerRewardId", str(o, "offerRewardId"));
            if (q != null) s.add("rewardTips", null, obj("offerRewardId", str(q, "offerRewardId"), "doctorName", str(o, "doctorName"), "price", num(o, "price")));
        }
        message(s, str(u, "uid"), "logistics", "支付成功", str(o, "title") + " 已支付", "").addProperty("orderId", str(o, "orderId"));
    }

    static void pay(StandInServer s) {
        s.on("/irealcare/pay/getPayContent", false, r -> put(ok(), "title", str(s.db.getAsJsonObject("payContent"), "title"),
                "pay", num(s.db.getAsJsonObject("payContent"), "pay")));
        s.on("/irealcare/pay/getPayParams", true, r -> StandInServer.merge(ok(), order(s, r, "pack", str(s.db.getAsJsonObject("payContent"), "title"),
                r.l("price", 0), obj("num", 1))));
        s.on("/irealcare/pay/querypayment", true, r -> {
            JsonObject o = s.need("orders", "orderId", r.s("partnerTradeNoId"), "订单");
            return data(obj("status", num(o, "status"), "detail", str(o, "title"), "payTime", num(o, "payTime"), "price", num(o, "price")));
        });
        s.on("/irealcare/pay/getDealRecord", true, r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : s.where("orders", "uid", r.uid())) {
                if (num(o, "status") == 1) rows.add(obj("dealDesc", str(o, "title"), "dealPrice", num(o, "price"), "dealTime", num(o, "createTime"), "dealType", str(o, "type")));
            }
            return put(ok(), "rows", rows);
        });
        s.on("/disCoupon/PayPreferentialService", true, r -> {
            JsonObject sv = s.need("services", "id", r.s("id").isEmpty() ? r.s("serviceId") : r.s("id"), "服务");
            return data(order(s, r, "service", str(sv, "shopName"), num(sv, "shopDiscountPrice"), obj("serviceId", str(sv, "id"), "num", num(sv, "num"))));
        });
        // a goods id, or the id of one of the user's unpaid orders
        s.on("/shopping/paymentShop", true, r -> {
            String id = r.s("orderId").isEmpty() ? r.s("id") : r.s("orderId");
            JsonObject g = s.find("goods", "id", id), o = s.find("orders", "orderId", id);
            if (o != null && str(o, "uid").equals(r.uid()) && num(o, "status") == 0) return data(payParams(o));
            if (g == null) throw fail(1010, "商品不存在");
            JsonObject sv = s.find("services", "id", str(g, "serviceId")); // the shop's goods of an analysis service, or of consult cards
            String type = sv != null ? "service" : num(g, "consultNum") > 0 ? "consultCard" : "goods";
            return data(order(s, r, type, str(g, "title"), cents(str(g, "price")), obj("goodsId", id, "num", sv != null ? num(sv, "num") : num(g, "consultNum"))));
        });
        s.on("/question/bugAainApp", true, r -> consult(s, r, s.need("doctors", "doctorId", r.s("doctorId"), "医生"), "再次咨询 ", r.s("caseId")));
        s.on("/question/GiveDoctorOfferReward", true, r -> {
            JsonObject q = s.need("rewardQuestions", "offerRewardId", r.s("offerRewardId"), "问题");
            if (r.l("price", 0) <= 0 || r.l("price", 0) > num(q, "remainPrice")) throw fail(1016, "打赏金额超出剩余赏金");
            q.addProperty("remainPrice", num(q, "remainPrice") - r.l("price", 0));
            if (num(q, "remainPrice") == 0) q.addProperty("isComplete", 1);
            JsonObject a = s.find("rewardAnswers", "answerId", r.s("answerId"));
            if (a != null) a.addProperty("status", 3);
            s.add("rewardTips", null, obj("offerRewardId", r.s("offerRewardId"), "answerId", r.s("answerId"), "doctorName", a == null ? "" : str(a, "doctorName"), "price", r.l("price", 0)));
            return ok();
        });
        // paid from the question's pool above; this only confirms it
        s.on("/question/addGiveOfferReward", true, r -> ok());
        s.on("/question/queryGiveOfferReward", true, r -> data(s.where("rewardTips", "offerRewardId", r.s("offerRewardId"))));
        // coupons: activation codes (seeded) and the user's own coupons
        s.on("/irealcare/coupon/getCoupon", false, r -> {
            JsonObject c = s.need("couponCodes", "code", r.s("code"), "优惠券");
            return StandInServer.merge(ok(), c);
        });
        s.on("/irealcare/coupon/getActivation", true, r -> {
            JsonObject c = s.need("couponCodes", "code", r.s("code"), "优惠券");
            if (num(c, "isStatus") == 1) throw fail(1017, "该优惠券已激活");
            put(c, "isStatus", 1, "state", 1, "doctorCode", r.s("doctorCode"), "uid", r.uid());
            r.user.addProperty("servicePackNum", num(r.user, "servicePackNum") + num(c, "num"));
            return ok();
        });
        s.on("/disCoupon/queryDisCouponService", true, r -> data(page(r, coupons(s, r.uid(), r.s("status")))));
        s.on("/disCoupon/queryDisCouponDes", true, r -> data(put(copy(myCoupon(s, r)), "residueNum", remaining(r.user))));
        s.on("/disCoupon/employDisCoupon", true, r -> {
            JsonObject c = myCoupon(s, r);
            if (num(c, "status") != 0) throw fail(1018, "优惠券已使用或已过期");
            employ(s, r.user, c);
            return ok();
        });
        s.on("/preferential/queryShopService", true, r -> {
            List<JsonObject> uses = new ArrayList<>(); // the log's uses (negative), not its gains
            for (JsonObject o : s.where("serviceUses", "uid", r.uid())) if (num(o, "serviceNum") < 0) uses.add(o);
            return data(obj("ecgShopId", ecgShopId(s), "remainNum", remaining(r.user), "totalNum", uses.size(),
                    "todayNum", today(uses, "serviceTime").size()));
        });
        s.on("/preferential/queryOrderService", true, r -> data(page(r, s.where("serviceUses", "uid", r.uid()))));
        s.on("/preferential/queryShop", false, r -> data(page(r, s.all("services"))));
        s.on("/preferential/queryShopDetails", false, r -> {
            JsonObject sv = copy(s.need("services", "id", r.s("Id"), "服务"));
            JsonArray rec = new JsonArray();
            for (JsonObject o : s.all("services")) if (!str(o, "id").equals(str(sv, "id"))) rec.add(o);
            return data(put(sv, "listRandom", rec));
        });
        s.on("/usergold/queryUserGoLdList", true, r -> data(s.where("goldLog", "uid", r.uid())));
        s.on("/usergold/queryUserGoidNum", true, r -> {
            long[] g = gold(s, r.uid());
            return data(obj("remainNum", g[0], "todayNum", g[1], "totalNum", g[2]));
        });
        s.on("/usergold/queryUserDetails", true, r -> {
            int unread = 0, waitPay = 0;
            for (JsonObject m : s.where("messages", "uid", r.uid())) if (num(m, "isRead") == 0) unread++;
            for (JsonObject o : s.where("orders", "uid", r.uid())) if (num(o, "status") == 0) waitPay++;
            JsonObject plan = plan(s, r.uid());
            return data(obj("serviceName", str(plan, "title"), "couponNum", coupons(s, r.uid(), "0").size(), "remainNum", gold(s, r.uid())[0],
                    "serviceNum", remaining(r.user), "msgNum", unread, "joinService", plan != null,
                    "shopOrder", obj("refuseNum", 0, "waitDeliverNum", 0, "waitPayNum", waitPay, "waitReceiveNum", 0)));
        });
        s.on("/usergold/queryVipServices", true, r -> {
            JsonArray cards = new JsonArray();
            for (JsonObject o : s.where("orders", "uid", r.uid())) {
                JsonObject d = s.find("doctors", "doctorId", str(o, "doctorId"));
                if (current(o, "annual") && d != null) cards.add(obj("doctorId", str(d, "doctorId"),
                        "doctorName", str(d, "doctorName"), "avatar", str(d, "avatar"), "grade", str(d, "grade"), "hospitalGrade", str(d, "hospitalGrade"),
                        "doctorGoodAt", str(d, "goodAt"), "title", "年费医生卡", "detail", str(d, "hospital"), "endTime", endDate(o), "cssIndex", 6, "orderId", str(o, "orderId"), "type", "doctorYearList"));
            }
            JsonObject plan = plan(s, r.uid());
            return data(obj("userCardInfoList", cards, "userHeartService", obj("vipStatus", plan == null ? 0 : 1, "avatar", str(r.user, "avatar"),
                    "phone", str(r.user, "mobileNo"), "heartGuard", obj("endTime", plan == null ? "" : endDate(plan), "levelTitle", str(plan, "title")))));
        });
        s.on("/usergold/queryMedicalVip", true, r -> data(obj("medicalVip", r.user.get("medicalVip"))));
        s.on("/shopping/queryShopList", false, r -> data(obj("banner", s.arr("shopBanners"), "shops", s.arr("goods"))));
        s.on("/guide/queryGuideList", false, r -> data(page(r, s.all("guides"))));
        s.on("/guide/getGuide", false, r -> {
            JsonObject g = copy(s.need("guides", "id", r.s("guideId"), "指南"));
            // the app Base64-decodes the detail page
            g.addProperty("detail", java.util.Base64.getEncoder().encodeToString(str(g, "detail").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return data(g);
        });
        s.on("/irealcare/medical/queryMedicalCommons", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : s.all("help")) if (r.s("type").isEmpty() || str(h, "type").equals(r.s("type"))) l.add(h);
            return put(ok(), "dataList", page(r, l));
        });
    }

    /** The items whose date field (as now() writes it) is today. */
    static List<JsonObject> today(List<JsonObject> l, String field) {
        l.removeIf(o -> !str(o, field).startsWith(now().substring(0, 10)));
        return l;
    }

    /** The user's gold coins from their log: {remaining, spent today, received in all}. */
    static long[] gold(StandInServer s, String uid) {
        long[] g = new long[3];
        for (JsonObject o : s.where("goldLog", "uid", uid)) {
            g[0] += num(o, "num");
            g[2] += Math.max(0, num(o, "num"));
        }
        for (JsonObject o : today(s.where("goldLog", "uid", uid), "createTime")) g[1] -= Math.min(0, num(o, "num"));
        return g;
    }

    /** The user's member plan: their latest paid order of type plan not yet ended, its title the plan's name; null without one. */
    static JsonObject plan(StandInServer s, String uid) {
        for (JsonObject o : s.where("orders", "uid", uid)) if (current(o, "plan")) return o;
        return null;
    }

    /** A paid order of the type (plan, or annual for a signing) not yet past its end date. */
    static boolean current(JsonObject o, String type) {
        return num(o, "status") == 1 && str(o, "type").equals(type) && endDate(o).compareTo(now().substring(0, 10)) >= 0;
    }

    /** When a paid plan or signing ends, as the member page shows it: its months (a year unless the order says) after payment. */
    static String endDate(JsonObject o) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(num(o, "payTime") > 0 ? num(o, "payTime") : num(o, "createTime"));
        c.add(java.util.Calendar.MONTH, o.has("months") ? (int) num(o, "months") : 12);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The user's coupons of a status ("" all; 0 unused, 1 used, 2 expired), an unused one past its end date expired. */
    static List<JsonObject> coupons(StandInServer s, String uid, String status) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.where("coupons", "uid", uid)) {
            if (num(c, "status") == 0 && !str(c, "endTime").isEmpty() && str(c, "endTime").compareTo(now().substring(0, 10)) < 0) c.addProperty("status", 2);
            if (status.isEmpty() || str(c, "status").equals(status)) l.add(c);
        }
        return l;
    }

    static JsonObject myCoupon(StandInServer s, StandInServer.Req r) {
        for (JsonObject c : coupons(s, r.uid(), "")) if (str(c, "id").equals(r.s("disId"))) return c;
        throw fail(1010, "优惠券不存在");
    }

    /** Exchanges a coupon for one free analysis use, logged as a gain (+1). */
    static void employ(StandInServer s, JsonObject u, JsonObject c) {
        c.addProperty("status", 1);
        u.addProperty("couponNum", num(u, "couponNum") + 1);
        log(s, str(u, "uid"), "优惠券兑换", str(c, "title"), 1);
    }

    /** The analysis uses the user has left: those given free and those bought. */
    static long remaining(JsonObject u) {
        return num(u, "couponNum") + num(u, "servicePackNum");
    }

    /** Takes one analysis use, a free one first, and logs it as a use (-1). */
    static void use(StandInServer s, JsonObject u, String serviceName) {
        String k = num(u, "couponNum") > 0 ? "couponNum" : "servicePackNum";
        if (num(u, k) <= 0) throw fail(1014, "剩余分析次数不足，请先购买服务");
        u.addProperty(k, num(u, k) - 1);
        log(s, str(u, "uid"), "心电图分析", serviceName, -1);
    }

    /** A line of the services page's log (明细): a gain (+n) or a use (-1). */
    static void log(StandInServer s, String uid, String title, String serviceName, long n) {
        s.add("serviceUses", null, obj("uid", uid, "title", title, "serviceName", serviceName, "serviceNum", n, "serviceTime", now()));
    }

    // ---------------------------------------------------------------- content views

    static boolean has(StandInServer s, String coll, Object... kv) {
        for (JsonObject o : s.all(coll)) {
            boolean m = true;
            for (int i = 0; i < kv.length; i += 2) m &= str(o, (String) kv[i]).equals(String.valueOf(kv[i + 1]));
            if (m) return true;
        }
        return false;
    }

    static int count(StandInServer s, String coll, Object... kv) {
        int n = 0;
        for (JsonObject o : s.all(coll)) {
            boolean m = true;
            for (int i = 0; i < kv.length; i += 2) m &= str(o, (String) kv[i]).equals(String.valueOf(kv[i + 1]));
            if (m) n++;
        }
        return n;
    }

    /** Community content types as the app numbers them (1 video, 2 article, 3 audio). */
    static final String[] TYPES = {"", "video", "article", "audio", "notecard"};

    /** A science/community content item with the field names of every bean that lists one. */
    static JsonObject info(StandInServer s, StandInServer.Req r, JsonObject i) {
        JsonObject v = copy(i);
        JsonObject d = s.find("doctors", "doctorId", str(i, "doctorId"));
        String id = str(i, "infoId");
        int type = str(i, "infoType").equals("notecard") ? 2 : java.util.Arrays.asList(TYPES).indexOf(str(i, "infoType")); // a note card is an article
        int thumbs = count(s, "likes", "belongType", type, "belongId", id), collects = count(s, "collects", "collectType", type, "collectId", id);
        put(v, "id", num(i, "infoId"), "type", type, "coverImg", i.get("backImg"), "img", arr(java.util.Collections.singletonList(i.get("backImg"))), "bannerImg", i.get("backImg"),
                "doctorName", str(d, "doctorName"), "doctorTitle", str(d, "grade"), "avatar", str(d, "avatar"), "hospital", str(d, "hospital"),
                "hospitalGrade", str(d, "hospitalGrade"), "department", str(d, "department"), "demp", str(d, "department"), "goodAt", str(d, "goodAt"),
                "writerName", str(d, "doctorName"), "author", str(d, "doctorName"), "authorAvatar", str(d, "avatar"), "ratio", "1.33",
                "url", i.get("fileUrl"), "infoUrl", i.get("fileUrl"), "shareUrl", "{S}/patient/#/" + str(i, "infoType") + "?id=" + id,
                "detail", i.get("description"), "tag", i.get("illness"), "thumbNum", thumbs, "thumbsup", thumbs, "collectNum", collects,
                "commentNum", count(s, "comments", "belongId", id), "isThumbUp", has(s, "likes", "uid", r.uid(), "belongType", type, "belongId", id) ? 1 : 0,
                "isCollect", has(s, "collects", "uid", r.uid(), "collectType", type, "collectId", id) ? 1 : 0,
                "isFollow", has(s, "follows", "uid", r.uid(), "dataType", "doctor", "dataId", str(i, "doctorId")) ? 1 : 0,
                "startTime", num(i, "timestamp"), "payNum", 0);
        return v;
    }

    /** A doctor's items only, when the request names a doctor. */
    static List<JsonObject> byDoctor(StandInServer.Req r, List<JsonObject> l) {
        if (!r.s("doctorId").isEmpty()) l.removeIf(i -> !str(i, "doctorId").equals(r.s("doctorId")));
        return l;
    }

    static List<JsonObject> infos(StandInServer s, StandInServer.Req r, String type, String tag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : s.all("info")) {
            if ((type == null || type.isEmpty() || str(i, "infoType").equals(type)) && (tag == null || tag.isEmpty()
                    || (str(i, "illness") + str(i, "title")).contains(tag))) l.add(info(s, r, i));
        }
        return l;
    }

    /** Home feed rows: home.bean.CommunityBean wrapped for the community adapters too. */
    static JsonArray wrap(JsonArray a) {
        JsonArray o = new JsonArray();
        for (JsonElement e : a) o.add(put(e.getAsJsonObject(), "itemType", 1, "contentBean", e.getAsJsonObject().deepCopy()));
        return o;
    }

    static JsonObject illness(StandInServer s, StandInServer.Req r, JsonObject t) {
        return put(copy(t), "isFollow", has(s, "follows", "uid", r.uid(), "dataType", "illness", "dataId", str(t, "tagId")) ? 1 : 0,
                "disease", t.get("illness"), "title", t.get("illness"));
    }

    static JsonArray illnesses(StandInServer s, StandInServer.Req r, String text) {
        JsonArray a = new JsonArray();
        for (JsonObject t : s.all("illnesses")) {
            if (text == null || text.isEmpty() || (str(t, "illness") + str(t, "otherNames")).contains(text)) a.add(illness(s, r, t));
        }
        return a;
    }

    static JsonObject person(StandInServer s, String uid) {
        JsonObject u = s.find("users", "uid", uid);
        JsonObject d = u == null ? s.find("doctors", "doctorId", uid.replace("d", "")) : null;
        if (d != null) return obj("name", str(d, "doctorName"), "avatar", str(d, "avatar"), "hospital", str(d, "hospital"), "userType", 2);
        String n = u == null ? "" : str(u, "realName").isEmpty() ? str(u, "username") : str(u, "realName");
        return obj("name", n, "avatar", str(u, "avatar"), "hospital", "", "userType", 1);
    }

    /** A comment with the fields of community CommentBean, ContentCommentBean and ReplyRespBean. */
    static JsonObject comment(StandInServer s, StandInServer.Req r, JsonObject c) {
        JsonObject p = person(s, str(c, "uid")), v = copy(c);
        List<JsonObject> replies = s.where("replies", "commentId", str(c, "commentId"));
        JsonObject last = replies.isEmpty() ? null : replies.get(0);
        JsonObject content = s.find("info", "infoId", str(c, "belongId"));
        put(v, "name", p.get("name"), "avatar", p.get("avatar"), "hospital", p.get("hospital"), "userType", p.get("userType"), "userId", str(c, "uid"),
                "commentMessage", c.get("message"), "commentTime", time(c, "createTime"), "contentId", c.get("belongId"), "contentType", typeNum(str(c, "belongType")),
                "title", str(content, "title"), "contentTitle", str(content, "title"), "replyNum", replies.size(),
                // the community screens like a comment as belongType 6
                "thumbUpNum", count(s, "likes", "belongType", "comment", "belongId", str(c, "commentId"))
                        + count(s, "likes", "belongType", "6", "belongId", str(c, "commentId")),
                "isThumbUp", has(s, "likes", "uid", r.uid(), "belongType", "comment", "belongId", str(c, "commentId"))
                        || has(s, "likes", "uid", r.uid(), "belongType", "6", "belongId", str(c, "commentId")) ? 1 : 0,
                "replyName", last == null ? "" : str(person(s, str(last, "uid")), "name"), "replyMessage", str(last, "message"), "replyIsAuthor", 0);
        return v;
    }

    static JsonObject reply(StandInServer s, StandInServer.Req r, JsonObject rp) {
        JsonObject p = person(s, str(rp, "uid")), v = copy(rp);
        JsonObject passive = str(rp, "passiveType").equals("reply") ? s.find("replies", "replyId", str(rp, "passiveId"))
                : s.find("comments", "commentId", str(rp, "passiveId"));
        put(v, "replyName", p.get("name"), "replyAvatar", p.get("avatar"), "replyMessage", rp.get("message"), "replyTime", time(rp, "createTime"),
                "hospital", p.get("hospital"), "userType", p.get("userType"), "title", "", "passiveReplyName", str(person(s, str(passive, "uid")), "name"),
                "passiveReplyContent", str(passive, "message"), "passiveReplyType", rp.get("passiveType"),
                "thumbUpNum", count(s, "likes", "belongType", "reply", "belongId", str(rp, "replyId")),
                "isThumbUp", has(s, "likes", "uid", r.uid(), "belongType", "reply", "belongId", str(rp, "replyId")) ? 1 : 0);
        return v;
    }

    static JsonArray comments(StandInServer s, StandInServer.Req r, String belongId, String belongType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.where("comments", "belongId", belongId)) {
            if (belongType.isEmpty() || str(c, "belongType").equals(belongType)) l.add(comment(s, r, c));
        }
        if (r.s("filterCondition").equals("popular")) l.sort((a, b) -> Long.compare(num(b, "thumbUpNum"), num(a, "thumbUpNum")));
        return page(r, l);
    }

    static JsonObject addComment(StandInServer s, StandInServer.Req r) {
        if (r.s("message").trim().isEmpty()) throw fail(1019, "评论内容不能为空");
        String belong = r.s("belongId").isEmpty() ? r.s("typeId") : r.s("belongId");
        JsonObject c = s.add("comments", "commentId", obj("uid", r.uid(), "belongId", belong, "belongType",
                r.s("belongType").isEmpty() ? r.s("type") : r.s("belongType"), "message", r.s("message")));
        return data(comment(s, r, c));
    }

    static JsonObject addReply(StandInServer s, StandInServer.Req r) {
        if (r.s("message").trim().isEmpty()) throw fail(1019, "回复内容不能为空");
        JsonObject c = s.need("comments", "commentId", r.s("commentId"), "评论");
        String passiveType = r.s("passiveType").isEmpty() ? "comment" : r.s("passiveType");
        JsonObject rp = s.add("replies", "replyId", obj("uid", r.uid(), "commentId", r.s("commentId"), "message", r.s("message"),
                "passiveType", passiveType, "passiveId", r.s("passiveId").isEmpty() ? r.s("commentId") : r.s("passiveId")));
        JsonObject target = passiveType.equals("reply") ? s.find("replies", "replyId", str(rp, "passiveId")) : c;
        if (target != null && !str(target, "uid").equals(r.uid())) {
            put(message(s, str(target, "uid"), "community", "新回复", r.s("message"), ""), "commentId", c.get("commentId"),
                    "contentId", c.get("belongId"), "contentType", typeNum(str(c, "belongType")), "myMessage", str(target, "message"),
                    "replyMessage", r.s("message"), "nickName", str(person(s, r.uid()), "name"), "avatar", str(person(s, r.uid()), "avatar"),
                    "msgType", "community", "isPlacard", 0, "annotation", "回复了你");
        }
        return data(reply(s, r, rp));
    }

    static JsonObject toggle(StandInServer s, String coll, JsonObject key) {
        for (JsonObject o : s.all(coll)) {
            boolean m = true;
            for (String k : key.keySet()) m &= str(o, k).equals(str(key, k));
            if (m) {
                s.arr(coll).remove(o);
                return data(obj("state", 0));
            }
        }
        s.add(coll, null, key);
        return data(obj("state", 1));
    }

    // ---------------------------------------------------------------- community (old) content, comments, likes, collections

    static void community(StandInServer s) {
        s.on("/community/queryCommunityIndex", false, r -> {
            r.p.addProperty("page", r.i("page", 0) + 1); // this feed counts pages from 0
            return data(obj("banner", s.arr("banners"), "notice", s.arr("notices"), "recommend", page(r, infos(s, r, null, null))));
        });
        s.on("/community/queryArticle", false, r -> data(page(r, byDoctor(r, infos(s, r, "article", null)))));
        s.on("/community/queryVideo", false, r -> data(page(r, byDoctor(r, infos(s, r, "video", null)))));
        s.on("/community/queryAduio", false, r -> data(page(r, byDoctor(r, infos(s, r, "audio", null)))));
        s.on("/community/queryRecommend", false, r -> data(page(r, infos(s, r, r.i("type", 0) > 0 && r.i("type", 0) < 5 ? TYPES[r.i("type", 0)] : null, r.s("params")))));
        s.on("/community/queryPopularLabel", false, r -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject t : s.all("illnesses")) l.add(t.get("illness"));
            return data(page(r, l));
        });
        s.on("/community/queryQuestion", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : s.all("discuss")) l.add(put(copy(q), "title", q.get("question"), "detail", q.get("questionNote"), "id", q.get("id"), "type", 4,
                    "url", "{S}/patient/#/qa?id=" + str(q, "id"), "createTime", time(q, "createTime")));
            return data(page(r, l));
        });
        s.on("/community/queryCollect", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("collects", "uid", r.uid())) {
                JsonObject i = s.find("info", "infoId", str(c, "collectId"));
                if (i != null) l.add(put(info(s, r, i), "timestamp", c.get("timestamp")));
            }
            return data(page(r, l));
        });
        s.on("/community/queryThumbUp", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("likes", "uid", r.uid())) {
                JsonObject i = s.find("info", "infoId", str(c, "belongId"));
                JsonObject cm = s.find("comments", "commentId", str(c, "belongId"));
                if (str(c, "belongType").equals("6") && cm != null) l.add(put(comment(s, r, cm), "type", 6, "timestamp", c.get("timestamp")));
                else if (i != null && !str(c, "belongType").equals("6")) l.add(put(info(s, r, i), "timestamp", c.get("timestamp")));
            }
            return data(page(r, l));
        });
        s.on("/community/saveThumbUp", true, r -> toggle(s, "likes", obj("uid", r.uid(), "belongType", r.s("belongType"), "belongId", r.s("belongId"))));
        s.on("/irealcare/scienceInfo/saveThumbUp", true, r -> toggle(s, "likes", obj("uid", r.uid(), "belongType", r.s("belongType"), "belongId", r.s("belongId"))));
        s.on("/community/saveCollect", true, r -> toggle(s, "collects", obj("uid", r.uid(), "collectType", r.s("collectType"), "collectId", r.s("collectId"))));
        s.on("/community/getCommunityDetails", false, r -> {
            String id = r.s("typeId");
            JsonObject i = s.find("info", "infoId", id);
            JsonObject q = s.find("discuss", "id", id);
            JsonObject n = r.i("type", 0) >= 4 ? s.find("notices", "id", id) : null; // top news: type 5 from lists, 4 from replies
            if (i == null && q == null && n == null) throw fail(1010, "内容不存在");
            if (!r.s("msgId").isEmpty()) readMessage(s, r, r.s("msgId"));
            // the detail screens show "detail" (top news: "content") as Base64 HTML
            JsonObject content = n != null ? put(copy(n), "name", "官方", "content", html(str(n, "message")))
                    : i != null ? put(info(s, r, i), "detail", html(str(i, "description")))
                    : put(copy(q), "title", q.get("question"), "detail", html(str(q, "questionNote")));
            return data(obj("content", content, "comment", comments(s, r, id, "")));
        });
        s.on("/doctor/comment/queryComment", false, r -> data(comments(s, r, r.s("belongId").isEmpty() ? r.s("typeId") : r.s("belongId"), "")));
        s.on("/irealcare/scienceInfo/addComment", true, r -> addComment(s, r));
        s.on("/community/addReply", true, r -> addReply(s, r));
        s.on("/irealcare/scienceInfo/addReply", true, r -> addReply(s, r));
        s.on("/community/getComment", false, r -> {
            JsonObject c = comment(s, r, s.need("comments", "commentId", r.s("commentId"), "评论"));
            if (!r.s("msgId").isEmpty()) readMessage(s, r, r.s("msgId"));
            JsonArray rs = new JsonArray();
            for (JsonObject rp : s.where("replies", "commentId", r.s("commentId"))) rs.add(reply(s, r, rp));
            return data(put(c, "reply", rs, "messageReply", rs.size() > 0 ? rs.get(0) : new JsonObject()));
        });
        s.on("/community/queryMyComment", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.where("comments", "uid", r.uid())) {
                JsonObject v = comment(s, r, c);
                l.add(put(v, "myComment", c.get("message"), "nickName", v.get("name")));
            }
            return data(page(r, l));
        });
        s.on("/community/savePlayNum", false, r -> {
            JsonObject i = s.need("info", "infoId", r.s("playId"), "内容");
            i.addProperty("browse", num(i, "browse") + 1);
            return data(obj("browse", num(i, "browse")));
        });
    }

    // ---------------------------------------------------------------- science info, diseases, knowledge community

    static void science(StandInServer s) {
        s.on("/irealcare/scienceInfo/todayRecommendList", false, r -> {
            JsonObject most = first(s, "info"); // the search hint: the most viewed content
            for (JsonObject i : s.all("info")) if (num(i, "browse") > num(most, "browse")) most = i;
            return data(obj("communityBeans", page(r, infos(s, r, r.s("type"), null)), "search", str(most, "title")));
        });
        s.on("/community/queryBanner", false, r -> data(s.arr("banners")));
        s.on("/irealcare/scienceInfo/queryPopularTag", false, r -> {
            JsonArray a = illnesses(s, r, null);
            return data(obj("illnessList", page(r, toList(a)), "titleNum", a.size()));
        });
        s.on("/irealcare/scienceInfo/getFollow", true, r -> {
            JsonObject res = toggle(s, "follows", obj("uid", r.uid(), "dataType", r.s("dataType"), "dataId", r.s("dataId")));
            JsonArray followed = new JsonArray();
            for (JsonObject f : s.where("follows", "uid", r.uid())) {
                JsonObject t = str(f, "dataType").equals("illness") ? s.find("illnesses", "tagId", str(f, "dataId")) : null;
                if (t != null) followed.add(illness(s, r, t));
            }
            long state = num(res.getAsJsonObject("data"), "state");
            return data(obj("illnessList", followed, "titleNum", followed.size(), "isFollow", state, "state", state));
        });
        s.on("/irealcare/scienceInfo/queryFollowIllness", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : s.where("follows", "uid", r.uid())) {
                JsonObject t = s.find("illnesses", "tagId", str(f, "dataId"));
                if (str(f, "dataType").equals("illness") && t != null) a.add(illness(s, r, t));
            }
            return data(a);
        });
        s.on("/irealcare/scienceInfo/associationIllness", false, r -> data(illnesses(s, r, r.s("searchInfo"))));
        s.on("/irealcare/scienceInfo/querySearchRelate", false, r -> {
            JsonArray a = new JsonArray();
            String q = r.s("searchInfo");
            for (JsonElement t : illnesses(s, r, q)) a.add(obj("infoContent", str(t.getAsJsonObject(), "illness"), "itemType", 1, "infoType", 1, "infoId", t.getAsJsonObject().get("tagId")));
            for (JsonObject i : s.all("info")) if (!q.isEmpty() && str(i, "title").contains(q)) a.add(obj("infoContent", str(i, "title"), "itemType", 0, "infoType", 0));
            return data(a);
        });
        s.on("/irealcare/scienceInfo/querySearchDetail", false, r -> {
            String q = r.s("searchInfo");
            JsonArray ill = illnesses(s, r, q);
            JsonObject t = ill.size() > 0 ? ill.get(0).getAsJsonObject() : new JsonObject();
            return data(obj("illness", str(t, "illness"), "infoId", num(t, "tagId"), "isFollow", num(t, "isFollow"), "description", str(t, "description"),
                    "otherNames", str(t, "otherNames"), "illnessList", ill, "articleList", single(infos(s, r, "article", q)),
                    "audioList", single(infos(s, r, "audio", q)), "videoList", single(infos(s, r, "video", q)), "qaList", arr(discuss(s, r, q))));
        });
        s.on("/irealcare/scienceInfo/queryIllness", false, r -> data(illnesses(s, r, null)));
        s.on("/irealcare/scienceInfo/queryIllnessByDemp", false, r -> {
            JsonArray demps = new JsonArray();
            for (JsonObject d : s.all("departments")) demps.add(d);
            JsonArray groups = new JsonArray();
            String second = r.s("dempSecond");
            for (char c = 'A'; c <= 'Z'; c++) {
                JsonArray g = new JsonArray();
                for (JsonElement e : illnesses(s, r, null)) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "firstAlpha").equals(String.valueOf(c)) && (second.isEmpty() || str(t, "demp").equals(second))) g.add(t);
                }
                if (g.size() > 0) groups.add(obj("title", String.valueOf(c), "array", g));
            }
            return data(obj("dempInfo", demps, "illnessList", groups));
        });
        s.on("/irealcare/scienceInfo/queryTagDetail", false, r -> {
            JsonObject t = illness(s, r, s.need("illnesses", "tagId", r.s("infoId"), "疾病"));
            JsonArray info = new JsonArray();
            info.add(obj("title", "简介", "content", str(t, "description")));
            return data(put(t, "info", info, "recommendList", arr(infos(s, r, null, str(t, "illness")))));
        });
        s.on("/irealcare/scienceInfo/queryMediaInfoListByIllness", false, r -> data(obj("illnessList", illnesses(s, r, r.s("infoTag")),
                "info", page(r, infos(s, r, r.s("type"), r.s("infoTag"))))));
        s.on("/irealcare/scienceInfo/queryMediaInfoListByIllnessQA", false, r -> data(obj("illnessList", illnesses(s, r, r.s("infoTag")),
                "info", page(r, discuss(s, r, r.s("infoTag"))))));
        s.on("/irealcare/scienceInfo/queryArticleRecommend", false, r -> data(page(r, infos(s, r, "article", null))));
        s.on("/irealcare/scienceInfo/queryNoteCardInfoList", false, r -> data(page(r, infos(s, r, "notecard", null))));
        s.on("/irealcare/scienceInfo/queryScienceInfoList", false, r -> data(page(r, infos(s, r, r.s("type"), null))));
        StandInServer.Route detail = r -> {
            JsonObject i = s.need("info", "infoId", r.s("infoId"), "内容");
            i.addProperty("browse", num(i, "browse") + 1);
            JsonObject d = info(s, r, i);
            List<JsonObject> rel = infos(s, r, str(i, "infoType"), null);
            rel.removeIf(o -> str(o, "infoId").equals(str(i, "infoId")));
            JsonArray cs = comments(s, r, str(i, "infoId"), "");
            return data(obj("detail", d, "comment", cs, "commentTotal", cs.size(), "relatedScienceContent", arr(rel),
                    "illness", illnesses(s, r, str(i, "illness"))));
        };
        s.on("/irealcare/scienceInfo/queryScienceDetail", false, detail);
        s.on("/irealcare/scienceInfo/queryNoteCardDetail", false, detail);
        s.on("/irealcare/scienceInfo/querySleepTag", false, r -> data(s.arr("sleepGroups")));
        s.on("/irealcare/scienceInfo/pageSleepAudio", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : infos(s, r, "audio", null)) if (str(i, "sleepTagId").equals(r.s("tagId"))) l.add(i);
            return data(page(r, l));
        });
        s.on("/irealcare/scienceInfo/pageDiscuss", false, r -> {
            List<JsonObject> l = discuss(s, r, null);
            if (r.s("filterCondition").equals("popular")) l.sort((a, b) -> Long.compare(num(b, "commentNum"), num(a, "commentNum")));
            return data(page(r, l));
        });
        s.on("/irealcare/scienceInfo/insertDiscuss", true, r -> {
            if (r.s("question").trim().isEmpty()) throw fail(1020, "问题不能为空");
            JsonObject q = s.add("discuss", "id", obj("uid", r.uid(), "question", r.s("question"), "questionNote", r.s("questionNote"),
                    "tag", r.s("tag"), "browse", 0));
            return data(obj("id", q.get("id")));
        });
        s.on("/irealcare/scienceInfo/getDiscuss", false, r -> {
            JsonObject q = s.need("discuss", "id", r.s("infoId"), "问题");
            q.addProperty("browse", num(q, "browse") + 1);
            return data(discussView(s, r, q));
        });
        s.on("/irealcare/scienceInfo/queryComment", false, r -> data(comments(s, r, r.s("belongId"), r.s("belongType"))));
        s.on("/irealcare/scienceInfo/getComment", false, r -> {
            JsonObject c = comment(s, r, s.need("comments", "commentId", r.s("commentId"), "评论"));
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject rp : s.where("replies", "commentId", r.s("commentId"))) rs.add(reply(s, r, rp));
            if (r.s("filterCondition").equals("popular")) rs.sort((a, b) -> Long.compare(num(b, "thumbUpNum"), num(a, "thumbUpNum")));
            return data(put(c, "reply", page(r, rs)));
        });
    }

    /** Cards of the search results' single-column adapter: itemType 1-3 by content type (4 is a poster). */
    static JsonArray single(List<JsonObject> l) {
        for (JsonObject o : l) o.addProperty("itemType", typeNum(str(o, "infoType")));
        return arr(l);
    }

    static List<JsonElement> els(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        return l;
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static int typeNum(String t) {
        int i = java.util.Arrays.asList(TYPES).indexOf(t);
        return i > 0 ? i : t.matches("\\d+") ? Integer.parseInt(t) : 5;
    }

    static String html(String text) {
        return java.util.Base64.getEncoder().encodeToString(("<p>" + text + "</p>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement o : l) a.add(o);
        return a;
    }

    static JsonObject discussView(StandInServer s, StandInServer.Req r, JsonObject q) {
        JsonObject p = person(s, str(q, "uid"));
        List<JsonObject> cs = s.where("comments", "belongId", str(q, "id"));
        return put(copy(q), "title", q.get("question"), "nickName", p.get("name"), "avatar", p.get("avatar"), "hospital", p.get("hospital"),
                "userType", p.get("userType"), "commentNum", cs.size(), "message", cs.isEmpty() ? "" : str(cs.get(0), "message"),
                "thumbsNum", count(s, "likes", "belongType", "qa", "belongId", str(q, "id")));
    }

    static List<JsonObject> discuss(StandInServer s, StandInServer.Req r, String tag) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : s.all("discuss")) {
            if (tag == null || tag.isEmpty() || (str(q, "tag") + str(q, "question")).contains(tag)) l.add(discussView(s, r, q));
        }
        return l;
    }

    // ---------------------------------------------------------------- doctors, departments, tags, consults, rewards, chat

    static JsonObject doctor(StandInServer s, StandInServer.Req r, JsonObject d) {
        String id = str(d, "doctorId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject i : s.all("info")) if (str(i, "doctorId").equals(id)) mine.add(i);
        int[] n = new int[5];
        for (JsonObject i : mine) n[Math.max(0, java.util.Arrays.asList(TYPES).indexOf(str(i, "infoType")))]++;
        JsonArray places = d.has("workPlaces") ? d.getAsJsonArray("workPlaces") : new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement p : places) names.add(str(p.getAsJsonObject(), "workPlaceName"));
        JsonArray times = new JsonArray(); // Sunday first; a work place's day is an expert (2) morning
        for (int day = 1; day <= 7; day++) {
            int am = 0;
            for (JsonElement p : places) if (num(p.getAsJsonObject(), "weekday") == day) am = 2;
            times.add(obj("am", am, "pm", 0, "night", 0));
        }
        return put(copy(d), "id", num(d, "doctorId"), "followNum", count(s, "follows", "dataType", "doctor", "dataId", id),
                "isFollow", has(s, "follows", "uid", r.uid(), "dataType", "doctor", "dataId", id) ? 1 : 0, "articleNum", n[2], "videoNum", n[1],
                "audioNum", n[3], "scienceNum", mine.size(), "totalNum", mine.size(), "qaNum", 0, "thumbUpNum", 0, "scoring", 98, "ifFriend", 0,
                "workPlaceName", names, "conf", times, "name", d.get("doctorName"), "title", d.get("grade"));
    }

    static void doctors(StandInServer s) {
        StandInServer.Route list = r -> {
            List<JsonObject> l = new ArrayList<>();
            String demp = r.s("dempFirst"), grade = r.s("grade"), type = r.s("dtype");
            for (JsonObject d : s.all("doctors")) {
                boolean m = (demp.isEmpty() || demp.equals("全部") || demp.equals("全部科室") || str(d, "department").equals(demp))
                        && (grade.isEmpty() || grade.equals("全部") || str(d, "hospitalGrade").equals(grade))
                        && (!type.equals("年费医生卡") || num(d, "isAnnualFee") == 1)
                        && (!type.equals("图文问诊") || num(d, "isConsultationService") == 1);
                if (m) l.add(doctor(s, r, d));
            }
            return data(page(r, l));
        };
        s.on("/irealcare/scienceInfo/queryDoctorList", false, list);
        s.on("/doctor/queryDoctorList", false, list);
        s.on("/doctor/queryDoctorDes", false, r -> data(doctor(s, r, s.need("doctors", "doctorId", r.s("doctorId"), "医生"))));
        s.on("/irealcare/scienceInfo/queryDoctorDes", false, r -> data(doctor(s, r, s.need("doctors", "doctorId", r.s("doctorId"), "医生"))));
        s.on("/irealcare/scienceInfo/queryDoctorInfoList", false, r -> {
            JsonObject d = s.need("doctors", "doctorId", r.s("doctorId"), "医生");
            JsonObject o = new JsonObject();
            for (int t = 1; t <= 3; t++) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject i : infos(s, r, TYPES[t], null)) if (str(i, "doctorId").equals(str(d, "doctorId"))) l.add(i);
                put(o, TYPES[t], page(r, l), TYPES[t] + "Num", l.size());
            }
            return data(o);
        });
        s.on("/irealcare/scienceInfo/queryDoctorSelect", false, r -> {
            JsonArray demp = new JsonArray(), grade = new JsonArray(), type = new JsonArray();
            grade.add("全部");
            type.add("全部");
            for (JsonObject d : s.all("departments")) demp.add(str(d, "title"));
            for (JsonObject d : s.all("doctors")) if (!grade.contains(d.get("hospitalGrade"))) grade.add(d.get("hospitalGrade"));
            type.add("图文问诊");
            type.add("年费医生卡");
            return data(obj("dempFirst", demp, "grade", grade, "type", type));
        });
        s.on("/irealcare/scienceInfo/queryDoctorDemps", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : s.all("departments")) a.add(str(d, "title"));
            return data(page(r, els(a)));
        });
        s.on("/irealcare/scienceInfo/queryDempFirst", false, r -> data(s.arr("departments")));
        s.on("/disLable/queryDisLable", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : s.all("departments")) a.add(obj("dempFirstTitle", str(d, "title"), "dempId", d.get("dempId")));
            return data(a);
        });
        s.on("/disLable/queryIllness", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : s.all("departments")) {
                if (str(d, "title").equals(r.s("dempFirstName"))) for (JsonElement e : d.getAsJsonArray("second")) a.add(str(e.getAsJsonObject(), "title"));
            }
            return data(a);
        });
        s.on("/disLable/queryDisLabelLike", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement t : illnesses(s, r, r.s("illnessName"))) {
                String second = r.s("dempSecondName");
                if (second.isEmpty() || str(t.getAsJsonObject(), "demp").equals(second)) a.add(str(t.getAsJsonObject(), "illness"));
            }
            return data(a);
        });
        s.on("/disLable/queryoftenIllnessList", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement t : illnesses(s, r, null)) {
                if (r.s("dempSecondName").isEmpty() || str(t.getAsJsonObject(), "demp").equals(r.s("dempSecondName"))) a.add(str(t.getAsJsonObject(), "illness"));
            }
            return data(obj("titleArray", page(r, els(a)), "totalPages", 1));
        });
        s.on("/doctor/getWorkPlace", false, r -> {
            JsonObject d = s.need("doctors", "doctorId", r.s("doctorId"), "医生");
            return data(d.has("workPlaces") ? d.getAsJsonArray("workPlaces") : new JsonArray());
        });
        s.on("/doctor/getnewVisitTimeConfig", false, r -> {
            JsonObject d = s.need("doctors", "doctorId", r.s("doctorId"), "医生");
            JsonArray conf = new JsonArray();
            String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            java.util.Calendar c = java.util.Calendar.getInstance();
            for (JsonElement p : d.getAsJsonArray("workPlaces")) {
                JsonObject w = p.getAsJsonObject();
                if (!r.s("workPlaceId").isEmpty() && !str(w, "workPlaceId").equals(r.s("workPlaceId"))) continue;
                for (int day = 1; day <= 7; day++) {
                    c.setTimeInMillis(System.currentTimeMillis() + day * 86400000L);
                    if (c.get(java.util.Calendar.DAY_OF_WEEK) == (int) num(w, "weekday")) conf.add(obj("ms", 0, "hospital", str(w, "workPlaceName"),
                            "weekName", week[c.get(java.util.Calendar.DAY_OF_WEEK) - 1], "dateTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())));
                }
            }
            return data(obj("conf", conf));
        });
        s.on("/irealcare/scienceInfo/queryUserInventory", true, r -> data(obj("num", num(r.user, "consultNum"), "shopId", consultShopId(s))));
        s.on("/irealcare/scienceInfo/queryDoctorYarService", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : s.where("orders", "uid", r.uid())) {
                JsonObject d = s.find("doctors", "doctorId", str(o, "doctorId"));
                if (current(o, "annual") && d != null) a.add(put(doctor(s, r, d), "name", d.get("doctorName")));
            }
            return data(a);
        });
        s.on("/irealcare/scienceInfo/isDoctorYearService", true, r -> {
            boolean yes = false;
            for (JsonObject o : s.where("orders", "uid", r.uid())) yes |= current(o, "annual") && str(o, "doctorId").equals(r.s("doctorId"));
            return put(ok(), "data", yes);
        });
        s.on("/chat/message/toChatRecordEnd", true, r -> {
            boolean open = open(chat(s, r));
            return data(obj("toEnd", !open, "personId", open ? "d_" + r.s("doctorId") : ""));
        });
        s.on("/chat/message/queryChatMessage", true, r -> {
            JsonObject chat = chat(s, r);
            if (chat == null) throw fail(1021, "没有与该医生的问诊记录");
            return data(chat);
        });
        s.on("/chat/message/addMessage", true, r -> {
            JsonObject m = s.add("chatMessages", "id", put(copy(r.p), "uid", r.uid()));
            JsonObject c = r.s("chatId").isEmpty() ? chat(s, r) : s.find("chats", "chatId", r.s("chatId")); // the message's own chat
            if (c != null && str(c, "uid").equals(r.uid())) c.addProperty("toatlNumber", num(c, "toatlNumber") + 1);
            return data(obj("id", m.get("id")));
        });
        s.on("/question/queryOfferRewardQuestion", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : s.where("rewardQuestions", "uid", r.uid())) {
                // tabs: 1 open, 2 answered, 3 expired
                int state = !s.where("rewardAnswers", "offerRewardId", str(q, "offerRewardId")).isEmpty() ? 2
                        : num(q, "timestamp") + 7 * 86400 < System.currentTimeMillis() / 1000 ? 3 : 1;
                if (r.s("type").isEmpty() || String.valueOf(state).equals(r.s("type"))) l.add(rewardView(s, r, q));
            }
            return data(page(r, l));
        });
        s.on("/question/getOfferRewardQuestion", true, r -> data(rewardView(s, r, s.need("rewardQuestions", "offerRewardId", r.s("offerRewardId"), "问题"))));
        // a reward question is posted once its order is paid (see paid); a case opens a chat, paid or from the user's consult cards
        s.on("/question/addDistions", true, r -> data(order(s, r, "question", "悬赏问答", r.l("price", 0), obj("question", copy(r.p)))));
        s.on("/question/addCase", true, r -> {
            JsonObject d = s.need("doctors", "doctorId", r.s("doctorId"), "医生");
            JsonObject c = s.add("cases", "caseId", put(copy(r.p), "uid", r.uid()));
            return consult(s, r, d, "图文咨询 ", str(c, "caseId"));
        });
        s.on("/question/uploadImage", true, r -> {
            byte[] img = r.files.get("file");
            if (img == null || img.length == 0) throw fail(1009, "没有收到图片");
            String path = "/files/question/" + r.uid() + "-" + s.nextId() + ".jpg";
            s.putFile(path, img);
            return put(ok(), "path", "{S}" + path);
        });
    }

    /** A consultation with doctor d: one of the user's consult cards opens the chat (no pay parameters), else an unpaid order. */
    static JsonObject consult(StandInServer s, StandInServer.Req r, JsonObject d, String title, String caseId) {
        if (num(r.user, "consultNum") <= 0) return data(order(s, r, "consult", title + str(d, "doctorName"), num(d, "price"),
                obj("doctorId", str(d, "doctorId"), "caseId", caseId)));
        r.user.addProperty("consultNum", num(r.user, "consultNum") - 1);
        openChat(s, r.uid(), str(d, "doctorId"), caseId, "");
        return data(new JsonObject());
    }

    /** A new chat, waiting for the doctor to take it (status 0; 1 taken, 2 ended). */
    static void openChat(StandInServer s, String uid, String doctorId, String caseId, String orderId) {
        s.add("chats", "chatId", obj("uid", uid, "doctorId", doctorId, "caseId", caseId, "orderId", orderId,
                "startTime", String.valueOf(System.currentTimeMillis() / 1000), "status", 0, "toatlNumber", 0));
    }

    /** The user's latest chat with the doctor the request names, or null. */
    static JsonObject chat(StandInServer s, StandInServer.Req r) {
        for (JsonObject c : s.where("chats", "uid", r.uid())) if (str(c, "doctorId").equals(r.s("doctorId"))) return c;
        return null;
    }

    /** Open while waiting, or taken with messages and time left (20 messages within 24 hours, as ChatActivity counts them). */
    static boolean open(JsonObject c) {
        return c != null && (num(c, "status") == 0 || num(c, "status") == 1 && num(c, "toatlNumber") < 20
                && num(c, "startTime") + 86400 > System.currentTimeMillis() / 1000);
    }

    static JsonObject rewardView(StandInServer s, StandInServer.Req r, JsonObject q) {
        JsonObject p = person(s, str(q, "uid"));
        return put(copy(q), "nickName", p.get("name"), "avatar", p.get("avatar"), "answer", arr(s.where("rewardAnswers", "offerRewardId", str(q, "offerRewardId"))),
                "offerRewardTime", time(q, "createTime"), "endTimestamp", num(q, "timestamp") + 7 * 86400);
    }

    // ---------------------------------------------------------------- messages

    static void readMessage(StandInServer s, StandInServer.Req r, String id) {
        for (JsonObject m : s.where("messages", "messageId", id)) if (str(m, "uid").equals(r.uid())) m.addProperty("isRead", 1);
    }

    static void messages(StandInServer s) {
        s.on("/message/queryMessageList", true, r -> {
            JsonArray a = new JsonArray();
            for (int t = 0; t < MSG_TYPES.length; t++) {
                List<JsonObject> l = msgs(s, r, MSG_TYPES[t]);
                int unread = 0;
                for (JsonObject m : l) if (num(m, "isRead") == 0) unread++;
                JsonObject last = l.isEmpty() ? null : l.get(0);
                a.add(obj("title", MSG_TITLES[t], "msgType", MSG_TYPES[t], "message", last == null ? "暂无消息" : str(last, "message"),
                        "msgTime", last == null ? "" : str(last, "msgTime"), "msgNum", unread, "readNum", unread, "img", "{S}/static/msg" + t + ".png"));
            }
            return data(a);
        });
        s.on("/message/queryMessageReport", true, r -> data(page(r, msgs(s, r, "report"))));
        s.on("/message/queryMessageSystem", true, r -> data(page(r, msgs(s, r, "system"))));
        s.on("/message/queryCommentMessage", true, r -> data(page(r, msgs(s, r, "community"))));
        s.on("/message/queryMessageOfferReward", true, r -> data(page(r, msgs(s, r, "reward"))));
        s.on("/message/queryMessageAfterSale", true, r -> data(page(r, msgs(s, r, "afterSale"))));
        s.on("/message/queryMessageBusiness", true, r -> data(page(r, msgs(s, r, "logistics"))));
        s.on("/message/updateMessageRead", true, r -> {
            if (r.s("messageId").startsWith("n")) return ok(); // a notice: read for everyone
            JsonObject m = s.need("messages", "messageId", r.s("messageId"), "消息");
            if (!str(m, "uid").equals(r.uid())) throw fail(1010, "消息不存在");
            m.addProperty("isRead", 1);
            return ok();
        });
    }

    static List<JsonObject> msgs(StandInServer s, StandInServer.Req r, String type) {
        List<JsonObject> l = new ArrayList<>();
        if (type.equals("system")) {
            for (JsonObject n : s.all("notices")) {
                l.add(put(copy(n), "messageId", "n" + str(n, "id"), "syatemTitle", n.get("title"), "isRead", 1, "msgType", "system", "createTime", n.get("msgTime")));
            }
        }
        for (JsonObject m : s.where("messages", "uid", r.uid())) {
            if (str(m, m.has("box") ? "box" : "msgType").equals(type)) l.add(put(copy(m), "syatemTitle", m.get("title"), "createTime", m.get("msgTime"), "msgTime", m.get("msgTime")));
        }
        l.sort((a, b) -> Long.compare(num(b, "timestamp"), num(a, "timestamp")));
        return l;
    }
}
