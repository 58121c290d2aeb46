/*
 * Decodes a percent-encoded string as UTF-8, and returns the input unchanged if the charset is
 * rejected.
 */
package com.talvaro.dawenxue.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

    public static String getURLDecoderString(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
