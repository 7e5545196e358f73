/*
 * Checks the top-level Kotlin validators at the edges of each rule, with one input just inside and
 * one just outside. @Config swaps in a plain Application, so none of the app's own startup runs
 * for these checks.
 */
package com.alleno.security.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The field rules that sign-in, sign-up and the profile forms rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationUtilsTest {

    @Test
    public void passwordNeedsFiveCharacters() {
        // Only the second argument varies; four characters fail and five pass.
        assertFalse(ValidationUtilsKt.isValidPassword("", "abcd"));
        assertTrue(ValidationUtilsKt.isValidPassword("", "abcde"));
    }

    @Test
    public void mobileIsTenDigitsStartingSixToNine() {
        assertTrue(ValidationUtilsKt.isValidMobile("9876543210"));
        // Eleven digits, even when the last ten would be valid.
        assertFalse(ValidationUtilsKt.isValidMobile("09876543210"));
        // Ten digits, but the first is 5.
        assertFalse(ValidationUtilsKt.isValidMobile("5876543210"));
        // Nine digits, one short.
        assertFalse(ValidationUtilsKt.isValidMobile("987654321"));
    }

    @Test
    public void emailMustBeWellFormed() {
        assertTrue(ValidationUtilsKt.isValidEmail("asha@example.com"));
        assertFalse(ValidationUtilsKt.isValidEmail(""));
        // The part after the @ is missing.
        assertFalse(ValidationUtilsKt.isValidEmail("asha@"));
    }
}
