package br.com.syrivel.svmobileapp.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * CustomMask with the app's named masks.
 */
public abstract class Mask extends CustomMask {

    public enum MaskType {
        CNPJ("##.###.###/####-##"),
        DATE("##/##/####");

        private final String mask;

        MaskType(String mask) {
            this.mask = mask;
        }
    }

    public static TextWatcher insert(MaskType type, EditText ediTxt) {
        return insert(type.mask, ediTxt);
    }
}
