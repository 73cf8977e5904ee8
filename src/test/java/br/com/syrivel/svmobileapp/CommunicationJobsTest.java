/*
 * Exercises the app's messaging features under Robolectric: unread news and the upload of reads,
 * the news list, the message inbox, pushes handled by the Firebase messaging service, the
 * sale-of-the-day action sent by push, and the drawer's web pages. Each test starts from
 * freshProcess, and most reach the dashboard through dashboard(). Assertions read the screens and
 * also query the app's SQLite tables directly through rows. Server-side effects are read from the
 * requests the ERP server records in getReceived.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.FirebaseService.MyFirebaseMessagingService;
import br.com.syrivel.svmobileapp.activity.*;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.stubs.ErpServer;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {
    /**
     * Static and never reset, so every push in one JVM gets a new message id, 0:1, 0:2 and so on,
     * across tests.
     */
    private static int pushes;

    @Before
    public void freshInstall() {
        freshProcess();
    }

    // ------------------------------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in as carlos, past the unread news ("Ler depois"), on the dashboard. */
    private static Activity dashboard() {
        loggedIn();
        // Login is expected to start the unread news first, and its 'Ler depois' item is expected
        // to start the dashboard.
        tapMenu(nextActivity("the unread news"), "Ler depois");
        return nextActivity("the dashboard");
    }

    private static void drawer(Activity a, int item) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Runs the item's action as a drawer tap would, without opening the drawer; 0 means no
        // extra flags.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    private static String badge(Activity a, int item) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The badge is the item's action view read as a TextView; an item with no action view
        // fails with a NullPointerException.
        return ((TextView) MenuItemCompat.getActionView(nav.getMenu().findItem(item))).getText().toString();
    }

    private static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        DBController db = new DBController(app());
        try (Cursor c = db.execQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                // Columns are joined by '|', so a two-column row reads like 000101|1001; a NULL
                // column shows as the text null, since getString returns null and StringBuilder
                // appends it that way.
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : "|").append(c.getString(i));
                out.add(b.toString());
            }
        }
        return out;
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        // Lower-case hex, two digits per byte so leading zeros are kept, over the UTF-8 bytes;
        // tests use it to rebuild the hashes the app sends.
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps every posted notification, so tests can read its title, text, actions
        // and intents.
        return shadowOf(nm).getAllNotifications();
    }

    /** Delivers a push as the Firebase library does: the service's onMessageReceived with a RemoteMessage. */
    private static void push(String... keyValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("1001@fcm.googleapis.com").setMessageId("0:" + (++pushes));
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        // The service is created through Robolectric's lifecycle and its handler runs directly on
        // the test thread.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(b.build());
    }

    /** A message pushed and stored (notifications pushed within the same second share one id). */
    private static void message(String title, String body) {
        push("title", title, "body", body, "frommsg", "HELENA");
        // Storage can finish after the handler returns, so the test polls svm_message for the
        // title before going on.
        waitFor("the message " + title, () -> !rows("SELECT id FROM svm_message WHERE titulo = ?", title).isEmpty());
    }

    private static ListView list(Activity a, int id) {
        ListView lv = a.findViewById(id);
        // Makes the list create its child rows, so getChildAt and performItemClick have views to
        // act on.
        shadowOf(lv).populateItems();
        return lv;
    }

    private static List<String> titles(ListView lv, int titleId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A fresh row view is taken from the adapter per position, so every item is read, not
            // only laid-out children.
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(titleId)).getText().toString());
        }
        return out;
    }

    private static void search(Activity a, String query) {
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) {
                ((SearchView) menu.getItem(i).getActionView()).setQuery(query, true);
            }
        }
        // Lets work posted by the search run before the caller reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Long-presses a list row: the context menu the screen registered, as the user sees it, then the item tapped. */
    private static void contextMenu(ListView lv, int position, String item) {
        View row = lv.getChildAt(position);
        // Fails when the list has no context menu registered for this row.
        assertTrue(lv.showContextMenuForChild(row));
        // The context menu is expected as a framework AlertDialog whose list labels are matched by
        // exact text.
        android.app.AlertDialog menu = (android.app.AlertDialog) latestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(items).performItemClick(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no label matched.
        fail("no context item " + item);
    }

    // --------------------------------------------------------------------------------------- news

    @Test
    public void unreadNewsAfterLoginAreReadOneByOneAndTheSyncUploadsTheReads() throws Exception {
        // The returned server is kept to read the uploads it records.
        ErpServer erp = restartErp();
        loggedIn();
        Intent toUnread = nextStarted();
        // The started intent is built by hand instead of followed, so the controller can later
        // pause and resume the screen.
        ActivityController<UnreadNewsActivity> unread = Robolectric.buildActivity(UnreadNewsActivity.class, toUnread).setup();
        ListView lv = list(unread.get(), R.id.listview_unread_news);
        assertEquals(2, lv.getCount());

        // Opens the second row, news 000032; the read is stored in ZZ9 as user code and sector.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity detail = nextActivity("the news");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Campanha Verao Protegido"));
        assertEquals(List.of("000101|1001"), rows("SELECT ZZ9_READUSR, ZZ9_READSET FROM ZZ9 WHERE ZZ9_CODIGO = ?", "000032"));

        // Pausing and resuming reloads the list without the news just read, leaving one.
        unread.pause().resume();
        assertEquals(1, lv.getAdapter().getCount());
        tapMenu(unread.get(), "Ler depois");
        // 'Ler depois' flags the remaining news 000031 with ZZ9_NEXT = 'S' instead of storing a
        // read.
        assertEquals(List.of("S"), rows("SELECT ZZ9_NEXT FROM ZZ9 WHERE ZZ9_CODIGO = ?", "000031"));
        Activity main = nextActivity("the dashboard");
        assertTrue(main instanceof MainActivity);

        drawer(main, R.id.sync);
        Activity settings = nextActivity("the sync screen");
        // The sync screen needs the password typed before syncing.
        type(settings, R.id.userPassword_config, "carlos2024");
        tapMenu(settings, "Sincronizar");
        waitFor("the read sent", () -> erp.getReceived().containsKey("upload/readingnews"));
        waitFor("the read marked sent", () -> {
            try {
                return rows("SELECT id FROM ZZ9 WHERE ZZ9_SENDSRV = 'S'").size() == 1;
            } catch (android.database.sqlite.SQLiteException downloadRecreatesTheTable) {
                return false;
            }
        });
        List<JsonObject> sent = erp.getReceived().get("upload/readingnews");
        // Exactly one read is uploaded, and afterwards it alone carries ZZ9_SENDSRV = 'S'.
        assertEquals(1, sent.size());
        JsonObject read = sent.get(0).getAsJsonObject("NEWS");
        assertEquals("000032", read.get("CODE").getAsString());
        assertEquals("000101", read.get("USER").getAsString());
        assertEquals(List.of("000032"), rows("SELECT ZZ9_CODIGO FROM ZZ9 WHERE ZZ9_SENDSRV = 'S'"));
        restartErp();
    }

    @Test
    public void newsListSearchesFiltersOrdersAndTheBadgeFollowsTheReads() throws Exception {
        restartErp();
        Activity main = dashboard();
        // All three news are counted as unread in the drawer badge.
        assertEquals("3", badge(main, R.id.news));
        drawer(main, R.id.news);
        Activity news = nextActivity("the news");
        ListView lv = list(news, R.id.listview_news);
        assertEquals(List.of("Inventario anual", "Novo prazo de entrega na regiao de Campinas", "Campanha Verao Protegido"),
                titles(lv, R.id.tv_title));

        // check(1) selects the radio button whose view id is 1 in each group, so the choices are
        // picked by id, not by position.
        tapMenu(news, "Ordenação");
        android.app.Dialog order = latestDialog();
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupVertical)).check(1);
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupHorizontal)).check(1);
        order.findViewById(R.id.ok).performClick();
        // Re-fetched after each change; after sorting, the first two titles have swapped.
        lv = news.findViewById(R.id.listview_news);
        assertEquals(List.of("Novo prazo de entrega na regiao de Campinas", "Inventario anual", "Campanha Verao Protegido"),
                titles(lv, R.id.tv_title));

        search(news, "campanha");
        lv = news.findViewById(R.id.listview_news);
        assertEquals(List.of("Campanha Verao Protegido"), titles(lv, R.id.tv_title));

        tapMenu(news, "Filter");
        android.app.Dialog filter = latestDialog();
        // The second filter option makes the next search match news by another field than the
        // title, here giving two news.
        shadowOf(((androidx.appcompat.app.AlertDialog) filter).getListView()).performItemClick(1);
        search(news, "JULIANA");
        lv = news.findViewById(R.id.listview_news);
        assertEquals(List.of("Novo prazo de entrega na regiao de Campinas", "Inventario anual"), titles(lv, R.id.tv_title));

        // With that filter still on, a title word finds nothing and the empty text is shown.
        search(news, "campanha");
        lv = news.findViewById(R.id.listview_news);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.emptyText).getVisibility());

        tapMenu(news, "Limpar Filtro");
        lv = list(news, R.id.listview_news);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity detail = nextActivity("the news");
        // Opening one news after clearing the filter drops the badge from 3 to 2.
        assertEquals("2", badge(detail, R.id.news));
    }

    // ----------------------------------------------------------------------------------- messages

    @Test
    public void messagesInboxOpensAMessageAndTheBadgeFollows() {
        Activity main = dashboard();
        // Both pushes are stored before the inbox opens, so the badge counts two unread.
        message("Meta da semana", "Faltam 3 pedidos para a meta da semana");
        message("Reuniao de vendas", "Reuniao na sexta-feira as 8h no escritorio");
        drawer(main, R.id.message);
        Activity inbox = nextActivity("the messages");
        assertEquals("2", badge(inbox, R.id.message));
        ListView lv = list(inbox, R.id.listview_message);
        assertEquals(2, lv.getCount());
        assertTrue(titles(lv, R.id.tv_title).containsAll(List.of("Meta da semana", "Reuniao de vendas")));

        // Row order is not asserted, so the row is found by title and its index serves as view,
        // position and id.
        int at = titles(lv, R.id.tv_title).indexOf("Reuniao de vendas");
        lv.performItemClick(lv.getChildAt(at), at, at);
        // The badge drops on the click itself, before the detail activity is taken.
        assertEquals("1", badge(inbox, R.id.message));
        Activity detail = nextActivity("the message");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Reuniao na sexta-feira as 8h no escritorio"));
        // P marks the unopened message and L the opened one, in insertion order.
        assertEquals(List.of("Meta da semana|P", "Reuniao de vendas|L"), rows("SELECT titulo, status FROM svm_message ORDER BY id"));
    }

    @Test
    public void messagesAreDeletedMarkedSearchedAndShownByStatus() {
        Activity main = dashboard();
        message("Meta da semana", "Faltam 3 pedidos para a meta da semana");
        message("Reuniao de vendas", "Reuniao na sexta-feira as 8h");
        message("Tabela nova", "Nova tabela de precos a partir de segunda");
        drawer(main, R.id.message);
        Activity inbox = nextActivity("the messages");
        ListView lv = list(inbox, R.id.listview_message);
        int at = titles(lv, R.id.tv_title).indexOf("Tabela nova");

        contextMenu(lv, at, "Excluir mensagem");
        // The negative button cancels, so all three rows remain; the same row is then deleted for
        // real.
        tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows("SELECT id FROM svm_message").size());
        contextMenu(lv, at, "Excluir mensagem");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Meta da semana", "Reuniao de vendas"), rows("SELECT titulo FROM svm_message ORDER BY id"));

        tapMenu(inbox, "Marcar todas como lidas");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        // Every status is L after marking all read; one is then set back to P through the context
        // menu.
        assertEquals(List.of("L", "L"), rows("SELECT status FROM svm_message"));
        // Rebuilt after the delete, since row positions have shifted.
        lv = list(inbox, R.id.listview_message);
        at = titles(lv, R.id.tv_title).indexOf("Meta da semana");
        contextMenu(lv, at, "Marcar como não lida");
        assertEquals(List.of("Meta da semana|P", "Reuniao de vendas|L"), rows("SELECT titulo, status FROM svm_message ORDER BY id"));

        tapMenu(inbox, "Show");
        // The third Show option leaves only the message with status L.
        shadowOf(((androidx.appcompat.app.AlertDialog) latestDialog()).getListView()).performItemClick(2);
        assertEquals(List.of("Reuniao de vendas"), titles(inbox.findViewById(R.id.listview_message), R.id.tv_title));
        // Filters are cleared first; the search then matches the title regardless of case.
        tapMenu(inbox, "Limpar filtros");
        search(inbox, "meta");
        assertEquals(List.of("Meta da semana"), titles(inbox.findViewById(R.id.listview_message), R.id.tv_title));
        search(inbox, "boleto");
        // A word found in no message leaves the adapter empty.
        assertEquals(0, ((ListView) inbox.findViewById(R.id.listview_message)).getAdapter().getCount());

        tapMenu(inbox, "Marcar todas como não lidas");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("P", "P"), rows("SELECT status FROM svm_message"));
        tapMenu(inbox, "Excluir todas mensagens");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), rows("SELECT id FROM svm_message"));
    }

    // --------------------------------------------------------------------------------------- push

    @Test
    public void pushIsStoredNotifiedAndItsTapOpensTheMessage() {
        dashboard();
        // nivel and url are stored in columns; url and button also make the notification's second
        // action.
        push("title", "Campanha Verao", "body", "Confira a campanha de protetores", "frommsg", "HELENA", "nivel", "1",
                "url", "http://127.0.0.1/docs/campanha.pdf", "button", "Ver PDF");
        waitFor("the notification", () -> !notifications().isEmpty());
        List<String> stored = rows("SELECT id, titulo, corpo, frommsg, nivel, url, status FROM svm_message");
        assertEquals(1, stored.size());
        // The generated id is read back from the row and reused to check the tap intent's nAt
        // extra.
        String id = stored.get(0).split("\\|")[0];
        assertEquals(id + "|Campanha Verao|Confira a campanha de protetores|HELENA|1|http://127.0.0.1/docs/campanha.pdf|P", stored.get(0));

        Notification n = notifications().get(0);
        assertEquals("Campanha Verao", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Confira a campanha de protetores", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel the notification names must exist for it to be shown on Android 8 and later.
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
        assertEquals("Ver PDF", n.actions[1].title.toString());
        // The action opens the pushed url as its intent data.
        assertEquals("http://127.0.0.1/docs/campanha.pdf", shadowOf(n.actions[1].actionIntent).getSavedIntent().getDataString());

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Integer.parseInt(id), tap.getIntExtra("nAt", 0));
        // Following the tap opens the detail and marks the message L.
        Activity detail = follow(tap);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Confira a campanha de protetores"));
        assertEquals(List.of("L"), rows("SELECT status FROM svm_message"));
    }

    @Test
    public void pushWhenLoggedOutLeadsToTheStartAndOneWithoutBodyIsKeptButNotNotified() {
        Activity main = dashboard();
        drawer(main, R.id.logoff);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        message("Meta da semana", "Faltam 3 pedidos");
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // While logged out, the tap goes to MainActivity instead of the message detail.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // A push with an empty body is still stored as a second row but posts no notification, so
        // the count stays 1.
        push("title", "Sem texto", "body", "");
        waitFor("the message kept", () -> rows("SELECT id FROM svm_message").size() == 2);
        assertEquals(1, notifications().size());
    }

    @Test
    public void saleOfTheDayActionSendsTheSectorsOrdersToTheStandIn() throws Exception {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Stopped in finally so the port is freed even when an assertion fails.
        ErpServer erp = new ErpServer(Path.of("stubs/data")).start(8505);
        try {
            // The action is named by the MD5 of its text; OPCAO D asks for today's figures and T
            // for all dates.
            String action = "{\"ACTION\":\"" + md5("GET SALE OF THE DAY") + "\",\"DATASOL\":\"20261214\",\"HORASOL\":\"08:00:00\",\"OPCAO\":\"D\"}";
            push("title", md5("ACTIONS"), "body", action);
            // Before setup there is no event to wait for, so the test sleeps, idles the looper,
            // then checks that nothing was sent.
            Thread.sleep(1500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse("no action before the device is set up", erp.getReceived().containsKey("actions/get-sale-of-the-day"));

            dashboard();
            DBController db = new DBController(app());
            String iso = LocalDate.now().toString();
            // Each order has one item of 2 x 10.5 = 21.0. For D: A1 and A2 are today's undeleted F
            // orders, QTDFIN 2 and VALFIN 42.0; A3 gives QTDRSC 1, A4 QTDPDT 1, the deleted A5
            // QTDDEL 1. A6 is five days old, so only T adds it, giving QTDFIN 3.
            String[][] orders = {{"A1", "F", iso, " "}, {"A2", "F", iso, " "}, {"A3", "R", iso, " "}, {"A4", "P", iso, " "},
                    {"A5", "F", iso, "*"}, {"A6", "F", LocalDate.now().minusDays(5).toString(), " "}};
            for (String[] o : orders) {
                db.insertData("svm_sales", new String[][]{{"pedido", o[0]}, {"status", o[1]}, {"setor", "1001"}, {"data_new", o[2]}, {"_delete", o[3]}});
                db.insertData("svm_sales_itens", new String[][]{{"pedido", o[0]}, {"valor", "10.5"}, {"quantidade", "2"}, {"operacao", "01"},
                        {"produto_codigo", "P01"}, {"_delete", " "}});
            }
            int before = rows("SELECT id FROM svm_message").size();

            push("title", md5("ACTIONS"), "body", action);
            waitFor("the day's sales sent", () -> erp.getReceived().containsKey("actions/get-sale-of-the-day"));
            JsonObject day = erp.getReceived().get("actions/get-sale-of-the-day").get(0);
            assertEquals(2, day.get("QTDFIN").getAsInt());
            assertEquals(42.0, day.get("VALFIN").getAsDouble(), 0.001);
            assertEquals(1, day.get("QTDRSC").getAsInt());
            assertEquals(1, day.get("QTDPDT").getAsInt());
            assertEquals(1, day.get("QTDDEL").getAsInt());
            assertEquals("1001", day.get("SETSYN").getAsString());
            // Today as yyyyMMdd, sliced from the dd/MM/yyyy string.
            assertEquals(today.substring(6) + today.substring(3, 5) + today.substring(0, 2), day.get("DATAOPC").getAsString());
            // The action is handled silently: no message row and no notification.
            assertEquals(before, rows("SELECT id FROM svm_message").size());
            assertTrue(notifications().isEmpty());

            push("title", md5("ACTIONS"), "body", action.replace("\"D\"", "\"T\""));
            // A second request is appended to the same path's list, so size 2 means the T result
            // arrived.
            waitFor("all sales sent", () -> erp.getReceived().get("actions/get-sale-of-the-day").size() == 2);
            JsonObject all = erp.getReceived().get("actions/get-sale-of-the-day").get(1);
            assertEquals(3, all.get("QTDFIN").getAsInt());
            assertEquals("", all.get("DATAOPC").getAsString());
        } finally {
            erp.stop();
        }
    }

    // ---------------------------------------------------------------------------------- web pages

    private static Activity web(Activity from, int item) {
        drawer(from, item);
        return nextActivity("the web page");
    }

    @Test
    public void drawerWebPagesLoadTheUrlsTheyBuild() throws Exception {
        Activity main = dashboard();
        Activity faq = web(main, R.id.faq);
        assertEquals("Acessar Faq", faq.getTitle().toString());
        // Each page first asks in a dialog; the positive button loads the URL inside the app's
        // WebView.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://faq.example/", shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity mail = web(faq, R.id.mailWebAccess);
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1:8081/mail", shadowOf((WebView) mail.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity portal = web(mail, R.id.portalAccess);
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        // Limit -1 keeps trailing empty columns, so an empty portal password still yields four
        // fields.
        String[] user = rows("SELECT token, usrprt, passprt, setor FROM svm_user").get(0).split("\\|", -1);
        // Origin, token, portal user, portal password and sector each go into the query string as
        // MD5 hashes.
        assertEquals("http://127.0.0.1:8899/portal-do-representante/api/login.php?origin=" + md5("SV") + "&token=" + md5(user[0])
                        + "&user=" + md5(user[1]) + "&secret=" + md5(user[2]) + "&sector=" + md5("1001"),
                shadowOf((WebView) portal.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity again = web(portal, R.id.portalAccess);
        // The negative choice sends the page to an outside browser through ACTION_VIEW and
        // finishes the web activity.
        tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1", browser.getDataString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void webPageClosesWithoutNetworkOrWhenTheChoiceIsCancelled() {
        Activity main = dashboard();
        Activity faq = web(main, R.id.faq);
        // Cancelling the dialog, not pressing a button, also finishes the page once the looper
        // runs.
        latestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(faq.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the page shows a toast and finishes instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = web(faq, R.id.faq);
        assertEquals("Verifique a sua conexão com a internet", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
    }
}
