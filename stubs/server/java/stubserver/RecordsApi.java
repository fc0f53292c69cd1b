// The stand-in for the app's server: the user's warehouses, messages, comments and orders
// (myWarehouse/*, myMessage/list, myComment/*, myOrder/*), an order's track
// (transportMonitor/getTrack) and the shared look-ups and the image upload (common/*).
package stubserver;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.TrackPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RecordsApi {

    private RecordsApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.on("myWarehouse/add", call -> {
            JsonObject w = new JsonObject();
            w.addProperty("userWarehouseId", Store.newId());
            fillWarehouse(store, w, call);
            call.user.getAsJsonArray("warehouses").add(w);
            return w.get("userWarehouseId").getAsString();
        });

        server.on("myWarehouse/update", call -> {
            fillWarehouse(store, warehouse(call), call);
            return null;
        });

        server.on("myWarehouse/delete", call -> {
            call.user.getAsJsonArray("warehouses").remove(warehouse(call));
            return null;
        });

        server.on("myWarehouse/info", call -> {
            JsonObject w = warehouse(call);
            JsonObject data = warehouseRow(store, w);
            String number = w.get("contactNumber").getAsString();
            data.addProperty("contactNumber", number.isEmpty() ? 0 : Long.parseLong(number));
            return data;
        });

        server.on("myWarehouse/toEdit", call -> {
            JsonObject data = warehouseRow(store, warehouse(call));
            data.add("addressCode", warehouse(call).get("addressCode"));
            return data;
        });

        server.on("myWarehouse/list", call -> {
            String only = call.str("userWarehouseId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement w : call.user.getAsJsonArray("warehouses")) {
                if (only == null || only.isEmpty() || only.equals(w.getAsJsonObject().get("userWarehouseId").getAsString())) {
                    rows.add(warehouseRow(store, w.getAsJsonObject()));
                }
            }
            return StubServer.page(call, rows);
        });

        server.on("myWarehouse/listAll", call -> {
            JsonArray bookList = new JsonArray();
            for (JsonElement w : call.user.getAsJsonArray("warehouses")) {
                JsonObject row = AccountApi.copy(w.getAsJsonObject(), new String[] {"userWarehouseId", "warehouseName",
                        "address", "addressCode"});
                row.addProperty("addressAllName", store.regionFullName(w.getAsJsonObject().get("addressCode").getAsString()));
                bookList.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("bookList", bookList);
            return data;
        });

        server.on("myMessage/list", call -> StubServer.page(call, newestFirst(call.user.getAsJsonArray("messages"))));

        server.on("myComment/header", call -> {
            JsonArray comments = call.user.getAsJsonArray("comments");
            double sum = 0;
            for (JsonElement c : comments) {
                sum += c.getAsJsonObject().get("starLevel").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalScore", String.format("%.1f", comments.size() == 0 ? 0 : sum / comments.size()));
            data.add("remarkUrl", store.config.get("remarkUrl"));
            return data;
        });

        server.on("myComment/list", call -> {
            String code = call.str("commentCode");
            List<String> levels = code == null || code.trim().isEmpty() ? null : Arrays.asList(code.split("[:#,]"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(call.user.getAsJsonArray("comments"))) {
                if (levels == null || levels.contains(String.valueOf(c.get("starLevel").getAsInt()))) {
                    rows.add(c);
                }
            }
            return StubServer.page(call, rows);
        });

        server.on("myOrder/list", call -> StubServer.page(call, newestFirst(call.user.getAsJsonArray("orders"))));

        server.on("myOrder/info", call -> order(call));

        // The order's track as the trace service (the stand-in LBSTraceClient, entity = order id)
        // keeps it: the points after startTime (seconds), oldest first, and the last as end_point.
        server.on("transportMonitor/getTrack", call -> {
            String orderId = order(call).get("orderId").getAsString();
            long startTime = call.str("startTime") == null ? 0 : Long.parseLong(call.str("startTime"));
            List<TrackPoint> after = new ArrayList<>();
            for (TrackPoint point : LBSTraceClient.pointsOf(orderId)) {
                if (point.getLocTime() > startTime) {
                    after.add(point);
                }
            }
            after.sort((a, b) -> Long.compare(a.getLocTime(), b.getLocTime()));
            JsonArray points = new JsonArray();
            JsonObject last = null;
            for (TrackPoint point : after) {
                last = new JsonObject();
                last.addProperty("latitude", point.getLocation().getLatitude());
                last.addProperty("longitude", point.getLocation().getLongitude());
                last.addProperty("loc_time", point.getLocTime());
                points.add(last);
            }
            JsonObject data = new JsonObject();
            data.add("points", points);
            data.add("end_point", last);
            return data;
        });

        server.on("myOrder/uploadReceipt", call -> {
            JsonObject order = order(call);
            String photos = call.required("receiptPhotos", "请上传回单");
            List<String> keys = new ArrayList<>();
            if (photos.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(photos).getAsJsonArray()) {
                    keys.add(e.isJsonObject() ? e.getAsJsonObject().get("key").getAsString() : e.getAsString());
                }
            } else {
                keys.add(photos);
            }
            for (String key : keys) {
                if (!store.files.containsKey(key)) {
                    throw new StubServer.Refusal("回单图片不存在: " + key);
                }
            }
            if (!order.has("orderReceiptList")) {
                order.add("orderReceiptList", new JsonArray());
            }
            for (String key : keys) {
                JsonObject image = new JsonObject();
                image.addProperty("imgDes", "回单");
                image.addProperty("imgPath", key);
                order.getAsJsonArray("orderReceiptList").add(image);
            }
            return null;
        });

        server.onOpen("common/vehicleType", call -> store.dictionaries.get("vehicleTypes"));

        server.onOpen("common/getConfig", call -> {
            JsonObject data = store.config.deepCopy();
            for (String dictionary : new String[] {"handlingModes", "payTypes", "vehicleConductor", "vehicleTypes"}) {
                data.add(dictionary, store.dictionaries.get(dictionary));
            }
            if (!data.has("httpPrefix") || data.get("httpPrefix").getAsString().isEmpty()) {
                data.addProperty("httpPrefix", call.baseUrl + "files/");
            }
            return data;
        });

        server.onOpen("common/getNationListByParent", call -> {
            String parent = call.required("parentCode", "parentCode不能为空");
            String prefix = parent.equals("00") ? "" : parent;
            JsonArray list = new JsonArray();
            for (JsonObject region : store.regions.values()) {
                String code = region.get("code").getAsString();
                if (code.length() == prefix.length() + 2 && code.startsWith(prefix)) {
                    list.add(region);
                }
            }
            return list;
        });

        server.onOpen("common/searchCity", call -> {
            String value = call.required("searchValue", "请输入检索城市");
            JsonArray list = new JsonArray();
            for (JsonObject region : store.regions.values()) {
                String code = region.get("code").getAsString();
                if (code.length() != 6) {
                    continue;
                }
                String province = store.regions.get(code.substring(0, 2)).get("name").getAsString();
                String city = store.regions.get(code.substring(0, 4)).get("name").getAsString();
                String district = region.get("name").getAsString();
                if ((province + "\n" + city + "\n" + district).contains(value)) {
                    JsonObject found = new JsonObject();
                    found.addProperty("province", province);
                    found.addProperty("city", city);
                    found.addProperty("district", district);
                    found.addProperty("code", code);
                    list.add(found);
                }
            }
            return list;
        });

        server.on("common/upload/image", call -> {
            StubServer.Part file = call.parts.get("file");
            if (file == null || file.filename == null) {
                throw new StubServer.Refusal("请选择图片");
            }
            int dot = file.filename.lastIndexOf('.');
            String key = "images/" + Store.newId() + (dot >= 0 ? file.filename.substring(dot) : "");
            server.storeFile(key, file);
            return key;
        });
    }

    private static void fillWarehouse(Store store, JsonObject w, StubServer.Call call) {
        w.addProperty("warehouseName", call.required("warehouseName", "仓库名称不能为空"));
        String addressCode = call.required("addressCode", "请选择仓库地址");
        if (store.regionFullName(addressCode) == null) {
            throw new StubServer.Refusal("仓库地址错误");
        }
        String number = call.str("contactNumber") == null ? "" : call.str("contactNumber").trim();
        if (!number.matches("\\d*")) {
            throw new StubServer.Refusal("联系电话格式错误");
        }
        w.addProperty("addressCode", addressCode);
        w.addProperty("address", call.str("address") == null ? "" : call.str("address"));
        w.addProperty("contacts", call.str("contacts") == null ? "" : call.str("contacts"));
        w.addProperty("contactNumber", number);
    }

    private static JsonObject warehouse(StubServer.Call call) {
        String id = call.required("userWarehouseId", "仓库ID不能为空");
        for (JsonElement w : call.user.getAsJsonArray("warehouses")) {
            if (w.getAsJsonObject().get("userWarehouseId").getAsString().equals(id)) {
                return w.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("仓库不存在");
    }

    private static JsonObject warehouseRow(Store store, JsonObject w) {
        JsonObject row = AccountApi.copy(w, new String[] {"userWarehouseId", "warehouseName", "address", "contacts",
                "contactNumber"});
        row.addProperty("addressAllName", store.regionFullName(w.get("addressCode").getAsString()));
        return row;
    }

    private static JsonObject order(StubServer.Call call) {
        String id = call.required("orderId", "订单ID不能为空");
        for (JsonElement o : call.user.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(id)) {
                return o.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("订单不存在");
    }

    private static List<JsonObject> newestFirst(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(0, e.getAsJsonObject());
        }
        return list;
    }
}
