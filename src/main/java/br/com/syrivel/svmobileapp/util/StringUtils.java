package br.com.syrivel.svmobileapp.util;

import java.text.Normalizer;

public class StringUtils {

    /**
     * Removes the accents: "ação" gives "acao".
     */
    public static String unaccent(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
