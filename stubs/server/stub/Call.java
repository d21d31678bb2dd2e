// Stand-in for the maker's server (which can't be had): one request as a service sees it
// (its positional arguments, the session, and the member and merchant the session acts for).
package stub;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Call {
    public final Backend backend;
    public final State state;
    public final Backend.Session session;
    /** The values sent, in order (for directCall/invoke: the params list, empty when null). */
    public final JSONArray args;
    /** "http://host:port" as the client called it; file URLs are built on it. */
    public final String base;

    Call(Backend backend, Backend.Session session, JSONArray args, String base) {
        this.backend = backend;
        this.state = backend.state;
        this.session = session;
        this.args = args;
        this.base = base;
    }

    public Object arg(int i) {
        return i < args.size() ? args.get(i) : null;
    }

    public String str(int i) {
        return i < args.size() ? args.getString(i) : null;
    }

    public long lng(int i) {
        return i < args.size() ? args.getLongValue(i) : 0;
    }

    public int integer(int i) {
        return i < args.size() ? args.getIntValue(i) : 0;
    }

    public double dbl(int i) {
        return i < args.size() ? args.getDoubleValue(i) : 0;
    }

    public <T> T obj(int i, Class<T> type) {
        return i < args.size() ? args.getObject(i, type) : null;
    }

    /** The logged-in member of this session, or null. */
    public JSONObject member() {
        return session.openId == null ? null : state.find("members", "openId", session.openId);
    }

    /**
     * The member's "managers" row (merchantId, userId, roleId) for the session's current merchant:
     * the one doChangeMch chose, else the member's first; null when the member manages none.
     */
    public JSONObject manager() {
        JSONObject m = member();
        if (m == null) return null;
        List<JSONObject> rows = state.all("managers", "userId", m.get("userId"));
        for (JSONObject r : rows)
            if (session.merchantId != null && session.merchantId == r.getLongValue("merchantId")) return r;
        if (rows.isEmpty()) return null;
        session.merchantId = rows.get(0).getLongValue("merchantId");
        return rows.get(0);
    }

    /** The session's current merchant (see manager()), or null. */
    public JSONObject merchant() {
        JSONObject r = manager();
        return r == null ? null : state.find("merchants", "merchantId", r.get("merchantId"));
    }

    /** The rows of the area whose merchantId is the current merchant's (a Backend.shopService has one). */
    public List<JSONObject> merchantRows(String area) {
        return state.all(area, "merchantId", merchant().get("merchantId"));
    }

    /** Download URL of a stored file, or null when there is no such file. */
    public String fileUrl(long fileId) {
        return backend.file(fileId) == null ? null : base + Backend.PREFIX + "fileCall/download/" + fileId;
    }
}
