/*
 * Covers the work of the sync screen: uploads per category, downloads per table, a failed
 * download, grouped checkboxes, rejected orders, the sync log, the supervisor's sector change and
 * clearing data. It also covers what the app's alarms and date broadcasts trigger. Each test
 * starts from a fresh process with the ERP restarted, logs in, opens SettingsActivity through
 * syncScreen, ticks boxes by label, types the password and taps Sincronizar. Results are read from
 * the app's database through one and from erp().getReceived(), which is keyed by endpoint path.
 * Most checks go through waitFor because the work finishes after the tap. One FTP server, started
 * before the first test and stopped after the last, receives uploaded photos.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp._model._SalesModelResume;
import br.com.syrivel.svmobileapp.activity.ErrorSyncActivity;
import br.com.syrivel.svmobileapp.activity.SettingsActivity;
import br.com.syrivel.svmobileapp.activity.SettingsTabUpload;
import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.stubs.ErpFtp;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * An order number that the login's download brings back as rejected. Several tests look up its
     * rows in svm_sales, svm_sales_import and the ERP's received bodies.
     */
    private static final String REJECTED = "0101010110011001202506101432517";
    /**
     * Shared by all tests of the class: created in startFtp and stopped in stopFtp.
     */
    private static ErpFtp ftp;
    /**
     * Both are reassigned in freshInstall after freshProcess, so they always refer to the current
     * test's application and database.
     */
    private Context app;
    private DBController db;

    @BeforeClass
    public static void startFtp() throws Exception {
        // Files uploaded by the app land under target/ftp-home; the photo test looks for them
        // there.
        ftp = new ErpFtp(Path.of("target/ftp-home")).start(2121);
    }

    @AfterClass
    public static void stopFtp() {
        ftp.stop();
    }

    @Before
    public void freshInstall() throws Exception {
        freshProcess();
        // Restarting the ERP each test means one stopped by an earlier test is running again.
        restartErp();
        app = RuntimeEnvironment.getApplication();
        db = new DBController(app);
    }

    @Test
    public void uploadsTickedOnTheUploadTabReachTheErpAndAreMarkedSent() throws Exception {
        Activity dashboard = loggedIn();
        File photo = new File(app.getFilesDir(), "fachada.jpg");
        // A three-byte file stands in for the photo. Its path goes into imagen_fachada_src, and
        // the name in imagen_fachada must appear on the FTP server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        order("P1", "001");
        order("P2", "003");
        db.insertData("svm_prospects", new String[][]{{"status", "P"}, {"nome", "FARMACIA NOVA"}, {"cnpj", "11.222.333/0001-81"}, {"setor", "1001"},
                {"_delete", " "}, {"nascimento_proprietario1", "01/01/1980"}, {"imagen_fachada", "fachada_11222333000181.jpg"},
                {"imagen_fachada_src", photo.getPath()}, {"imagen_fachada_status", "P"}});
        // Marks news 000031 as read by carlos but not yet sent, so the readingnews upload has a
        // row to carry.
        db.execSql("UPDATE ZZ9 SET ZZ9_READUSR = 'carlos', ZZ9_READSET = '1001', ZZ9_READDAT = '10/06/2025', ZZ9_READHOR = '10:00', ZZ9_SENDSRV = 'N' WHERE ZZ9_CODIGO = '000031'");
        db.insertData("svm_shortages", new String[][]{{"produto", "000101"}, {"quantidade", "5"}, {"cliente", "44555666"}, {"loja", "0001"}, {"sync", "N"}});
        db.insertData("svm_client_solicitation", new String[][]{{"data", utilsDate()}, {"hora", "10:00"}, {"codigo", "44555666"}, {"loja", "0001"}, {"status", "1"}, {"upload", "N"}});
        // Only the first ZEO row is flagged as entered in the app and unsynced; its ZEO_SYNC must
        // turn to S.
        db.execSql("UPDATE ZEO SET ZEO_INCAPP = 'S', ZEO_SYNC = 'N' WHERE id = (SELECT MIN(id) FROM ZEO)");

        SettingsActivity sync = syncScreen(dashboard);
        type(sync, R.id.userPassword_config, "carlos2024");
        // Ticking Pedido and Prospect each raises an alert that has to be answered before the next
        // tick. The negative and positive answers here shape what the sync then does.
        tick(sync, "Pedido");
        tapAlertButton(AlertDialog.BUTTON_NEGATIVE);
        tick(sync, "Prospect");
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        for (String box : List.of("Notícias", "Notificações de falta", "Histórico interação de boletos", "Controle de clientes")) tick(sync, box);
        tapMenu(sync, "Sincronizar");

        // Waits until each of the six upload endpoints has been hit at least once.
        waitFor("the uploads", () -> erp().getReceived().keySet().containsAll(List.of("upload/salesorders", "upload/prospects",
                "upload/readingnews", "upload/warnningproducts", "upload/interactionhistory", "upload/clientsolicitation")));
        waitFor("the photo", () -> new File(ftp.getHome().toFile(), "erp/svmobile/imagens/prospects/fachada_11222333000181.jpg").exists());
        // each category marks its rows after the ERP's answer, so the marks are awaited rather than read at once
        String[][] marks = {{"F", "SELECT imagen_fachada_status FROM svm_prospects"},
                {"F|F", "SELECT group_concat(status, '|') FROM svm_sales WHERE pedido IN ('P1', 'P2')"},
                {"F", "SELECT status FROM svm_prospects"}, {"S", "SELECT ZZ9_SENDSRV FROM ZZ9 WHERE ZZ9_CODIGO = '000031'"},
                {"F", "SELECT sync FROM svm_shortages"}, {"S", "SELECT ZEO_SYNC FROM ZEO WHERE id = (SELECT MIN(id) FROM ZEO)"},
                {"S", "SELECT upload FROM svm_client_solicitation"}};
        // Each pair holds the expected value first and the query second; the wait label shows both
        // if it times out.
        for (String[] mark : marks) waitFor(mark[1] + " = " + mark[0], () -> mark[0].equals(one(mark[1])));
        // Orders P1 and P2 reach the ERP as two separate bodies on upload/salesorders.
        assertEquals(2, erp().getReceived().get("upload/salesorders").size());
        assertFalse("no download with single uploads", erp().getReceived().containsKey("download/all"));
    }

    @Test
    public void onlyTheOrdersPickedInTheOrderListGoOut() {
        Activity dashboard = loggedIn();
        order("P1", "001");
        order("P2", "001");
        SettingsActivity sync = syncScreen(dashboard);
        type(sync, R.id.userPassword_config, "carlos2024");
        tick(sync, "Pedido");
        tapAlertButton(AlertDialog.BUTTON_NEGATIVE);
        SettingsTabUpload upload = null;
        // The upload tab is found among the activity's fragments; if none matches, upload stays
        // null and the next call fails.
        for (Fragment f : sync.getSupportFragmentManager().getFragments()) if (f instanceof SettingsTabUpload) upload = (SettingsTabUpload) f;
        // Only the id of P2's row is set on the selection, and this selection replaces the default
        // list of orders to send.
        ArrayList<_SalesModelResume> list = new ArrayList<>(List.of(new _SalesModelResume.Builder()
                .id(Long.parseLong(one("SELECT id FROM svm_sales WHERE pedido = 'P2'"))).build()));
        upload.setPedidosSelecionadosSync(list);
        tapMenu(sync, "Sincronizar");

        waitFor("the order", () -> "F".equals(one("SELECT status FROM svm_sales WHERE pedido = 'P2'")));
        // P1 was not picked, so it keeps its pending status P, and only one order body is
        // received.
        assertEquals("P", one("SELECT status FROM svm_sales WHERE pedido = 'P1'"));
        assertEquals(1, erp().getReceived().get("upload/salesorders").size());
    }

    @Test
    public void aWrongPasswordStopsTheSync() {
        SettingsActivity sync = syncScreen(loggedIn());
        order("P1", "001");
        // Any password other than carlos2024 is refused. The toast is read at once, and nothing is
        // uploaded.
        type(sync, R.id.userPassword_config, "carlos2023");
        tick(sync, "Pedido");
        tapAlertButton(AlertDialog.BUTTON_NEGATIVE);
        tapMenu(sync, "Sincronizar");

        assertEquals("Usuário ou senha inválido!", ShadowToast.getTextOfLatestToast());
        assertFalse(erp().getReceived().containsKey("upload/salesorders"));
        assertEquals("P", one("SELECT status FROM svm_sales WHERE pedido = 'P1'"));
    }

    @Test
    public void onlyTheTablesTickedOnTheDownloadTabComeDown() {
        SettingsActivity sync = syncScreen(loggedIn());
        // Emptying SE4 first means its four rows after the sync can only come from this download.
        db.execSql("DELETE FROM SE4");
        type(sync, R.id.userPassword_config, "carlos2024");
        tick(sync, "Condicoes de pagamento");
        // After login full_sync is 1. Its return to 0 is the sign that the selective download
        // below has finished.
        assertEquals("the login's download was full", "1", one("SELECT value FROM svm_config WHERE key = 'full_sync'"));
        tapMenu(sync, "Sincronizar");

        // the download drops and refills each table: SE4 is read once the download has ended
        waitFor("the download to end", () -> "0".equals(one("SELECT value FROM svm_config WHERE key = 'full_sync'")));
        assertEquals("4", one("SELECT count(*) FROM SE4"));
    }

    @Test
    public void aDownloadThatCannotReachTheErpSaysSoOnTheSyncScreen() throws Exception {
        SettingsActivity sync = syncScreen(loggedIn());
        type(sync, R.id.userPassword_config, "carlos2024");
        tick(sync, "Condicoes de pagamento");
        // The ERP is stopped after the tick and before the sync, so the download cannot connect.
        erp().stop();
        tapMenu(sync, "Sincronizar");

        // the setup's screen of the first download is long closed: the message goes to this one
        waitFor("the download's message", () -> latestDialog() != null && latestDialog().isShowing()
                && alertMessage().startsWith("Tivemos um problema ao carregar suas informações."));
    }

    @Test
    public void tickingATableOfAGroupSetsTheGroupsOtherTablesToTheSameState() {
        SettingsActivity sync = syncScreen(loggedIn());
        tick(sync, "Indicadores de negociacao");
        tick(sync, "Negociacoes e promocoes");
        // After ticking these two tables, the group's other tables Indicadores and Itens are
        // checked as well.
        assertTrue(box(sync, "Indicadores de negociacao").isChecked() && box(sync, "Itens das negociacoes e promocoes").isChecked());
        tick(sync, "Negociacoes e promocoes");
        // One more tick on Negociacoes clears the whole group, Indicadores and Regras included.
        assertFalse(box(sync, "Indicadores de negociacao").isChecked() || box(sync, "Regras das negociacoes e promocoes").isChecked());
    }

    @Test
    public void aRejectedOrderComesBackAsAnOrderAndIsConfirmedToTheErp() {
        Activity dashboard = loggedIn();
        // The login's download already brought REJECTED back as status J, with items and an import
        // row whose upload is still N.
        waitFor("the rejected order", () -> "J".equals(one("SELECT status FROM svm_sales WHERE pedido = '" + REJECTED + "'")));
        assertNotEquals("0", one("SELECT count(*) FROM svm_sales_itens WHERE pedido = '" + REJECTED + "'"));
        assertEquals("N", one("SELECT upload FROM svm_sales_import WHERE pedido = '" + REJECTED + "'"));
        order("P1", "001");
        SettingsActivity sync = syncScreen(dashboard);
        type(sync, R.id.userPassword_config, "carlos2024");
        tick(sync, "Pedido");
        tapAlertButton(AlertDialog.BUTTON_NEGATIVE);
        tapMenu(sync, "Sincronizar");

        // An order sync also confirms the rejection to the ERP through upload/updaterejects and
        // marks the import row S.
        waitFor("the confirmation", () -> "S".equals(one("SELECT upload FROM svm_sales_import WHERE pedido = '" + REJECTED + "'")));
        assertEquals(REJECTED, erp().getReceived().get("upload/updaterejects").get(0).getAsJsonArray("PEDIDOS").get(0)
                .getAsJsonObject().get("NUMERO").getAsString());
    }

    @Test
    public void theSyncLogShowsARefusedUploadPerCategoryAndFilters() {
        Activity dashboard = loggedIn();
        order("P1", "001");
        // Payment condition 999 makes the ERP refuse P9, so the sync ends on the sync log with P9
        // in status E.
        order("P9", "999");
        SettingsActivity sync = syncScreen(dashboard);
        type(sync, R.id.userPassword_config, "carlos2024");
        tick(sync, "Pedido");
        tapAlertButton(AlertDialog.BUTTON_NEGATIVE);
        tapMenu(sync, "Sincronizar");

        ErrorSyncActivity log = nextActivity("the sync log");
        assertEquals("E", one("SELECT status FROM svm_sales WHERE pedido = 'P9'"));
        TabLayout tabs = log.findViewById(R.id.tabLayout);
        // The orders tab counts both P1 and P9 before any filter is applied.
        assertEquals("Pedidos(2)", tabs.getTabAt(0).getText().toString());
        tapMenu(log, "Filtrar");
        android.widget.ListView choices = ((AlertDialog) latestDialog()).getListView();
        // Picking the second filter choice cuts the count to 1. The expanded view then shows P9's
        // refusal reason and nothing of P1.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The tab titles are refreshed on the main looper, so it is drained before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pedidos(1)", ((TabLayout) log.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        tapMenu(log, "Expandir");
        String shown = String.join("\n", texts(log.findViewById(R.id.viewPager)));
        assertTrue(shown, shown.contains("condição de pagamento 999 não cadastrada"));
        assertFalse(shown, shown.contains("P1"));
    }

    /** Every alarm that the app has scheduled goes off, as the system fires them when they are due. */
    private void alarmsGoOff() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each scheduled PendingIntent is treated as a broadcast and its saved intent is sent
        // directly, whatever its trigger time.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Draining the main looper lets the receivers run before the caller checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlarmBacksUpOrdersAndProspectsToDataSecurity() {
        loggedIn();
        // A prospect inserted after login gives the alarm a second kind of row to back up next to
        // the rejected order.
        db.insertData("svm_prospects", new String[][]{{"status", "P"}, {"nome", "FARMACIA NOVA"}, {"cnpj", "11222333000181"}, {"setor", "1001"}});
        alarmsGoOff();

        waitFor("the backups", () -> erp().getReceived().containsKey("datasecurity/salesorders")
                && erp().getReceived().containsKey("datasecurity/prospects"));
        waitFor("the rows marked", () -> "F".equals(one("SELECT backup FROM svm_sales WHERE pedido = '" + REJECTED + "'"))
                && "F".equals(one("SELECT backup FROM svm_prospects")));
        // The first salesorders backup body is keyed by the rejected order's number.
        assertEquals(REJECTED, erp().getReceived().get("datasecurity/salesorders").get(0).get("KEY").getAsString());
    }

    @Test
    public void checkSyncValidSendsTheUserToSyncOnlyWhenASyncIsDue() {
        loggedIn();
        // Drains the intents started during login, so nextStarted below sees only what the alarms
        // start.
        while (nextStarted() != null) {
        }
        alarmsGoOff();
        assertNull("synced today", nextStarted());

        // A dateSync in 2020 makes a sync due. The alarm then shows a toast and starts
        // SyncActivity.
        db.execSql("UPDATE svm_user SET dateSync = '2020-01-01 10:00:00'");
        alarmsGoOff();
        assertEquals("Atualize os dados.", ShadowToast.getTextOfLatestToast());
        assertEquals(SyncActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDateChangeAsksForAFullSyncWhenTheLastOneIsOld() {
        loggedIn();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A time change right after a fresh sync posts no notification with id 8848.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("synced today", shadowOf(nm).getNotification(8848));

        // Once dateSync is old, a date change posts notification 8848 with the date-change title.
        db.execSql("UPDATE svm_user SET dateSync = '2020-01-01 10:00:00'");
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data/Hora foi alterada", shadowOf(nm).getNotification(8848).extras.getString("android.title"));
    }

    @Test
    public void supervisorChangesTheSyncedSectorFromTheSyncScreen() {
        tapMenu(setupScreen("helena", "helena2024"), "Sincronizar");
        // helena is set up on sector 1001 first; the login screen may come only after another
        // started screen.
        pickSector(1001);
        Activity login = nextActivity("the app after the download");
        if (!(login instanceof br.com.syrivel.svmobileapp.activity.LoginActivity)) login = nextActivity("login");
        type(login, R.id.userPassword, "helena2024");
        login.findViewById(R.id.login).performClick();
        SettingsActivity sync = syncScreen(nextActivity("the dashboard"));
        tapMenu(sync, "Supervisor");
        // The Supervisor item asks for a confirmation and then leads back to the setup screen to
        // choose a sector again.
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        Activity setup = nextActivity("the setup screen");
        type(setup, R.id.userPassword, "helena2024");
        tapMenu(setup, "Sincronizar");
        pickSector(102);
        nextActivity("the app after the download");
        // The radio button with id 102 is stored as "0102", and the client codes change with the
        // sector.
        assertEquals("0102", one("SELECT setorSync FROM svm_user"));
        assertEquals("10111213", one("SELECT MIN(A1_COD) FROM SA1 WHERE A1_COD <> '99999999'"));
    }

    @Test
    public void clearDataNeedsTheMasterPasswordAndTwoConfirmations() {
        SettingsActivity sync = syncScreen(loggedIn());
        tapMenu(sync, "Limpar dados");
        android.app.Dialog login = latestDialog();
        ((android.widget.EditText) login.findViewById(R.id.pass_master_export)).setText("errada");
        login.findViewById(R.id.btn_confirm_export_login).performClick();
        assertEquals("Senha inválido!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) login.findViewById(R.id.pass_master_export)).setText("carlos2024");
        login.findViewById(R.id.btn_confirm_export_login).performClick();
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", one("SELECT COUNT(*) FROM svm_user"));
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        // The deletion after the second confirmation is awaited instead of read at once.
        waitFor("the data to go", () -> "0".equals(one("SELECT COUNT(*) FROM svm_user")));
    }

    private static void pickSector(int sector) {
        // Waits until the sector dialog's radio group has buttons, then checks the one whose view
        // id equals the sector number and confirms.
        waitFor("the sector dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.radiogroup) != null
                && ((RadioGroup) latestDialog().findViewById(R.id.radiogroup)).getChildCount() > 0);
        ((RadioButton) latestDialog().findViewById(sector)).setChecked(true);
        latestDialog().findViewById(R.id.ok).performClick();
    }

    private static String utilsDate() {
        // Today's date in the dd/MM/yyyy form that the other date columns of these rows use.
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
    }

    private void order(String number, String condition) {
        // Inserts a pending order header and one item line, both keyed by the given number, for
        // client 44555666 and sector 1001.
        db.insertData("svm_sales", new String[][]{{"pedido", number}, {"cliente_codigo", "44555666"}, {"cliente_loja", "0001"}, {"cond_pagto", condition},
                {"vendedor", "000101"}, {"setor", "1001"}, {"setcon", "1001"}, {"status", "P"}, {"_delete", " "}, {"data", "10/06/2025"}});
        db.insertData("svm_sales_itens", new String[][]{{"pedido", number}, {"item", "1"}, {"produto_codigo", "000101"}, {"quantidade", "2"},
                {"valor", "4.9"}, {"operacao", "01"}});
    }

    private String one(String sql) {
        Cursor c = db.execQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // Closed in finally, so a failing getString does not leave the cursor open.
            c.close();
        }
    }

    private static void tick(Activity a, String label) {
        box(a, label).performClick();
        // Clicks may post dialogs or group updates to the main looper; draining it makes them
        // visible to the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox box(Activity a, String label) {
        // Searches the window's views in pre-order and returns the first CheckBox whose text
        // equals the label exactly. It fails with an AssertionError when none matches.
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof CheckBox && label.contentEquals(((CheckBox) v).getText())) return (CheckBox) v;
        }
        throw new AssertionError("no box " + label);
    }

    private static List<View> all(View v) {
        // The list starts with the view itself, and each child's subtree follows in child order.
        List<View> out = new ArrayList<>(List.of(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The drawer's sync item, as the user taps it on the dashboard. */
    private static SettingsActivity syncScreen(Activity dashboard) {
        // Drains earlier started intents, so nextActivity returns the sync screen opened by the
        // drawer item.
        while (nextStarted() != null) {
        }
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.sync, 0);
        return nextActivity("the sync screen");
    }
}
