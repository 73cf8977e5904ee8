/*
 * Robolectric tests that drive the customer screens of the app from the navigation drawer of the
 * logged-in dashboard and check both what the screens show and the JSON bodies that erp() recorded
 * for each route. drawer() logs in once per test, keeps the dashboard in main, drains earlier
 * started screens and opens the screen of one drawer item. The helpers lay lists out at a fixed
 * size so their rows exist, find rows by trade name, open row popups through ShadowPopupMenu and
 * wait for dialog fragments to be resumed. Tests that upload requests call restartErp in a finally
 * block, so it runs whether or not their assertions pass.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp._model._UserModel;
import br.com.syrivel.svmobileapp._repository._UserRepository;
import br.com.syrivel.svmobileapp._retrofit._RetrofitClient;
import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel;
import br.com.syrivel.svmobileapp._retrofit._service._CustomerRfService;
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity;
import br.com.syrivel.svmobileapp._view._NewFinancialViewActivity;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerNationalLegalEntityCodeDialogFragment;
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerSendMailDialogFragment;
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerStatusChangeRequestDialogFragment;
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment;
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment;
import br.com.syrivel.svmobileapp.activity.AlvaraGallery;
import br.com.syrivel.svmobileapp.activity.ClientsDetailSalesActivity;
import br.com.syrivel.svmobileapp.activity.DocumentsDetailActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/** The customer screens, from the drawer of the dashboard, against the ERP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    /**
     * The logged-in dashboard, null until drawer() or the portal-server test sets it; JUnit 4
     * builds a new instance for each test, so each test starts with it null.
     */
    private Activity main;

    @Before
    public void freshInstall() {
        freshProcess();
    }

    // ------------------------------------------------------------------------------------ helpers

    /** The screen a drawer item of the dashboard opens (the dashboard's own first screens are left behind). */
    private Activity drawer(int item) {
        // Logs in only on the first call in a test, so a test that calls drawer several times (the
        // requests tests call it three times) keeps working from one dashboard.
        if (main == null) main = loggedIn();
        waitFor("idle", () -> true);
        // The empty loop takes every queued started screen until none is left, so the nextActivity
        // call below returns the screen of this drawer item and not one started earlier, such as
        // the dashboard's first screens or a card opened earlier in the test.
        while (nextStarted() != null) {
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return nextActivity("the screen of the drawer item");
    }

    /**
     * Measures and lays the list out at exactly 1080 by 8000 pixels so that the RecyclerView or
     * ListView binds its rows as children; rows beyond that height are not children and cannot be
     * found. T is whatever findViewById returns, so a wrong type fails with ClassCastException at
     * the caller.
     */
    private static <T extends ViewGroup> T laidOut(Activity a, int id) {
        T v = a.findViewById(id);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
        return v;
    }

    /** The action bar's menu (Robolectric records it only for screens whose onCreateOptionsMenu calls super). */
    private static android.view.Menu actionBarMenu(Activity a) {
        waitFor("idle", () -> true);
        // The action bar here is the appcompat Toolbar with the id action_bar, and the menu is
        // read from it after the wait.
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /**
     * Invoking the MenuItemImpl runs the item's action as a tap would; an id that is not in the
     * menu gives a null item and a NullPointerException.
     */
    private static void tapActionBar(Activity a, int item) {
        ((androidx.appcompat.view.menu.MenuItemImpl) actionBarMenu(a).findItem(item)).invoke();
        waitFor("idle", () -> true);
    }

    /** The trade names the customer list shows, once it has settled. */
    private static List<String> customers(Activity list) {
        waitFor("idle", () -> true);
        RecyclerView rv = laidOut(list, R.id.rvCustomer);
        List<String> out = new ArrayList<>();
        // Reads the tvTradeName of each bound child in layout order, so the list holds only what
        // fits in the 8000 pixels laid out.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvTradeName)).getText().toString());
        return out;
    }

    private static View row(Activity list, String tradeName) {
        // Waits until the name is listed, then lays out again and maps the position in customers()
        // to a child; both walk the children in the same order, so the position matches only if
        // the list does not change between the calls.
        waitFor("row " + tradeName, () -> customers(list).contains(tradeName));
        RecyclerView rv = laidOut(list, R.id.rvCustomer);
        return rv.getChildAt(customers(list).indexOf(tradeName));
    }

    private static void tapRow(Activity list, String tradeName) {
        // The click goes to the card view inside the row, not to the row view itself.
        row(list, tradeName).findViewById(R.id.cvRowCustomerItem).performClick();
        waitFor("idle", () -> true);
    }

    /** Opens a row's menu and taps the item with this title (visible items only). */
    private static void rowMenu(Activity list, String tradeName, String title) {
        // Opening the row's menu button makes a PopupMenu, and ShadowPopupMenu hands back the
        // latest one.
        row(list, tradeName).findViewById(R.id.ibMenu).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            // Hidden items are skipped, because the app hides menu items by customer status; the
            // inactive customer's test depends on "Enviar link do portal" being hidden.
            if (m.isVisible() && title.contentEquals(m.getTitle())) {
                // Calls the popup's click listener directly with the matching item, which is how
                // the app's handler receives the choice here.
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
                waitFor("idle", () -> true);
                return;
            }
        }
        fail("no item " + title + " in the menu of " + tradeName);
    }

    /**
     * Runs the same search as rowMenu but taps nothing, so it only reports whether a visible item
     * has this title; the popup it opened is left as is.
     */
    private static boolean rowMenuHas(Activity list, String tradeName, String title) {
        row(list, tradeName).findViewById(R.id.ibMenu).performClick();
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) return true;
        return false;
    }

    /** The view of the dialog fragment of this type that the screen shows. */
    private static View dialog(Activity a, Class<? extends Fragment> type) {
        // A one-element array holds the result because the lambda passed to waitFor cannot assign
        // a local variable.
        View[] found = new View[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null && f.isResumed()) found[0] = f.getView();
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search for the first TextView whose whole text equals this; a CheckBox is a
     * TextView, so this is how the sync screen's "Controle de clientes" box is found; null when
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static String shown(View v) {
        // The " | " separator is what lets assertions match runs of neighbouring texts, such as
        // "55666777-0001 | Razão social | FARMACIA POPULAR DO CAMBUI LTDA".
        return String.join(" | ", texts(v));
    }

    private static void tap(View v) {
        v.performClick();
        waitFor("idle", () -> true);
    }

    private static Activity started(Class<? extends Activity> type) {
        Activity a = nextActivity(type.getSimpleName());
        // Also checks the screen's class, so a different screen started in its place fails here
        // and not in a later text check.
        assertEquals(type, a.getClass());
        return a;
    }

    private static String screen(Activity a) {
        waitFor("idle", () -> true);
        return shown(a.getWindow().getDecorView());
    }

    /** The order editor's information page: its customer and price table. */
    private static String orderCustomer(Activity editor) {
        // Moves the editor to its information page (page 1) before reading it; the result has the
        // form "88.999.000/0001-98 - HOSPITAL SANTA CLARA DE VALINHOS | 002", customer then price
        // table.
        OrderJobsTest.page(editor, 1, R.id.tvPriceTable);
        return OrderJobsTest.shown(editor, R.id.tvCustomer) + " | " + OrderJobsTest.shown(editor, R.id.tvPriceTable);
    }

    private static JsonObject last(String route) {
        // getReceived maps a route to the bodies received on it, in order, so the last element is
        // the latest call.
        List<JsonObject> got = erp().getReceived().get(route);
        assertNotNull("the stand-in received " + route, got);
        return got.get(got.size() - 1);
    }

    private static int count(String route) {
        List<JsonObject> got = erp().getReceived().get(route);
        // Zero when the route was never called, so a test can take a count before an action and
        // compare after it.
        return got == null ? 0 : got.size();
    }

    // -------------------------------------------------------------------------- 1. customer list

    @Test
    public void customerListSearchesAndOpensTheCardWithItsFiveTabs() {
        // "Cadastro de clientes" is the customer list; the seller filter fragment stays hidden for
        // this user.
        Activity list = drawer(R.id._newCustomer);
        assertEquals("Cadastro de clientes", list.getTitle().toString());
        assertEquals(View.GONE, list.findViewById(R.id.fgFilterSeller).getVisibility());
        assertTrue(customers(list).toString(), customers(list).containsAll(List.of("DROGA VIDA", "DROG. SAO JOAO", "FARM. CAMBUI")));

        SearchView search = (SearchView) actionBarMenu(list).findItem(R.id.MENU_CUSTOMER_SEARCH).getActionView();
        // Submitting "CAMBUI" narrows the list to the one trade name that contains it.
        search.setQuery("CAMBUI", true);
        assertEquals(List.of("FARM. CAMBUI"), customers(list));

        tapRow(list, "FARM. CAMBUI");
        Activity card = started(_NewCustomerEditActivity.class);
        TabLayout tabs = card.findViewById(R.id.tabLayoutCustomer);
        // The customer card is a five-tab layout; index 3, the fourth tab, shows the microregion.
        assertEquals(5, tabs.getTabCount());
        assertTrue(screen(card), screen(card).contains("55666777-0001 | Razão social | FARMACIA POPULAR DO CAMBUI LTDA"));
        tabs.getTabAt(3).select();
        assertTrue(screen(card), screen(card).contains("Microrregião | 35032-CAMPINAS"));
    }

    @Test
    public void customerListSearchWithoutMatchShowsNothingAndStatusMenuShowsTheInactive() {
        Activity list = drawer(R.id._newCustomer);
        SearchView search = (SearchView) actionBarMenu(list).findItem(R.id.MENU_CUSTOMER_SEARCH).getActionView();
        // "CAMBUY" matches no customer, so the list is empty.
        search.setQuery("CAMBUY", true);
        assertEquals(List.of(), customers(list));
        // Clearing without submitting brings back the active list, which still leaves out the
        // inactive FARM. BOA SAUDE.
        search.setQuery("", false);
        assertFalse(customers(list).contains("FARM. BOA SAUDE"));

        assertEquals("Mostra Inativos", actionBarMenu(list).findItem(R.id.MENU_CUSTOMER_STATUS).getTitle().toString());
        // The status item, titled "Mostra Inativos", switches the list to the inactive customers
        // only.
        tapActionBar(list, R.id.MENU_CUSTOMER_STATUS);
        assertEquals(List.of("FARM. BOA SAUDE"), customers(list));
        // The inactive customer's menu offers an activation request and hides the portal link.
        assertTrue(rowMenuHas(list, "FARM. BOA SAUDE", "Solicitar ativação"));
        assertFalse(rowMenuHas(list, "FARM. BOA SAUDE", "Enviar link do portal"));
    }

    @Test
    public void customerWithExpiredLicenceWarnsBeforeItsCardOpens() {
        Activity list = drawer(R.id._newCustomer);
        // DROGA VIDA's sanitary licence is missing or expired, so tapping its row shows a decision
        // dialog before the card.
        tapRow(list, "DROGA VIDA");
        View warn = dialog(list, _DecisionDialogFragment.class);
        assertTrue(shown(warn), shown(warn).contains("O Alvará sanitário é obrigatório, mas não foi informado ou está vencido!"));
        // Cancel leaves the list without starting anything.
        tap(warn.findViewById(R.id.tbCancel));
        assertNull(nextStarted());

        tapRow(list, "DROGA VIDA");
        warn = dialog(list, _DecisionDialogFragment.class);
        // The confirmation box has to be ticked before OK opens the card.
        tap(warn.findViewById(R.id.cbConfirm));
        tap(warn.findViewById(R.id.tbOk));
        assertTrue(screen(started(_NewCustomerEditActivity.class)).contains("DROGA VIDA PAULINIA EIRELI"));
    }

    @Test
    public void managementOpensTheReceivablesOrSaysThereAreNone() {
        // The management list shares the customer rows but opens receivables; a customer without
        // titles gets a dialog instead of a screen.
        Activity list = drawer(R.id._newManagement);
        assertEquals("Gerenciamento financeiro", list.getTitle().toString());
        tapRow(list, "DROG. POUSO ALEGRE");
        assertTrue(shown(dialog(list, _ValidDialogFragment.class)).contains("Não existem titulos para esse cliente"));
        assertNull(nextStarted());

        tapRow(list, "DROG. SAO JOAO");
        assertTrue(screen(started(_NewFinancialViewActivity.class)).contains("Titulo: 1000045120/A"));
    }

    // --------------------------------------------------------------------------- 2. receivables

    @Test
    public void receivablesShowDueOverdueAndAllWithTheirTotals() {
        // Tab 0 lists titles still to fall due, tab 1 the overdue ones with their new due date,
        // tab 2 the totals: 920.00 due plus 1,850.40 overdue gives the total of 2,770.40.
        Activity list = drawer(R.id._newManagement);
        tapRow(list, "FARM. CAMBUI");
        Activity fin = started(_NewFinancialViewActivity.class);
        assertTrue(screen(fin), screen(fin).contains("Titulo: 1000045301/A"));
        assertFalse(screen(fin).contains("Titulo: 1000044870/A"));
        TabLayout tabs = fin.findViewById(R.id.tlFinancial);
        tabs.getTabAt(1).select();
        assertTrue(screen(fin), screen(fin).contains("Titulo: 1000044870/A"));
        assertTrue(screen(fin), screen(fin).contains("Novo Vencimento"));
        assertFalse(screen(fin).contains("Titulo: 1000045301/A"));
        tabs.getTabAt(2).select();
        assertTrue(screen(fin), screen(fin).contains("A vencer | 920.00 | Vencidos | 1,850.40 | Total | 2,770.40"));
    }

    // ---------------------------------------------------------------------------- 3. documents

    @Test
    public void documentsShowTheLicencesAndTheirImage() {
        Activity list = drawer(R.id._newCustomer);
        // The Documentos item of the row opens the documents screen with the licence number.
        rowMenu(list, "DROGA VIDA", "Documentos");
        Activity docs = started(DocumentsDetailActivity.class);
        assertTrue(screen(docs), screen(docs).contains("VISA-PLN-2021/0331"));
        // The image item starts the gallery, and its "mensagem" extra names the licence.
        tapMenu(docs, docs.getString(R.string.TITLE_MENU_IMAGEM_ITEM));
        Activity gallery = started(AlvaraGallery.class);
        assertEquals("Alvará Sanitário Nº VISA-PLN-2021/0331", gallery.getIntent().getStringExtra("mensagem"));

        ((TabLayout) docs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        tapMenu(docs, docs.getString(R.string.TITLE_MENU_IMAGEM_ITEM));
        assertNull(nextStarted());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cliente sem alvará cadastrado."));
    }

    // --------------------------------------------------------------------------- 4. pendencies

    @Test
    public void pendenciesListTheExpiredLicenceAndOpenItsDocuments() {
        // The pendencies screen lists only the one customer with the expired licence; tapping it
        // opens its documents.
        Activity pend = drawer(R.id.pendencies);
        ListView lv = laidOut(pend, R.id.listview_client);
        assertEquals(1, lv.getCount());
        assertTrue(screen(pend), screen(pend).contains("DROGA VIDA PAULINIA EIRELI"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(screen(started(DocumentsDetailActivity.class)).contains("VISA-PLN-2021/0331"));

        // Robolectric records the options menu of this screen, so its "Buscar" item is found by
        // title.
        android.view.Menu menu = shadowOf(pend).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            if ("Buscar".contentEquals(menu.getItem(i).getTitle())) ((SearchView) menu.getItem(i).getActionView()).setQuery("PAULINA", true);
        waitFor("idle", () -> true);
        // "PAULINA" is not a substring of "PAULINIA", so the search leaves no rows.
        assertEquals(0, ((ListView) laidOut(pend, R.id.listview_client)).getCount());
    }

    // ----------------------------------------------------------------------------- 5. requests

    @Test
    public void inactivationRequestIsKeptListedAndUploadedByTheSync() throws Exception {
        Activity list = drawer(R.id._newCustomer);
        View req = inactivationRequest(list, "DROGA VIDA");
        ((EditText) req.findViewById(R.id.tieObservation)).setText("fechou");
        tap(req.findViewById(R.id.tbOk));
        assertTrue(shown(req), shown(req).contains("O campo deve ter no minimo 15 digitos"));
        send(req, "Cliente encerrou as atividades");

        // A second request for the same customer is refused while the first is open.
        rowMenu(list, "DROGA VIDA", "Solicitar inativação");
        waitFor("the refusal", () -> shown(latestDialog().getWindow().getDecorView()).contains("Já existe solicitação em aberto para esse cliente"));

        Activity requests = drawer(R.id.clients_solicitation);
        // A request saved only on the device shows as pending inactivation with "Sincronismo
        // Pendente" next to its observation.
        assertTrue(screen(requests), screen(requests).contains("Inativação pendente"));
        assertTrue(screen(requests), screen(requests).contains("Cliente encerrou as atividades | Sincronismo Pendente"));

        try {
            syncRequests();
            JsonObject sent = last("upload/clientsolicitation").getAsJsonObject("SOLICITATION");
            // The uploaded CODE is the first eight digits of the customer's CNPJ, 66777888 of
            // 66777888000181.
            assertEquals("66777888", sent.get("CODE").getAsString());
            assertTrue(sent.toString(), sent.get("OBS").getAsString().contains("Cliente encerrou as atividades"));
        } finally {
            // Runs whether or not the assertions pass, since the sync has sent this request to the
            // ERP.
            restartErp();
        }
    }

    @Test
    public void requestsScreenEditsAndDeletesARequest() {
        Activity list = drawer(R.id._newCustomer);
        tapRow(list, "DROG. SAO JOAO");
        Activity card = started(_NewCustomerEditActivity.class);
        // The card's action bar offers the same inactivation request as the row menu.
        tapActionBar(card, R.id.MENU_CUSTOMER_EDIT_REQUEST_INACTIVATION);
        View req = dialog(card, _CustomerStatusChangeRequestDialogFragment.class);
        tap(req.findViewById(R.id.cbConfirm));
        ((EditText) req.findViewById(R.id.tieObservation)).setText("Mudou de ramo de atividade");
        tap(req.findViewById(R.id.tbOk));

        Activity requests = drawer(R.id.clients_solicitation);
        ListView lv = laidOut(requests, R.id.listview_client);
        // Tapping the only request opens a memo dialog for editing its observation.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        android.app.Dialog memo = latestDialog();
        ((EditText) memo.findViewById(R.id.et_memo)).setText("curto");
        tap(memo.findViewById(R.id.buttonok));
        assertEquals("O campo deve ter no minimo 15 digitos", ((EditText) memo.findViewById(R.id.et_memo)).getError().toString());
        ((EditText) memo.findViewById(R.id.et_memo)).setText("Mudou de ramo, fechou a loja");
        tap(memo.findViewById(R.id.buttonok));
        assertTrue(screen(requests), screen(requests).contains("Mudou de ramo, fechou a loja"));

        // the filter "Todos" lists every request again
        tapMenu(requests, "Filter");
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(screen(requests), screen(requests).contains("Mudou de ramo, fechou a loja"));

        // Deleting goes through the long-press menu and its confirmation; afterwards the list is
        // empty.
        requestMenu(requests, "Excluir solicitação");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((ListView) laidOut(requests, R.id.listview_client)).getCount());
    }

    /** The requests screen reads the customer's code and store from the CNPJ, as the ERP codes its customers. */
    @Test
    public void requestsScreenOpensTheRequestsCustomerAndTheReceivablesOfASyncedOne() throws Exception {
        send(inactivationRequest(drawer(R.id._newCustomer), "DROG. SAO JOAO"), "Mudou de ramo de atividade");

        Activity requests = drawer(R.id.clients_solicitation);
        // "Visualizar cliente" opens the card of the request's customer, found from the CNPJ
        // stored with the request.
        requestMenu(requests, "Visualizar cliente");
        String card = screen(started(_NewCustomerEditActivity.class));
        assertTrue(card, card.contains("44555666-0001 | Razão social | DROGARIA SAO JOAO CAMPINAS LTDA"));

        try {
            syncRequests();
            // Polls the requests table until the upload column of its first row reads "S"; this
            // test creates only one request, so the first row is it.
            waitFor("the request marked synced", () -> {
                try (android.database.Cursor c = new br.com.syrivel.svmobileapp.db.DBController(requests)
                        .execQuery("SELECT upload FROM svm_client_solicitation", null)) {
                    return c.moveToFirst() && "S".equals(c.getString(0));
                }
            });
            Activity synced = drawer(R.id.clients_solicitation);
            // Once uploaded the request reads "Sincronismo Finalizado", and tapping it opens the
            // customer's receivables.
            assertTrue(screen(synced), screen(synced).contains("Sincronismo Finalizado"));
            ListView lv = laidOut(synced, R.id.listview_client);
            lv.performItemClick(lv.getChildAt(0), 0, 0);
            String receivables = screen(started(_NewFinancialViewActivity.class));
            assertTrue(receivables, receivables.contains("Titulo: 1000045120/A"));
        } finally {
            restartErp();
        }
    }

    /** A row's "Solicitar inativação": its dialog, confirmed. */
    private static View inactivationRequest(Activity list, String tradeName) {
        // Ticking the confirmation box is needed before the observation can be sent.
        rowMenu(list, tradeName, "Solicitar inativação");
        View req = dialog(list, _CustomerStatusChangeRequestDialogFragment.class);
        tap(req.findViewById(R.id.cbConfirm));
        return req;
    }

    /** Sends the request with this observation and waits for the app's answer. */
    private static void send(View req, String observation) {
        ((EditText) req.findViewById(R.id.tieObservation)).setText(observation);
        tap(req.findViewById(R.id.tbOk));
        // latestDialog can be null before the app answers, hence the null check before its text is
        // read.
        waitFor("the answer", () -> latestDialog() != null && shown(latestDialog().getWindow().getDecorView()).contains("Solicitação aberta com sucesso!"));
    }

    /** The sync screen's "Controle de clientes" upload, until the ERP has the requests. */
    private void syncRequests() {
        // Needs drawer(), hence not static; the password unlocks the sync screen, only "Controle
        // de clientes" is ticked, and the wait ends with the first body received on the
        // solicitation route.
        Activity sync = drawer(R.id.sync);
        type(sync, R.id.userPassword_config, "carlos2024");
        tap(find(sync.getWindow().getDecorView(), "Controle de clientes"));
        tapMenu(sync, "Sincronizar");
        waitFor("the upload", () -> count("upload/clientsolicitation") > 0);
    }

    /** Long-presses the first request and picks this item of its menu. */
    private static void requestMenu(Activity requests, String title) {
        // Long-presses the first row only; the tests using this have a single request, and the
        // choice is picked by the position of its title among the dialog's MenuItem titles.
        laidOut(requests, R.id.listview_client).getChildAt(0).performLongClick();
        ListView choices = ((android.app.AlertDialog) latestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < choices.getCount(); i++) items.add(String.valueOf(((MenuItem) choices.getItemAtPosition(i)).getTitle()));
        choices.performItemClick(null, items.indexOf(title), 0);
        waitFor("idle", () -> true);
    }

    // ---------------------------------------------------------------------------------- 6. mail

    @Test
    public void portalLinkIsSentToTheCustomerAndAWrongAddressIsRefused() {
        Activity list = drawer(R.id._newCustomer);
        // The portal link item opens the mail dialog fragment for that customer.
        rowMenu(list, "DROGA VIDA", "Enviar link do portal");
        // turned round, the list brings the dialog back with its customer
        View d = dialog(recreate(list), _CustomerSendMailDialogFragment.class);
        EditText email = d.findViewById(R.id.etEmail);
        // The dialog comes filled with the customer's registered address.
        assertEquals("drogavida@drogavida.example.com", email.getText().toString());
        // An address without "@" is refused in the dialog: no call reaches the mail route and the
        // result text stays hidden.
        email.setText("drogavida.example.com");
        int before = count("actions/send_customer_email_portal");
        tap(d.findViewById(R.id.tbOk));
        assertEquals(before, count("actions/send_customer_email_portal"));
        assertFalse(d.findViewById(R.id.tvDlgReturn).isShown());

        email.setText("compras@drogavida.example.com");
        // A valid address is sent, and the dialog shows the ERP's answer in tvDlgReturn.
        tap(d.findViewById(R.id.tbOk));
        waitFor("the answer", () -> d.findViewById(R.id.tvDlgReturn).isShown());
        assertEquals("Email enviado com sucesso !", ((TextView) d.findViewById(R.id.tvDlgReturn)).getText().toString());
        JsonObject sent = last("actions/send_customer_email_portal");
        assertEquals("compras@drogavida.example.com", sent.get("email").getAsString());
        // The "user" field of the body carries the customer's CNPJ digits.
        assertEquals("66777888000181", sent.get("user").getAsString());
    }

    @Test
    public void eachCallToTheErpGoesToTheServerOfTheUserItIsMadeFor() throws Exception {
        main = loggedIn();
        // a call made before for a server that has since moved (another port) leaves nothing behind
        _UserModel user = _UserRepository.Companion.getInstance(main).find();
        // A user with the stored server's URL but port "1"; the service built for it is never
        // called.
        _UserModel old = new _UserModel.Builder().url(user.getUrl()).port("1").build();
        _RetrofitClient.createService(old, _CustomerRfService.class);
        _CustomerEmailPortalRfModel mail =
                new _CustomerEmailPortalRfModel("DROGA VIDA", "compras@drogavida.example.com", "66777888000181", "x");
        // Only the second service, built from the stored user, sends the mail; a 200 shows the
        // call reached the user's own server and not port 1.
        assertEquals(200, _RetrofitClient.createService(user, _CustomerRfService.class)
                .sendCustomerEmailPortal(mail).execute().code());
    }

    @Test
    public void chosenDocumentsAreSentThroughTheErp() {
        Activity list = drawer(R.id._newCustomer);
        // "Enviar documentos" shows a choice dialog headed with the company name.
        rowMenu(list, "DROG. SAO JOAO", "Enviar documentos");
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertTrue(shown(choose.getWindow().getDecorView()).contains("Documentos para DROGARIA SAO JOAO CAMPINAS LTDA"));
        // Position 1 of the list is the commercial policy document, the only one chosen.
        choose.getListView().performItemClick(null, 1, 1);
        int before = count("upload/senddoctos");
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        // Waits until the route has received a new body, the choice dialog has been replaced, and
        // the answer names the customer's fiscal address.
        waitFor("the answer", () -> count("upload/senddoctos") > before && latestDialog() != choose
                && alertMessage().equals("O email para fiscal@drogsaojoao.example.com foi enviado"));
        JsonObject docto = last("upload/senddoctos").getAsJsonObject("DOCTO");
        assertEquals("DROGARIA SAO JOAO CAMPINAS LTDA", docto.get("NOMECLIENTE").getAsString());
        // Only the ticked document is sent, with its description and a link ending in its file
        // path.
        assertEquals(1, docto.getAsJsonArray("ITENS").size());
        JsonObject item = docto.getAsJsonArray("ITENS").get(0).getAsJsonObject();
        assertEquals("Politica comercial", item.get("DESCRIPTION").getAsString());
        assertTrue(item.get("LINK").getAsString().endsWith("docs/politica-comercial.pdf"));

        // CADASTRO NOVO has no address to mail to, so the send ends in an error alert.
        rowMenu(list, "CADASTRO NOVO", "Enviar documentos");
        androidx.appcompat.app.AlertDialog none = (androidx.appcompat.app.AlertDialog) latestDialog();
        none.getListView().performItemClick(null, 0, 0);
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the refusal", () -> latestDialog() != none && alertMessage().startsWith("Erro no envio de email para"));
    }

    // ------------------------------------------------------------------------- 7. last purchases

    @Test
    public void lastPurchasesAndLastOrdersOfACustomer() {
        Activity list = drawer(R.id._newCustomer);
        rowMenu(list, "DROGA VIDA", "Últimas compras");
        Activity bought = started(ClientsDetailSalesActivity.class);
        // Each line is quantity times unit price: 150 x R$ 4.90 = R$ 735.00.
        assertTrue(screen(bought), screen(bought).contains("150 x R$ 4.90 = R$ 735.00"));

        rowMenu(list, "FARM. CAMBUI", "Últimas compras");
        String other = screen(started(ClientsDetailSalesActivity.class));
        assertTrue(other, other.contains("FARMACIA POPULAR DO CAMBUI LTDA"));
        // Another customer's purchases are its own, so the 735.00 line is absent.
        assertFalse(other, other.contains("735.00"));

        // "Últimos pedidos" opens the order list filtered by this customer.
        rowMenu(list, "DROGA VIDA", "Últimos pedidos");
        Activity orders = started(_NewSalesActivity.class);
        assertTrue(screen(orders), screen(orders).contains("Pedido - DROGA VIDA"));
        assertTrue(screen(orders), screen(orders).contains("Filtra por : cliente"));
    }

    // ------------------------------------------------------------------------------ 8. new order

    @Test
    public void newOrderFromACustomerOpensTheOrderEditor() {
        Activity list = drawer(R.id._newCustomer);
        // The sales button puts the list in new-order mode, where tapping a row asks before
        // opening the order editor.
        tap(list.findViewById(R.id.fab_sales));
        tapRow(list, "DROG. SAO JOAO");
        View ask = dialog(list, _DecisionDialogFragment.class);
        // The question names the customer by its CNPJ root and store, 44555666/0001, and its trade
        // name.
        assertTrue(shown(ask).contains("Deseja realmente criar um novo pedido para o cliente 44555666/0001 - DROG. SAO JOAO"));
        tap(ask.findViewById(R.id.tbOk));
        Activity editor = started(_NewSalesEditActivity.class);
        // The editor is told it is a new order through the "isNewSales" extra.
        assertTrue(editor.getIntent().getBooleanExtra("isNewSales", false));
    }

    /** "Últimas compras" and the documents screen name the customer by code and store: the editor opens for it. */
    @Test
    public void newOrderFromLastPurchasesAndDocumentsOpensTheEditorForThatCustomer() {
        Activity list = drawer(R.id._newCustomer);
        SearchView search = (SearchView) actionBarMenu(list).findItem(R.id.MENU_CUSTOMER_SEARCH).getActionView();
        // The search narrows the list so that HOSP. STA CLARA is among the laid-out rows.
        search.setQuery("CLARA", true);
        rowMenu(list, "HOSP. STA CLARA", "Últimas compras");
        // The last-purchases screen's button opens the editor for its customer, store 002.
        tap(started(ClientsDetailSalesActivity.class).findViewById(R.id.fab_clients_detail));
        Activity editor = started(_NewSalesEditActivity.class);
        assertFalse("the editor stays open", editor.isFinishing());
        assertEquals("88.999.000/0001-98 - HOSPITAL SANTA CLARA DE VALINHOS | 002", orderCustomer(editor));

        search.setQuery("VIDA", true);
        rowMenu(list, "DROGA VIDA", "Documentos");
        tap(started(DocumentsDetailActivity.class).findViewById(R.id.fab_documents));
        // From the documents screen the first confirmation leads to a second one that lists the
        // customer's pendencies, and only then does the editor open.
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertMessage(), alertMessage().startsWith("Este cliente possui pendencias:"));
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        editor = started(_NewSalesEditActivity.class);
        assertFalse("the editor stays open", editor.isFinishing());
        assertEquals("66.777.888/0001-81 - DROGA VIDA PAULINIA EIRELI | 001", orderCustomer(editor));
    }

    @Test
    public void newOrderChecksRefuseBlockedAndOverdueAndAskTheNewRegistrationCnpj() {
        Activity list = drawer(R.id._newCustomer);
        tap(list.findViewById(R.id.fab_sales));
        tapRow(list, "FARM. CAMBUI");
        // FARM. CAMBUI has overdue titles, so a new order for it is refused outright.
        View refused = dialog(list, _ValidDialogFragment.class);
        assertTrue(shown(refused), shown(refused).contains("títulos em atraso"));
        tap(refused.findViewById(R.id.tbOk));

        tapRow(list, "DROGA VIDA");
        // DROGA VIDA first gets the new-order question; OK leads to the licence warning.
        tap(dialog(list, _DecisionDialogFragment.class).findViewById(R.id.tbOk));
        View warn = dialog(list, _DecisionDialogFragment.class);
        // Polls until the resumed decision dialog is the licence warning, since it replaces the
        // question and the warn fetched just before may still be the question.
        waitFor("the licence warning", () -> shown(dialog(list, _DecisionDialogFragment.class)).contains("Alvará sanitário"));
        warn = dialog(list, _DecisionDialogFragment.class);
        tap(warn.findViewById(R.id.tbCancel));
        // Cancelling the warning starts no editor.
        assertNull(nextStarted());

        tapRow(list, "CADASTRO NOVO");
        // For a new registration the next step asks for the CNPJ in its own dialog fragment.
        tap(dialog(list, _DecisionDialogFragment.class).findViewById(R.id.tbOk));
        View cnpj = dialog(list, _CustomerNationalLegalEntityCodeDialogFragment.class);
        assertNotNull(cnpj);
    }
}
