// Stand-in for the host platform's filter items of a report query.
package kd.bos.entity.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class FilterInfo {

    private final Map<String, Object> filterItems = new LinkedHashMap<>();

    public Map<String, Object> getFilterItems() {
        return filterItems;
    }

    public Object getValue(String key) {
        return filterItems.get(key);
    }

    public void addFilterItem(String key, Object value) {
        filterItems.put(key, value);
    }
}
