// The stand-in for the app's server: the data it keeps in memory while it runs, seeded from the
// plain data files in stubs/server/data (or the directory named by -Dstubserver.data).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Store {

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    final JsonObject config;
    final JsonObject dictionaries;
    /** Region code (2, 4 or 6 digits) to {code, name, level}, in file order. */
    final Map<String, JsonObject> regions = new LinkedHashMap<>();
    /** Users by mobile; each holds its profile, its password hash and its own records. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Mobile to {code, expires}. */
    final Map<String, Object[]> verifyCodes = new HashMap<>();
    /** Supply goods by taskId, each with "ownerMobile". */
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final List<JsonObject> shareRecords = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    Store(Path dir) throws IOException {
        config = read(dir.resolve("config.json")).getAsJsonObject();
        dictionaries = read(dir.resolve("dictionaries.json")).getAsJsonObject();
        for (JsonElement province : read(dir.resolve("regions.json")).getAsJsonArray()) {
            addRegion(province.getAsJsonObject(), "", 1);
        }
        for (JsonElement e : read(dir.resolve("users.json")).getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            user.addProperty("passwordHash", hash(user.remove("password").getAsString()));
            for (String list : new String[] {"warehouses", "messages", "comments", "orders", "storehouses"}) {
                if (!user.has(list)) {
                    user.add(list, new JsonArray());
                }
            }
            for (JsonElement w : user.getAsJsonArray("warehouses")) {
                w.getAsJsonObject().addProperty("userWarehouseId", newId());
            }
            users.put(user.get("mobile").getAsString(), user);
        }
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void addRegion(JsonObject node, String prefix, int level) {
        String code = node.get("code").getAsString();
        JsonObject region = new JsonObject();
        region.addProperty("code", code);
        region.addProperty("name", node.get("name").getAsString());
        region.addProperty("level", level);
        regions.put(code, region);
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                addRegion(child.getAsJsonObject(), code, level + 1);
            }
        }
    }

    /** The names of a code and of its parents, joined ("江苏省南京市玄武区", "上海市浦东新区"); null for an unknown code. */
    String regionFullName(String code) {
        if (code == null || !regions.containsKey(code)) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        String last = "";
        for (int len = 2; len <= code.length(); len += 2) {
            String part = regions.get(code.substring(0, len)).get("name").getAsString();
            if (!part.equals(last)) {
                name.append(part);
            }
            last = part;
        }
        return name.toString();
    }

    /** The name of a dictionary entry by its code, or null when the dictionary has no such code. */
    String dictionaryName(String dictionary, String code) {
        for (JsonElement e : dictionaries.getAsJsonArray(dictionary)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String issueCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        verifyCodes.put(mobile, new Object[] {code, System.currentTimeMillis() + CODE_LIFETIME_MS});
        return code;
    }

    /** Checks a code against the last one issued for the mobile and uses it up when it matches. */
    boolean consumeCode(String mobile, String code) {
        Object[] issued = verifyCodes.get(mobile);
        if (issued == null || code == null || !issued[0].equals(code)
                || (Long) issued[1] < System.currentTimeMillis()) {
            return false;
        }
        verifyCodes.remove(mobile);
        return true;
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return hex(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
