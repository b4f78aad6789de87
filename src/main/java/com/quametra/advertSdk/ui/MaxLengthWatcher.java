/*
 * Keeps an EditText at no more than four characters: after each change, longer text is cut back to
 * its first four and the cursor is kept inside the shorter text.
 */
package com.quametra.advertSdk.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class MaxLengthWatcher implements TextWatcher {

    public MaxLengthWatcher(VerifyCodeView view, EditText editText) {
        this.owner = view;
        this.maxLength = 4;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            // setText calls this method again, but the text is now four long, so nothing repeats.
            editText.setText(newStr);
            editable = editText.getText();
            int newLen = editable.length();
            // Example: pasting into "12" to get "123456" with the cursor at 6 leaves "1234" with
            // the cursor moved to 4.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    final VerifyCodeView owner;
    private int maxLength;
    private EditText editText;
}
