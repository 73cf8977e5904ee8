/*
 * Turns amount strings into formatted currency text or doubles by reading their digits as cents.
 * Each public method blanks the currency symbol on the shared real-format symbols before use.
 */
package br.com.syrivel.svmobileapp.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Moeda {
    private static final DecimalFormatSymbols DOLAR = new DecimalFormatSymbols(Locale.US);

    public static final DecimalFormat DINHEIRO_DOLAR = new DecimalFormat("\u00A4 ###,###,##0.00", DOLAR);


    private static final DecimalFormatSymbols EURO = new DecimalFormatSymbols(Locale.GERMANY);

    public static final DecimalFormat DINHEIRO_EURO = new DecimalFormat("\u00A4 ###,###,##0.00", EURO);


    private static final Locale BRAZIL = new Locale("pt", "BR");

    private static final DecimalFormatSymbols REAL = new DecimalFormatSymbols(BRAZIL);

    private static final DecimalFormat DINHEIRO_REAL = new DecimalFormat("\u00A4 ###,###,##0.00", REAL);

    public static String moedaNoSymbol(String text ) {

        // With the symbol blanked, output keeps the pattern's space, e.g. " 1.234,50" with pt-BR
        // separators.
        REAL.setCurrencySymbol("");
        DINHEIRO_REAL.setDecimalFormatSymbols(REAL);
        return  mascaraDinheiro(text, DINHEIRO_REAL);
    }

    /**
     * Same parsing as mascaraDinheiro but with no catch, so empty or non-numeric text throws
     * NumberFormatException.
     */
    public static double moedaConverteDouble(String text ) {

        REAL.setCurrencySymbol("");
        DINHEIRO_REAL.setDecimalFormatSymbols(REAL);
        text = text.trim();
        int len = text.length();
        if (len > 1) {
            if (text.substring(len - 2, len - 1).equals(".")) {
                text = text + "0";
            }
        }
        text.toString();
        text = text.replaceAll("[R$,.]", "");
        return Double.parseDouble(text)/100;
    }

    public static String mascaraDinheiro(String text, DecimalFormat format) {
        String formatted = "";
        try{
            text = text.trim();
            int len = text.length();
            if (len > 1) {
                // A single decimal digit is padded so the digits always count cents: "1234.5"
                // becomes "1234.50", stripping R, $, commas and periods gives "123450", and
                // dividing by 100 gives 1234.5.
                if (text.substring(len - 2, len - 1).equals(".")) {
                    text = text + "0";
                }
            }
            text.toString();
            text = text.replaceAll("[R$,.]", "");
            double parsed = Double.parseDouble(text)/100;
            formatted = format.format(parsed);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return formatted;
    }
}
