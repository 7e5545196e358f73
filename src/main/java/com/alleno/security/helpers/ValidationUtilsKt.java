package com.alleno.security.helpers;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValidationUtilsKt {
    /**
     * Only s is checked, and the receiver string is ignored: "abcd" fails, "abcde" passes.
     */
    public static final boolean isValidPassword(String $this$isValidPassword, CharSequence s) {
        if (s.length() >= 5) {
            return true;
        }
        return false;
    }

    public static final boolean isValidMobile(String $this$isValidMobile) {
        Matcher matcher = Pattern.compile("[6-9][0-9]{9}").matcher($this$isValidMobile);
        // The first match must be the whole string: "9876543210" passes, while "09876543210"
        // fails, as do numbers starting 0 to 5.
        if (matcher.find() && matcher.group().equals($this$isValidMobile)) {
            return true;
        }
        return false;
    }

    public static final boolean isValidEmail(String $this$isValidEmail) {
        // A null or empty string fails.
        if (TextUtils.isEmpty($this$isValidEmail) || !Patterns.EMAIL_ADDRESS.matcher($this$isValidEmail).matches()) {
            return false;
        }
        return true;
    }
}
