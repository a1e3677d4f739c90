package com.zaldefen.ulifeplus.util;

import java.util.regex.Pattern;

public class PasswordValidator {

    public static boolean matchesPattern(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * True when the password is 6 to 16 characters long and mixes at least minKinds of: letters,
     * digits, other signs.
     */
    public static boolean checkPasswordStrength(String password, int minKinds) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return false;
        }
        int kinds = 0;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^a-zA-Z0-9].*")) kinds++;
        return kinds >= minKinds;
    }
}
