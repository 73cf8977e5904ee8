/*
 * Reshapes digit strings into display and storage layouts through one shared instance, always
 * stripping '.', '-', '/', '(' and ')' first so already-formatted input is treated like raw
 * digits.
 */
package br.com.syrivel.svmobileapp.util;

public class MaskString {

    public static MaskString instance;

    private MaskString(){}

    /**
     * Creates the single instance on the first call; synchronized so two threads can't each create
     * one.
     */
    public static synchronized MaskString getInstance(){
        if(instance == null){
            instance = new MaskString();
        }
        return instance;
    }

    public String unmask(String str) {
        return str.replaceAll("[.]", "").replaceAll("[-]", "")
                .replaceAll("[/]", "").replaceAll("[(]", "")
                .replaceAll("[)]", "");
    }

    /**
     * Eleven digits become XXX.XXX.XXX-XX and fourteen become XX.XXX.XXX/XXXX-XX; any other
     * non-empty length comes back unmasked but otherwise unchanged.
     */
    public String CGC(String str) {
        String val = unmask(str.trim());
        if (val.length() > 0) {
            if (val.length() == 11)
                val = val.substring(0, 3) + "." + val.substring(3, 6)
                        + "." + val.substring(6, 9) + "-"
                        + val.substring(9, 11);
            else if (val.length() == 14)
                val = val.substring(0, 2) + "." + val.substring(2, 5)
                        + "." + val.substring(5, 8) + "/"
                        + val.substring(8, 12) + "-"
                        + val.substring(12, 14);
        } else {
            val = "";
        }
        return val;
    }

    /**
     * Reads eight characters as YYYYMMDD and returns DD/MM/YYYY; any other length returns an empty
     * string.
     */
    public String DateTotvs(String str) {
        String val = unmask(str.trim());
        if (val.length() == 8) {
            val = val.substring(6, 8)
                    + "/" + val.substring(4, 6)
                    + "/" + val.substring(0, 4);
        } else {
            val = "";
        }
        return val;
    }

    /**
     * YYYYMMDD becomes "YYYY-MM-DD 00:00:00"; other lengths return an empty string.
     */
    public String DateTime(String str) {
        String val = unmask(str.trim());
        if (val.length() == 8) {
            val = val.substring(0, 4)
                    + "-" + val.substring(4, 6)
                    + "-" + val.substring(6, 8)
                    + " 00:00:00";
        } else {
            val = "";
        }
        return val;
    }
    /**
     * The reverse direction: DDMMYYYY, or DD/MM/YYYY after unmasking, becomes YYYYMMDD; other
     * lengths return an empty string.
     */
    public String convDateToTotvs(String str) {
        String val = unmask(str.trim());
        if (val.length() == 8) {
            val =  val.substring(4, 8)
                    + val.substring(2, 4)
                    + val.substring(0, 2);
        } else {
            val = "";
        }
        return val;
    }
}
