// Stand-in for the host platform's query service, over records kept in memory per entity.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * Searches a static in-memory map, not the platform's database; returns the first match's selected
 * fields, or null.
 */
public class QueryServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    public static void store(String entityName, DynamicObject record) {
        STORE.computeIfAbsent(entityName, k -> new ArrayList<>()).add(record);
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        for (DynamicObject record : STORE.getOrDefault(entityName, new ArrayList<>())) {
            boolean match = true;
            for (QFilter filter : filters) {
                match &= filter.test(record);
            }
            if (match) {
                DynamicObject result = new DynamicObject();
                for (String field : selectFields.split(",")) {
                    result.set(field.trim(), record.get(field.trim()));
                }
                return result;
            }
        }
        return null;
    }
}
