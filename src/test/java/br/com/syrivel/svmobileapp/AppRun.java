package br.com.syrivel.svmobileapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.syrivel.svmobileapp.stubs.ErpServer;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Drives the app under Robolectric as a user would, against the ERP stand-in: one stand-in for the whole test run,
 * and each test starts as a new process would, with the app's singletons cleared.
 */
public final class AppRun {

    private static ErpServer erp;

    private AppRun() {
    }

    /** The ERP stand-in, on a free loopback port (a new one after {@link #restartErp()}). */
    public static synchronized ErpServer erp() {
        if (erp == null) {
            try {
                erp = new ErpServer(Path.of("stubs/data")).start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return erp;
    }

    /** A stand-in with the company's data as shipped, for tests that upload. */
    public static synchronized ErpServer restartErp() throws IOException {
        if (erp != null) erp.stop();
        erp = null;
        return erp();
    }

    /** Clears the app's static singletons, as a new process would have them. */
    public static void freshProcess() {
        Path classes = Path.of("target/classes/br/com/syrivel/svmobileapp");
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String rel = classes.getParent().getParent().getParent().getParent().relativize(p).toString();
                if (rel.contains("/svmobileapp/svmobileapp/")) continue;
                Class<?> c = Class.forName(rel.replace('/', '.').replace(".class", ""), false, AppRun.class.getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) || Modifier.isFinal(m) || !f.getType().isAssignableFrom(c)) continue;
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
            Globals.setMasterPass(false);
            // AsyncTask's serial executor is JVM-wide: a task an earlier test left waiting must not hold up this one's.
            Object serial = android.os.AsyncTask.SERIAL_EXECUTOR;
            Field tasks = serial.getClass().getDeclaredField("mTasks");
            tasks.setAccessible(true);
            ((java.util.Collection<?>) tasks.get(serial)).clear();
            Field active = serial.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            active.set(serial, null);
            // So is the ViewModel factory, which keeps the first test's Application (and so its database).
            Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
            // The upload keeps the server it first read from the database (a port of an earlier stand-in).
            br.com.syrivel.svmobileapp.sync.SyncClassUpload.setUrl("");
            br.com.syrivel.svmobileapp.sync.SyncClassUpload.setPort("");
            androidRetrofit();
            // Android starts the manifest's FirebaseInitProvider with the process; Robolectric leaves it to the test.
            com.google.firebase.FirebaseApp.clearInstancesForTest();
            Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                    "br.com.syrivel.svmobileapp.svmobileapp.firebaseinitprovider");
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Retrofit, as on Android, calls back on the main thread: it picks its platform once, by the VM's name. */
    private static void androidRetrofit() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds; the app's background work runs on real threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Long.getLong("waitMs", 30_000);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts an activity as the launcher or a screen's intent would (create, start, resume, visible). */
    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Starts the activity of an intent that the app fired. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        assertNotNull("an activity was started", intent);
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity as Android recreates it after a rotation: a new instance with the saved state of the old one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T a) {
        a.recreate();
        idle();
        return ((org.robolectric.android.controller.ActivityController<T>) org.robolectric.util.ReflectionHelpers.getField(shadowOf(a), "controller")).get();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity of the next intent the app starts, waiting for it. */
    public static <T extends Activity> T nextActivity(String what) {
        Intent[] got = new Intent[1];
        waitFor(what, () -> (got[0] = nextStarted()) != null);
        return follow(got[0]);
    }

    public static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setEnabled(true);
        e.setText(text);
    }

    /** Taps the options-menu item with this title, as a user would in the action bar or its overflow. */
    public static void tapMenu(Activity a, String title) {
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        assertNotNull("options menu of " + a.getClass().getSimpleName(), menu);
        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            if (item.getTitle() != null && title.contentEquals(item.getTitle())) {
                try {
                    item.getClass().getMethod("invoke").invoke(item);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + title);
    }

    /**
     * The first setup from the program's start, as a user does it: the launcher finds no configuration and opens
     * the sync screen; the user types the stand-in's address, the company and a login and taps "Sincronizar".
     * Returns the screen the app goes on to once the download is done.
     */
    public static Activity firstSetup(String user, String password) {
        Activity sync = setupScreen(user, password);
        tapMenu(sync, "Sincronizar");
        return nextActivity("the app to go on after the download");
    }

    /** The sync screen of a fresh install, filled in for the stand-in. */
    public static Activity setupScreen(String user, String password) {
        start(br.com.syrivel.svmobileapp.activity.MainActivity.class);
        return fill(nextActivity("the sync screen"), user, password);
    }

    /** Types the stand-in's address, the company and a login on the sync screen. */
    public static Activity fill(Activity sync, String user, String password) {
        type(sync, R.id.serverName, "http://127.0.0.1");
        type(sync, R.id.serverPort, String.valueOf(erp().getPort()));
        type(sync, R.id.company, "01");
        type(sync, R.id.branch, "010101");
        type(sync, R.id.userName, user);
        type(sync, R.id.userPassword, password);
        return sync;
    }

    /** First setup as the seller carlos, then login: the dashboard (MainActivity) or what it opens first. */
    public static Activity loggedIn() {
        Activity main = firstSetup("carlos", "carlos2024");
        Activity login = main instanceof br.com.syrivel.svmobileapp.activity.LoginActivity ? main : nextActivity("login");
        type(login, R.id.userPassword, "carlos2024");
        login.findViewById(R.id.login).performClick();
        return nextActivity("the dashboard");
    }

    /** The dialog on top (AppCompat's or the platform's), or null. */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the AppCompat alert on top. */
    public static String alertMessage() {
        Dialog d = latestDialog();
        assertNotNull("a dialog", d);
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    public static void tapAlertButton(int which) {
        Dialog d = latestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the view tree shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t.getHint() != null) s = t.getHint().toString().trim();
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static List<String> rowTexts(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        View[] row = new View[1];
        waitFor("a row with " + text, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(row[0] = rv.getChildAt(i)).contains(text)) return true;
            return false;
        });
        return texts(row[0]);
    }

    public static void tapRow(Activity a, int list, String text, int card) {
        rowTexts(a, list, text);
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(card).performClick();
                break;
            }
        idle();
    }

    /**
     * Taps an options-menu item as the action bar would: these screens build their menu without passing it to the
     * framework's onCreateOptionsMenu, where Robolectric records it.
     */
    public static void menu(Activity a, String title) {
        MenuBuilder m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++)
            if (title.contentEquals(m.getItem(i).getTitle())) {
                assertTrue(title + " shown", m.getItem(i).isVisible());
                a.onOptionsItemSelected(m.getItem(i));
                idle();
                return;
            }
        fail("no menu item " + title);
    }

    /** Confirms the app's decision dialog on top, ticking its confirmation box when it shows one. */
    public static void ok() {
        Dialog d = latestDialog();
        View cb = d.findViewById(R.id.cbConfirm);
        if (cb instanceof CheckBox && cb.getVisibility() == View.VISIBLE) ((CheckBox) cb).setChecked(true);
        d.findViewById(R.id.tbOk).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
