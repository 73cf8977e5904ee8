/*
 * Plain mutable holder filled through setters; until they are called, the text is empty and the
 * progress, maximum and bar are all zero.
 */
package br.com.syrivel.svmobileapp;

/**
 * Progress payload of the background tasks: text, position, maximum and which progress bar (1 or 2) to update.
 */
public class AsyncMessage {

    private String message = "";
    private int progress = 0;
    private int max = 0;
    /**
     * 0 means no bar has been chosen yet, matching neither 1 nor 2.
     */
    private int bar = 0;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getBar() {
        return bar;
    }

    public void setBar(int bar) {
        this.bar = bar;
    }
}
