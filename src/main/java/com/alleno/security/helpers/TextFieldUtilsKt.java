/*
 * Text-field helpers. Two trimmers return an edit text's content without leading or trailing
 * characters at or below the space character. Two removeError overloads attach a watcher that
 * clears the field's error as soon as its text starts to change. Each pair of overloads runs the
 * same logic for a plain EditText and a TextInputEditText.
 */
package com.alleno.security.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public final class TextFieldUtilsKt {
    public static final String getTrimmedText(EditText editText) {
        CharSequence text = editText.getText().toString();
        int length = text.length() - 1;
        boolean startFound = false;
        int startIndex = 0;
        int endIndex = length;
        // Strips characters up to ' ' from both ends
        while (true) {
            // Start and end cross only when every character is blank, so empty or all-blank text
            // returns "". Example: for "  ab " the start moves to 2, the end moves from 4 to 3,
            // and the method returns "ab".
            if (startIndex > endIndex) {
                return text.subSequence(startIndex, endIndex + 1).toString();
            }
            // The flag picks which end is tested: the start until a non-blank character is found,
            // then the end. Tab and newline count as blank because they sort below ' '.
            boolean isWhitespace = text.charAt(!startFound ? startIndex : endIndex) <= ' ';
            if (!startFound) {
                if (isWhitespace) {
                    startIndex++;
                } else {
                    startFound = true;
                }
            } else if (isWhitespace) {
                endIndex--;
            } else {
                return text.subSequence(startIndex, endIndex + 1).toString();
            }
        }
    }

    public static final String getTrimmedInputText(TextInputEditText editText) {
        // The text is read with String.valueOf rather than toString(), then trimmed by the same
        // scan as getTrimmedText.
        CharSequence text = String.valueOf(editText.getText());
        int length = text.length() - 1;
        boolean startFound = false;
        int startIndex = 0;
        int endIndex = length;
        // Strips characters up to ' ' from both ends
        while (true) {
            if (startIndex > endIndex) {
                return text.subSequence(startIndex, endIndex + 1).toString();
            }
            boolean isWhitespace = text.charAt(!startFound ? startIndex : endIndex) <= ' ';
            if (!startFound) {
                if (isWhitespace) {
                    startIndex++;
                } else {
                    startFound = true;
                }
            } else if (isWhitespace) {
                endIndex--;
            } else {
                return text.subSequence(startIndex, endIndex + 1).toString();
            }
        }
    }

    /**
     * Both hooks clear the error, so it disappears on every edit, and afterTextChanged has nothing
     * to do. Each call adds another watcher, so repeated calls on one view stack listeners.
     */
    public static final void removeError(final TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                view.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                view.setError(null);
            }
        });
    }

    /**
     * Same watcher for a TextInputEditText: setError(null) runs on the edit text itself before and
     * during each change.
     */
    public static final void removeError(final TextInputEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setError(null);
            }
        });
    }
}
