/*
 * Robolectric tests that seed the app's SQLite database and check what the Utils singleton, the
 * CheckSyncValid receiver and the Mask text watcher make of it. setUp opens a writable database
 * through _DBCreator, the helpers write svm_user and SX6 rows straight into it, and each test then
 * compares what the code under test returns. The expected numbers fix the getUser row layout, the
 * day limits for a due sync and the version hold, so changing those rules means changing these
 * tests.
 */
package br.com.syrivel.svmobileapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.syrivel.svmobileapp._db._DBCreator;
import br.com.syrivel.svmobileapp.background.CheckSyncValid;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Mask;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private Application app;
    private SQLiteDatabase db;
    private final Utils utils = Utils.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // svm_user must exist once this call returns, because user() inserts into it without
        // creating it. SX6 is created by parameter() only when a test needs it.
        db = new _DBCreator(app).getWritableDatabase();
    }

    private void user(String dateSync) {
        db.execSQL("INSERT INTO svm_user (usuario, codigo, setor, nome, setorSync, token, mac, senha, nivel, url, porta, dateSync)"
                + " VALUES ('ana', '000123', '0101', 'Ana', '0202', 'tk', 'AA:BB', 'pw', 'S', 'http://127.0.0.1', '8500', ?)",
                new Object[]{dateSync});
    }

    private void parameter(String name, String value) {
        // Each call adds a new row, so a name given twice would appear twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS SX6 (X6_VAR text, X6_CONTEUD text)");
        db.execSQL("INSERT INTO SX6 VALUES (?, ?)", new Object[]{name, value});
    }

    private String daysAgo(int days) {
        // For example, daysAgo(1) is yesterday's ISO date followed by 10:00:00, and a negative
        // count gives a future date.
        return LocalDate.now().minusDays(days) + " 10:00:00";
    }

    @Test
    public void totvsDatesReadBackAsTheCallersParseThem() {
        // Today's date is compared after MaskString.DateTotvs, so it only has to convert to
        // dd/MM/yyyy. The day offset must come back as yyyyMMdd.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        assertEquals(today, MaskString.getInstance().DateTotvs(utils.getDateCurrentTotvs()));
        assertTrue(utils.getTimeCurrentTotvs().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(LocalDate.now().minusDays(5).format(DateTimeFormatter.BASIC_ISO_DATE), utils.getSubDayCorrentTotvs(5));
    }

    @Test
    public void getUserFollowsTheIntegerIndexes() {
        // The result is null, not an empty array, when svm_user has no row.
        assertNull(utils.getUser(app));
        user(daysAgo(0));
        Resources res = app.getResources();
        String[] row = utils.getUser(app);
        // Most slots are read through R.integer indexes, so these checks follow the resource
        // values, while 7, 10 and 12 are fixed positions.
        assertEquals(20, row.length);
        assertEquals("ana", row[res.getInteger(R.integer.user)]);
        assertEquals("tk", row[res.getInteger(R.integer.token)]);
        assertEquals("AA:BB", row[res.getInteger(R.integer.mac)]);
        assertEquals("0202", row[res.getInteger(R.integer.setorSync)]);
        assertEquals("http://127.0.0.1", row[res.getInteger(R.integer.url)]);
        assertEquals("8500", row[res.getInteger(R.integer.porta)]);
        // Slot 7 is empty while there is no SA3 table and holds CODIGO once one exists, so getUser
        // reads SA3 on each call instead of keeping its first result.
        assertEquals("", row[7]);
        db.execSQL("CREATE TABLE SA3 (CODIGO text, NOME text, CODBCOPRD text, NOMBCOPRD text)");
        db.execSQL("INSERT INTO SA3 VALUES ('V01', 'Vendedor Um', '341', 'Itau')");
        row = utils.getUser(app);
        assertEquals("V01", row[7]);
        assertEquals("Vendedor Um", row[res.getInteger(R.integer.nomeSync)]);
        assertEquals("pw", row[10]);
        assertEquals("S", row[12]);
    }

    @Test
    public void getMvReadsTheTrimmedParameter() {
        // Before SX6 exists, the expected value is "". Once it exists, the name matches in any
        // case and trailing spaces are trimmed from the value.
        assertEquals("", utils.getMv(app, "APP_DELDAY"));
        parameter("APP_DELDAY", "30   ");
        assertEquals("30", utils.getMv(app, "app_delday"));
        assertEquals("", utils.getMv(app, "APP_CHKSCM"));
    }

    private boolean syncScreenStarted(String dateSync, boolean syncFlag) {
        // The helper starts from exactly one user row and reports whether the receiver started an
        // activity whose class name ends in activity.SyncActivity.
        db.execSQL("DELETE FROM svm_user");
        user(dateSync);
        Prefs.setBoolean(app, "pref_sync_flag", syncFlag);
        new CheckSyncValid().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().endsWith("activity.SyncActivity");
    }

    @Test
    public void syncIsDueAfterTheDaysTheCallerAllows() {
        // With the flag set, one day since the last sync is already due. Without it, two days is
        // not due and three days is. A future date or an empty date is also due.
        assertFalse(syncScreenStarted(daysAgo(0), true));
        assertTrue(syncScreenStarted(daysAgo(1), true));
        assertFalse(syncScreenStarted(daysAgo(2), false));
        assertTrue(syncScreenStarted(daysAgo(3), false));
        assertTrue(syncScreenStarted(daysAgo(-1), false));
        assertTrue(syncScreenStarted("", false));
    }

    @Test
    public void checkVersionHoldsAnExpiredOlderVersion() {
        // A newer APP_VERSAO is enforced only once APP_VLDVER has passed: tomorrow gives false and
        // yesterday gives true. The result turns false again once APP_VERSAO equals the installed
        // versionName.
        assertFalse(utils.checkVersion(app));
        assertNull(utils.getLastUpdate(app));
        String expiry = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        parameter("APP_VERSAO", "99.00.00");
        parameter("APP_VLDVER", expiry);
        assertArrayEquals(new String[]{"99.00.00", MaskString.getInstance().DateTotvs(expiry)}, utils.getLastUpdate(app));
        assertFalse(utils.checkVersion(app));
        db.execSQL("UPDATE SX6 SET X6_CONTEUD = ? WHERE X6_VAR = 'APP_VLDVER'",
                new Object[]{LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)});
        assertTrue(utils.checkVersion(app));
        db.execSQL("UPDATE SX6 SET X6_CONTEUD = ? WHERE X6_VAR = 'APP_VERSAO'", new Object[]{utils.getVersionName(app)});
        assertFalse(utils.checkVersion(app));
    }

    private String type(Mask.MaskType type, String digits) {
        EditText field = new EditText(app);
        // Characters are appended one at a time, so the watcher runs once per keystroke, as it
        // does when typing.
        field.addTextChangedListener(Mask.insert(type, field));
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void maskFormatsWhileTyping() {
        assertEquals("12.345.678/0001-95", type(Mask.MaskType.CNPJ, "12345678000195"));
        assertEquals("12345678000195", Mask.unmask("12.345.678/0001-95"));
        assertEquals("31/01/2024", type(Mask.MaskType.DATE, "31012024"));
    }
}
