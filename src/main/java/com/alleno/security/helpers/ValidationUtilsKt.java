/*
 * Boolean input checks: a minimum length of five characters, a ten-digit mobile number starting
 * with 6 to 9, and an email address matching Android's EMAIL_ADDRESS pattern.
 */
package com.alleno.security.helpers;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValidationUtilsKt {
    /**
     * Only s is checked, and password is ignored: "abcd" fails, "abcde" passes.
     */
    public static final boolean isValidPassword(String password, CharSequence s) {
        if (s.length() >= 5) {
            return true;
        }
        return false;
    }

    public static final boolean isValidMobile(String mobile) {
        // find() plus equals() requires the whole string to be the match, so "9876543210" passes
        // while "09876543210" and "98765432101" fail.
        Matcher matcher = Pattern.compile("[6-9][0-9]{9}").matcher(mobile);
        if (matcher.find() && matcher.group().equals(mobile)) {
            return true;
        }
        return false;
    }

    public static final boolean isValidEmail(String email) {
        // Null or empty text fails before the pattern runs.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false;
        }
        return true;
    }
}
