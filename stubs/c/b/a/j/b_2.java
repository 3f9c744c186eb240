// Stand-in for the HTTP request helper's parameter list (shrunk name c.b.a.j.b_2); k.c_2 hands it on
// to okhttp3 as a form body or query.
package c.b.a.j;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    /** Puts a value; replace (the default) drops the key's earlier values, false adds beside them. */
    public b_2 d(String key, String value, boolean... replace) {
        List<String> list = values.get(key);
        if (list == null || replace.length == 0 || replace[0]) values.put(key, list = new ArrayList<>());
        list.add(value);
        return this;
    }

    public Map<String, List<String>> all() {
        return values;
    }
}
