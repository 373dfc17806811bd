/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager.
 */
package com.valtalia.duoduoguolin.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void showKeyboard(Context context, EditText editText) {
        // The field takes focus first, because showSoftInput only acts for the focused view. With
        // SHOW_IMPLICIT, the system may still decline to show the keyboard.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so it needs the EditText to be attached to a
        // window, but not focused.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
