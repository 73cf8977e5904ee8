/*
 * Drives the app from a cold launch under Robolectric, capturing every screen the user reaches as
 * a PNG and a block of its visible texts in one shared report. The test starts the main activity
 * and expects the sync screen with six text fields. Only when start.user is non-empty does it fill
 * and sync that screen, then step past login and unread news, whichever appear, until the
 * dashboard. Every capture goes through show, which numbers the screens, and the report is written
 * only after all assertions pass.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import br.com.syrivel.svmobileapp.activity.LoginActivity;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.activity.UnreadNewsActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * The program's start: the launcher activity on a fresh install, against the ERP stand-in. Each screen's class and
 * texts go to target/screens.txt and its picture to target/screen-n.png. With -Dstart.user and -Dstart.password it
 * goes on through first setup and login to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    /**
     * One header line per captured screen followed by its indented texts; nothing is written if an
     * assertion fails first.
     */
    private final StringBuilder report = new StringBuilder();
    /**
     * Pre-incremented in show, so the first picture is screen-1.png.
     */
    private int screens;

    @Before
    public void freshInstall() {
        freshProcess();
    }

    @Test
    public void freshInstallOpensTheSyncScreen() throws IOException {
        start(MainActivity.class);
        // Captured before the field checks, so its picture exists even when they fail.
        Activity sync = show(nextActivity("the sync screen"));
        assertTrue(sync instanceof SyncActivity);
        for (int id : new int[]{R.id.serverName, R.id.serverPort, R.id.company, R.id.branch, R.id.userName, R.id.userPassword})
            assertTrue(sync.findViewById(id) instanceof EditText);
        // The empty default stops the run after the field checks, without filling or syncing.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            String password = System.getProperty("start.password", "");
            tapMenu(show(fill(sync, user, password)), "Sincronizar");
            Activity next = next("the app to go on after the download");
            // Login and unread news are each optional, but the chain must end on MainActivity.
            if (next instanceof LoginActivity) {
                type(next, R.id.userPassword, password);
                next.findViewById(R.id.login).performClick();
                next = next("the dashboard");
            }
            if (next instanceof UnreadNewsActivity) {
                tapMenu(next, "Ler depois");
                next = next("the dashboard");
            }
            assertTrue(next instanceof MainActivity);
        }
        // Files.writeString throws if the target directory is missing; the echo puts the report in
        // the test log.
        Files.writeString(Path.of("target/screens.txt"), report);
        System.out.print(report);
    }

    /** The next screen the user sees: activities that finish as they start are passed by. */
    private Activity next(String what) throws IOException {
        Activity a = nextActivity(what);
        while (a.isFinishing()) a = nextActivity(what);
        return show(a);
    }

    private Activity show(Activity a) throws IOException {
        View v = a.getWindow().getDecorView();
        // 1080x1920 pixels is the 360x640 dp qualifier at xxhdpi's 3 pixels per dp, giving the
        // view a fixed size to draw at.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        Path png = Path.of("target/screen-" + ++screens + ".png");
        try (OutputStream out = Files.newOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(v);
        report.append(a.getClass().getName()).append("  ").append(png).append('\n');
        // Continuation lines of multi-line texts get a deeper indent so each block stays under its
        // header.
        for (String t : texts) report.append("  ").append(t.replace("\n", "\n    ")).append('\n');
        return a;
    }
}
