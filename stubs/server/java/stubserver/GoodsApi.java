// The stand-in for the app's server: the shipper's supply goods (supply/goods/*), the task list that
// shows every open goods (task/list) and the share records of store houses (store/house/shareRecord).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GoodsApi {

    static final int PUBLISHED = 1;
    static final int EXPIRED = 5;
    static final int OPEN = 1;
    static final int CONFIRMED = 2;

    static final String[] PARAMS = {"cargoPrice", "cargoType", "cargoVolumeEnd", "cargoVolumeStart", "cargoWeightEnd",
            "cargoWeightStart", "handlingModeCode", "lineType", "loadingAddressCode", "loadingAddressDetail",
            "loadingTime", "payTypeCode", "taskPrice", "unloadingAddressCode", "unloadingAddressDetail",
            "unloadingTime", "vehicleLengthCode", "vehicleTypeCode", "deliveryTimePeriod"};

    private GoodsApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.on("supply/goods/save", call -> {
            JsonObject g = new JsonObject();
            g.addProperty("taskId", Store.newId());
            g.addProperty("ownerMobile", call.user.get("mobile").getAsString());
            g.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            g.addProperty("infoStatus", OPEN);
            g.addProperty("clickNum", 0);
            g.addProperty("shareNum", 0);
            g.addProperty("contactRecordNum", 0);
            g.add("viewers", new JsonArray());
            fill(store, g, call);
            store.goods.put(g.get("taskId").getAsString(), g);
            return g.get("taskId").getAsString();
        });

        server.on("supply/goods/update", call -> {
            fill(store, owned(store, call), call);
            return null;
        });

        server.on("supply/goods/delete", call -> {
            store.goods.remove(owned(store, call).get("taskId").getAsString());
            return null;
        });

        server.on("supply/goods/confirmSupply", call -> {
            JsonObject g = owned(store, call);
            if (g.get("infoStatus").getAsInt() != OPEN || expired(g)) {
                throw new StubServer.Refusal("该货源不能确认");
            }
            g.addProperty("infoStatus", CONFIRMED);
            return null;
        });

        server.on("supply/goods/shareRecord", call -> {
            JsonObject g = store.goods.get(call.required("taskId", "货源ID不能为空"));
            if (g == null) {
                throw new StubServer.Refusal("货源不存在");
            }
            g.addProperty("shareNum", g.get("shareNum").getAsInt() + 1);
            store.shareRecords.add(shareRecord(call, "supplyGoods"));
            return null;
        });

        server.on("store/house/shareRecord", call -> {
            String id = call.required("taskId", "仓库ID不能为空");
            for (JsonObject user : store.users.values()) {
                for (JsonElement s : user.getAsJsonArray("storehouses")) {
                    if (s.getAsJsonObject().get("storehouseId").getAsString().equals(id)) {
                        JsonObject house = s.getAsJsonObject();
                        house.addProperty("shareNum", house.has("shareNum") ? house.get("shareNum").getAsInt() + 1 : 1);
                        store.shareRecords.add(shareRecord(call, "storehouse"));
                        return null;
                    }
                }
            }
            throw new StubServer.Refusal("仓库不存在");
        });

        server.on("supply/goods/list", call -> {
            String mobile = call.user.get("mobile").getAsString();
            String lineType = call.str("lineType");
            List<String> loadingDays = codes(call.str("loadingTime"));
            List<String> lengths = codes(call.str("vehicleLength"));
            List<String> types = codes(call.str("vehicleType"));
            String from = firstCode(call, "fromCountyCode", "fromCityCode", "fromProvinceCode");
            String to = firstCode(call, "toCountyCode", "toCityCode", "toProvinceCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : newestFirst(store)) {
                if (g.get("ownerMobile").getAsString().equals(mobile)
                        && (lineType == null || lineType.isEmpty() || lineType.equals(s(g, "lineType")))
                        && (loadingDays.isEmpty() || loadingDays.contains(loadingDayCode(g)))
                        && (lengths.isEmpty() || lengths.contains(s(g, "vehicleLengthCode")))
                        && (types.isEmpty() || types.contains(s(g, "vehicleTypeCode")))
                        && (from == null || s(g, "loadingAddressCode").startsWith(from))
                        && (to == null || s(g, "unloadingAddressCode").startsWith(to))) {
                    rows.add(listRow(store, g));
                }
            }
            return StubServer.page(call, rows);
        });

        server.on("supply/goods/view", call -> {
            JsonObject g = store.goods.get(call.required("taskId", "货源ID不能为空"));
            if (g == null) {
                throw new StubServer.Refusal("货源不存在");
            }
            JsonElement viewer = call.user.get("mobile");
            if (!viewer.getAsString().equals(s(g, "ownerMobile")) && !g.getAsJsonArray("viewers").contains(viewer)) {
                g.getAsJsonArray("viewers").add(viewer);
                g.addProperty("clickNum", g.getAsJsonArray("viewers").size());
            }
            JsonObject v = listRow(store, g);
            v.addProperty("takeAddressInfo", s(g, "loadingAddressDetail"));
            v.addProperty("deliveryAddressInfo", s(g, "unloadingAddressDetail"));
            v.addProperty("takeAddressCountyCode", s(g, "loadingAddressCode"));
            v.addProperty("deliveryAddressCountyCode", s(g, "unloadingAddressCode"));
            v.addProperty("taskKm", "");
            v.add("deliveryTimePeriod", g.get("deliveryTimePeriod"));
            v.addProperty("lineTypeName", store.dictionaryName("lineTypes", s(g, "lineType")));
            v.addProperty("cargoVolume", range(g, "cargoVolume", "方"));
            v.addProperty("shareURL", call.baseUrl + "share/goods/" + s(g, "taskId"));
            v.addProperty("shareTitle", v.get("takeAddress").getAsString() + " → " + v.get("deliveryAddress").getAsString());
            v.addProperty("shareDescription", s(g, "cargoType") + " " + v.get("cargoWeight").getAsString() + " "
                    + v.get("vehicleType").getAsString() + " " + v.get("vehicleLength").getAsString());
            v.add("contactsListVoList", contacts(store, g));
            return v;
        });

        server.on("supply/goods/toEdit", call -> {
            JsonObject g = owned(store, call);
            JsonObject data = AccountApi.copy(g, PARAMS);
            data.add("taskId", g.get("taskId"));
            data.addProperty("loadingAddressName", store.regionFullName(s(g, "loadingAddressCode")));
            data.addProperty("unloadingAddressName", store.regionFullName(s(g, "unloadingAddressCode")));
            data.addProperty("vehicleType", store.dictionaryName("vehicleTypes", s(g, "vehicleTypeCode")));
            data.addProperty("vehicleLength", store.dictionaryName("vehicleConductor", s(g, "vehicleLengthCode")));
            data.addProperty("handlingMode", store.dictionaryName("handlingModes", s(g, "handlingModeCode")));
            data.addProperty("payType", store.dictionaryName("payTypes", s(g, "payTypeCode")));
            return data;
        });

        server.on("task/list", call -> {
            String condition = call.str("condition");
            List<String> types = codes(call.str("truckType"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : newestFirst(store)) {
                JsonObject row = listRow(store, g);
                String text = row.get("takeAddress").getAsString() + row.get("deliveryAddress").getAsString() + s(g, "cargoType");
                if (!expired(g) && g.get("infoStatus").getAsInt() == OPEN
                        && (condition == null || text.contains(condition))
                        && (types.isEmpty() || types.contains(s(g, "vehicleTypeCode")))) {
                    JsonObject task = AccountApi.copy(row, new String[] {"taskId", "takeAddress", "deliveryAddress",
                            "cargoWeight", "vehicleType", "transportPrice", "status"});
                    task.add("taskName", g.get("cargoType"));
                    task.addProperty("taskCode", s(g, "taskId").substring(0, 8).toUpperCase());
                    task.addProperty("taskKm", "");
                    task.add("deliveryTime", g.get("loadingTime"));
                    task.addProperty("deliveryAddressNum", 1);
                    task.addProperty("vehicleNum", 1);
                    task.add("publishTime", g.get("createTime"));
                    rows.add(task);
                }
            }
            return StubServer.page(call, rows);
        });
    }

    /** Checks the fields of a save or an update and copies them onto the goods. */
    private static void fill(Store store, JsonObject g, StubServer.Call call) {
        String lineType = call.required("lineType", "线路类型不能为空");
        if (store.dictionaryName("lineTypes", lineType) == null) {
            throw new StubServer.Refusal("线路类型错误");
        }
        if (store.regionFullName(call.str("loadingAddressCode")) == null) {
            throw new StubServer.Refusal("装货地址错误");
        }
        if (store.regionFullName(call.str("unloadingAddressCode")) == null) {
            throw new StubServer.Refusal("卸货地址错误");
        }
        checkCode(store, "vehicleTypes", call.str("vehicleTypeCode"), "车辆类型错误");
        checkCode(store, "vehicleConductor", call.str("vehicleLengthCode"), "车长错误");
        checkCode(store, "handlingModes", call.str("handlingModeCode"), "装卸方式错误");
        checkCode(store, "payTypes", call.str("payTypeCode"), "支付方式错误");
        String loadingTime = call.required("loadingTime", "装货日期不能为空");
        try {
            LocalDate.parse(loadingTime.length() >= 10 ? loadingTime.substring(0, 10) : loadingTime);
        } catch (RuntimeException e) {
            throw new StubServer.Refusal("装货日期格式错误");
        }
        int period = call.integer("deliveryTimePeriod", 0);
        if (period < 1 || period > 4) {
            throw new StubServer.Refusal("装货时间段错误");
        }
        call.required("cargoType", "货物名称不能为空");
        if (amount(call.required("cargoPrice", "货物价值不能为空")).signum() <= 0) {
            throw new StubServer.Refusal("货物价值须大于0");
        }
        String taskPrice = call.str("taskPrice");
        if (taskPrice != null && !taskPrice.isEmpty() && amount(taskPrice).signum() < 0) {
            throw new StubServer.Refusal("期望价格不能为负");
        }
        for (String field : PARAMS) {
            JsonElement value = call.body.get(field);
            g.add(field, value == null ? null : value);
        }
        g.addProperty("deliveryTimePeriod", period);
    }

    private static void checkCode(Store store, String dictionary, String code, String message) {
        if (code == null || store.dictionaryName(dictionary, code) == null) {
            throw new StubServer.Refusal(message);
        }
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("金额格式错误");
        }
    }

    /** The caller's own goods named by the body's taskId. */
    private static JsonObject owned(Store store, StubServer.Call call) {
        JsonObject g = store.goods.get(call.required("taskId", "货源ID不能为空"));
        if (g == null || !s(g, "ownerMobile").equals(call.user.get("mobile").getAsString())) {
            throw new StubServer.Refusal("货源不存在");
        }
        return g;
    }

    private static JsonObject listRow(Store store, JsonObject g) {
        JsonObject row = new JsonObject();
        row.add("taskId", g.get("taskId"));
        row.add("cargoType", g.get("cargoType"));
        row.addProperty("cargoWeight", range(g, "cargoWeight", "吨"));
        row.addProperty("takeAddress", store.regionFullName(s(g, "loadingAddressCode")));
        row.addProperty("deliveryAddress", store.regionFullName(s(g, "unloadingAddressCode")));
        row.addProperty("handlingMode", store.dictionaryName("handlingModes", s(g, "handlingModeCode")));
        row.addProperty("vehicleType", store.dictionaryName("vehicleTypes", s(g, "vehicleTypeCode")));
        row.addProperty("vehicleLength", store.dictionaryName("vehicleConductor", s(g, "vehicleLengthCode")));
        row.add("loadingTime", g.get("loadingTime"));
        row.add("unloadingTime", g.get("unloadingTime"));
        row.add("transportPrice", g.get("taskPrice"));
        row.add("clickNum", g.get("clickNum"));
        row.add("shareNum", g.get("shareNum"));
        row.add("contactRecordNum", g.get("contactRecordNum"));
        row.add("infoStatus", g.get("infoStatus"));
        row.addProperty("status", expired(g) ? EXPIRED : PUBLISHED);
        row.addProperty("infoStatusNote", expired(g) ? "已过期" : g.get("infoStatus").getAsInt() == CONFIRMED ? "已确认" : "发布中");
        return row;
    }

    /** Goods whose loading day has passed. */
    static boolean expired(JsonObject g) {
        return AccountApi.expiredDate(g.get("loadingTime"));
    }

    /** The list filter's loading-time code of a goods: 1 today, 2 tomorrow, 3 the day after, 4 later; null once expired. */
    private static String loadingDayCode(JsonObject g) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(g, "loadingTime").substring(0, 10)));
        return days < 0 ? null : String.valueOf(Math.min(days, 3) + 1);
    }

    private static String range(JsonObject g, String field, String unit) {
        String start = s(g, field + "Start");
        String end = s(g, field + "End");
        if (start.isEmpty() && end.isEmpty()) {
            return "";
        }
        return (start.equals(end) || end.isEmpty() ? start : start.isEmpty() ? end : start + "-" + end) + unit;
    }

    private static JsonObject shareRecord(StubServer.Call call, String kind) {
        JsonObject record = call.body.deepCopy();
        record.addProperty("kind", kind);
        record.add("mobile", call.user.get("mobile"));
        return record;
    }

    private static List<JsonObject> newestFirst(Store store) {
        List<JsonObject> all = new ArrayList<>(store.goods.values());
        java.util.Collections.reverse(all);
        return all;
    }

    private static List<String> codes(String joined) {
        return joined == null || joined.trim().isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split("#"));
    }

    private static String firstCode(StubServer.Call call, String... keys) {
        for (String key : keys) {
            String code = call.str(key);
            if (code != null && !code.isEmpty()) {
                return code;
            }
        }
        return null;
    }

    /** The drivers who have looked at the goods (its viewers other than the owner), as the detail lists them. */
    private static JsonArray contacts(Store store, JsonObject g) {
        JsonArray contacts = new JsonArray();
        for (JsonElement mobile : g.getAsJsonArray("viewers")) {
            JsonObject user = store.users.get(mobile.getAsString());
            JsonObject vehicle = user.has("vehicle") ? user.getAsJsonObject("vehicle") : new JsonObject();
            JsonObject contact = new JsonObject();
            contact.addProperty("avatar", s(user, "avatar"));
            contact.addProperty("userName", s(user, "userName"));
            contact.addProperty("vehicleType", s(vehicle, "vehicleType"));
            contact.addProperty("vehicleLength", s(vehicle, "vehicleLength"));
            contact.addProperty("phone", mobile.getAsString());
            contacts.add(contact);
        }
        return contacts;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
