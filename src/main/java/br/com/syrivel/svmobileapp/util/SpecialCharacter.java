/*
 * Rewrites an EditText's text through StringUtils.unaccent whenever characters are inserted,
 * keeping the cursor at the end.
 */
package br.com.syrivel.svmobileapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SpecialCharacter  implements TextWatcher {

    private EditText editText;

    public SpecialCharacter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            // The watcher detaches itself before setText so its own change doesn't call back into
            // it, then reattaches; deletions, with count zero, skip this.
            editText.removeTextChangedListener(this);
            editText.setText(StringUtils.unaccent(s.toString()));
            editText.setSelection(editText.getText().toString().length());
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
