/*
 * Stand-in for the LeanCloud backend, written for this project's tests and runs: the in-memory
 * class store behind LeanCloudServer (rows, where-queries, include, order, write operators).
 */
package leancloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> FIXED_KEYS =
            new HashSet<>(Arrays.asList("objectId", "createdAt", "updatedAt", "__type", "className"));

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    /** Per class, the column defaults that a created row gets where it sets no value: {"<className>":{...}}. */
    JsonObject defaults = new JsonObject();
    private final Random random = new Random();

    static String now() {
        return ISO.format(Instant.now());
    }

    String newId() {
        String id;
        do {
            id = String.format("%08x%016x", random.nextInt(), random.nextLong());
        } while (classOf(id) != null);
        return id;
    }

    void clear() {
        tables.clear();
        defaults = new JsonObject();
    }

    JsonObject get(String cls, String id) {
        Map<String, JsonObject> t = tables.get(cls);
        return t == null || id == null ? null : t.get(id);
    }

    List<JsonObject> rows(String cls) {
        Map<String, JsonObject> t = tables.get(cls);
        return t == null ? new ArrayList<>() : new ArrayList<>(t.values());
    }

    /** The class holding an objectId, or null. */
    String classOf(String id) {
        for (Map.Entry<String, Map<String, JsonObject>> e : tables.entrySet()) {
            if (e.getValue().containsKey(id)) {
                return e.getKey();
            }
        }
        return null;
    }

    void put(String cls, JsonObject row) {
        tables.computeIfAbsent(cls, k -> new LinkedHashMap<>()).put(row.get("objectId").getAsString(), row);
    }

    void remove(String cls, String id) {
        Map<String, JsonObject> t = tables.get(cls);
        if (t != null) {
            t.remove(id);
        }
    }

    JsonObject create(String cls, JsonObject body) {
        JsonObject row = new JsonObject();
        row.addProperty("objectId", newId());
        String now = now();
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        apply(row, body);
        if (defaults.has(cls)) {
            for (Map.Entry<String, JsonElement> d : defaults.getAsJsonObject(cls).entrySet()) {
                if (!row.has(d.getKey())) {
                    row.add(d.getKey(), d.getValue().deepCopy());
                }
            }
        }
        put(cls, row);
        return row;
    }

    void update(JsonObject row, JsonObject body) {
        apply(row, body);
        row.addProperty("updatedAt", now());
    }

    /** Writes body into row: operators, pointers for nested objects, null removes the key. */
    void apply(JsonObject row, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if (FIXED_KEYS.contains(key)) {
                continue;
            }
            if (v == null || v.isJsonNull()) {
                row.remove(key);
            } else if (v.isJsonObject() && v.getAsJsonObject().has("__op")) {
                JsonObject op = v.getAsJsonObject();
                String name = str(op, "__op");
                if ("Increment".equals(name)) {
                    BigDecimal amount = op.has("amount") ? op.get("amount").getAsBigDecimal() : BigDecimal.ONE;
                    JsonElement old = row.get(key);
                    BigDecimal base = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()
                            ? old.getAsBigDecimal() : BigDecimal.ZERO;
                    row.add(key, number(base.add(amount)));
                } else if ("Delete".equals(name)) {
                    row.remove(key);
                } else {
                    // Only Increment and Delete are handled here, and every other operator is
                    // rejected with a 400. LeanCloud itself also takes Decrement, Add, AddUnique,
                    // Remove, AddRelation and RemoveRelation.
                    throw new LeanCloudServer.ApiError(400, 1, "Unsupported operation " + name);
                }
            } else {
                row.add(key, stored(v));
            }
        }
    }

    /** A nested object carrying an objectId is kept as a pointer; Files and Dates stay as given. */
    JsonElement stored(JsonElement v) {
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) {
                a.add(e.isJsonObject() ? stored(e) : e.deepCopy());
            }
            return a;
        }
        if (!v.isJsonObject()) {
            return v.deepCopy();
        }
        JsonObject o = v.getAsJsonObject();
        String type = str(o, "__type");
        if (str(o, "objectId") == null || "File".equals(type) || "Date".equals(type)) {
            return o.deepCopy();
        }
        String id = str(o, "objectId");
        String cls = str(o, "className");
        if (cls == null) {
            cls = classOf(id);
        }
        return pointer(cls == null ? "_User" : cls, id);
    }

    static JsonObject pointer(String cls, String id) {
        JsonObject p = new JsonObject();
        p.addProperty("__type", "Pointer");
        p.addProperty("className", cls);
        p.addProperty("objectId", id);
        return p;
    }

    static JsonPrimitive number(BigDecimal d) {
        try {
            return new JsonPrimitive(d.longValueExact());
        } catch (ArithmeticException e) {
            return new JsonPrimitive(d.doubleValue());
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static String idOf(JsonElement v) {
        return v != null && v.isJsonObject() ? str(v.getAsJsonObject(), "objectId") : null;
    }

    // ---------------------------------------------------------------- queries

    List<JsonObject> query(String cls, JsonObject where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(cls)) {
            if (matches(row, where)) {
                out.add(row);
            }
        }
        return out;
    }

    boolean matches(final JsonObject row, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String key = e.getKey();
            JsonElement cond = e.getValue();
            if (key.equals("$or") || key.equals("$and")) {
                boolean or = key.equals("$or");
                boolean any = false;
                for (JsonElement w : cond.getAsJsonArray()) {
                    boolean m = matches(row, w.getAsJsonObject());
                    if (!or && !m) {
                        return false;
                    }
                    any |= m;
                }
                if (or && !any) {
                    return false;
                }
            } else if (key.equals("$relatedTo")) {
                JsonObject target = cond.getAsJsonObject().getAsJsonObject("object");
                JsonObject parent = get(str(target, "className"), str(target, "objectId"));
                JsonElement relation = parent == null ? null : parent.get(str(cond.getAsJsonObject(), "key"));
                final String id = str(row, "objectId");
                if (!anyMatch(relation, x -> id.equals(idOf(x)))) {
                    return false;
                }
            } else if (!key.equals("__type") && !key.equals("className") && !matchField(row.get(key), cond)) {
                return false;
            }
        }
        return true;
    }

    private boolean matchField(JsonElement val, final JsonElement cond) {
        if (cond.isJsonObject()) {
            JsonObject c = cond.getAsJsonObject();
            boolean hasOps = false;
            for (Map.Entry<String, JsonElement> op : c.entrySet()) {
                if (op.getKey().startsWith("$")) {
                    hasOps = true;
                    if (!matchOp(val, op.getKey(), op.getValue())) {
                        return false;
                    }
                }
            }
            if (hasOps) {
                return true;
            }
            final String id = str(c, "objectId");
            if (id != null) {
                return anyMatch(val, x -> id.equals(idOf(x)));
            }
        }
        return anyMatch(val, x -> {
            Integer r = compare(x, cond);
            return r != null ? r == 0 : x.equals(cond);
        });
    }

    private boolean matchOp(JsonElement val, String op, JsonElement arg) {
        if (op.equals("$exists")) {
            return (val != null && !val.isJsonNull()) == arg.getAsBoolean();
        } else if (op.equals("$ne")) {
            return !matchField(val, arg);
        } else if (op.equals("$in") || op.equals("$nin")) {
            boolean in = false;
            for (JsonElement x : arg.getAsJsonArray()) {
                in |= matchField(val, x);
            }
            return in == op.equals("$in");
        } else if (op.equals("$inQuery")) {
            JsonObject q = arg.getAsJsonObject();
            JsonObject where = q.has("where") ? q.getAsJsonObject("where") : new JsonObject();
            final Set<String> ids = new HashSet<>();
            for (JsonObject row : query(str(q, "className"), where)) {
                ids.add(str(row, "objectId"));
            }
            return anyMatch(val, x -> ids.contains(idOf(x)));
        }
        Integer r = compare(val, arg);
        if (op.equals("$gt")) {
            return r != null && r > 0;
        } else if (op.equals("$gte")) {
            return r != null && r >= 0;
        } else if (op.equals("$lt")) {
            return r != null && r < 0;
        } else if (op.equals("$lte")) {
            return r != null && r <= 0;
        }
        // Any operator not handled above ends here with error 102, including $regex, $all,
        // $notInQuery and $select, which LeanCloud accepts.
        throw new LeanCloudServer.ApiError(400, 102, "Unsupported query operator " + op);
    }

    /** Tests the value itself and, for an array, each element. */
    private static boolean anyMatch(JsonElement val, Predicate<JsonElement> p) {
        if (val == null || val.isJsonNull()) {
            return false;
        }
        if (val.isJsonArray()) {
            for (JsonElement e : val.getAsJsonArray()) {
                if (p.test(e)) {
                    return true;
                }
            }
        }
        return p.test(val);
    }

    /** Dates are {"__type":"Date","iso"} objects or ISO strings; a pointer compares by objectId. */
    private static JsonPrimitive scalar(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String s = "Date".equals(str(o, "__type")) ? str(o, "iso") : str(o, "objectId");
            return s == null ? null : new JsonPrimitive(s);
        }
        return e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
    }

    /** Null when the two values are missing or of different kinds. */
    static Integer compare(JsonElement x, JsonElement y) {
        JsonPrimitive a = scalar(x), b = scalar(y);
        if (a == null || b == null || a.isNumber() != b.isNumber() || a.isBoolean() != b.isBoolean()) {
            return null;
        }
        if (a.isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        if (a.isBoolean()) {
            return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
        }
        Instant ia = instant(a.getAsString()), ib = instant(b.getAsString());
        return ia != null && ib != null ? ia.compareTo(ib) : a.getAsString().compareTo(b.getAsString());
    }

    private static Instant instant(String s) {
        if (s.length() < 20 || s.charAt(10) != 'T') {
            return null;
        }
        try {
            return Instant.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** order: comma list of keys, '-' for descending; a missing value sorts first. */
    static void sort(List<JsonObject> rows, String order) {
        if (order == null) {
            return;
        }
        Comparator<JsonObject> all = null;
        for (String k : order.split(",")) {
            k = k.trim();
            if (k.isEmpty() || k.equals("-")) {
                continue;
            }
            final boolean desc = k.startsWith("-");
            final String key = desc ? k.substring(1) : k;
            Comparator<JsonObject> c = (x, y) -> {
                JsonPrimitive a = scalar(x.get(key)), b = scalar(y.get(key));
                Integer r = a == null || b == null ? Integer.valueOf(a == null ? (b == null ? 0 : -1) : 1) : compare(a, b);
                r = r != null ? r : a.getAsString().compareTo(b.getAsString());
                return desc ? -r : r;
            };
            all = all == null ? c : all.thenComparing(c);
        }
        if (all != null) {
            rows.sort(all);
        }
    }

    // ---------------------------------------------------------------- output

    /** A copy fit to send: a user never carries its password or session token. */
    static JsonObject view(String cls, JsonObject row) {
        JsonObject c = row.deepCopy();
        if ("_User".equals(cls)) {
            c.remove("password");
            c.remove("sessionToken");
        }
        return c;
    }

    /** include: comma list of dotted paths; pointers on the path are replaced by the full object. */
    JsonObject expand(String cls, JsonObject row, String include) {
        JsonObject out = view(cls, row);
        if (include != null) {
            for (String path : include.split(",")) {
                if (!path.trim().isEmpty()) {
                    expandPath(out, path.trim().split("\\."), 0);
                }
            }
        }
        return out;
    }

    private void expandPath(JsonObject obj, String[] path, int i) {
        JsonElement v = obj.get(path[i]);
        if (v == null) {
            return;
        }
        if (v.isJsonArray()) {
            JsonArray a = v.getAsJsonArray();
            for (int j = 0; j < a.size(); j++) {
                a.set(j, resolve(a.get(j)));
                if (i + 1 < path.length && a.get(j).isJsonObject()) {
                    expandPath(a.get(j).getAsJsonObject(), path, i + 1);
                }
            }
        } else {
            JsonElement e = resolve(v);
            obj.add(path[i], e);
            if (i + 1 < path.length && e.isJsonObject()) {
                expandPath(e.getAsJsonObject(), path, i + 1);
            }
        }
    }

    private JsonElement resolve(JsonElement v) {
        if (!v.isJsonObject()) {
            return v;
        }
        JsonObject p = v.getAsJsonObject();
        String cls = str(p, "className");
        JsonObject target = get(cls, str(p, "objectId"));
        if (!"Pointer".equals(str(p, "__type")) || p.has("createdAt") || target == null) {
            return v;
        }
        JsonObject full = view(cls, target);
        full.addProperty("className", cls);
        full.addProperty("__type", "Pointer");
        return full;
    }
}
