/*
 * Formats an EditText as the user types by pouring its raw characters into a mask, where '#' takes
 * one input character and any other character is copied literally. Each keystroke is unmasked
 * first, so the whole text is rebuilt from raw input every time.
 */
package br.com.syrivel.svmobileapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class CustomMask {
    public static String unmask (String s) {
        return s.replaceAll("[.]", "").replaceAll("[-]", "")
                .replaceAll("[/]", "").replaceAll("[(]", "")
                .replaceAll("[)]", "");
    }

    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            // Set just before the watcher's own setText so that the re-entrant callback it
            // triggers only records the result instead of formatting again.
            boolean isUpdating;
            String old = "";

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = CustomMask.unmask(s.toString());
                String mascara = "";

                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }

                char[] masks = mask.toCharArray();

                int i = 0;
                for(char m : masks) {
                    // Example with mask "##.##": raw "12" yields "12." because the literal is
                    // added before the next '#' finds no character and breaks; raw "123" yields
                    // "12.3". When the raw text is shorter than the last result, a literal slot
                    // takes the next raw character instead.
                    if (m != '#') {
                        if (str.length() >= old.length())
                            mascara += m;
                        else {
                            try {
                                mascara += str.charAt(i);
                                i++;
                            }
                            catch(Exception ex) {
                                break;
                            }
                        }
                    }
                    else {
                        try {
                            mascara += str.charAt(i);
                            i++;
                        }
                        catch(Exception ex) {
                            break;
                        }
                    }

                }

                isUpdating = true;
                ediTxt.setText(mascara);
                ediTxt.setSelection(mascara.length());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        };
    }
}
