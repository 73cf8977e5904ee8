/*
 * Robolectric tests that drive the app's prospect screens (list, editor, group picker, photo menu,
 * sync) and the contacts list, then check screen text, rows of the svm_prospects table and what
 * the ERP and FTP servers received. Class setup builds a throwaway certificate with keytool,
 * points the JVM's trust store at it and starts a LookupServer on port 443 that answers the
 * zip-code and CNPJ lookups from stubs/data. The ErpFtp server on port 2121 starts on first use
 * and stops after the class. Helpers chain: prospects() logs in and opens the list,
 * newProspect/pendingProspect fill an editor, back() hands its result to the list, and
 * status()/rows() read the outcome. The static dashboard and editor fields carry state between
 * helpers, so back() and sync() only work after prospects() and openEditor() in the same test.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import br.com.syrivel.svmobileapp._view._NewProspectEditActivity;
import br.com.syrivel.svmobileapp._view._NewProspectsActivity;
import br.com.syrivel.svmobileapp.stubs.ErpFtp;
import br.com.syrivel.svmobileapp.stubs.LookupServer;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Tests run in name order, so a failure shows up at the same place on every run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ProspectJobsTest {

    /**
     * Started once; the null check in lookups() stops a second call from binding port 443 again.
     */
    private static LookupServer lookups;

    /** The zip-code and CNPJ lookups on 127.0.0.1:443 (the JVM's hosts file maps their names here), trusted by this JVM. */
    @BeforeClass
    public static synchronized void lookups() throws Exception {
        if (lookups != null) return;
        // Under Robolectric the JDK's TLS session class fails to initialise when first met on the server's thread.
        Class.forName("sun.security.ssl.SSLSessionImpl");
        // Key material lives under target/lookups and is rebuilt on every run. The old files are
        // deleted first because keytool -genkeypair fails when the alias already exists in the
        // keystore, and the old stores are locked with an earlier random password.
        Path dir = Files.createDirectories(Path.of("target/lookups"));
        // One random password locks the PKCS12 keystore, its key and the JKS trust store, and is
        // handed to the server to unlock its key.
        String pass = UUID.randomUUID().toString();
        Path keys = dir.resolve("server.p12"), cert = dir.resolve("server.cer"), trust = dir.resolve("trust.jks");
        for (Path p : new Path[]{keys, cert, trust}) Files.deleteIfExists(p);
        // The RSA key is valid for 30 days and names both lookup hosts as subject alternative
        // names, so the TLS hostname check passes whichever host the app calls.
        keytool("-genkeypair", "-alias", "lookup", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=viacep.com.br", "-ext", "SAN=dns:viacep.com.br,dns:www.receitaws.com.br",
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", pass, "-keypass", pass);
        // Only the public certificate is exported; it is then imported as the sole entry of a new
        // trust store.
        keytool("-exportcert", "-alias", "lookup", "-keystore", keys.toString(), "-storepass", pass, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "lookup", "-file", cert.toString(), "-storetype", "JKS",
                "-keystore", trust.toString(), "-storepass", pass);
        // The JDK reads these properties when the default SSL context is first built, so they must
        // be set before anything in this JVM opens an HTTPS connection.
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        // The server serves the files under stubs/data over TLS with the key just generated.
        lookups = new LookupServer(Path.of("stubs/data")).start(443, keys, pass.toCharArray());
    }

    /**
     * Runs the keytool of the JVM running the tests, found through java.home, with args as its
     * command line.
     */
    private static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, cmd, 1, args.length);
        // stderr is merged into stdout so that a failing keytool's messages become the assertion
        // message below.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child process cannot block on a
        // full output pipe.
        String out = new String(p.getInputStream().readAllBytes());
        // Any nonzero exit code fails class setup, with keytool's output as the message.
        assertEquals(out, 0, p.waitFor());
    }

    @Before
    public void freshInstall() {
        // Runs before every test, so each test starts from freshProcess rather than from the
        // previous test's screens and data.
        freshProcess();
    }

    /** Opens a drawer item of the dashboard, as the user's tap on it does. */
    static Activity drawer(Activity dashboard, int item, String what) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // performIdentifierAction fires the item's selection handler without a real touch on the
        // drawer.
        nav.getMenu().performIdentifierAction(item, 0);
        return nextActivity(what);
    }

    /** Types into a field of the editor and leaves it, as the user moving on to the next field. */
    static void enter(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        // The message names the missing field by its resource entry name rather than its number.
        assertNotNull("field " + a.getResources().getResourceEntryName(id), e);
        // Focusing and then clearing focus runs any focus-change listener the field has, so checks
        // tied to leaving the field run just as they would for a user.
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
        // Runs the work those listeners posted to the main looper before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's media store as far as the photo screens use it: a gallery pick's DATA/DISPLAY_NAME. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Must be set before the app queries the provider; galleryPhoto sets it.
         */
        static java.io.File picked;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] c, String s, String[] a, String o) {
            // Answers every query with exactly one row, whatever the URI, selection or sort order.
            android.database.MatrixCursor m = new android.database.MatrixCursor(c);
            Object[] row = new Object[c.length];
            // Each requested column gets a value: "_data" gets the file's full path and every
            // other column gets its bare name. For example, projection {"_data", "_display_name"}
            // for DCIM/fachada1.png yields the path and "fachada1.png".
            for (int i = 0; i < c.length; i++) row[i] = c[i].equals("_data") ? picked.getPath() : picked.getName();
            m.addRow(row);
            return m;
        }
        /**
         * Every URI is reported as a PNG; inserts, deletes and updates change nothing.
         */
        @Override public String getType(android.net.Uri u) { return "image/png"; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo in the gallery: a small PNG file. */
    static android.net.Uri galleryPhoto(String name) throws Exception {
        // The file goes into the public DCIM folder, which is created if it is missing.
        java.io.File f = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory("DCIM"), name);
        f.getParentFile().mkdirs();
        // A 4x4 solid blue bitmap is enough to be a decodable image; the quality argument has no
        // effect for lossless PNG.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.BLUE);
        try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the provider is registered so that the app's first query already sees this
        // file.
        Media.picked = f;
        org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
        // The id in the URI does not matter, since query ignores the URI and always describes
        // picked.
        return android.net.Uri.parse("content://media/external/images/media/1");
    }

    /**
     * Shared by every test in the class once started; stopFtp stops it after the last test.
     */
    private static ErpFtp ftp;

    @AfterClass
    public static void stopFtp() {
        if (ftp != null) ftp.stop();
        ftp = null;
    }

    /** The FTP stand-in, on the port the app's settings name, its photo folder emptied. */
    static synchronized Path ftpPhotos() throws Exception {
        // another test JVM on this machine may hold the port for a while
        for (long end = System.currentTimeMillis() + 180_000; ftp == null; Thread.sleep(1000)) {
            try {
                ftp = new ErpFtp(Path.of("target/ftp-prospects")).start(2121);
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        // Folder where the app's prospect photos land after an upload.
        Path dir = ftp.getHome().resolve("erp/svmobile/imagens/prospects");
        // Emptied on every call so that a test sees only the files sent by its own sync.
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            // The stream's iterator is cast to Iterable so for-each can walk it; the try closes
            // the directory stream.
            for (Path f : (Iterable<Path>) files::iterator) Files.delete(f);
        }
        return dir;
    }

    /**
     * Set by prospects() and read by sync() and by tests that reopen a drawer item.
     */
    private static Activity dashboard;
    /**
     * Set by openEditor(); back() delivers the editor's result against this intent, which is how
     * the list matches it to its request.
     */
    private static Intent editor;

    static Activity prospects() {
        // Logs in first, because the prospects entry is reached from the dashboard's drawer.
        dashboard = loggedIn();
        return drawer(dashboard, R.id._newProspects, "the prospects");
    }

    static Activity openEditor() {
        // A one-element array lets the lambda keep the started intent it saw, so openEditor can
        // follow it afterwards.
        Intent[] got = new Intent[1];
        waitFor("the prospect editor", () -> (got[0] = nextStarted()) != null);
        return follow(editor = got[0]);
    }

    /** The editor of a new prospect: CNPJ typed (the lookup fills names and address) and the group picked. */
    static Activity newProspect(Activity list, String cnpj) {
        // Only the group and the CNPJ are filled; the CNPJ lookup fills the names and the address.
        menu(list, "Novo prospect");
        Activity edit = openEditor();
        // Tapping the group field starts a picker screen, which is then followed as the new top
        // activity.
        edit.findViewById(R.id.tie_client_group).performClick();
        Intent pick = nextStarted();
        Activity groups = follow(pick);
        android.widget.ListView lv = groups.findViewById(R.id.listview_sales);
        // populateItems creates the ListView's row views, without which performItemClick has no
        // row to click.
        shadowOf(lv).populateItems();
        // Always picks the first group listed; the sync test expects group "001" from this.
        shadowOf(lv).performItemClick(0);
        // Hands the picker's result code and intent to the editor as its activity result, as
        // Android does when the picker closes.
        shadowOf(edit).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // The CNPJ is typed after the group, and the wait ends once the lookup has filled the
        // corporate name.
        enter(edit, R.id.tie_national_code_legal_entity, cnpj);
        waitFor("the CNPJ lookup", () -> text(edit, R.id.tie_corporate_name).length() > 0);
        return edit;
    }

    /** Fills the rest of a new prospect (contacts, owner, facade photo from the gallery) and finishes it. */
    static Activity pendingProspect(Activity list, String cnpj, String photo) throws Exception {
        Activity edit = newProspect(list, cnpj);
        enter(edit, R.id.tie_state_registration, "ISENTO");
        enter(edit, R.id.tie_telephone, "1932345000");
        enter(edit, R.id.tie_invoice_email, "nfe@cliente.example.com");
        enter(edit, R.id.tie_buyer_email, "compras@cliente.example.com");
        enter(edit, R.id.tie_first_buyer, "Paulo Lima");
        enter(edit, R.id.tie_first_financial, "Rita Lima");
        enter(edit, R.id.tie_name_first_owner, "Jose Lima");
        enter(edit, R.id.tie_observation, "Cliente indicado");
        // The birth date field opens a MaterialDatePicker instead of taking typed text.
        edit.findViewById(R.id.tie_birth_first_owner).performClick();
        idle();
        com.google.android.material.datepicker.MaterialDatePicker<?> picker = null;
        // Scans the editor's fragments and keeps the last date picker found.
        for (Fragment f : ((FragmentActivity) edit).getSupportFragmentManager().getFragments())
            if (f instanceof com.google.android.material.datepicker.MaterialDatePicker) picker = (com.google.android.material.datepicker.MaterialDatePicker<?>) f;
        assertNotNull("the birth date picker", picker);
        // Confirms the picker's preselected date, which gives the owner a birth date.
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
        // Page 2 of the pager holds the facade photo.
        page(edit, 2);
        pickFromGallery(edit, photo);
        // With every field filled this finishes the prospect; the tests then see status "P".
        menu(edit, "Finalizar");
        return edit;
    }

    static void page(Activity edit, int page) {
        ((androidx.viewpager2.widget.ViewPager2) edit.findViewById(R.id.viewPagerProspect)).setCurrentItem(page, false);
        idle();
    }

    /** The photo menu of the page shown, "Galeria", and the gallery's answer with a new photo. */
    static void pickFromGallery(Activity edit, String name) throws Exception {
        // The camera and storage permissions are granted first so that the app's permission checks
        // pass before the menu acts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.net.Uri photo = galleryPhoto(name);
        View shown = ((androidx.viewpager2.widget.ViewPager2) edit.findViewById(R.id.viewPagerProspect)).findViewById(R.id.iv_btnMenu);
        shown.performClick();
        android.widget.PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        // Chooses the gallery item of the photo menu that the tap opened.
        pm.getMenu().performIdentifierAction(R.id.MENU_IMAGES_SELECTION_GALERY, 0);
        Intent chooser = nextStarted();
        // The app asks for the photo through a chooser; its result is delivered directly, carrying
        // the Media URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity a, int til) {
        // Null when the layout shows no error.
        return ((com.google.android.material.textfield.TextInputLayout) a.findViewById(til)).getError();
    }


    /** Returns the result of the closed editor to the list, as Android does. */
    static void back(Activity list, Activity edit) {
        // Fails when the editor did not finish, for example when a dialog stopped it.
        assertTrue("the editor closed", edit.isFinishing());
        shadowOf(list).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    /** The full sync from the drawer: the uploads, then the download. */
    static void sync() {
        Activity settings = drawer(dashboard, R.id.sync, "the sync screen");
        // The sync screen needs the user's password before it runs.
        type(settings, R.id.userPassword_config, "carlos2024");
        tapMenu(settings, "Sincronizar");
        // Ends when neither the prospect upload nor the photo upload is flagged and no photo
        // upload is still running.
        waitFor("the uploads", () -> !br.com.syrivel.svmobileapp.sync.SyncClassUpload.getInstance().getProspectUpload()
                && !br.com.syrivel.svmobileapp.sync.SyncClassUpload.getInstance().getImageProspectUpload()
                && br.com.syrivel.svmobileapp.sync.SyncClassUpload.getInstance().imageProspectIsRunning() == false);
    }

    static java.util.List<String> rows(Activity list) {
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rvProspects);
        // Lays out the list at a fixed 1080x4000 pixels so the RecyclerView creates and binds row
        // views; without a layout it has no children to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return texts(rv);
    }

    static String status(String cnpj) {
        try (android.database.Cursor c = new br.com.syrivel.svmobileapp.db.DBController(RuntimeEnvironment.getApplication())
                .execQuery("SELECT status || '|' || IFNULL(ultimo_erro,'') FROM svm_prospects WHERE cnpj = ? AND _delete != '*'", new String[]{cnpj})) {
            // Null when no live row exists, which is how the tests see that a prospect was
            // deleted.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static Activity draft(Activity list, String cnpj) {
        Activity edit = newProspect(list, cnpj);
        // Saves the prospect as a draft, which only needs the name and CNPJ that newProspect
        // fills.
        menu(edit, "Salvar rascunho");
        back(list, edit);
        return edit;
    }

    /** Opens a row's menu in the list and taps one of its items. */
    static void rowMenu(Activity list, int row, String item) {
        android.widget.PopupMenu pm = rowPopup(list, row);
        for (int i = 0; i < pm.getMenu().size(); i++) {
            android.view.MenuItem it = pm.getMenu().getItem(i);
            // Matches the item title exactly; contentEquals compares a String with the
            // CharSequence title.
            if (item.contentEquals(it.getTitle())) {
                assertTrue(item + " is shown", it.isVisible());
                // Calls the popup's listener directly with the item; a click on a hidden item
                // would already have failed the assert above.
                shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(it);
                idle();
                return;
            }
        }
        // Reached only when no item has this title.
        fail("no row menu item " + item);
    }

    static android.widget.PopupMenu rowPopup(Activity list, int row) {
        // Lays out the list first, since findViewHolderForAdapterPosition only finds rows that are
        // laid out.
        rows(list);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rvProspects);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ibMenu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** The items a row's menu shows. */
    static List<String> rowItems(Activity list, int row) {
        android.view.Menu m = rowPopup(list, row).getMenu();
        List<String> shown = new java.util.ArrayList<>();
        // Keeps only visible items, in menu order, so hidden actions do not count.
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).isVisible()) shown.add(m.getItem(i).getTitle().toString());
        return shown;
    }

    /** The app's own confirmation dialog on top (_DecisionDialogFragment / _ValidDialogFragment). */
    static View appDialog(Activity a) {
        Fragment top = null;
        // The last DialogFragment in the manager's list is taken as the one on top.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof androidx.fragment.app.DialogFragment) top = f;
        assertNotNull("a dialog", top);
        return top.requireView();
    }

    static void confirm(Activity a) {
        View d = appDialog(a);
        View check = d.findViewById(R.id.cbConfirm);
        // Some confirmations need their checkbox ticked before OK; it is clicked only when shown.
        if (check != null && check.getVisibility() == View.VISIBLE) check.performClick();
        d.findViewById(R.id.tbOk).performClick();
        idle();
    }

    @Test
    public void prospectListSearchesAndDeletesDrafts() {
        Activity list = prospects();
        // Two drafts with different CNPJs; the lookup gives each its own corporate name.
        draft(list, "12345678000195");
        draft(list, "98765432000198");
        assertEquals("R|", status("12345678000195"));
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("FARMACIA BOA SAUDE LTDA") && rows.contains("DROGARIA MINAS CENTRO LTDA"));

        // The test builds its own MenuBuilder and asks the activity to fill it, which gives a
        // working SearchView without a real action bar.
        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(list);
        list.onCreateOptionsMenu(m);
        ((androidx.appcompat.widget.SearchView) m.findItem(R.id.MENU_PROSPECT_SEARCH).getActionView()).setQuery("minas", true);
        // Submitting "minas" leaves only the matching draft, so row 0 below is that draft.
        idle();
        rows = rows(list);
        assertTrue(rows.toString(), rows.contains("DROGARIA MINAS CENTRO LTDA") && !rows.contains("FARMACIA BOA SAUDE LTDA"));

        assertEquals(List.of("Editar", "Excluir"), rowItems(list, 0));
        rowMenu(list, 0, "Excluir");
        // Delete opens the editor in its delete mode; the deletion itself happens only after the
        // editor's own Excluir and the dialog.
        Activity edit = openEditor();
        assertEquals("Prospect em exclusão", edit.getTitle().toString());
        menu(edit, "Excluir");
        confirm(edit);
        back(list, edit);
        // Null means no live row is left for that CNPJ.
        assertNull(status("98765432000198"));
        assertFalse(rows(list).contains("DROGARIA MINAS CENTRO LTDA"));

        ((androidx.appcompat.widget.SearchView) m.findItem(R.id.MENU_PROSPECT_SEARCH).getActionView()).setQuery("", false);
        idle();
        // Clearing the query without submitting brings back the remaining draft as row 0.
        rowMenu(list, 0, "Editar");
        edit = openEditor();
        assertEquals("Editar prospect", edit.getTitle().toString());
        enter(edit, R.id.tie_telephone, "1932345099");
        menu(edit, "Salvar rascunho");
        back(list, edit);
        // The ten digits typed come back formatted in the row, with the area code in parentheses
        // and a dot in the number.
        assertTrue(rows(list).toString(), rows(list).containsAll(List.of("FARMACIA BOA SAUDE LTDA", "(19)3234.5099")));
    }

    @Test
    public void sellerRegistersAProspectAndFinishesIt() throws Exception {
        Activity list = prospects();
        Activity edit = pendingProspect(list, "12345678000195", "fachada1.png");
        // Finishing stores status "P" with no error before the list has even received the result.
        assertEquals("P|", status("12345678000195"));
        back(list, edit);
        List<String> rows = rows(list);
        // The row shows the status word "Pendente" and the CNPJ formatted as 12.345.678/0001-95.
        assertTrue(rows.toString(), rows.containsAll(List.of("Pendente", "FARMACIA BOA SAUDE LTDA", "12.345.678/0001-95", "(19)3234.5000")));

        // turned round, the list still follows its filters: a pending prospect is not among the sent ones
        Activity turned = recreate(list);
        ((android.widget.RadioGroup) turned.findViewById(R.id.rgShow)).check(2);
        // The radio group's change is applied to the recreated list, so the wait ends once the
        // pending prospect is no longer shown.
        waitFor("the sent prospects", () -> !rows(turned).contains("FARMACIA BOA SAUDE LTDA"));
    }

    @Test
    public void editorChecksCnpjZipCodeAndRequiredFields() {
        Activity edit = newProspect(prospects(), "12345678000195");
        // Changing the check digits from 95 to 99 makes the CNPJ invalid.
        enter(edit, R.id.tie_national_code_legal_entity, "12345678000199");
        assertEquals("O valor não é um CNPJ válido", String.valueOf(error(edit, R.id.til_national_code_legal_entity)));
        waitFor("the CNPJ lookup to end", () -> edit.findViewById(R.id.cpb_national_code_legal_entity).getVisibility() == android.view.View.GONE);
        // The earlier lookup's names stay when the new CNPJ is not found.
        assertEquals("a CNPJ the lookup doesn't know leaves the names", "FARMACIA BOA SAUDE LTDA|BOA SAUDE",
                text(edit, R.id.tie_corporate_name) + "|" + text(edit, R.id.tie_trade_name));
        // Seven digits are one too few, so the field shows its own error and the lookup then fails
        // on the city field.
        enter(edit, R.id.tie_address_zip_code, "3013001");
        assertEquals("CEP deve ter 8 digitos", String.valueOf(error(edit, R.id.til_address_zip_code)));
        waitFor("the zip-code lookup to fail", () -> error(edit, R.id.til_address_city) != null && error(edit, R.id.til_address_city).length() > 0);
        assertEquals("Não foi possivel obter os dados automaticamente pelo CEP!", error(edit, R.id.til_address_city).toString());
        // A full eight-digit code fills the city and street from the lookup and clears the city's
        // error.
        enter(edit, R.id.tie_address_zip_code, "30130010");
        waitFor("the zip-code lookup", () -> text(edit, R.id.tie_address_city).equals("Belo Horizonte"));
        assertEquals("Avenida Afonso Pena", text(edit, R.id.tie_address_address));
        assertTrue(String.valueOf(error(edit, R.id.til_address_city)).isEmpty() || error(edit, R.id.til_address_city) == null);

        menu(edit, "Finalizar");
        // With no facade photo, finishing is refused with a dialog counting one invalid field on
        // that page.
        String told = texts(appDialog(edit)).toString();
        assertTrue(told, told.contains("Existe 1 campo não válido na pasta Fachada da Loja"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void syncSendsPendingProspectsAndTheirPhotosAndShowsARefusal() throws Exception {
        // The ERP is restarted so its record of received uploads holds only this test's.
        restartErp();
        Activity list = prospects();
        back(list, pendingProspect(list, "12345678000195", "fachada1.png"));
        back(list, pendingProspect(list, "44555666000181", "fachada2.png"));
        // Called before sync so the folder is empty and its later contents come only from this
        // sync.
        Path photos = ftpPhotos();
        sync();
        List<com.google.gson.JsonObject> sent = erp().getReceived().get("upload/prospects");
        // Only one prospect reaches the ERP's received list: the second one is refused, as its
        // status below shows.
        assertEquals(String.valueOf(sent), 1, sent.size());
        com.google.gson.JsonObject one = sent.get(0).getAsJsonObject("PROSPECTS");
        assertEquals("12345678000195", one.get("CNPJ").getAsString());
        // "001" is the first group, which newProspect always picks.
        assertEquals(List.of("001", "Jose Lima", "fachada1.png"), List.of(one.get("GRUPO").getAsString(),
                one.get("NOME_PROPRIETARIO1").getAsString(), one.get("IMAGEM_FACHADA").getAsString()));
        assertEquals("F|", status("12345678000195"));
        // A refused prospect gets status "E" and its error text ends with "#" and the ERP's
        // message.
        assertTrue(status("44555666000181"), status("44555666000181").matches("E\\|.*#CNPJ 44555666000181 já cadastrado como cliente"));
        try (java.util.stream.Stream<Path> f = Files.list(photos)) {
            // Only the accepted prospect's photo was uploaded.
            assertEquals(List.of("fachada1.png"), f.map(p -> p.getFileName().toString()).toList());
        }

        Activity again = drawer(dashboard, R.id._newProspects, "the prospects");
        int refused = rows(again).indexOf("DROGARIA SAO JOAO CAMPINAS LTDA");
        assertTrue(refused >= 0);
        // rows() returns every text of the list in order, so dividing by 6 turns a text index into
        // a row position; with six texts per row, index 7 means row 1.
        rowMenu(again, refused / 6, "Ver erro");
        assertTrue(texts(appDialog(again)).toString(), texts(appDialog(again)).contains("CNPJ 44555666000181 já cadastrado como cliente"));

        // A refused prospect can be edited again or show its error; a sent one can only be viewed.
        assertEquals(List.of("Editar", "Ver erro"), rowItems(again, 1));
        assertEquals(List.of("Visualizar"), rowItems(again, 0));
        rowMenu(again, 0, "Visualizar");
        Activity view = openEditor();
        assertEquals("Visualizar prospect", view.getTitle().toString());
        assertEquals("FARMACIA BOA SAUDE LTDA", text(view, R.id.tie_corporate_name));
        // In view mode the editor's fields are disabled.
        assertFalse(view.findViewById(R.id.tie_corporate_name).isEnabled());
    }

    @Test
    public void deletingOldProspectsKeepsThoseWithinTheParameterDays() {
        Activity list = prospects();
        draft(list, "12345678000195");
        draft(list, "98765432000198");
        // as if both were sent, 31 and 29 days ago (SX6 APP_DELDAY is 30)
        java.time.LocalDate today = java.time.LocalDate.now();
        br.com.syrivel.svmobileapp.db.DBController db = new br.com.syrivel.svmobileapp.db.DBController(RuntimeEnvironment.getApplication());
        // Both rows are marked as sent; one 31 days old and one 29 days old.
        db.updateDataWhere("svm_prospects", "cnpj = '12345678000195'", new String[][]{{"status", "F"}, {"data_new", today.minusDays(31).toString()}});
        db.updateDataWhere("svm_prospects", "cnpj = '98765432000198'", new String[][]{{"status", "F"}, {"data_new", today.minusDays(29).toString()}});

        menu(list, "Excluir antigos");
        // The dialog names the cutoff, 30 days back, in dd/MM/yyyy; the 31-day row falls before it
        // and the 29-day row does not.
        String base = today.minusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(texts(appDialog(list)).toString(), texts(appDialog(list)).toString().contains("finalizados antes de " + base));
        confirm(list);
        // After confirming, a new dialog reports success.
        assertTrue(texts(appDialog(list)).toString(), texts(appDialog(list)).contains("Dados excluidos com sucesso"));
        assertNull(status("12345678000195"));
        assertEquals("F|", status("98765432000198"));
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("DROGARIA MINAS CENTRO LTDA") && !rows.contains("FARMACIA BOA SAUDE LTDA"));
    }

    @Test
    public void aDraftNeedsOnlyTheNameAndCnpj() {
        Activity list = prospects();
        menu(list, "Novo prospect");
        Activity edit = openEditor();
        // Saving an empty editor shows both required-field messages and the editor stays open.
        menu(edit, "Salvar rascunho");
        String told = texts(appDialog(edit)).toString();
        assertTrue(told, told.contains("Razão social é um campo obrigatório") && told.contains("CNPJ é um campo obrigatório"));
        assertFalse(edit.isFinishing());

        enter(edit, R.id.tie_national_code_legal_entity, "98765432000198");
        waitFor("the CNPJ lookup", () -> text(edit, R.id.tie_corporate_name).length() > 0);
        menu(edit, "Finalizar");
        told = texts(appDialog(edit)).toString();
        // Finishing still needs fields on the Geral, Outros and Fachada da Loja pages, while a
        // draft is accepted with only the name and CNPJ.
        assertTrue(told, told.contains("pasta Geral") && told.contains("pasta Outros") && told.contains("pasta Fachada da Loja"));
        assertFalse(edit.isFinishing());
        menu(edit, "Salvar rascunho");
        back(list, edit);
        assertEquals("R|", status("98765432000198"));
    }

    @Test
    public void theGroupIsPickedFromTheSearchedListAndACancelLeavesItRequired() {
        Activity list = prospects();
        menu(list, "Novo prospect");
        Activity edit = openEditor();
        edit.findViewById(R.id.tie_client_group).performClick();
        // A cancelled picker returns no intent, and the editor marks the group as required.
        shadowOf(edit).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Grupo de cliente é um campo obrigatório", String.valueOf(error(edit, R.id.til_client_group)));

        edit.findViewById(R.id.tie_client_group).performClick();
        Intent pick = nextStarted();
        Activity groups = follow(pick);
        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(groups);
        groups.onCreateOptionsMenu(m);
        ((androidx.appcompat.widget.SearchView) m.getItem(0).getActionView()).setQuery("manip", true);
        idle();
        android.widget.ListView lv = groups.findViewById(R.id.listview_sales);
        shadowOf(lv).populateItems();
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        shadowOf(edit).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        idle();
        // The picked group shows as its code, a dash and its name.
        assertEquals("011 - FARMACIAS DE MANIPULACAO", text(edit, R.id.tie_client_group));
        assertTrue(String.valueOf(error(edit, R.id.til_client_group)), error(edit, R.id.til_client_group) == null || error(edit, R.id.til_client_group).length() == 0);
    }

    @Test
    public void aCameraPhotoBecomesTheStoreFacade() throws Exception {
        Activity edit = newProspect(prospects(), "12345678000195");
        page(edit, 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((androidx.viewpager2.widget.ViewPager2) edit.findViewById(R.id.viewPagerProspect)).findViewById(R.id.iv_btnMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.MENU_IMAGES_SELECTION_CAMERA, 0);
        Intent camera = nextStarted();
        // The camera item starts the standard image-capture intent.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // The small bitmap comes back in the "data" extra, where the capture intent returns its
        // thumbnail.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        idle();
        try (android.database.Cursor c = new br.com.syrivel.svmobileapp.db.DBController(RuntimeEnvironment.getApplication())
                .execQuery("SELECT imagen_fachada || '|' || imagen_fachada_status FROM svm_prospects WHERE cnpj = ?", new String[]{"12345678000195"})) {
            assertTrue(c.moveToFirst());
            // The stored name is "FC_" with hex digits and dashes plus ".png", and its photo
            // status is "P".
            assertTrue(c.getString(0), c.getString(0).matches("FC_[0-9a-f-]+\\.png\\|P"));
        }
    }

    @Test
    public void theContactsDirectoryListsAndSearches() {
        Activity contacts = drawer(loggedIn(), R.id._newContact, "the contacts");
        androidx.recyclerview.widget.RecyclerView rv = contacts.findViewById(R.id.rvContacts);
        // Laid out at a fixed size so the rows are bound before their texts are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertTrue(texts(rv).toString(), texts(rv).containsAll(List.of("Central de pedidos", "(19) 3234-5010", "Suporte SV Mobile")));
        // The directory holds four contacts before any search.
        assertEquals(4, rv.getAdapter().getItemCount());
        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(contacts);
        contacts.onCreateOptionsMenu(m);
        ((androidx.appcompat.widget.SearchView) m.findItem(R.id.MENU_CONTACTS_SEARCH).getActionView()).setQuery("suporte", true);
        idle();
        // Laid out again after the search so the RecyclerView binds the filtered rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Only the matching contact remains, read as its name and its phone.
        assertEquals(List.of("Suporte SV Mobile", "(19) 3234-5030"), texts(rv));
    }
}
