/*
 * Replaces the app's SQLite database with one the user picked. importData first copies the chosen
 * content into the cache directory and opens the copy read-only to confirm it holds svm_user. Only
 * after that check does it delete the live database and move the copy into its place. Failures
 * before the switch leave the existing database untouched and show a warning.
 */
package br.com.syrivel.svmobileapp;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Replaces the app's database with a copy chosen by the user (e.g. one saved by ExportActivity).
 */
public class ImportData {

    public static ImportData instance;

    private ImportData() {}

    public static synchronized ImportData getInstance() {
        if (instance == null) {
            instance = new ImportData();
        }
        return instance;
    }

    /**
     * The file must be a database of this app (it holds svm_user). With redirect the start screen opens afterwards.
     */
    public void importData(Activity activity, Intent data, boolean redirect) {
        File database = activity.getDatabasePath("svmobileapp.db");
        File copy = new File(activity.getCacheDir(), "import.db");
        // try-with-resources closes the input stream whether the copy and the check succeed or
        // fail.
        try (InputStream input = activity.getContentResolver().openInputStream(data.getData())) {
            Files.copy(input, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            SQLiteDatabase check = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                // Querying a table that does not exist throws SQLiteException, so a file from
                // another app or a non-database file is rejected here.
                check.rawQuery("SELECT id FROM svm_user", null).close();
            } finally {
                check.close();
            }
        } catch (IOException | SQLiteException e) {
            // Removes the rejected copy so it does not linger in the cache.
            copy.delete();
            Alert.getInstance().showWarnning(activity, activity.getString(R.string.message_fail_open_file));
            return;
        }
        // deleteDatabase also removes the database's journal and related files, so none of them
        // remain beside the imported copy.
        SQLiteDatabase.deleteDatabase(database);
        database.getParentFile().mkdirs();
        if (!copy.renameTo(database)) {
            Alert.getInstance().showWarnning(activity, activity.getString(R.string.message_fail_open_file));
            return;
        }
        if (redirect) {
            activity.startActivity(new Intent().setClassName(activity, "br.com.syrivel.svmobileapp.activity.MainActivity"));
            activity.finish();
        } else {
            Alert.getInstance().showSuccess(activity, "Base importada com sucesso.");
        }
    }
}
