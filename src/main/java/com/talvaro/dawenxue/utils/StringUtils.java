/*
 * Builds a cache key by joining values with "-".
 */
package com.talvaro.dawenxue.utils;

public class StringUtils {

    /**
     * 各部分以 "-" 连接成缓存 key
     */
    public static String creatAcacheKey(Object... params) {
        // Each value is appended via String.valueOf: ("book", 12, null) gives "book-12-null", and
        // no arguments give "".
        StringBuilder sb = new StringBuilder();
        for (Object o : params) {
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
