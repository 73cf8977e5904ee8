/*
 * Drives the app's product screens end to end under Robolectric: catalogue, new products, shortage
 * notices, deliveries, price history, campaigns, training videos, licence images and kit
 * components. Each test logs in, reaches a screen through the navigation drawer, a customer's
 * popup menu or a hand-built intent, and acts on it. It then reads the outcome from list rows,
 * dialogs, toasts, the local svm_shortages table or the bodies the test ERP server received.
 * Static helpers turn each list row into one " | "-joined string so assertions compare text, and
 * the dialog helpers idle the main looper after acting so posted work lands before anything is
 * checked.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.activity.ProductsDetailActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Runs before every test, so each one starts from freshProcess rather than from whatever
     * screens or records the previous test left.
     */
    @Before
    public void freshInstall() {
        freshProcess();
    }

    /**
     * Fires the drawer entry through the NavigationView's menu as a tap would, then returns the
     * activity it started; from must host nav_view or findViewById gives null and the call throws.
     */
    static Activity drawer(Activity from, int item) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return nextActivity("the screen of the drawer item");
    }

    /**
     * The search entry is found by its title "Buscar", not by id; if no entry has that title
     * nothing is searched and the list keeps its rows. Passing true to setQuery submits the query
     * rather than only typing it.
     */
    static void search(Activity a, String query) {
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            if ("Buscar".contentEquals(menu.getItem(i).getTitle()))
                ((SearchView) menu.getItem(i).getActionView()).setQuery(query, true);
        // Idling the main looper lets the filter's posted work finish, so the caller reads the
        // filtered rows and not the old ones.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a menu item that opens a single-choice dialog, then the choice. */
    static void choose(Activity a, String menuTitle, int choice) {
        tapMenu(a, menuTitle);
        // The dialog must be an AppCompat AlertDialog with a list; choice is the zero-based
        // position, passed as both position and id.
        ListView choices = ((AlertDialog) latestDialog()).getListView();
        choices.performItemClick(null, choice, choice);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Each row's texts, joined. */
    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows whose adapter item is null are skipped, so the result can be shorter than
            // getCount(); texts "000103", "Estoque: 300" and "AMOXICILINA..." join to "000103 |
            // Estoque: 300 | AMOXICILINA...".
            if (lv.getAdapter().getItem(i) == null) continue;
            out.add(String.join(" | ", texts(lv.getAdapter().getView(i, null, lv))));
        }
        return out;
    }

    static List<String> codes(ListView lv) {
        List<String> out = new ArrayList<>();
        // Keeps each row up to its first space, which is the code when the code is the first text:
        // "000110 | ..." gives "000110".
        for (String r : rows(lv)) out.add(r.substring(0, r.indexOf(' ')));
        return out;
    }

    static void click(ListView lv, int row) {
        // Passes a freshly bound view of the row and its position as the id, so a listener reading
        // either sees the same row.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Long-presses a row and picks the context-menu entry with this title, as the framework does. */
    static boolean contextMenu(Activity a, ListView lv, int row, int title) {
        // A new ContextMenuBuilder takes the place of the menu a long-press would build; the
        // AdapterContextMenuInfo carries the row's view, position and id so both callbacks know
        // which row was pressed.
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        View v = lv.getAdapter().getView(row, null, lv);
        a.onCreateContextMenu(menu, lv, new AdapterView.AdapterContextMenuInfo(v, row, row));
        for (int i = 0; i < menu.size(); i++)
            if (a.getString(title).contentEquals(menu.getItem(i).getTitle())) return a.onContextItemSelected(menu.getItem(i));
        fail("no context-menu entry " + a.getString(title));
        // Only reached to satisfy the compiler, since fail throws.
        return false;
    }

    /** Types a quantity into the shortage dialog on top and taps OK. */
    static void shortageQuantity(String units) {
        // Acts on the dialog on top, which must hold et_valueint and buttonok; the tests show an
        // empty or "0" quantity is refused with a toast and the dialog stays open.
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_valueint)).setText(units);
        d.findViewById(R.id.buttonok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static List<String[]> shortages(Activity a) {
        List<String[]> out = new ArrayList<>();
        DBController db = new DBController(a);
        // Reads the table directly, ordered by id so the first array is the oldest record; each
        // array is product, quantity and sync status as strings.
        Cursor c = db.execQuery("SELECT produto, quantidade, sync FROM svm_shortages ORDER BY id", null);
        while (c.moveToNext()) out.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        c.close();
        db.close();
        return out;
    }

    static ListView productList(Activity a) {
        // The catalogue, new products, shortage list, price history and kit screens all use
        // listview_product, so one lookup serves them.
        return a.findViewById(R.id.listview_product);
    }

    // 1. Catalogue

    @Test
    public void catalogueFromTheDrawerSearchesAndOpensAProductsDetail() {
        Activity products = drawer(loggedIn(), R.id.products);
        ListView lv = productList(products);
        // The unfiltered catalogue starts with 000103 and stock 300, the baseline later tests
        // return to after clearing filters.
        assertTrue(rows(lv).get(0), rows(lv).get(0).startsWith("000103 | Estoque: 300 | AMOXICILINA"));

        search(products, "omeprazol");
        List<String> found = rows(lv);
        assertEquals(2, found.size());
        assertTrue(found.get(0), found.get(0).contains("OMEPRAZOL 20MG CX 28 CAPS") && found.get(0).contains("Substituto: 000113"));

        // Row 1 of the two omeprazol results opens its detail, whose first five texts are the tab
        // titles and which shows the substitute marked "(Novo)".
        click(lv, 1);
        Activity detail = nextActivity("the product's detail");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertEquals(List.of("Geral", "Detalhes", "Fiscal", "Previsão", "Embalagens"), shown.subList(0, 5));
        assertTrue(shown.toString(), shown.contains("000113 (Novo)"));
    }

    @Test
    public void catalogueFiltersShowsAndOrders() {
        Activity products = drawer(loggedIn(), R.id.products);
        ListView lv = productList(products);

        // With filter choice 1, "00011" yields three codes and the description word "DIPIRONA"
        // yields none, so this choice matches on code.
        choose(products, "Filter", 1);
        search(products, "00011");
        assertEquals(List.of("000110", "000112", "000113"), codes(lv));
        search(products, "DIPIRONA");
        assertTrue(rows(lv).isEmpty());

        choose(products, "Filter", 0);
        // Filter 0 restores the default; Show choice 1 then keeps only the two rows carrying
        // "Novo".
        choose(products, "Show", 1);
        for (String r : rows(lv)) assertTrue(r, r.contains("Novo"));
        assertEquals(2, rows(lv).size());

        choose(products, "Show", 0);
        tapMenu(products, "Ordenação");
        Dialog order = latestDialog();
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupVertical)).check(0);
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupHorizontal)).check(1);
        order.findViewById(R.id.ok).performClick();
        assertTrue(rows(lv).get(0), rows(lv).get(0).startsWith("000113"));

        // Clearing filters also undoes the ordering, so 000103 is first again.
        tapMenu(products, "Limpar filtros");
        assertTrue(rows(lv).get(0).startsWith("000103"));

        tapMenu(products, "Legenda dos icones");
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Kit"));
    }

    @Test
    public void catalogueRowMenuRecordsAShortageShowsImagesAndDetail() {
        Activity products = drawer(loggedIn(), R.id.products);
        ListView lv = productList(products);

        // On row 0 (000103) an empty quantity leaves no record, then "4" stores one row pending
        // sync with quantity 4.
        contextMenu(products, lv, 0, R.string.TITLE_MENU_FALTA_ITEM);
        shortageQuantity("");
        assertEquals("Quantidade não informada.", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertTrue(shortages(products).isEmpty());
        shortageQuantity("4");
        assertEquals("Falta registrada.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"000103", "4", products.getString(R.string.cnt_sync_pending)}, shortages(products).get(0));

        // Row 1 is 000106; the image entry only has its productCode extra checked, not the
        // activity it starts.
        contextMenu(products, lv, 1, R.string.TITLE_MENU_IMAGEM_ITEM);
        Intent gallery = nextStarted();
        assertEquals("000106", gallery.getStringExtra("productCode"));

        contextMenu(products, lv, 2, R.string.TITLE_MENU_VISUALIZAR_ITEM);
        Activity detail = follow(nextStarted());
        assertTrue(detail instanceof ProductsDetailActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("CREME DENTAL 90G"));
    }

    // 2. New products

    @Test
    public void newProductsListOnlyTheNewOnesAndSearchAmongThem() {
        Activity news = drawer(loggedIn(), R.id.productsNews);
        ListView lv = productList(news);
        assertEquals(List.of("000105", "000113"), codes(lv));

        search(news, "LOSARTANA");
        assertEquals(List.of("000105"), codes(lv));
        search(news, "DIPIRONA");
        assertTrue(rows(lv).isEmpty());
    }

    // 3. Shortage notices

    @Test
    public void shortageRecordedOnADetailIsListedEditedUploadedAndDeleted() throws Exception {
        restartErp();
        Activity main = loggedIn();
        Activity products = drawer(main, R.id.products);
        // Row 1 of the unfiltered catalogue is 000106, the product the shortage is recorded on
        // through the detail's own menu.
        click(productList(products), 1);
        Activity detail = nextActivity("the product's detail");
        tapMenu(detail, detail.getString(R.string.TITLE_MENU_FALTA_ITEM));
        shortageQuantity("3");

        Activity list = drawer(products, R.id.productsShortages);
        ListView lv = productList(list);
        assertTrue(rows(lv).toString(), rows(lv).get(0).contains("000106") && rows(lv).get(0).contains("Solicitado: 3"));

        // Clicking a shortage row reopens the quantity dialog filled with 3; the later "7" updates
        // that record instead of adding a second one, so the count stays 1.
        click(lv, 0);
        assertEquals("3", ((EditText) latestDialog().findViewById(R.id.et_valueint)).getText().toString());
        shortageQuantity("0");
        assertEquals("Quantidade não informada.", ShadowToast.getTextOfLatestToast());
        shortageQuantity("7");
        assertTrue(rows(lv).get(0), rows(lv).get(0).contains("Solicitado: 7"));
        assertEquals(1, shortages(list).size());

        Activity sync = drawer(list, R.id.sync);
        type(sync, R.id.userPassword_config, "carlos2024");
        tapMenu(sync, "Sincronizar");
        // Waits until the record's sync column reads "F", which the test takes as the sign the
        // upload happened.
        waitFor("the shortage upload", () -> !shortages(sync).isEmpty() && "F".equals(shortages(sync).get(0)[2]));
        // the sync goes on to download every table again, SB1 with them: the list joins SB1
        waitFor("the download to end", () -> !br.com.syrivel.svmobileapp.sync.SyncClass.getInstance().isDownload());
        // The first body posted to upload/warnningproducts carries a WARNPROD object whose PRODUCT
        // and QUANT are strings.
        com.google.gson.JsonObject sent = erp().getReceived().get("upload/warnningproducts").get(0).getAsJsonObject("WARNPROD");
        assertEquals("000106", sent.get("PRODUCT").getAsString());
        assertEquals("7", sent.get("QUANT").getAsString());

        // The list is started afresh from main, so it is built from the data left after the
        // download.
        Activity again = follow(new Intent(main, list.getClass()));
        // Deleting through the row menu and confirming with the positive button removes both the
        // table row and the list row.
        contextMenu(again, productList(again), 0, R.string.TITLE_MENU_DELETE_ITEM);
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shortages(again).isEmpty());
        assertTrue(rows(productList(again)).isEmpty());
    }

    // 4. Deliveries

    @Test
    public void deliveriesListSearchFilterByDateAndOrder() {
        Activity deliveries = drawer(loggedIn(), R.id.delivery);
        ListView lv = deliveries.findViewById(R.id.listview_delivery);
        // Delivery rows carry the code as their second text, hence deliveryCodes; the default
        // order is 000107, 000104, 000112.
        assertEquals(List.of("000107", "000104", "000112"), deliveryCodes(lv));
        assertTrue(rows(lv).get(1), rows(lv).get(1).contains("Quantidade: 1000 CX") && rows(lv).get(1).contains("A Entregar: 1000 CX"));
        assertTrue(rows(lv).get(2), rows(lv).get(2).contains("A Entregar: 380 CX"));

        search(deliveries, "IBUPRO");
        assertEquals(List.of("000104"), deliveryCodes(lv));

        // With filter choice 5, focusing the search field opens a DatePickerDialog instead of the
        // keyboard.
        choose(deliveries, "Filter", 5);
        EditText field = deliveries.findViewById(androidx.appcompat.R.id.search_src_text);
        field.requestFocus();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) latestDialog();
        java.util.Calendar in8 = java.util.Calendar.getInstance();
        in8.add(java.util.Calendar.DAY_OF_MONTH, 8);
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the values pass
        // through unchanged.
        picker.updateDate(in8.get(java.util.Calendar.YEAR), in8.get(java.util.Calendar.MONTH), in8.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String date = new java.text.SimpleDateFormat("dd/MM/yyyy").format(in8.getTime());
        assertEquals(date, field.getText().toString());
        // Searching the date eight days ahead leaves 000104 and 000112.
        search(deliveries, date);
        assertEquals(List.of("000104", "000112"), deliveryCodes(lv));

        // Eight typed digits come back formatted as dd/MM/yyyy with the slashes restored.
        field.setText(date.replace("/", ""));
        assertEquals(date, field.getText().toString());

        choose(deliveries, "Filter", 0);
        tapMenu(deliveries, "Ordenação");
        Dialog order = latestDialog();
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupVertical)).check(1);
        ((android.widget.RadioGroup) order.findViewById(R.id.radiogroupHorizontal)).check(1);
        order.findViewById(R.id.ok).performClick();
        assertEquals(List.of("000112", "000107", "000104"), deliveryCodes(lv));
    }

    static List<String> deliveryCodes(ListView lv) {
        List<String> out = new ArrayList<>();
        // split takes a regex, so the pipe is escaped; a row with a single text would make index 1
        // throw.
        for (String r : rows(lv)) out.add(r.split(" \\| ")[1]);
        return out;
    }

    // 5. Price history, campaigns, training videos

    static void customerMenu(Activity customers, String name, int item) {
        // The RecyclerView has no children until measured and laid out, so each waitFor pass lays
        // it out at 1080 by 4000 and looks for the named row again until it appears. row is a
        // one-element array because the lambda can only capture effectively final locals.
        androidx.recyclerview.widget.RecyclerView rv = customers.findViewById(R.id.rvCustomer);
        View[] row = new View[1];
        waitFor("the customers", () -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++)
                if (texts(rv.getChildAt(i)).contains(name)) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        // The long-click opens a PopupMenu, and its click listener is called directly with the
        // menu item for the given id.
        row[0].findViewById(R.id.cvRowCustomerItem).performLongClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void lastSalesOfACustomerOpenTheProductsPriceHistory() {
        customerMenu(drawer(loggedIn(), R.id._newCustomer), "DROGARIA SAO JOAO CAMPINAS LTDA", R.id.MENU_CUSTOMER_ITEM_LAST_SHOPPINGS);
        Activity lastSales = nextActivity("the customer's last purchases");
        // The purchases list is the first child of the ViewPager's first page.
        ListView sales = (ListView) ((android.view.ViewGroup) ((androidx.viewpager.widget.ViewPager) lastSales.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        click(sales, 0);

        Activity prices = nextActivity("the price history");
        List<String> head = texts(prices.findViewById(R.id.LinearLayout1));
        assertTrue(head.toString(), head.containsAll(List.of("000101", "DIPIRONA SODICA 500MG CX 10 COMP", "Preço: R$ 4.90", "Qtd Ult. Compra: 200.00")));
        String history = rows(productList(prices)).toString();
        assertTrue(history, history.contains("DROGARIA SAO JOAO CAMPINAS LTDA") && history.contains("DROGA VIDA PAULINIA EIRELI"));
        // The history holds sales from two customers and none from JUNDIAI or CAMBUI.
        assertFalse(history, history.contains("JUNDIAI") || history.contains("CAMBUI"));

        // a sale of the history opens the history's product, whatever the sale's own row id
        List<String> historyRows = rows(productList(prices));
        int vida = 0;
        while (!historyRows.get(vida).contains("DROGA VIDA")) vida++;
        click(productList(prices), vida);
        Activity detail = nextActivity("the product's detail");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("DIPIRONA SODICA 500MG CX 10 COMP"));
    }

    /** No menu starts the campaigns list: it is started as its intent has it, with no extras. */
    @Test
    public void campaignsListSearchShowAndDetail() {
        Activity campaigns = follow(new Intent(loggedIn(), br.com.syrivel.svmobileapp.activity.CampaignsActivity.class));
        ListView lv = campaigns.findViewById(R.id.listview_campaigns);
        assertEquals(2, rows(lv).size());

        // Lowercase "verao" finds "VERAO PROTEGIDO", so the search ignores case.
        search(campaigns, "verao");
        assertEquals(1, rows(lv).size());
        assertTrue(rows(lv).get(0).startsWith("VERAO PROTEGIDO | 000002"));
        search(campaigns, "natal");
        assertTrue(rows(lv).isEmpty());

        tapMenu(campaigns, "Limpar filtros");
        // After clearing filters, Show choice 2 leaves one campaign, and its detail lists the
        // supplier and a product.
        choose(campaigns, "Show", 2);
        assertEquals(1, rows(lv).size());
        click(lv, 0);
        Activity detail = nextActivity("the campaign's detail");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("GENERICOS EMS EM DOBRO", "000001", "FORNECEDOR", "DIPIRONA SODICA 500MG CX 10 COMP")));
    }

    /** No menu starts a training video: it is started with the extras it reads (nAt, ZK6_CODIGO, position). */
    static Activity video(Activity from, int id, String code) {
        // nAt is an int, ZK6_CODIGO a string and position a fixed 0.
        return follow(new Intent(from, br.com.syrivel.svmobileapp.activity.TreinetDetailActivity.class)
                .putExtra("nAt", id).putExtra("ZK6_CODIGO", code).putExtra("position", 0));
    }

    @Test
    public void trainingVideoPlaysItsLinkInTheVideoViewOrAsksYouTube() {
        Activity main = loggedIn();
        Activity file = video(main, 1, "000001");
        assertEquals("Treinet - Como lancar um pedido no SV Mobile", file.getTitle().toString());
        android.widget.VideoView view = file.findViewById(R.id.myVideo);
        // The video URI is built from the test server's port.
        assertEquals("https://127.0.0.1:" + erp().getPort() + "/treinet/pedido.mp4", shadowOf(view).getVideoURIString());
        assertEquals(View.GONE, file.findViewById(R.id.youtubeLayout).getVisibility());
        // stopped past an hour, the video is resumed from there
        view.seekTo(3_725_000);
        file.onBackPressed();
        try (Cursor c = new DBController(file).execQuery("SELECT ZK6_PLAYVIDEO FROM svm_treinet WHERE ZK6_CODIGO = '000001'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("01:02:05", c.getString(0));
        }

        // Video 3 hides the VideoView and goes to YouTube, whose start failure shows up as a
        // SERVICE_MISSING toast.
        Activity youTube = video(main, 3, "000003");
        assertEquals(View.GONE, youTube.findViewById(R.id.myVideo).getVisibility());
        assertEquals("Erro ao inicializar YouTube: SERVICE_MISSING", ShadowToast.getTextOfLatestToast());

        // An unknown id with an empty code gives a toast and finishes the activity.
        Activity missing = video(main, 99, "");
        assertEquals("Video não foi localizado", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void licenceImageOfACustomersDocumentsOpensFullScreen() {
        customerMenu(drawer(loggedIn(), R.id._newCustomer), "DROGARIA SAO JOAO CAMPINAS LTDA", R.id.MENU_CUSTOMER_ITEM_DOCUMENTS);
        Activity documents = nextActivity("the customer's documents");
        tapMenu(documents, documents.getString(R.string.TITLE_MENU_IMAGEM_ITEM));
        Activity gallery = nextActivity("the licence image");
        assertEquals("Alvará Sanitário Nº VISA-CPS-2023/1187", gallery.getTitle().toString());
        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the content's first layout is the tapped image, which opens the
        // full-screen view.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        Activity full = nextActivity("the full-screen image");
        // The full-screen image's imagePath extra points at the licence file on the test server.
        assertEquals("http://127.0.0.1:" + erp().getPort() + "/api/files/alvara/000001.png", full.getIntent().getStringExtra("imagePath"));
        assertNotNull(((android.widget.ImageView) full.findViewById(R.id.imageView)).getDrawable());
    }

    // 5. Kit components, from the detail of a product in an order

    @Test
    public void kitInAnOrderListsItsComponentsAndOtherProductsHaveNoKit() {
        // Uses OrderDealsJobsTest's helpers to open products inside a new order for this customer.
        Activity prods = OrderDealsJobsTest.productsOfNewOrder("DROG. SAO JOAO");
        Activity detail = OrderDealsJobsTest.detail(prods, "000104");
        // 000104 has no "Kit do item" entry, while 000108 opens its components 000110 and 000109,
        // in that order.
        assertNull("no kit entry for a plain product", kitItem(detail));

        detail = OrderDealsJobsTest.detail(prods, "000108");
        tapMenu(detail, "Kit do item");
        Activity kit = nextActivity("the kit's components");
        assertEquals("KIT HIGIENE BUCAL ESCOVA + CREME DENTAL", ((android.widget.TextView) kit.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(List.of("000110", "000109"), codes(productList(kit)));
    }

    static android.view.MenuItem kitItem(Activity a) {
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        // Looks up the entry by its title and returns the first match, or null when none has it.
        for (int i = 0; i < menu.size(); i++) if ("Kit do item".contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        return null;
    }
}
