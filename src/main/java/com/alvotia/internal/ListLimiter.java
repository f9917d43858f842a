/*
 * Applies limits to strings and lists, reading them from the JSONObject held by ConfigHolder2. The
 * defaults are 250 characters and 3 items when a key is absent. A string can also be kept only
 * when it matches a regular expression. In all three methods, null and empty inputs are returned
 * unchanged.
 */
package com.alvotia.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ListLimiter {
    public static final String DEFAULT_STRING_KEY = (String) StringTable.MAX_STRING_LENGTH_KEY.getValue();
    public static final String LIST_LIMIT_KEY = (String) StringTable.MAX_LIST_SIZE_KEY.getValue();
    public final ConfigHolder2 settings;

    public ListLimiter(ConfigHolder2 config) {
        this.settings = config;
    }

    public static String sanitizeString(String s) {
        // Returns s only when the whole string matches the pattern in ConfigValue.configName,
        // otherwise null, and the Regex is compiled anew on every call.
        return (s == null || s.length() == 0 ? s : (new kotlin.text.Regex(ConfigValue.configName)).matches(s) ? s : null);
    }

    public String limitString(String input) {
        if (input != null && input.length() != 0) {
            // settings.value is read on every call, so a changed limit applies to the next call.
            JSONObject config = (JSONObject) this.settings.value.get();
            String key = DEFAULT_STRING_KEY;
            int defaultMaxLength = 250;
            int maxLength = config.optInt(key, defaultMaxLength);


            int length = input.length();
            // Over-long strings are dropped, not truncated: with the default of 250, a
            // 251-character string yields null.
            return length >= 0 && length <= maxLength ? input : null;
        } else {
            return input;
        }
    }

    /**
     * priorityItems must not be null once the list exceeds the limit, because isEmpty is called on
     * it.
     */
    public List limitList(List list, List priorityItems) {
        int limit;
        if ((list == null || list.isEmpty())) {
            return list;
        }

        JSONObject config = (JSONObject) this.settings.value.get();
        String key = LIST_LIMIT_KEY;
        int defaultLimit = 3;
        limit = config.optInt(key, defaultLimit);
        if (list.size() <= limit) {
            return list;
        }
        if (priorityItems.isEmpty()) {
            return CollectionsKt.take(list, limit);
        }
        // With a limit of 3 and the list [a,b,c,d,e], priority items {d,b} give [b,d]. intersect
        // keeps the list's order, drops duplicates and may return fewer than the limit.
        Iterable prioritized = CollectionsKt.intersect(list, CollectionsKt.toSet(priorityItems));
        return CollectionsKt.take(prioritized, limit);
    }
}
