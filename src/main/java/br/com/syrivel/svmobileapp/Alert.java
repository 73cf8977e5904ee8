/*
 * Shows a one-button dialog with a fixed title and icon for warnings or successes. The lazily
 * created singleton keeps no state, so each call passes its own Context.
 */
package br.com.syrivel.svmobileapp;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.svmobileapp.R;

public class Alert {

    public static Alert instance;

    private Alert() {}

    public static synchronized Alert getInstance() {
        if (instance == null) {
            instance = new Alert();
        }
        return instance;
    }

    public void showWarnning(Context context, String message) {
        show(context, "Atenção", R.drawable.ic_warning_light, message);
    }

    public void showSuccess(Context context, String message) {
        show(context, "Sucesso", R.drawable.ic_confirm_light, message);
    }

    /**
     * A null button listener means Ok only closes the dialog.
     */
    private void show(Context context, String title, int icon, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(icon)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }
}
