// The stand-in for the app's server: login, codes, passwords, the user's profile, identity
// verification, statistics and the user's vehicle (auth, user/*, vehicle/*).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class AccountApi {

    static final int CERTIFIED = 3;

    static final String[] PROFILE = {"userId", "userName", "mobile", "address", "avatar", "sex", "idCard",
            "idCardVld", "idCardFront", "idCardBack", "shipperType", "companyName", "companyAddress",
            "businessLicence", "authStatus"};
    static final String[] AUTH_FIELDS = {"userName", "sex", "address", "idCard", "idCardVld", "idCardFront",
            "idCardBack", "shipperType", "companyName", "companyAddress", "businessLicence"};
    static final String[] VEHICLE_FIELDS = {"vehicleCode", "vehicleType", "vehicleLength", "vehicleWidth",
            "vehicleHeight", "carryingCapacity", "owner", "drivingLicensePhotos", "drivingLicenseSecondPhotos",
            "drivingLicenseVld", "transportCertificatePhotos", "transportCertificateVld", "insurancePhotos",
            "insuranceVld", "vehicleSidePhotos", "vehicleInsidePhotos", "status", "passCheckPhotos", "passCheckVld",
            "vehicleLsaPhotos", "brandModel", "authStatus", "vehicleIdentificationCode", "engineNo",
            "vehicleRegisterTime", "thirdInsurancePrice", "drivingLicenseCode"};

    private AccountApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.onOpen("user/sendVerifyCode", call -> store.issueCode(knownUser(store, call)
                .get("mobile").getAsString()));

        server.onOpen("auth", call -> {
            JsonObject user = knownUser(store, call);
            int loginType = call.integer("loginType", 1);
            if (loginType == 2) {
                if (!store.consumeCode(call.str("mobile"), call.str("verifyCode"))) {
                    throw new StubServer.Refusal("验证码错误或已过期");
                }
            } else if (!Store.hash(String.valueOf(call.str("password"))).equals(user.get("passwordHash").getAsString())) {
                throw new StubServer.Refusal("手机号或密码错误");
            }
            String token = store.newToken();
            store.tokens.put(token, user.get("mobile").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return data;
        });

        server.onOpen("user/resetPassword", call -> {
            JsonObject user = knownUser(store, call);
            String password = call.required("newPassword", "新密码不能为空");
            if (!store.consumeCode(call.str("mobile"), call.str("verifyCode"))) {
                throw new StubServer.Refusal("验证码错误或已过期");
            }
            user.addProperty("passwordHash", Store.hash(password));
            return null;
        });

        server.on("user/modifyPassword", call -> {
            String password = call.required("newPassword", "新密码不能为空");
            if (!Store.hash(String.valueOf(call.str("oldPassword"))).equals(call.user.get("passwordHash").getAsString())) {
                throw new StubServer.Refusal("原密码错误");
            }
            call.user.addProperty("passwordHash", Store.hash(password));
            return null;
        });

        server.on("user/logout", call -> {
            store.tokens.remove(call.token);
            return null;
        });

        server.on("user/myInfo", call -> copy(call.user, PROFILE));

        server.on("user/updateAvatar", call -> {
            call.user.addProperty("avatar", call.required("avatar", "头像不能为空"));
            return null;
        });

        server.on("user/updateUserDeviceToken", call -> {
            call.user.add("device", call.body);
            return null;
        });

        server.on("user/auth", call -> {
            call.required("userName", "姓名不能为空");
            call.required("idCard", "身份证号不能为空");
            call.required("idCardFront", "请上传身份证正面照");
            call.required("idCardBack", "请上传身份证反面照");
            boolean company = call.integer("shipperType", 0) == 1;
            if (company) {
                call.required("companyName", "企业名称不能为空");
                call.required("businessLicence", "请上传营业执照");
            }
            for (String field : AUTH_FIELDS) {
                JsonElement value = call.body.get(field);
                if (!company && field.startsWith("company") || !company && field.equals("businessLicence")) {
                    call.user.remove(field);
                } else if (value != null) {
                    call.user.add(field, value);
                }
            }
            // There is no one to review a submission here: a complete one is certified at once.
            call.user.addProperty("authStatus", CERTIFIED);
            JsonObject message = new JsonObject();
            message.addProperty("messageTitle", "认证通过");
            message.addProperty("description", "您提交的身份认证已通过");
            message.addProperty("messageUrl", "");
            call.user.getAsJsonArray("messages").add(message);
            return null;
        });

        server.on("user/company", call -> {
            if (call.user.get("shipperType") == null || call.user.get("shipperType").getAsInt() != 1) {
                throw new StubServer.Refusal("未认证企业信息");
            }
            JsonObject data = copy(call.user, new String[] {"companyName", "mobile", "businessLicence",
                    "bankOfDeposit", "dutyParagraph"});
            data.add("contacts", call.user.get("userName"));
            data.add("address", call.user.get("companyAddress"));
            return data;
        });

        server.on("user/statistics", call -> {
            String mobile = call.user.get("mobile").getAsString();
            int info = 0;
            int booked = 0;
            int expired = 0;
            for (JsonObject g : store.goods.values()) {
                if (g.get("ownerMobile").getAsString().equals(mobile)) {
                    info++;
                    booked += g.get("infoStatus").getAsInt() == 2 ? 1 : 0;
                    expired += GoodsApi.expired(g) ? 1 : 0;
                }
            }
            int storehouseBooked = 0;
            for (JsonElement s : call.user.getAsJsonArray("storehouses")) {
                storehouseBooked += s.getAsJsonObject().get("bookCount").getAsInt() > 0 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("infoCount", String.valueOf(info));
            data.addProperty("infoBookCount", String.valueOf(booked));
            data.addProperty("infoExpireCount", String.valueOf(expired));
            data.addProperty("storehouseCount", String.valueOf(call.user.getAsJsonArray("storehouses").size()));
            data.addProperty("storehouseBookCount", String.valueOf(storehouseBooked));
            data.addProperty("warehouseCount", String.valueOf(call.user.getAsJsonArray("warehouses").size()));
            return data;
        });

        server.on("vehicle/auth", call -> {
            JsonObject vehicle = call.user.has("vehicle") ? call.user.getAsJsonObject("vehicle") : null;
            String vehicleId = call.str("vehicleId");
            if (vehicleId == null || vehicleId.isEmpty()) {
                call.required("vehicleCode", "车牌号不能为空");
                vehicle = new JsonObject();
                vehicle.addProperty("vehicleId", Store.newId());
                vehicle.addProperty("authStatus", 0);
                vehicle.addProperty("status", 2);
                call.user.add("vehicle", vehicle);
            } else if (vehicle == null || !vehicle.get("vehicleId").getAsString().equals(vehicleId)) {
                throw new StubServer.Refusal("车辆不存在");
            }
            for (String field : VEHICLE_FIELDS) {
                JsonElement value = call.body.get(field);
                if (value != null && !value.isJsonNull() && !field.equals("status") && !field.equals("authStatus")) {
                    vehicle.add(field, value);
                }
            }
            return vehicle.get("vehicleId").getAsString();
        });

        server.on("vehicle/info", call -> {
            if (!call.user.has("vehicle")) {
                throw new StubServer.Refusal("尚未添加车辆");
            }
            JsonObject data = call.user.getAsJsonObject("vehicle").deepCopy();
            for (String vld : new String[] {"drivingLicenseVld", "insuranceVld", "passCheckVld", "transportCertificateVld"}) {
                data.addProperty(vld + "Expire", expiredDate(data.get(vld)) ? 1 : 0);
            }
            return data;
        });
    }

    /** The user named by the body's mobile, or a refusal when no user has that mobile. */
    static JsonObject knownUser(Store store, StubServer.Call call) {
        String mobile = call.required("mobile", "手机号不能为空");
        JsonObject user = store.users.get(mobile);
        if (user == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        return user;
    }

    static JsonObject copy(JsonObject from, String[] fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }

    /** True when the value starts with a yyyy-MM-dd date before today. */
    static boolean expiredDate(JsonElement value) {
        if (value == null || value.isJsonNull() || value.getAsString().length() < 10) {
            return false;
        }
        try {
            return LocalDate.parse(value.getAsString().substring(0, 10)).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
