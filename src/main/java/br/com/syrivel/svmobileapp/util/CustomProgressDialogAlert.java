package br.com.syrivel.svmobileapp.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Dialog with two stacked progress bars and messages; both start indeterminate with empty text.
 */
public class CustomProgressDialogAlert extends AlertDialog {
    /**
     * Handler of the first progressbar
     */
    private ProgressBar progressBar1;

    /**
     * Handler of the second progressbar
     */
    private ProgressBar progressBar2;

    /**
     * Handler for the first textview which describes the progress being done
     */
    private TextView messageP1;

    /**
     * Handler for the second textview which describes the progress being done
     */
    private TextView messageP2;

    private Context context;

    public CustomProgressDialogAlert(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views only exist after setContentView, so the update methods must not be called
        // before the dialog is shown and onCreate has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_bar_layout);

        messageP1 = findViewById(R.id.first_progress_txtView);
        messageP2 = findViewById(R.id.second_progress_txtView);
        progressBar1 = findViewById(R.id.first_progress_bar);
        progressBar2 = findViewById(R.id.second_progress_bar);

        messageP1.setText("");
        messageP2.setText("");

        // Both bars spin until an updateProcess call gives them a max and progress.
        progressBar1.setIndeterminate(true);
        progressBar2.setIndeterminate(true);

        // Only the second bar is hidden here, and nothing in this class shows it again, so
        // updateProcess2 changes a bar that stays invisible unless a caller makes it visible
        // through getProgressBar2.
        progressBar2.setVisibility(View.INVISIBLE);
        progressBar2.setVisibility(View.INVISIBLE);
    }

    /**
     * Method to update the first textview message and the first progressbar progress
     * dinamically
     *
     * @param message a {@code String} containing the updated text of the first textview
     * @param progress a {@code int} representing the updated progress of the first progressbar
     * @param max a {@code int} representing the total progress of the process of the first
     * progressbar
     */
    public void updateProcess1 (String message, int progress, int max) {
        // Max is set before progress so that the progress is measured against the new max rather
        // than the old one.
        progressBar1.setMax(max);
        progressBar1.setProgress(progress);
        // Switching to determinate after setting the values makes the bar show the given fraction,
        // for example 3 of 10 as 30%.
        progressBar1.setIndeterminate(false);
        messageP1.setText(message);
    }

    /**
     * Method to update the second textview message and the second progressbar progress
     * dinamically
     *
     * @param message a {@code String} containing the updated text of the second textview
     * @param progress a {@code int} representing the updated progress of the second progressbar
     * @param max a {@code int} representing the total progress of the process of the second
     * progressbar
     */
    public void updateProcess2(String message, int progress, int max) {
        progressBar2.setMax(max);
        progressBar2.setProgress(progress);
        progressBar2.setIndeterminate(false);
        messageP2.setText(message);
    }

    /**
     * Method to set an indeterminate progressbar along with a message
     *
     * @param message a {@code String} containing the updated text of the first textview
     */
    public void updateMessage1 (String message) {
        // Progress and max are left as they were; only the spinning mode and text change.
        progressBar1.setIndeterminate(true);
        messageP1.setText(message);
    }

    /**
     * Method to set an indeterminate progressbar along with a message
     *
     * @param message a {@code String} containing the updated text of the second textview
     */
    public void updateMessage2 (String message) {
        progressBar2.setIndeterminate(true);
        messageP2.setText(message);
    }

    public ProgressBar getProgressBar1 () {
        return progressBar1;
    }

    public void setProgressBar1 (ProgressBar progressBar) {
        this.progressBar1 = progressBar;
    }

    public ProgressBar getProgressBar2 () {
        return progressBar2;
    }

    public void setProgressBar2(ProgressBar progressBar) {
        this.progressBar2 = progressBar;
    }

    public TextView getMessageP1() {
        return messageP1;
    }

    public void setMessageP1(TextView messageP1) {
        this.messageP1 = messageP1;
    }

    public TextView getMessageP2() {
        return messageP2;
    }

    public void setMessageP2(TextView messageP2) {
        this.messageP2 = messageP2;
    }
}
