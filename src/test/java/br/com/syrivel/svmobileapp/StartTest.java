package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.activity.LoginActivity;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.activity.UnreadNewsActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshInstall() {
        freshProcess();
    }

    @Test
    public void sellerSetsUpLogsInAndReachesTheDashboard() {
        Activity dashboard = loggedIn();
        assertTrue(dashboard.getClass().getName(), dashboard instanceof MainActivity);
    }

    @Test
    public void wrongPasswordOnSetupShowsTheServersMessageAndStaysOnSync() {
        tapMenu(setupScreen("carlos", "errada"), "Sincronizar");
        waitFor("the server's answer", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Usuário ou senha inválidos", alertMessage());
        assertNull(nextStarted());
    }

    @Test
    public void supervisorPicksASectorAndGetsItsData() {
        tapMenu(setupScreen("helena", "helena2024"), "Sincronizar");
        waitFor("the sector dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.radiogroup) != null
                && ((RadioGroup) latestDialog().findViewById(R.id.radiogroup)).getChildCount() > 0);
        RadioGroup sectors = latestDialog().findViewById(R.id.radiogroup);
        ((RadioButton) sectors.findViewById(1001)).setChecked(true);
        latestDialog().findViewById(R.id.ok).performClick();
        assertTrue(nextActivity("the app after the download") instanceof MainActivity);
        assertEquals("1001", one("SELECT setorSync FROM svm_user"));
        assertNotEquals("0", one("SELECT COUNT(*) FROM SA1"));
    }

    @Test
    public void loginRefusesEmptyAndWrongPasswordsAndRecoversWithTheMasterPassword() {
        Activity login = login();
        login.findViewById(R.id.login).performClick();
        assertEquals("Informe todos os campos!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userPassword, "errada");
        login.findViewById(R.id.login).performClick();
        assertEquals("Usuário ou senha invalido!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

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
        for (int i = 0; i < 14; i++) sync.findViewById(R.id.tv_version).performClick();
        assertTrue(sync.findViewById(R.id.serverName).isEnabled());
        assertEquals("svp0rt", ((android.widget.TextView) sync.findViewById(R.id.userName)).getText().toString());
        type(sync, R.id.userPassword, "errada");
        tapMenu(sync, "Sincronizar");
        assertEquals("Usuário ou senha inválidos!", ShadowToast.getTextOfLatestToast());

        ShadowBuild.setSerial("R58N91FGHIJ");
        type(sync, R.id.userPassword, "carlos2024");
        tapMenu(sync, "Sincronizar");
        waitFor("the support token", () -> "5c2e8f0b7a91d3c64e5f2a8b0c7d1e93".equals(one("SELECT token FROM svm_user")));
        assertEquals("Dados do setor 1002 configurados com sucesso.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportLoginOfAnUnknownDeviceShowsTheServersMessage() {
        tapMenu(login(), "Forçar o sincronismo");
        Activity sync = nextActivity("the sync screen");
        for (int i = 0; i < 14; i++) sync.findViewById(R.id.tv_version).performClick();
        ShadowBuild.setSerial("XYZ");
        type(sync, R.id.userPassword, "carlos2024");
        tapMenu(sync, "Sincronizar");
        waitFor("the server's answer", () -> latestDialog() != null && alertMessage().contains("XYZ"));
        assertEquals("Dispositivo XYZ não cadastrado para suporte", alertMessage());
    }

    /** First setup as carlos: the login screen. */
    private static Activity login() {
        Activity a = firstSetup("carlos", "carlos2024");
        return a instanceof LoginActivity ? a : nextActivity("login");
    }

    /** Types in the master-password dialog and confirms. */
    private static void confirm(android.app.Dialog d, String text) {
        ((android.widget.EditText) d.findViewById(R.id.pass_master_export)).setText(text);
        d.findViewById(R.id.btn_confirm_export_login).performClick();
    }

    private static String one(String sql) {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        try (Cursor c = db.execQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
