/*
 * Drives the app's startup flows under Robolectric: first setup on the sync screen, login,
 * password recovery, the support login, the sync screen's menu, the emergency key, the dashboard
 * and the unread-news screen. Each test starts from freshProcess, then walks screens by tapping
 * menus, buttons and dialogs. It checks toasts, alert texts, the next started intent, or values
 * read back from the app's database through one. The helpers login, syncAfterSetup, loggedInScreen
 * and dashboard chain these walks, so every test reaches a given screen by the same path. Answers
 * that arrive asynchronously are awaited with waitFor rather than asserted at once.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.activity.LoginActivity;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.NewsActivity;
import br.com.syrivel.svmobileapp.activity.PreferencesActivity;
import br.com.syrivel.svmobileapp.activity.ProductsActivity;
import br.com.syrivel.svmobileapp.activity.SettingsActivity;
import br.com.syrivel.svmobileapp.activity.SobreActivity;
import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.activity.UnreadNewsActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshInstall() {
        // Runs before each test, so every test begins from the state freshProcess sets up instead
        // of whatever the previous test left behind.
        freshProcess();
    }

    @Test
    public void sellerSetsUpLogsInAndReachesTheDashboard() {
        // The landing activity's class name is the failure message, so a wrong first screen is
        // named in the report.
        Activity dashboard = loggedIn();
        assertTrue(dashboard.getClass().getName(), dashboard instanceof MainActivity);
    }

    @Test
    public void wrongPasswordOnSetupShowsTheServersMessageAndStaysOnSync() {
        tapMenu(setupScreen("carlos", "errada"), "Sincronizar");
        // The server's refusal arrives asynchronously, so the test waits for a showing dialog
        // before it reads the message.
        waitFor("the server's answer", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Usuário ou senha inválidos", alertMessage());
        // No activity may be started after the refusal; the user stays on the sync screen.
        assertNull(nextStarted());
    }

    @Test
    public void supervisorPicksASectorAndGetsItsData() {
        tapMenu(setupScreen("helena", "helena2024"), "Sincronizar");
        // The radio group exists before the sector list arrives, so the wait lasts until it holds
        // at least one button, not just until it exists.
        waitFor("the sector dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.radiogroup) != null
                && ((RadioGroup) latestDialog().findViewById(R.id.radiogroup)).getChildCount() > 0);
        RadioGroup sectors = latestDialog().findViewById(R.id.radiogroup);
        ((RadioButton) sectors.findViewById(1001)).setChecked(true);
        // OK confirms the checked sector, so its id 1001 must come back as setorSync and SA1 must
        // hold downloaded rows.
        latestDialog().findViewById(R.id.ok).performClick();
        assertTrue(nextActivity("the app after the download") instanceof MainActivity);
        assertEquals("1001", one("SELECT setorSync FROM svm_user"));
        assertNotEquals("0", one("SELECT COUNT(*) FROM SA1"));
    }

    @Test
    public void loginRefusesEmptyAndWrongPasswordsAndRecoversWithTheMasterPassword() {
        Activity login = login();
        // The first click has both fields empty and is refused with a toast. The click below has a
        // wrong password.
        login.findViewById(R.id.login).performClick();
        assertEquals("Informe todos os campos!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userPassword, "errada");
        login.findViewById(R.id.login).performClick();
        assertEquals("Usuário ou senha invalido!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Recovery asks for the master password. After the wrong one the dialog is fetched again
        // through latestDialog and reused for the right one.
        tapMenu(login, "Recuperar senha");
        confirm(latestDialog(), "errada");
        assertEquals("Senha inválido!", ShadowToast.getTextOfLatestToast());
        confirm(latestDialog(), "carlos2024");
        assertEquals("Sua senha é:\ncarlos2024", alertMessage());
    }

    @Test
    public void supportLoginGetsTheTokenOfTheDevicesSerialNumber() {
        tapMenu(login(), "Forçar o sincronismo");
        Activity sync = nextActivity("the sync screen");
        // Fourteen taps on the version label put the sync screen into support mode: the server
        // name becomes editable and the user name is prefilled with the value asserted below.
        for (int i = 0; i < 14; i++) sync.findViewById(R.id.tv_version).performClick();
        assertTrue(sync.findViewById(R.id.serverName).isEnabled());
        assertEquals("svp0rt", ((android.widget.TextView) sync.findViewById(R.id.userName)).getText().toString());
        type(sync, R.id.userPassword, "errada");
        tapMenu(sync, "Sincronizar");
        // This toast is read at once, without waitFor, so the refusal is reported synchronously
        // and never reaches the token request below.
        assertEquals("Usuário ou senha inválidos!", ShadowToast.getTextOfLatestToast());

        // The serial is set before syncing because the token that comes back is tied to the
        // device's serial number.
        ShadowBuild.setSerial("R58N91FGHIJ");
        type(sync, R.id.userPassword, "carlos2024");
        tapMenu(sync, "Sincronizar");
        // Waits until svm_user holds the token expected for this serial. The success toast then
        // names sector 0102.
        waitFor("the support token", () -> "5c2e8f0b7a91d3c64e5f2a8b0c7d1e93".equals(one("SELECT token FROM svm_user")));
        assertEquals("Dados do setor 0102 configurados com sucesso.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportLoginOfAnUnknownDeviceShowsTheServersMessage() {
        tapMenu(login(), "Forçar o sincronismo");
        Activity sync = nextActivity("the sync screen");
        for (int i = 0; i < 14; i++) sync.findViewById(R.id.tv_version).performClick();
        ShadowBuild.setSerial("XYZ");
        type(sync, R.id.userPassword, "carlos2024");
        tapMenu(sync, "Sincronizar");
        // The serial is unknown, so the server's message quotes it back. Waiting for "XYZ" in the
        // alert tells the answer apart from an earlier dialog.
        waitFor("the server's answer", () -> latestDialog() != null && alertMessage().contains("XYZ"));
        assertEquals("Dispositivo XYZ não cadastrado para suporte", alertMessage());
    }

    @Test
    public void syncMenuClearsDataOnlyAfterTheMasterPasswordAndTwoConfirmations() {
        Activity sync = syncAfterSetup();
        tapMenu(sync, "Limpar dados");
        confirm(latestDialog(), "errada");
        assertEquals("Senha inválido!", ShadowToast.getTextOfLatestToast());
        confirm(latestDialog(), "carlos2024");
        // The first positive tap is only the first of two confirmations, so the single svm_user
        // row still exists.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", one("SELECT COUNT(*) FROM svm_user"));
        // The second confirmation is what deletes the data: svm_user is empty at once.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", one("SELECT COUNT(*) FROM svm_user"));
    }

    @Test
    public void syncMenuMasterAccessOpensTheAppWithoutASync() {
        Activity sync = syncAfterSetup();
        tapMenu(sync, "Acesso master");
        confirm(latestDialog(), "errada");
        assertEquals("Senha inválido!", ShadowToast.getTextOfLatestToast());
        confirm(latestDialog(), "carlos2024");
        // The master access sets the global flag and opens MainActivity directly, with no download
        // in between.
        assertTrue(Globals.getMasterPass());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void syncMenuShowsTheSerialNumberAboutImportAndExit() {
        Activity sync = syncAfterSetup();
        // The phone-state permission is granted before the serial-number item is tapped, so that
        // item runs with the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setSerial("R58N91ABCDE");
        tapMenu(sync, "Número de série");
        assertEquals("R58N91ABCDE", alertMessage());
        tapMenu(sync, "Sobre o SV Mobile");
        assertEquals(SobreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Importing a base also requires the master password. Only after it does the app start a
        // document picker for a result.
        tapMenu(sync, "Importar base");
        confirm(latestDialog(), "carlos2024");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(sync).getNextStartedActivityForResult().intent.getAction());
        tapMenu(sync, "Sair");
        // Sair starts the launcher's home intent rather than only finishing the activity.
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void emergencyKeyIsRefusedWhenWrongAndWhenTheServerGivesNone() {
        Activity sync = syncAfterSetup();
        tapMenu(sync, "Chave de emergencia");
        // The key "0000" is refused without waiting, so no proxy is needed for this first attempt.
        emergencyKey("0000");
        assertEquals("Chave informada é inválida!", alertMessage());
        // The key service is reached through the stand-in, as a proxy on loopback.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // erp()'s port is used as the proxy port, so plain HTTP requests from the app reach it.
        System.setProperty("http.proxyPort", String.valueOf(erp().getPort()));
        try {
            tapMenu(sync, "Chave de emergencia");
            // With an empty key the app asks the key service, and the test waits until the alert
            // mentions the emergency key.
            emergencyKey("");
            waitFor("the key service", () -> alertMessage().contains("chave de emergencia"));
        } finally {
            // The properties are cleared in finally, so later tests in the same JVM do not send
            // their HTTP through this proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("Validação da chave de emergencia falhou!", alertMessage());
        assertNull(nextStarted());
    }

    @Test
    public void dashboardShowsTheCardsFromTheSyncedDataAndLeadsToTheScreens() {
        Activity main = dashboard();
        assertTrue(main instanceof MainActivity);
        // All texts under the window are joined, so a failed assertion prints every card's
        // content.
        String cards = String.join("\n", texts(main.getWindow().getDecorView()));
        assertTrue(cards, cards.contains("Quantidade de pedidos de venda: 0"));
        assertTrue(cards, cards.contains("Total de titulos: R$ 15,490.90"));
        assertTrue(cards, cards.contains("Percentual de atraso: 11.95 %"));
        assertTrue(cards, cards.contains("Valor objetivo: R$ 120,000.00"));
        assertTrue(cards, cards.contains("65.38 %"));
        assertTrue(cards, cards.contains("Clientes positivados: 4"));

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The news item's action view is a badge holding the unread count, here 3.
        assertEquals("3", ((android.widget.TextView) drawer.getMenu().findItem(R.id.news).getActionView()).getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.products, 0);
        assertEquals(ProductsActivity.class.getName(), nextStarted().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.news, 0);
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // action_sync opens SettingsActivity, while action_settings opens PreferencesActivity.
        toolbarAction(main, R.id.action_sync);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        toolbarAction(main, R.id.action_settings);
        assertEquals(PreferencesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first back press only shows a toast and keeps the activity alive. The second one
        // finishes it.
        main.onBackPressed();
        assertEquals("Pressione novamente para sair.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadNewsComeFirstAndTheDrawerIsGatedByAnOldSync() {
        Activity news = loggedInScreen();
        // With unread news after login, the first screen is the unread-news list, not the
        // dashboard.
        assertTrue(news instanceof UnreadNewsActivity);
        assertTrue(texts(news.getWindow().getDecorView()).contains("Campanha Verao Protegido"));
        tapMenu(news, "Ler depois");
        Activity main = nextActivity("the dashboard");
        // Turning on APP_CHKSCM and ageing dateSync makes the drawer's products item start
        // SyncActivity instead of the products screen.
        write("UPDATE SX6 SET X6_CONTEUD = '1' WHERE X6_VAR = 'APP_CHKSCM'");
        write("UPDATE svm_user SET dateSync = '2020-01-01 08:00:00'");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.products, 0);
        assertEquals(SyncActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The toolbar's forceSync action also leads to SyncActivity.
        toolbarAction(main, R.id.forceSync);
        assertEquals(SyncActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** First setup as carlos: the login screen. */
    private static Activity login() {
        Activity a = firstSetup("carlos", "carlos2024");
        // firstSetup may already end on the login screen; otherwise the next started activity is
        // taken as login.
        return a instanceof LoginActivity ? a : nextActivity("login");
    }

    /** The sync screen of a configured device, reached from login by "Forçar o sincronismo". */
    private static Activity syncAfterSetup() {
        tapMenu(login(), "Forçar o sincronismo");
        return nextActivity("the sync screen");
    }

    /**
     * Fills the emergency-key field of the latest dialog and confirms. The caller must have opened
     * that dialog just before.
     */
    private static void emergencyKey(String key) {
        android.app.Dialog d = latestDialog();
        ((android.widget.EditText) d.findViewById(R.id.emergencyKey)).setText(key);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    /** After setup and login, the first screen the user sees. */
    private static Activity loggedInScreen() {
        Activity a = loggedIn();
        while (a.isFinishing()) a = nextActivity("the screen after login");
        return a;
    }

    /** The dashboard, the unread news put off for later. */
    private static Activity dashboard() {
        Activity a = loggedInScreen();
        // If there are no unread news, the first screen is returned as it is.
        if (!(a instanceof UnreadNewsActivity)) return a;
        tapMenu(a, "Ler depois");
        return nextActivity("the dashboard");
    }

    /** Taps an item of the dashboard's toolbar menu. */
    private static void toolbarAction(Activity main, int id) {
        // performIdentifierAction returns false when the menu has no such item, so a missing item
        // fails here instead of at the later intent check.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    private static void write(String sql) {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        try (Cursor c = db.execQuery(sql, null)) {
            // SQLite queries run lazily on Android, so reading the count is what actually executes
            // the UPDATE.
            c.getCount();
        }
    }

    /** Types in the master-password dialog and confirms. */
    private static void confirm(android.app.Dialog d, String text) {
        ((android.widget.EditText) d.findViewById(R.id.pass_master_export)).setText(text);
        // The same dialog stays usable after a refused password, so callers can confirm again on
        // it.
        d.findViewById(R.id.btn_confirm_export_login).performClick();
    }

    private static String one(String sql) {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        try (Cursor c = db.execQuery(sql, null)) {
            // Returns the first column of the first row as text, or null when there are no rows.
            // The cursor is closed by try-with-resources.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
