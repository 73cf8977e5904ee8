/*
 * Robolectric tests for the interaction history of FARM. CAMBUI's overdue title 000044870/A and
 * for the title-update list, both reached through dashboard, management list, receivables and the
 * popup of a receivable row. receivables() and history() store the dashboard and the receivables
 * screen in static fields so that uploadInteractions and popup can reach them later in the same
 * test. Rows are read as the " | "-joined texts of the list rows, and saved data is read directly
 * from the ZEO table through DBController as "|"-joined columns. A child screen's result reaches
 * its parent only when back() delivers it, so each save or pick is followed by a back() call.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp.activity.*;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {
    /**
     * Static, so each test overwrites them; dashboard is set by receivables() and receivables by
     * history().
     */
    private static Activity dashboard, receivables;

    /** Some tests upload interactions and the lists count them: each test starts from the company's data as shipped. */
    @Before
    public void freshInstall() throws Exception {
        freshProcess();
        restartErp();
    }

    @Test
    public void historyListsTheTitlesInteractionsAndShowsEachOne() {
        Activity hist = history();
        // Two rows, newest first: the status 04 interaction, then the one the ERP included.
        List<String> rows = rows(hist);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("04 - SOLICITOU SEGUNDA VIA DO BOLETO | 03 - AGUARDANDO FINANCEIRO"));
        assertTrue(rows.get(1), rows.get(1).contains("Incluido pelo ERP | PATRICIA LIMA - COBRANCA | 01 - PROMESSA DE PAGAMENTO"));

        // Tapping a row opens the read-only view of that interaction.
        Activity newer = tapRow(hist, 0);
        assertTrue(newer instanceof ViewFinancialInteractionActivity);
        assertTrue(shown(newer).contains("LUCIA DIAS (FINANCEIRO)"));
        assertTrue(shown(newer).contains("Sem retorno apos a data prometida; enviado novo boleto por e-mail."));
        Activity older = tapRow(hist, 1);
        List<String> seen = shown(older);
        assertTrue(seen.toString(), seen.containsAll(List.of("ROBERTO DIAS (PROPRIETARIO)", "Promessa registrada, aguardando pagamento.",
                "Pagamento nao identificado na data prometida.")));
    }

    @Test
    public void interactionsFromTheErpCanBeViewedButNotEditedOrDeleted() {
        Activity hist = history();
        // Rows from the ERP refuse editing and deleting with a toast and start nothing, so
        // contextItem returns null; the toast text is matched word for word.
        assertNull(contextItem(hist, 0, "Editar"));
        assertEquals("Este item não pode ser ediato!", ShadowToast.getTextOfLatestToast());
        assertNull(contextItem(hist, 1, "Apagar"));
        assertEquals("Este item não pode ser apagado!", ShadowToast.getTextOfLatestToast());
        Activity view = contextItem(hist, 1, "Visualizar");
        assertTrue(view instanceof ViewFinancialInteractionActivity);
        assertTrue(shown(view).contains("Cliente informou dificuldade de caixa e prometeu pagar na proxima semana."));
        // Neither row has an upload error, so "Erro" starts nothing and opens no alert.
        assertNull(contextItem(hist, 1, "Erro"));
        assertFalse("no error, no error dialog", latestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void historyIsSearchedAndShownByOrigin() {
        Activity hist = history();
        // The search matches the status text, leaving only the 04 row.
        search(hist, "segunda via");
        assertEquals(1, rows(hist).size());
        assertTrue(rows(hist).get(0).contains("04 - SOLICITOU SEGUNDA VIA DO BOLETO"));
        tapMenu(hist, "Filter");
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 2, 2);
        search(hist, "01");
        assertEquals(1, rows(hist).size());
        assertTrue(rows(hist).get(0).contains("01 - PROMESSA DE PAGAMENTO"));
        tapMenu(hist, "Limpar Filtro");
        // Show option 2 lists the ERP's two rows, and option 1 lists none, as nothing has been
        // sent from the app.
        show(hist, 2);
        assertEquals("ERP's", 2, rows(hist).size());
        show(hist, 1);
        assertEquals("sent from the app", 0, rows(hist).size());
    }

    @Test
    public void newInteractionTakesAStatusAndPromiseDatesAndIsSavedPending() {
        Activity hist = history();
        Activity form = add(hist);
        pickStatus(form, "03");
        // Two promise dates picked out of order; the later pick, 20/11, is the earlier date.
        pickDate(form, 2026, 11, 30);
        pickDate(form, 2026, 11, 20);
        type(form, R.id.etContact, "roberto dias");
        type(form, R.id.etObservation, "Pagara em duas vezes.");
        tapMenu(form, "Salvar");
        back(hist, form);

        // the title falls due 20 days before today in the stand-in's data
        String due = java.time.LocalDate.now().minusDays(20).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        // ZEO_DTPAGA holds the earliest date, 20261120, and ZEO_COND the days from it to each
        // date: 0 for 20/11 and 10 for 30/11; the contact is stored in upper case, the row is
        // marked as made in the app (S) and not synced (N), and ZEO_VENC is yyyyMMdd.
        assertEquals("03|20261120|0, 10|ROBERTO DIAS|Pagara em duas vezes.|S|N|" + due + "|1850.4|1850.4|01",
                last("ZEO_STATUS, ZEO_DTPAGA, ZEO_COND, ZEO_CONTAT, ZEO_OBS, ZEO_INCAPP, ZEO_SYNC, ZEO_VENC, ZEO_VALOR, ZEO_SALDO, ZEO_SITUAC"));
        List<String> rows = rows(hist);
        // The new row comes first and shows "Pendente" with the representative's company name and
        // the status description.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Pendente | CARLOS EDUARDO SOUZA REPRESENTACOES LTDA | 03 - TITULO PAGO - AGUARDANDO BAIXA"));
        assertTrue(shown(tapRow(hist, 0)).containsAll(List.of("20/11/2026", "30/11/2026", "ROBERTO DIAS")));
        // Show option 3 lists only the one pending row; option 5, synchronised, lists none yet.
        show(hist, 3);
        assertEquals("pending", 1, rows(hist).size());
        assertTrue(rows(hist).get(0), rows(hist).get(0).contains("Pendente"));
        show(hist, 5);
        assertEquals("synchronised", 0, rows(hist).size());
    }

    @Test
    public void savingAnInteractionNeedsStatusContactAndObservation() {
        Activity form = add(history());
        // The ZEO row count before saving, to show that failed saves insert nothing.
        int before = zeo("id").size();
        // Checks run in order: status, then contact, then observation, each failing save toasting
        // and leaving the form open.
        tapMenu(form, "Salvar");
        assertEquals("Status não foi informado", ShadowToast.getTextOfLatestToast());
        pickStatus(form, "02");
        tapMenu(form, "Salvar");
        assertEquals("Contato não foi informado", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etContact, "balconista");
        tapMenu(form, "Salvar");
        assertEquals("Observação não foi informado", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, zeo("id").size());
    }

    @Test
    public void anInteractionMadeInTheAppIsEditedThenDeleted() {
        Activity hist = history();
        Activity form = add(hist);
        pickStatus(form, "02");
        type(form, R.id.etContact, "balconista");
        type(form, R.id.etObservation, "Ninguem atendeu.");
        tapMenu(form, "Salvar");
        back(hist, form);

        Activity edit = contextItem(hist, 0, "Editar");
        assertTrue(edit instanceof EditFinancialInteractionActivity);
        pickStatus(edit, "05");
        type(edit, R.id.etObservation, "Contesta o valor dos juros.");
        tapMenu(edit, "Salvar");
        back(hist, edit);
        // After editing, ZEO_SYNC is back to N and ZEO_DELET holds a single space, not null, for a
        // row that is not deleted.
        assertEquals("05|BALCONISTA|Contesta o valor dos juros.|N| ", last("ZEO_STATUS, ZEO_CONTAT, ZEO_OBS, ZEO_SYNC, ZEO_DELET"));
        assertTrue(rows(hist).get(0), rows(hist).get(0).contains("05 - CONTESTA O VALOR DO TITULO"));

        Activity delete = contextItem(hist, 0, "Apagar");
        assertTrue(delete instanceof DeleteFinancialInteractionActivity);
        tapMenu(delete, "Apagar");
        assertEquals("Deseja realmente apagar esta interação?", alertMessage());
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
        back(hist, delete);
        // Deleting marks the row with "*" and N instead of removing it, and the list drops back to
        // the ERP's two rows.
        assertEquals("*|N", last("ZEO_DELET, ZEO_SYNC"));
        assertEquals(2, rows(hist).size());
    }

    @Test
    public void theSyncUploadsNewInteractionsAndMarksThemSent() {
        Activity hist = history();
        Activity form = add(hist);
        pickStatus(form, "01");
        pickDate(form, 2026, 12, 28);
        type(form, R.id.etContact, "Roberto Dias");
        type(form, R.id.etObservation, "Promete pagar com o boleto atualizado.");
        tapMenu(form, "Salvar");
        back(hist, form);

        // Uploads only the interactions; the log counts one, the row turns S and appears under
        // "synchronised".
        Activity log = uploadInteractions();
        assertTrue(shown(log).contains("Interação(1)"));
        assertEquals("S", last("ZEO_SYNC"));
        show(hist, 5);
        assertEquals("synchronised", 1, rows(hist).size());
        com.google.gson.JsonObject sent = erp().getReceived().get("upload/interactionhistory").get(0).getAsJsonObject("INTERACTIONHISTORY");
        // The body carries the title number, the status with its description, the single promise
        // date and a COND of 0, with the contact in upper case.
        assertEquals("000044870|01|PROMESSA DE PAGAMENTO|20261228|0|ROBERTO DIAS", String.join("|", sent.get("ZEO_NUM").getAsString(),
                sent.get("ZEO_STATUS").getAsString(), sent.get("ZEO_DESC").getAsString(), sent.get("ZEO_DTPAGA").getAsString(),
                sent.get("ZEO_COND").getAsString(), sent.get("ZEO_CONTAT").getAsString()));
    }

    @Test
    public void anUploadTheErpRefusesIsMarkedAndItsErrorShownFromTheHistory() {
        Activity hist = history();
        // A status the ERP has dropped since the last download.
        new DBController(RuntimeEnvironment.getApplication()).insertData("ZP0",
                new String[][]{{"ZP0_TABELA", "E1"}, {"ZP0_CHAVE", "99"}, {"ZP0_DESCRI", "ACORDO JURIDICO"}});
        Activity form = add(hist);
        pickStatus(form, "99");
        type(form, R.id.etContact, "Roberto Dias");
        type(form, R.id.etObservation, "Encaminhado ao juridico.");
        tapMenu(form, "Salvar");
        back(hist, form);

        Activity log = uploadInteractions();
        assertTrue(shown(log).contains("Interação(1)"));
        assertEquals("E", last("ZEO_SYNC"));
        // A refused upload is marked E, and ZEO_ERROSC ends with "#" and the ERP's message.
        assertTrue(last("ZEO_ERROSC"), last("ZEO_ERROSC").endsWith("#Status de interação 99 não cadastrado"));
        // Reopens the history from the receivables screen that history() stored, so the list shows
        // the error state.
        Activity list = popup(receivables, "000044870", R.id.MENU_FINANCIAL_VIEW_ITEM_INTERACTION);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("Erro"));
        show(list, 3);
        assertEquals("pending", 0, rows(list).size());
        show(list, 4);
        assertEquals("with error", 1, rows(list).size());
        // "Erro" starts no screen but shows the stored error text in a dialog.
        assertNull(contextItem(list, 0, "Erro"));
        android.app.Dialog d = latestDialog();
        assertTrue(shown(d.getWindow().getDecorView()).contains("Status de interação 99 não cadastrado"));
    }

    @Test
    public void titleUpdatesAreListedSearchedOrderedAndShownInTabs() {
        Activity fin = receivables("FARM. CAMBUI");
        selectTab(fin.findViewById(R.id.tlFinancial), "Vencidos");
        Activity updates = popup(fin, "000044870", R.id.MENU_FINANCIAL_VIEW_ITEM_UPDATE);
        List<String> rows = rows(updates);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("PATRICIA LIMA - COBRANCA"));
        assertTrue(rows.get(1), rows.get(1).contains("MARCOS ALVES - FINANCEIRO"));

        // Order field 0 and direction 0, date ascending, moves MARCOS ALVES to the top.
        order(updates, 0, 0);
        assertTrue(rows(updates).get(0).contains("MARCOS ALVES"));
        tapMenu(updates, "Filter");
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        search(updates, "patricia");
        assertEquals(1, rows(updates).size());
        assertTrue(rows(updates).get(0).contains("PATRICIA LIMA"));
        search(updates, "000044870");
        assertEquals("the user filter does not match numbers", 0, rows(updates).size());

        tapMenu(updates, "Limpar Filtro");
        ListView lv = updates.findViewById(R.id.listview_prospects);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // Tapping an update opens its detail with four tabs.
        Activity detail = nextActivity("the update detail");
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertTrue(shown(detail).containsAll(List.of("FARMACIA POPULAR DO CAMBUI LTDA", "000044870")));
        selectTab(tabs, "Original");
        assertTrue(shown(detail).toString(), shown(detail).containsAll(List.of("R$ 1,850.40", "R$ 55.51")));
        selectTab(tabs, "Atualização");
        // The updated value is the original plus the added amount: 1,850.40 + 55.51 = 1,905.91.
        assertTrue(shown(detail).toString(), shown(detail).containsAll(List.of("BOLETO ATUALIZADO ENVIADO", "R$ 1,905.91", "R$ 37.01")));
        selectTab(tabs, "Usuário");
        assertTrue(shown(detail).toString(), shown(detail).contains("PATRICIA LIMA - COBRANCA"));
    }

    /** Drawer "Gestão" -> the customer's card -> its receivables. */
    static Activity receivables(String customer) {
        // Logs in on every call and keeps the dashboard for uploadInteractions.
        dashboard = loggedIn();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id._newManagement, 0);
        Activity customers = nextActivity("the customer list");
        // The customer row is found by any of its texts, and the click goes to its card view.
        row(customers.findViewById(R.id.rvCustomer), customer).findViewById(R.id.cvRowCustomerItem).performClick();
        return nextActivity("the receivables of " + customer);
    }

    /** The interaction history of FARM. CAMBUI's overdue title 000044870/A, as the popup of its row opens it. */
    static Activity history() {
        // Kept in the static field, so a test can open another popup of the same receivables
        // screen later.
        receivables = receivables("FARM. CAMBUI");
        selectTab(receivables.findViewById(R.id.tlFinancial), "Vencidos");
        return popup(receivables, "000044870", R.id.MENU_FINANCIAL_VIEW_ITEM_INTERACTION);
    }

    /** Opens the popup of the receivable row showing this title and taps the item: the screen it opens. */
    static Activity popup(Activity receivables, String title, int item) {
        row(receivables.findViewById(R.id.rvFinancial), title).findViewById(R.id.ibMenu).performClick();
        android.widget.PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item found by its id; the screen that item
        // starts is returned.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        return nextActivity("the screen of the popup");
    }

    static View row(RecyclerView rv, String text) {
        View[] got = new View[1];
        waitFor("a row showing " + text, () -> {
            // measure(0, 0) passes UNSPECIFIED specs; the layout at 20000 pixels high binds enough
            // rows to search.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < rv.getChildCount(); i++)
                if (String.join(" ", texts(rv.getChildAt(i))).contains(text)) return (got[0] = rv.getChildAt(i)) != null;
            return false;
        });
        return got[0];
    }

    /** The texts of each row of a list screen (the history or the updates). */
    static List<String> rows(Activity a) {
        ListView lv = a.findViewById(R.id.listview_prospects);
        // Runs the main looper's pending tasks first, so changes to the list's adapter are in
        // place before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) out.add(String.join(" | ", texts(lv.getChildAt(i))));
        return out;
    }

    /** Taps a row's menu button and the item with this title in the context menu; the screen it starts, if any. */
    static Activity contextItem(Activity list, int row, String title) {
        // Drains queued started screens so that only a screen started by this menu choice is
        // returned.
        while (nextStarted() != null) {
        }
        // Called for its layout: without it the ListView may have no child at this position.
        rows(list);
        ListView lv = list.findViewById(R.id.listview_prospects);
        lv.getChildAt(row).findViewById(R.id.imagebutton_sales).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((android.app.AlertDialog) latestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (title.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) items.performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = nextStarted();
        // Null when the choice only toasted or showed a dialog.
        return next == null ? null : follow(next);
    }

    /** The child screen has finished: its result goes back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The child must have finished; Robolectric does not hand a finished screen's result back
        // by itself, so this passes the child's result code and intent to the parent.
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity add(Activity history) {
        tapMenu(history, "Adicionar");
        Activity nw = nextActivity("the new interaction");
        shadowOf(Looper.getMainLooper()).idle();
        return nw;
    }

    /** Taps the status field and picks the status with this code. */
    static Activity pickStatus(Activity form, String code) {
        // Tapping the status field starts the picker screen, whose list is searched by status
        // code.
        form.findViewById(R.id.etStatus).performClick();
        Activity picker = nextActivity("the status picker");
        ListView lv = picker.findViewById(R.id.listview_sales);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (lv.getAdapter().getItem(i) instanceof br.com.syrivel.svmobileapp.interactionStatus.InteractionStatus
                    && code.equals(((br.com.syrivel.svmobileapp.interactionStatus.InteractionStatus) lv.getAdapter().getItem(i)).getCode()))
                lv.performItemClick(null, i, i);
        back(form, picker);
        return picker;
    }

    /** Adds a promise date through the date picker. */
    static void pickDate(Activity form, int year, int month, int day) {
        form.findViewById(R.id.imageButton).performClick();
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        // Months are passed 1-based here, while DatePicker counts from 0, hence month - 1.
        d.getDatePicker().updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void selectTab(TabLayout tl, String text) {
        // Selects the tab whose text matches; with no match nothing changes.
        for (int i = 0; i < tl.getTabCount(); i++)
            if (text.contentEquals(tl.getTabAt(i).getText())) tl.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> shown(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shown(a.getWindow().getDecorView());
    }

    /** Every text in the view tree, the pager's pages off screen included. */
    static List<String> shown(View v) {
        // Lays the tree out at exactly 1080 by 20000 pixels before collecting its texts.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
        return texts(v);
    }

    static Activity tapRow(Activity list, int row) {
        // Drains queued started screens so nextActivity returns the one this tap starts.
        while (nextStarted() != null) {
        }
        rows(list);
        ListView lv = list.findViewById(R.id.listview_prospects);
        lv.performItemClick(lv.getChildAt(row), row, row);
        return nextActivity("the interaction of row " + row);
    }

    /** The sync screen from the drawer, with only the interactions ticked for upload: the sync's log, once done. */
    static Activity uploadInteractions() {
        // Uses the static dashboard, so receivables() or history() must have run earlier in the
        // test.
        while (nextStarted() != null) {
        }
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.sync, 0);
        Activity sync = nextActivity("the sync screen");
        type(sync, R.id.userPassword_config, "carlos2024");
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : all(sync.getWindow().getDecorView()))
            if (v instanceof android.widget.CheckBox && "Histórico interação de boletos".contentEquals(((android.widget.CheckBox) v).getText()))
                v.performClick();
        tapMenu(sync, "Sincronizar");
        return nextActivity("the sync log");
    }

    /**
     * Pre-order: each view comes before its children.
     */
    static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    static void search(Activity list, String text) {
        android.view.Menu menu = shadowOf(list).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            if ("Buscar".contentEquals(menu.getItem(i).getTitle()))
                ((androidx.appcompat.widget.SearchView) menu.getItem(i).getActionView()).setQuery(text, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "Show" dialog's option: 0 all, 1 external, 2 internal, 3 pending, 4 with error, 5 synchronised. */
    static void show(Activity list, int option) {
        tapMenu(list, "Show");
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order dialog: field (0 date, 1 time, 2 date+time) and direction (0 ascending, 1 descending). */
    static void order(Activity list, int field, int direction) {
        tapMenu(list, "Ordenação");
        android.app.Dialog d = latestDialog();
        ((android.widget.RadioGroup) d.findViewById(R.id.radiogroupVertical)).check(field);
        ((android.widget.RadioGroup) d.findViewById(R.id.radiogroupHorizontal)).check(direction);
        d.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String last(String columns) {
        List<String> all = zeo(columns);
        // The newest ZEO row, as zeo orders by id; an empty table throws
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    static List<String> zeo(String columns) {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // The column list goes into the SELECT as written, so several comma-separated columns give
        // several values per row.
        Cursor c = db.execQuery("SELECT " + columns + " FROM ZEO ORDER BY id", null);
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            List<String> r = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) r.add(c.getString(i));
            // Values are joined with "|"; a null value appears as the text "null".
            out.add(String.join("|", r));
        }
        c.close();
        return out;
    }
}
