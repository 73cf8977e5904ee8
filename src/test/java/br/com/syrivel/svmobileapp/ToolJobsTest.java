/*
 * Exercises the drawer's tool screens under Robolectric: preferences, parameters, query analyzer,
 * about, banks, remote access, and the database and order exports. Screens are opened through the
 * navigation drawer, and guarded ones are unlocked through the master-password dialog. File
 * pickers are answered by handing back a Uri to a file in the cache directory. FTP exports go to a
 * private ErpFtp that is started per test on a free port and always stopped in finally; REST
 * exports go to the ERP server from AppRun. The package-visible static helpers at the bottom are
 * meant for use outside these tests too.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.io.File;
import java.util.List;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.activity.AcessRemoteActivity;
import br.com.syrivel.svmobileapp.activity.BankActivity;
import br.com.syrivel.svmobileapp.activity.PreferencesActivity;
import br.com.syrivel.svmobileapp.activity.SobreActivity;
import br.com.syrivel.svmobileapp.stubs.ErpFtp;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

    @Before
    public void fresh() {
        freshProcess();
    }

    /**
     * Performs the drawer item's action and returns the activity that action started.
     */
    static Activity drawer(Activity from, int item) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return nextActivity("the screen of the drawer entry");
    }

    /** The master-password dialog that guards a tool screen: a wrong password keeps it, the right one closes it. */
    static void masterPassword(Activity screen) {
        // Takes the latest dialog, so this must be called right after the screen opened its
        // password dialog, before any other dialog shows.
        Dialog d = latestDialog();
        EditText pass = d.findViewById(R.id.pass_master_export);
        pass.setText("wrong");
        d.findViewById(R.id.btn_confirm_export_login).performClick();
        assertEquals("Senha inválido!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        pass.setText("carlos2024");
        d.findViewById(R.id.btn_confirm_export_login).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void preferenceSwitchSetsItsKeyAndTheScreensFollow() {
        Activity prefs = drawer(loggedIn(), R.id.preferences);
        assertNotEquals(0, prefs.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TabLayout tabs = prefs.findViewById(R.id.tabLayout);
        tabs.getTabAt(3).select();
        // The switch can only be found once the tab's content is in the window.
        waitFor("the preferences tab", () -> prefs.findViewById(R.id.sw_screen_on) != null);
        CompoundButton sw = prefs.findViewById(R.id.sw_screen_on);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(Prefs.getBoolean(prefs, Prefs.CHAVE_SCREEN));
        Activity again = start(PreferencesActivity.class);
        // The open screen keeps its flags, so the stored preference is checked on a new instance.
        assertEquals(0, again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void theInformationTabKeepsItsRowsOnceTheDeviceTabIsBuilt() {
        Activity prefs = drawer(loggedIn(), R.id.preferences);
        ((TabLayout) prefs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        // Looks up the PreferencesTabInfo fragment; get() throws if it is not attached.
        ListView info = ((FragmentActivity) prefs).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof br.com.syrivel.svmobileapp.activity.PreferencesTabInfo).findFirst().get()
                .requireView().findViewById(R.id.listview_info);
        // The adapter builds row 0 on demand, and its first text must be the name label.
        assertEquals("Nome:", texts(info.getAdapter().getView(0, null, info)).get(0));
    }

    @Test
    public void parametersBehindTheMasterPasswordListAndSearch() {
        Activity params = drawer(loggedIn(), R.id.parameters);
        masterPassword(params);
        ListView list = params.findViewById(R.id.listview_parameters);
        // Count before filtering. The wait below ends only once the filter has shrunk the list.
        int all = list.getAdapter().getCount();
        assertTrue(all > 5);
        MenuItem search = findMenu(params, "Buscar");
        ((SearchView) search.getActionView()).setQuery("APP_URLIMG", true);
        waitFor("the filtered list", () -> list.getAdapter().getCount() < all);
        // The filtered list must still hold the searched parameter.
        assertTrue(texts(list).toString(), texts(list).contains("APP_URLIMG"));
    }

    @Test
    public void queryAnalyzerRunsAStatementAndShowsTheErrorOfAWrongOne() {
        Activity qa = drawer(loggedIn(), R.id.queryAnalyzer);
        masterPassword(qa);
        // Selects one known client. The result counts one row, and A1_NOME appears among the
        // column headers.
        type(qa, R.id.editQuery, "SELECT A1_COD, A1_NOME FROM SA1 WHERE A1_COD = '44555666'");
        tapMenu(qa, "Execute");
        TextView total = qa.findViewById(R.id.total);
        waitFor("the rows", () -> total.getText().length() > 0);
        assertEquals("Total de registros: 1", total.getText().toString());
        assertTrue(texts(qa.findViewById(R.id.tableRow)).contains("A1_NOME"));
        type(qa, R.id.editQuery, "SELECT x FROM nowhere");
        // Keeps the current dialog so that a new one, the error, can be told apart.
        Dialog before = latestDialog();
        tapMenu(qa, "Execute");
        waitFor("the error", () -> latestDialog() != before);
        // The message shown is SQLite's own error text.
        assertTrue(alertMessage(), alertMessage().contains("no such table: nowhere"));
    }

    @Test
    public void aboutBanksAndRemoteAccessOpenFromTheDrawer() {
        Activity main = loggedIn();
        Activity about = drawer(main, R.id.sobre);
        assertTrue(about instanceof SobreActivity);
        // The version string must appear somewhere in the about window.
        assertTrue(texts(about.getWindow().getDecorView()).toString().contains("03.07.27"));
        Activity banks = drawer(main, R.id.banks);
        assertTrue(banks instanceof BankActivity);
        ListView accounts = banks.findViewById(R.id.listview_banks);
        // Without measure and layout the ListView creates no child rows and getChildCount stays 0;
        // 4000 pixels of height leave room for every row.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 4000);
        assertEquals("the download's accounts", 3, accounts.getChildCount());
        List<String> first = texts(accounts.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(List.of("001 - BANCO DO BRASIL", "Agência: 3361-2", "Conta: 41237-5")));
        // The first account shows no operation line; the second shows its operation 003.
        assertTrue("NO hides the operation", first.stream().noneMatch(t -> t.startsWith("Operação")));
        assertTrue(texts(accounts.getChildAt(1)).contains("Operação: 003"));
        Activity remote = drawer(main, R.id.remoteAccess);
        assertTrue(remote instanceof AcessRemoteActivity);
        // Remote access starts another activity.
        assertNotNull("remote access hands on to the support app or its store page", nextStarted());
    }

    @Test
    public void databaseExportedToAFileAndImportedBack() throws Exception {
        Activity export = drawer(loggedIn(), R.id.export);
        masterPassword(export);
        File file = new File(export.getCacheDir(), "backup.db");
        export.findViewById(R.id.btn_export_local).performClick();
        // Export asks for a document to create; the result hands back a Uri to a cache file.
        Intent create = shadowOf(export).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(export).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor("the saved file", () -> latestDialog() != null && alertMessage().equals("Arquivo salvo localmente."));
        assertTrue(file.length() > 0);

        // SA1 is emptied directly in the app's database file, so only the import can fill it
        // again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(export.getDatabasePath("svmobileapp.db").getPath(), null, 0);
        db.execSQL("DELETE FROM SA1");
        db.close();
        // Storage and camera permissions are granted before tapping import.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        export.findViewById(R.id.btn_import_db).performClick();
        Intent open = shadowOf(export).getNextStartedActivityForResult().intent;
        shadowOf(export).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor("the import", () -> alertMessage().equals("Base importada com sucesso."));
        db = SQLiteDatabase.openDatabase(export.getDatabasePath("svmobileapp.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM SA1", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) > 0);
        }
        db.close();
    }

    @Test
    public void ordersExportedAsJsonAndImportedOnce() throws Exception {
        // An order made in the editor keeps NULL in its number columns (total, payment ids) until it is finished.
        Activity edit = OrderJobsTest.newOrderWithTwoItems("DROG. SAO JOAO");
        String number = OrderJobsTest.order(edit);
        menu(edit, "Salvar rascunho");
        ok();
        Activity export = drawer(OrderJobsTest.dashboard, R.id.export_sales_prospect);
        File file = new File(export.getCacheDir(), "orders.json");
        export.findViewById(R.id.btn_export_local).performClick();
        // A question is shown before the picker opens; it is answered positive.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        Intent create = shadowOf(export).getNextStartedActivityForResult().intent;
        shadowOf(export).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor("the saved file", () -> alertMessage().equals("Arquivo salvo."));
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains(number));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(export.getDatabasePath("svmobileapp.db").getPath(), null, 0);
        db.execSQL("DELETE FROM svm_sales");
        db.execSQL("DELETE FROM svm_sales_itens");
        db.close();
        // The same file is imported twice: the first import adds the order, the second is refused
        // as already imported. The final query must then find one order with two items, 1|2.
        for (String expected : new String[]{"Arquivo importado.", "Arquivo já importado anteriormente."}) {
            export.findViewById(R.id.btn_import_json).performClick();
            Intent open = shadowOf(export).getNextStartedActivityForResult().intent;
            shadowOf(export).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            waitFor(expected, () -> alertMessage().equals(expected));
            // Dismissed so the next pass waits on a new dialog instead of matching this one.
            latestDialog().dismiss();
        }
        db = SQLiteDatabase.openDatabase(export.getDatabasePath("svmobileapp.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery("SELECT COUNT(*), (SELECT COUNT(*) FROM svm_sales_itens WHERE pedido = ?) FROM svm_sales WHERE pedido = ?",
                new String[]{number, number})) {
            c.moveToFirst();
            assertEquals("the order and its two items", "1|2", c.getInt(0) + "|" + c.getInt(1));
        }
        db.close();
    }

    /** The one pending order APP0001 (one item) of the synced sector, as the order screens leave it. */
    static void pendingOrder(Activity a) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("svmobileapp.db").getPath(), null, 0);
        // All sales are deleted first, so APP0001 is the only order. Columns left out of the
        // insert, such as VALOR_FRETE's source, stay NULL.
        db.execSQL("DELETE FROM svm_sales");
        db.execSQL("INSERT INTO svm_sales (pedido, vendedor, cliente_id, cliente_codigo, cliente_loja, cliente, cond_pagto_id,"
                + " forma_pagto_id, total, status, setor, _delete, data, hora) VALUES ('APP0001', '000101', 1, '44555666', '0001',"
                + " 'DROGARIA', 1, 1, 20, 'P', '1001', ' ', '14/12/2026', '10:00:00')");
        db.execSQL("INSERT INTO svm_sales_itens (pedido, item, produto_id, produto_codigo, produto, quantidade, valor, desconto,"
                + " valor_st, percentual_desconto, percentual_desconto_usuario, valor_desconto, valor_tabela, id_origem,"
                + " id_negociacao, id_promocao, setor, _delete) VALUES ('APP0001', 1, 1, '000101', 'DIPIRONA', 2, 10, 0, 0, 0, 0, 0,"
                + " 10, 0, 0, 0, '1001', ' ')");
        db.close();
    }

    /** An FTP stand-in of its own, on a free loopback port. */
    static ErpFtp ftp() throws Exception {
        // Port 0 picks a free port, and each call gets a new temporary home under target, so files
        // from other tests are never seen.
        return new ErpFtp(Files.createTempDirectory(java.nio.file.Path.of("target"), "ftp")).start(0);
    }

    static void ftpFields(Activity screen, int port, String password) {
        type(screen, R.id.servidorFtp, "127.0.0.1");
        type(screen, R.id.portFTP, String.valueOf(port));
        // The FTP user comes from a string resource; the password may be empty.
        type(screen, R.id.userFTP, screen.getString(R.string.ftp_user));
        type(screen, R.id.passwordFTP, password);
    }

    static int closedPort() throws Exception {
        // Binds a free port, returns it and closes the socket on leaving, so nothing is listening
        // there. A connection to it is expected to be refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static void waitForAlert(String message) {
        // Waits for a showing dialog with exactly this message, then dismisses it so that a later
        // wait cannot match the same dialog.
        waitFor(message, () -> latestDialog() != null && latestDialog().isShowing() && alertMessage().equals(message));
        latestDialog().dismiss();
    }

    @Test
    public void databaseExportedToTheFtpStandInAndRefusedAWrongLogin() throws Exception {
        ErpFtp ftp = ftp();
        try {
            Activity export = drawer(loggedIn(), R.id.export);
            masterPassword(export);
            ftpFields(export, ftp.getPort(), "");
            export.findViewById(R.id.btn_export).performClick();
            waitForAlert("Envio Concluído.");
            File[] sent = ftp.getHome().resolve("erp/svmobile/database").toFile().listFiles();
            assertEquals(1, sent.length);
            // The file name carries the logged-in user's name between underscores.
            assertTrue(sent[0].getName(), sent[0].getName().contains("_carlos_"));
            // ISO-8859-1 maps every byte to one character, so the binary file can be matched
            // against the SQLite header text.
            assertTrue(new String(Files.readAllBytes(sent[0].toPath()), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("SQLite format 3"));

            // After a wrong FTP password the server refuses the login and the database folder
            // still holds only the first file.
            type(export, R.id.passwordFTP, "wrong");
            export.findViewById(R.id.btn_export).performClick();
            waitFor("the refusal", () -> latestDialog().isShowing() && alertMessage().contains("erro de autenticação"));
            assertEquals(1, ftp.getHome().resolve("erp/svmobile/database").toFile().listFiles().length);
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void ordersExportedAsJsonByFtpAndByRest() throws Exception {
        // fresh() does not restart the ERP, so this is done here before the REST export, which
        // reads the first exportdatabase entry.
        restartErp();
        ErpFtp ftp = ftp();
        try {
            Activity main = loggedIn();
            pendingOrder(main);
            Activity export = drawer(main, R.id.export_sales_prospect);
            masterPassword(export);
            ftpFields(export, ftp.getPort(), "");
            export.findViewById(R.id.btn_export).performClick();
            // Each export first asks about pending orders. Over FTP the negative answer is given;
            // over REST two positive answers follow.
            exportChoice(export);
            tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
            waitForAlert("Envio Concluído.");
            File[] sent = ftp.getHome().resolve("erp/svmobile/backup").toFile().listFiles();
            assertEquals(1, sent.length);
            assertTrue(new String(Files.readAllBytes(sent[0].toPath())).contains("APP0001"));
            com.google.gson.JsonObject backup = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(sent[0].toPath())))
                    .getAsJsonObject().getAsJsonObject("OBJECT").getAsJsonArray("PEDIDO").get(0).getAsJsonObject();
            // VALOR_FRETE was never set by pendingOrder, yet the backup holds it as the number
            // 0.0.
            assertEquals("a NULL number column is written as a number", "0.0", backup.get("VALOR_FRETE").toString());

            export.findViewById(R.id.restRadio).performClick();
            // Choosing REST hides the FTP fields.
            assertEquals(android.view.View.GONE, export.findViewById(R.id.servidorFtp).getVisibility());
            type(export, R.id.restHostExport, "http://127.0.0.1");
            type(export, R.id.restPortExport, String.valueOf(erp().getPort()));
            export.findViewById(R.id.btn_export).performClick();
            exportChoice(export);
            tapAlertButton(DialogInterface.BUTTON_POSITIVE);
            tapAlertButton(DialogInterface.BUTTON_POSITIVE);
            waitForAlert("Envio Concluído.");
            com.google.gson.JsonObject got = erp().getReceived().get("exportdatabase").get(0);
            assertEquals("Enviado via REST", got.get("OBS").getAsString());
            com.google.gson.JsonObject order = got.getAsJsonObject("OBJECT").getAsJsonArray("PEDIDO").get(0).getAsJsonObject();
            assertEquals("APP0001", order.get("PEDIDO").getAsString());
            assertEquals("000101", order.getAsJsonArray("ITENS").get(0).getAsJsonObject().get("PRODUTO_CODIGO").getAsString());
        } finally {
            ftp.stop();
        }
    }

    static void exportChoice(Activity export) {
        // Waits until the pending-order question is showing, with the message from
        // message_export_pendency.
        waitFor("the export choice", () -> latestDialog().isShowing() && alertMessage().equals(export.getString(R.string.message_export_pendency)));
    }

    @Test
    public void ordersExportRefusedByAWrongFtpLoginAndTellsTheRestStandInIsDown() throws Exception {
        Activity main = loggedIn();
        pendingOrder(main);
        Activity export = drawer(main, R.id.export_sales_prospect);
        masterPassword(export);
        ErpFtp ftp = ftp();
        try {
            ftpFields(export, ftp.getPort(), "wrong");
            export.findViewById(R.id.btn_export).performClick();
            // A wrong FTP password ends in a toast, not a dialog, and no backup file is written.
            waitFor("the refusal", () -> "Não foi possível conectar no servidor. Verifique os dados da conexão".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ftp.getHome().resolve("erp/svmobile/backup").toFile().listFiles().length);
        } finally {
            ftp.stop();
        }
        export.findViewById(R.id.restRadio).performClick();
        type(export, R.id.restHostExport, "http://127.0.0.1");
        // The REST port is one where nothing listens, so the failure dialog carries the
        // connection-refused text.
        type(export, R.id.restPortExport, String.valueOf(closedPort()));
        export.findViewById(R.id.btn_export).performClick();
        exportChoice(export);
        tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor("the failure", () -> latestDialog().isShowing() && alertMessage().contains("Connection refused"));
    }

    static MenuItem findMenu(Activity a, String title) {
        // Only top-level items of the options menu are searched, and titles must match exactly;
        // when nothing matches, an AssertionError is thrown.
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        throw new AssertionError("no menu item " + title);
    }
}
