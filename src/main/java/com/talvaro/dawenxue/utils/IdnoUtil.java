/*
 * Checks for a mainland mobile number: 11 digits, starting with 1, second digit 3–9.
 */
package com.talvaro.dawenxue.utils;

public class IdnoUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobilePhone(String phone) {
        // matches needs the whole string to fit, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
