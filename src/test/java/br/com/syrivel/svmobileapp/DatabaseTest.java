/*
 * Checks under Robolectric that opening the app's database helper on a fresh install leaves each
 * of the seven listed app tables in the schema.
 */
package br.com.syrivel.svmobileapp;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.syrivel.svmobileapp._db._DBCreator;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void freshInstallCreatesTheAppTables() {
        SQLiteDatabase db = new _DBCreator(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master holds one row per schema object; keeping only type 'table' leaves out
        // indexes, views and triggers.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : new String[]{"svm_user", "svm_sales", "svm_sales_itens", "svm_prospects", "svm_message",
                "svm_client_solicitation", "svm_import_control"}) {
            // The message carries the whole set found, so a failure shows which tables were
            // created instead.
            assertTrue(t + " in " + tables, tables.contains(t));
        }
    }
}
