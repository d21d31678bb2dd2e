package com.dorrirel.library.utils;

/**
 * Checks of what the user types.
 */
public class ValidUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then 9 digits. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 characters. */
    public static boolean isPasswordLength(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** A 4-digit verification code. */
    public static boolean isCaptcha(String captcha) {
        return captcha != null && captcha.matches("\\d{4}");
    }

    /** Digits only, or nothing (its caller reads the digits with Integer.valueOf and no text as no limit). */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d{0,9}");
    }
}
