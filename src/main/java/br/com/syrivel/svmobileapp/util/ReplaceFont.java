/*
 * Loads a font from the app's assets and writes it by reflection into the named static field of
 * Typeface, so code reading that field afterwards gets the custom font.
 */
package br.com.syrivel.svmobileapp.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class ReplaceFont {
    public static void replaceDefaultFont(Context context, String nameOfFontBeingReplaced, String nameOfFontBeingLoaded) {
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), nameOfFontBeingLoaded);
        replaceFont(nameOfFontBeingReplaced, customFontTypeface);
    }

    /**
     * If the field doesn't exist or can't be set, the exception is swallowed and nothing changes.
     */
    private static void replaceFont(String nameForReplacement, Typeface customTypface) {
        try {
            Field field = Typeface.class.getDeclaredField(nameForReplacement);
            field.setAccessible(true);
            field.set(null, customTypface);
        } catch (Exception e) {
        }
    }
}
