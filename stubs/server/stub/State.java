// Stand-in for the maker's server (which can't be had): the in-memory state of the backend stand-in.
// It is the seed file (stubs/data/seed.json) parsed by fastjson: one top-level key per area
// (members, merchants, managers, applications, roles, version, protocol, goods, orders, ...),
// each area a JSON array of plain objects that services read and change in place.
// Seed ids stay below 10000; ids made at run time come from nextId().
package stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class State {
    public final JSONObject data;
    /** Folder of the seed file; seeded files name their paths relative to it. */
    public final Path dir;
    private long nextId = 10000;

    State(Path seed) throws Exception {
        dir = seed.toAbsolutePath().getParent();
        data = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Feature.OrderedField);
        // Areas may keep their seed in a file of their own beside it, seed-<area>.json.
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(dir, "seed-*.json")) {
            for (Path area : areas) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(area), StandardCharsets.UTF_8), Feature.OrderedField));
            }
        }
    }

    public synchronized long nextId() {
        return nextId++;
    }

    /** The area's array, made empty when the seed has none. */
    public synchronized JSONArray list(String area) {
        JSONArray a = data.getJSONArray(area);
        if (a == null) data.put(area, a = new JSONArray());
        return a;
    }

    /** The first object of the area whose field equals value (numbers compare by value), or null. */
    public JSONObject find(String area, String field, Object value) {
        List<JSONObject> all = all(area, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized List<JSONObject> all(String area, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(area);
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (same(o.get(field), value)) out.add(o);
        }
        return out;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).longValue() == ((Number) b).longValue()
                    && ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }
}
