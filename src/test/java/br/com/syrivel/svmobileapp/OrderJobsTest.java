/*
 * Drives the sales-order screens end to end under Robolectric. It covers the order list (filters,
 * search, row menus and password-guarded actions), the order editor (minimum value, payment
 * condition, observation, mail, special release and stock checks), the product screen, and the
 * upload of finished orders to ErpServer. Each test starts from freshProcess and logs in. Where
 * needed it seeds svm_sales through DBController, then walks the screens by clicking views and
 * menus. It asserts on shown texts, on stored columns and on the JSON the ERP received. Screens
 * are followed one at a time through next, which records the latest order editor in the static
 * editor field that later steps read, so next must have run before editor is used. Activity
 * results are handed back by hand with receiveResult after each child screen finishes.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp._view._NewCustomerActivity;
import br.com.syrivel.svmobileapp._view._NewPaymentActivity;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp._view._NewSalesProductsActivity;
import br.com.syrivel.svmobileapp._view.fragment.dialog._SalesSendMailDialogFragment;
import br.com.syrivel.svmobileapp.activity.SettingsActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.stubs.ErpServer;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Before
    public void freshInstall() {
        // Runs before every test, so each test sets the static editor and dashboard fields again
        // through next and orders before reading them.
        freshProcess();
    }

    @Test
    public void orderListShowsTheSellersOrders() {
        Activity list = orders();
        // The row of the order already present in the login data is found by its label, and its
        // texts are joined so a failed assertion prints the whole row.
        String row = String.join("|", rowTexts(list, R.id.rvCustomer, "Pedido: 202506101432517"));
        assertTrue(row, row.contains("DROG. SAO JOAO") && row.contains("Rejeitado"));
    }

    @Test
    public void deletedOrdersNeedTheMasterPassword() {
        Activity list = orders();
        menu(list, "Mostrar excluídos");
        // Asking for deleted orders opens a password dialog. A wrong entry is answered by a second
        // dialog, so the check reads the latest dialog again rather than d.
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.tiePassword)).setText("wrong");
        d.findViewById(R.id.tbOk).performClick();
        idle();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Senha inválida!"));
    }

    @Test
    public void orderListFiltersByStatusAndSearches() {
        Activity list = orders(() -> {
            // Two extra orders are seeded for today: a draft (R) for 66777888 and a pending one
            // (P) for 44555666.
            arrange("0101010110011001202512010900001", "66777888", "R", 0);
            arrange("0101010110011001202512010900002", "44555666", "P", 0);
        });
        // Both rows are read first, so the filters start from a list that already holds the seeded
        // orders and the login's order.
        rowTexts(list, R.id.rvCustomer, "Pedido: 202512010900002");
        rowTexts(list, R.id.rvCustomer, "Pedido: 202506101432517");
        // Rascunhos/Novo keeps only the R order, and Rejeitados keeps only the login's order,
        // whose stored status is J as the old-orders test shows.
        show(list, "Rascunhos/Novo");
        assertEquals("[202512010900001]", shownOrders(list));
        show(list, "Rejeitados");
        assertEquals("[202506101432517]", shownOrders(list));
        show(list, "Todos");
        search(list, "DROGA VIDA");
        assertEquals("[202512010900001]", shownOrders(list));
        search(list, "POUSO ALEGRE");
        assertEquals("[]", shownOrders(list));
    }

    @Test
    public void deletingOldOrdersTakesOnlyFinishedOnesPastTheKeepingDays() {
        Activity list = orders(() -> {
            // Two finished orders, one 40 days old and one from today. With the 30 keeping days
            // the question shows, only the first falls before the cut-off.
            arrange("0101010110011001202510010900001", "44555666", "F", 40);
            arrange("0101010110011001202512010900002", "44555666", "F", 0);
        });
        rowTexts(list, R.id.rvCustomer, "Pedido: 202506101432517");
        menu(list, "Excluir antigos");
        String question = String.join("|", texts(latestDialog().getWindow().getDecorView()));
        // The cut-off in the question is today minus 30 days, written as dd/MM/yyyy in the same
        // way arrange writes the data column.
        assertTrue(question, question.contains("finalizados antes de " + LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        ok();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Dados excluidos com sucesso"));
        // A removed order has no svm_sales row left, so stored returns null. The rejected order is
        // older than the cut-off but stays, because only F orders are taken.
        assertNull(stored("0101010110011001202510010900001", "status"));
        assertEquals("F", stored("0101010110011001202512010900002", "status"));
        assertEquals("an old rejected order stays", "J", stored("0101010110011001202506101432517", "status"));
    }

    @Test
    public void finishedOrderGoesBackToDraftOnlyWithTheMasterPassword() {
        String number = "0101010110011001202512010900003";
        Activity list = orders(() -> arrange(number, "44555666", "F", 0));
        // Forçar reimportação asks for the master password. The first password is refused and the
        // status stays F. With the right one the order returns to R, and its row reads Rascunho.
        rowMenu(list, "202512010900003", "Forçar reimportação");
        password("carlos2023");
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Senha inválida!"));
        assertEquals("F", stored(number, "status"));
        rowMenu(list, "202512010900003", "Forçar reimportação");
        password("carlos2024");
        assertEquals("R", stored(number, "status"));
        assertTrue(rowTexts(list, R.id.rvCustomer, "Pedido: 202512010900003").toString().contains("Rascunho"));
    }

    @Test
    public void syncScreenSendsTheOrdersPickedInTheList() throws Exception {
        // Called before tests that read erp().getReceived(), since their asserts on absent keys
        // need a log without earlier tests' requests.
        restartErp();
        Activity dash = loggedIn();
        arrange("0101010110011001202512010900004", "44555666", "P", 0);
        arrange("0101010110011001202512010900005", "66777888", "P", 0);
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.sync, 0);
        Activity sync = next(SettingsActivity.class);
        // The sync screen's password field is filled before any option is picked.
        type(sync, R.id.userPassword_config, "carlos2024");
        ArrayList<View> box = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the word, ignoring case, so only
        // CheckBoxes whose text is exactly Pedido are clicked.
        sync.getWindow().getDecorView().findViewsWithText(box, "Pedido", View.FIND_VIEWS_WITH_TEXT);
        for (View v : box) if (v instanceof CheckBox && "Pedido".contentEquals(((CheckBox) v).getText())) v.performClick();
        idle();
        // Confirming the alert opens the order list for picking. It offers only the two P orders,
        // highest number first, and leaves out the login's rejected order.
        tapAlertButton(AlertDialog.BUTTON_POSITIVE);
        Activity list = next(_NewSalesActivity.class);
        assertEquals("only orders not sent", "[202512010900005, 202512010900004]", shownOrders(list));
        // Tapping one card selects that order, as the counter then reads 1.
        tapRow(list, R.id.rvCustomer, "Pedido: 202512010900005", R.id.cvRowProspectItem);
        assertEquals("Itens selecionados : 1", ((TextView) list.findViewById(R.id.tvItemsSelected)).getText().toString());
        menu(list, "Confirmar seleção");
        assertTrue(list.isFinishing());
        // The list's result is handed to the sync screen by hand. Sincronizar then sends only the
        // picked order, which turns F, while the other stays P and the ERP gets exactly one
        // upload.
        shadowOf(sync).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        tapMenu(sync, "Sincronizar");
        waitFor("the picked order sent", () -> "F".equals(stored("0101010110011001202512010900005", "status")));
        assertEquals(1, erp().getReceived().get("upload/salesorders").size());
        assertEquals("P", stored("0101010110011001202512010900004", "status"));
    }

    @Test
    public void orderBelowTheMinimumIsNotFinished() throws Exception {
        restartErp();
        // 000106 x10 makes R$ 142.00, as the upload test's VLRTOT shows. Against the R$ 200.00
        // minimum, 200 - 142 = 58 is missing, so the order stays N, the editor stays open and
        // nothing is uploaded.
        Activity prods = productsOfNewOrder();
        // editor was set by next inside productsOfNewOrder when the editor with the customer
        // opened.
        Activity edit = editor;
        addProduct(prods, "000106", "10");
        backToEditor(prods, edit);
        finish(edit, "Finalizar e sincronizar");
        String shown = String.join("|", texts(latestDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("no mínimo de R$ R$ 200.00") && shown.contains("faltando R$ R$ 58.00"));
        assertEquals("N", stored(order(edit), "status"));
        assertFalse(edit.isFinishing());
        assertFalse(erp().getReceived().containsKey("upload/salesorders"));
    }

    @Test
    public void paymentConditionBringsItsOwnMinimum() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        informationPage(edit);
        edit.findViewById(R.id.cardPaymentCondition).performClick();
        Activity pay = next(_NewPaymentActivity.class);
        // turned round, the screen keeps its list and its filters
        pay = recreate(pay);
        ((RadioGroup) pay.findViewById(R.id.rgShow)).check(1);
        Activity turned = pay;
        // The list reloads after the filter changes, so the test waits until condition 002 is gone
        // and then expects 004 among the rows left. check(0) brings the full list back so that 002
        // can be picked.
        waitFor("the conditions with complement", () -> !paymentRows(turned).contains("Código : 002"));
        assertTrue(paymentRows(pay).toString(), paymentRows(pay).contains("Código : 004"));
        ((RadioGroup) pay.findViewById(R.id.rgShow)).check(0);
        // Picking a row finishes the payment screen with a result. The editor receives it by hand
        // and stores it as cond_pagto 002.
        tapRow(pay, R.id.rvPayment, "Código : 002", R.id.cvRowPaymentItem);
        assertTrue(pay.isFinishing());
        shadowOf(edit).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
        assertEquals("002", stored(order(edit), "cond_pagto"));
        // Condition 002 raises the minimum to R$ 600.00. The two items make R$ 586.00, so 600 -
        // 586 = 14 is missing and nothing is uploaded.
        finish(edit, "Finalizar e sincronizar");
        String shown = String.join("|", texts(latestDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("no mínimo de R$ R$ 600.00") && shown.contains("faltando R$ R$ 14.00"));
        assertFalse(erp().getReceived().containsKey("upload/salesorders"));
    }

    @Test
    public void observationAndPurchaseOrderGoWithTheOrder() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        informationPage(edit);
        edit.findViewById(R.id.cardObservation).performClick();
        idle();
        Dialog d = latestDialog();
        EditText obs = d.findViewById(R.id.etObservation);
        // A text with & gets an error on its field and the dialog stays open. The second text,
        // free of the listed characters, is accepted.
        obs.setText("Entregar pela manhã & rápido");
        d.findViewById(R.id.tbOk).performClick();
        idle();
        assertEquals("Observações possui os caracteres especiais {,&,} não permitidos!", String.valueOf(((TextInputLayout) d.findViewById(R.id.ltObservation)).getError()));
        assertTrue(d.isShowing());
        obs.setText("Entregar pela manhã - doca 2");
        d.findViewById(R.id.tbOk).performClick();
        idle();
        edit.findViewById(R.id.cardCustomerPurchaseOrder).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.etCustomerPurchaseOrder)).setText("OC-4471");
        latestDialog().findViewById(R.id.tbOk).performClick();
        idle();
        finish(edit, "Finalizar e sincronizar");
        waitFor("the upload", () -> erp().getReceived().containsKey("upload/salesorders"));
        JsonObject order = erp().getReceived().get("upload/salesorders").get(0).getAsJsonObject("PEDIDO");
        // The uploaded OBS has the accent removed (manhã becomes manha), while PEDCLI keeps the
        // purchase order exactly as typed.
        assertEquals("Entregar pela manha - doca 2", order.get("OBS").getAsString());
        assertEquals("OC-4471", order.get("PEDCLI").getAsString());
    }

    @Test
    public void deletedOrderIsRecoveredFromTheDeletedList() {
        String number = "0101010110011001202512010900006";
        Activity list = orders(() -> arrange(number, "44555666", "R", 0));
        // Excluir in the row menu opens the editor. Its own Excluir plus the confirmation marks
        // _delete with * instead of removing the row.
        rowMenu(list, "202512010900006", "Excluir");
        Activity edit = next(_NewSalesEditActivity.class);
        menu(edit, "Excluir");
        ok();
        assertTrue(edit.isFinishing());
        assertEquals("*", stored(number, "_delete"));
        // The marked order now shows only among deleted orders, as Apagado. Opening it with
        // Visualizar and choosing Recuperar pedido sets _delete back to a single space.
        menu(list, "Mostrar excluídos");
        password("carlos2024");
        assertTrue(rowTexts(list, R.id.rvCustomer, "Pedido: 202512010900006").toString().contains("Apagado"));
        rowMenu(list, "202512010900006", "Visualizar");
        edit = next(_NewSalesEditActivity.class);
        menu(edit, "Recuperar pedido");
        ok();
        assertEquals(" ", stored(number, "_delete"));
    }

    @Test
    public void newOrderWithProductsIsSavedAsDraft() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        menu(edit, "Salvar rascunho");
        ok();
        assertEquals("Pedido transformado em Rascunho com sucesso", ShadowToast.getTextOfLatestToast());
        // R$ 586.00 is 000103 x24 at R$ 444.00 plus 000106 x10 at R$ 142.00. The draft stays
        // local, so nothing reaches the ERP.
        assertTrue(texts(edit.getWindow().getDecorView()).contains("R$ 586.00"));
        assertFalse(erp().getReceived().containsKey("upload/salesorders"));
    }

    @Test
    public void finishedOrderIsUploadedToTheErp() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        // The number is read before finishing, to compare it with IDAPP in the upload.
        String number = order(edit);
        finish(edit, "Finalizar e sincronizar");
        waitFor("the upload", () -> erp().getReceived().containsKey("upload/salesorders"));
        JsonObject order = erp().getReceived().get("upload/salesorders").get(0).getAsJsonObject("PEDIDO");
        assertEquals(number, order.get("IDAPP").getAsString());
        assertEquals("44555666", order.get("CLIENTE").getAsString());
        assertEquals(2, order.getAsJsonArray("ITENS").size());
        // The first item carries its 24 units, and the second carries R$ 142 in total.
        assertEquals(24, order.getAsJsonArray("ITENS").get(0).getAsJsonObject().get("QUANT").getAsInt());
        assertEquals(142, order.getAsJsonArray("ITENS").get(1).getAsJsonObject().get("VLRTOT").getAsInt());
        // The F status is stored after the upload is received, so it is awaited separately.
        waitFor("the order marked finished", () -> "F".equals(stored(number, "status")));
    }

    @Test
    public void orderTheErpRefusesIsMarkedWithItsError() throws Exception {
        restartErp();
        try {
            Activity edit = newOrderWithTwoItems();
            String number = order(edit);
            // The customer is blocked in the ERP after the app's download, so the app's own checks
            // pass and the ERP refuses the upload. The order then turns E, and ultimo_erro ends
            // with the ERP's message for it.
            blockedInTheErpMeanwhile("44555666");
            finish(edit, "Finalizar e sincronizar");
            waitFor("the order marked with the error", () -> "E".equals(stored(number, "status")));
            assertTrue(stored(number, "ultimo_erro"), stored(number, "ultimo_erro").endsWith("#Pedido " + number + ": cliente 44555666/0001 bloqueado para vendas"));
        } finally {
            // Restarts the ERP even when an assertion fails, so later tests start from the ERP's
            // data as restartErp sets it.
            restartErp();
        }
    }

    @Test
    public void finishedWithoutSyncStaysPendingUntilTheSync() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        // Finalizar without sync stores P and closes the editor, leaving the order for the sync
        // screen.
        finish(edit, "Finalizar");
        assertEquals("P", stored(order(edit), "status"));
        assertTrue(edit.isFinishing());
        assertFalse(erp().getReceived().containsKey("upload/salesorders"));
    }

    @Test
    public void orderIsSentByMailThroughTheErp() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        menu(edit, "Enviar por e-mail");
        // turned round, the editor brings the dialog back with its order
        String number = order(edit);
        Dialog found = null;
        // The mail dialog belongs to a dialog fragment, so after recreate it is found among the
        // new activity's fragments rather than through latestDialog.
        for (androidx.fragment.app.Fragment f : ((_NewSalesEditActivity) recreate(edit)).getSupportFragmentManager().getFragments())
            if (f instanceof _SalesSendMailDialogFragment) found = ((_SalesSendMailDialogFragment) f).getDialog();
        Dialog d = found;
        assertTrue("the dialog is shown again", d != null && d.isShowing());
        EditText mail = d.findViewById(R.id.etEmail);
        // The address comes prefilled. The changed address and the customer's name reach
        // upload/sendmail as SENDMAIL and NAMEEMAIL.
        assertEquals("fiscal@drogsaojoao.example.com", mail.getText().toString());
        mail.setText("gerente@drogsaojoao.example.com");
        d.findViewById(R.id.tbOk).performClick();
        // Sending is awaited until the answer view turns visible. Its text is checked only after
        // that.
        waitFor("the answer", () -> d.findViewById(R.id.tvDlgReturn).getVisibility() == View.VISIBLE);
        assertEquals("Email enviado com sucesso !", ((TextView) d.findViewById(R.id.tvDlgReturn)).getText().toString());
        JsonObject sent = erp().getReceived().get("upload/sendmail").get(0).getAsJsonObject("PEDIDO");
        assertEquals(number, sent.get("IDAPP").getAsString());
        assertEquals("gerente@drogsaojoao.example.com", sent.get("SENDMAIL").getAsString());
        assertEquals("DROG. SAO JOAO", sent.get("NAMEEMAIL").getAsString());
    }

    @Test
    public void mailNeedsAnAddressAndAName() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        menu(edit, "Enviar por e-mail");
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.etEmail)).setText("gerente.example.com");
        ((EditText) d.findViewById(R.id.etTradeName)).setText("");
        // Both errors show after one click: an address without @ fails the format check and the
        // empty name is refused. OK stays visible and no mail request goes out.
        d.findViewById(R.id.tbOk).performClick();
        idle();
        assertEquals("O Email não esta em um formato valido!", String.valueOf(((TextInputLayout) d.findViewById(R.id.ltEmail)).getError()));
        assertEquals("A razão social necessita ser informada!", String.valueOf(((TextInputLayout) d.findViewById(R.id.ltTradeName)).getError()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tbOk).getVisibility());
        assertFalse(erp().getReceived().containsKey("upload/sendmail"));
    }

    @Test
    public void specialReleaseTokenGoesWithTheOrder() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        String number = order(edit);
        menu(edit, "Liberação especial");
        AlertDialog d = (AlertDialog) latestDialog();
        // Fields are found by hint through the field helper. A blank token sets an error on that
        // field and keeps the dialog open.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Informe o token", String.valueOf(field(d, "Token").getError()));
        assertTrue("a blank token keeps the dialog open", d.isShowing());
        field(d, "Token").setText("LIB7731");
        field(d, "Observação").setText("Preço de contrato");
        // With a token and an observation, OK shows the toast and closes the dialog. The token is
        // stored as oauth and uploaded as OAUTH, with OBSAUTH beside it.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Liberação especial registrada.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        finish(edit, "Finalizar e sincronizar");
        waitFor("the upload", () -> erp().getReceived().containsKey("upload/salesorders"));
        JsonObject order = erp().getReceived().get("upload/salesorders").get(0).getAsJsonObject("PEDIDO");
        assertEquals("LIB7731", order.get("OAUTH").getAsString());
        assertEquals("Preço de contrato", order.get("OBSAUTH").getAsString());
        assertEquals("LIB7731", stored(number, "oauth"));
    }

    @Test
    public void priceBelowTheTableFloorIsRefused() {
        Activity prods = productsOfNewOrder();
        openProduct(prods, "000103");
        EditText price = prods.findViewById(R.id.et_valueval);
        // The price field must take focus before the typed value is confirmed.
        assertTrue(price.requestFocus());
        price.setText("15.00");
        prods.findViewById(R.id.buttonok).performClick();
        idle();
        String alert = String.join("|", texts(latestDialog().getWindow().getDecorView()));
        // 15.00 is below the table floor of R$ 15.73, so an alert names the floor. The item editor
        // stays open, its OK button still found.
        assertTrue(alert, alert.contains("piso de tabela") && alert.contains("R$ 15.73"));
        assertNotNull("still editing", prods.findViewById(R.id.buttonok));
    }

    @Test
    public void totalsAddTheIcmsStOfEachItem() throws Exception {
        restartErp();
        Activity edit = newOrderWithTwoItems();
        // Page 2 holds the totals. ST is 12% of R$ 586.00 = R$ 70.32, and 586.00 + 70.32 = R$
        // 656.32 shows both as net plus ST and as the general total.
        page(edit, 2, R.id.tvTotalAmountSt);
        assertEquals("12% of R$ 586.00", "R$ 70.32", shown(edit, R.id.tvTotalAmountSt));
        assertEquals("R$ 656.32", shown(edit, R.id.tvNetTotalAmountPlusTotalAmountSt));
        assertEquals("R$ 656.32", shown(edit, R.id.tvGeneralTotalAmount));
    }

    @Test
    public void stIsChargedOnlyOnTaxGroup001() throws Exception {
        restartErp();
        Activity prods = productsOfNewOrder();
        Activity edit = editor;
        addProduct(prods, "000103", "24");
        addProduct(prods, "000109", "10");
        backToEditor(prods, edit);
        page(edit, 2, R.id.tvTotalAmountSt);
        // R$ 53.28 is 12% of 000103's R$ 444.00, so 000109 adds no ST.
        assertEquals("R$ 53.28", shown(edit, R.id.tvTotalAmountSt));
    }

    @Test
    public void zeroStockFilterShowsOnlyItemsBeyondTheStock() {
        Activity edit = draftWithAnItemBeyondTheStock();
        // The draft holds 000101 from arrange and 000105 at 500 units. The menu item toggles
        // between only the items beyond stock and the full list.
        assertEquals("[000101, 000105]", items(edit));
        menu(edit, "Itens sem estoque");
        assertEquals("[000105]", items(edit));
        menu(edit, "Itens sem estoque");
        assertEquals("[000101, 000105]", items(edit));
    }

    @Test
    public void finishingWithItemsBeyondTheStockOffersToShowThem() {
        Activity edit = draftWithAnItemBeyondTheStock();
        menu(edit, "Finalizar");
        // Finalizar first checks stock and asks a question listing each item beyond stock by code
        // and name. OK filters the list to those items and leaves the order a draft (R).
        waitFor("the stock question", () -> texts(latestDialog().getWindow().getDecorView()).contains("AJUSTAR"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("• 000105 - LOSARTANA POTASSICA 50MG CX 30 COMP"));
        ok();
        assertEquals("[000105]", items(edit));
        assertEquals("R", stored("0101010110011001202512010900007", "status"));
    }

    @Test
    public void legendAndCalculatorOpenFromTheOrderScreens() {
        Activity prods = productsOfNewOrder();
        // The products screen and the editor each offer the same legend and a calculator intent
        // built as a selector with the calculator category.
        for (Activity a : new Activity[]{prods, editor}) {
            menu(a, "Legenda");
            List<String> legend = texts(latestDialog().getWindow().getDecorView());
            assertTrue(legend.toString(), legend.containsAll(List.of("Legenda", "Negociação", "Promoção com validade", "Kit", "Bonificação")));
            menu(a, "Calculadora");
            assertTrue(nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        }
        // With checkActivities(true), Robolectric refuses intents that no activity answers, so
        // starting the calculator fails and the app shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(prods, "Calculadora");
        assertEquals("Calculadora não encontrada.", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A draft (arranged) whose second item asks for more than the product's stock (000105: 450), opened for editing. */
    private static Activity draftWithAnItemBeyondTheStock() {
        // The extra item is inserted inside the setup, so it is stored before the list opens.
        // Editar opens the order, and page 0 waits for the item list.
        String number = "0101010110011001202512010900007";
        Activity list = orders(() -> {
            arrange(number, "44555666", "R", 0);
            new DBController(RuntimeEnvironment.getApplication()).insertData("svm_sales_itens", new String[][]{{"pedido", number}, {"item", "2"},
                    {"produto_codigo", "000105"}, {"quantidade", "500"}, {"valor", "20"}, {"valor_tabela", "20"}, {"valor_st", "1200"}, {"operacao", "01"}, {"_delete", " "}});
        });
        rowMenu(list, "202512010900007", "Editar");
        Activity edit = next(_NewSalesEditActivity.class);
        page(edit, 0, R.id.rvSalesItems);
        return edit;
    }

    /** The product codes the editor's item list shows. */
    private static String items(Activity edit) {
        idle();
        RecyclerView rv = edit.findViewById(R.id.rvSalesItems);
        // A 20000 px height lets the RecyclerView lay out every item row, so rows off screen are
        // read too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> shown = new ArrayList<>();
        // A row text ending in ( VENDA ) starts with the product code. Its first six characters
        // are taken, for example 000105.
        for (String t : texts(rv)) if (t.endsWith("( VENDA )")) shown.add(t.substring(0, 6));
        return shown.toString();
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void backToEditor(Activity prods, Activity edit) {
        // The shadow is taken before back, and the result set while finishing is read from it. The
        // result is then handed to the editor, because Robolectric does not deliver results
        // between activities by itself.
        ShadowActivity sp = shadowOf(prods);
        prods.onBackPressed();
        idle();
        shadowOf(edit).receiveResult(prods.getIntent(), sp.getResultCode(), sp.getResultIntent());
        idle();
    }

    private static Activity orders() {
        return orders(() -> {});
    }

    /** Logs in, runs the setup on the data the login brought, and opens the list from the drawer. */
    private static Activity orders(Runnable setup) {
        // dashboard keeps the logged-in screen. The setup runs after login, so the seeded rows sit
        // beside the login's data before the list loads them.
        Activity dash = dashboard = loggedIn();
        setup.run();
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id._newSales, 0);
        return next(_NewSalesActivity.class);
    }

    /** From the order list's new-order button: the customer list, customer 44555666, the product screen. */
    private static Activity productsOfNewOrder() {
        return productsOfNewOrder("DROG. SAO JOAO");
    }

    private static Activity productsOfNewOrder(String customer) {
        // The floating button opens an editor with no customer, which finishes at once and leads
        // to the customer list. Once a customer is tapped and confirmed, a second editor opens,
        // and next records that one as editor.
        orders().findViewById(R.id.fab_sales).performClick();
        assertTrue("the editor without a customer goes to the customer list", next(_NewSalesEditActivity.class).isFinishing());
        Activity customers = next(_NewCustomerActivity.class);
        tapRow(customers, R.id.rvCustomer, customer, R.id.cvRowCustomerItem);
        ok();
        next(_NewSalesEditActivity.class);
        // An earlier order for this customer today (the local database outlives a test) is only a warning.
        if (texts(latestDialog().getWindow().getDecorView()).contains("CONTINUAR")) ok();
        // For a new order the editor goes on to the product screen, and that screen is returned.
        return next(_NewSalesProductsActivity.class);
    }

    private static Activity newOrderWithTwoItems() {
        return newOrderWithTwoItems("DROG. SAO JOAO");
    }

    static Activity newOrderWithTwoItems(String customer) {
        Activity prods = productsOfNewOrder(customer);
        // Taken before the products are added. It is the editor that opened with the customer.
        Activity edit = editor;
        addProduct(prods, "000103", "24");
        addProduct(prods, "000106", "10");
        backToEditor(prods, edit);
        // 2 Iten(s) confirms that both products reached the editor through the handed-back result.
        assertTrue(texts(edit.getWindow().getDecorView()).contains("2 Iten(s)"));
        return edit;
    }

    static String order(Activity edit) {
        // Reads the order number from the view model's LiveData. getValue gives null until a value
        // is set, so this needs an editor whose order is loaded.
        return ((_NewSalesEditActivity) edit).viewModel.getSales().getValue().getSalesOrder();
    }

    private static List<String> paymentRows(Activity pay) {
        RecyclerView rv = pay.findViewById(R.id.rvPayment);
        // A 4000 px height lays out the payment rows so their texts can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return texts(rv);
    }

    private static void informationPage(Activity edit) {
        page(edit, 1, R.id.cardPaymentCondition);
    }

    static void page(Activity edit, int page, int view) {
        ((ViewPager2) edit.findViewById(R.id.viewPagerSales)).setCurrentItem(page, false);
        waitFor("page " + page, () -> {
            View root = edit.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return edit.findViewById(view) != null;
        });
    }

    /** Answers the editor's finish question (the checks after it pass on these orders). */
    private static void finish(Activity edit, String menu) {
        // The wait ends only on a dialog other than this one, so a dialog left from an earlier
        // step is not taken for the finish question.
        Dialog before = latestDialog();
        menu(edit, menu);
        waitFor("the finish question", () -> latestDialog() != before);
        ok();
    }

    /** The ERP blocks the customer after the app's last download (the stand-in's data, as the ERP would change it). */
    @SuppressWarnings("unchecked")
    private static void blockedInTheErpMeanwhile(String customer) throws ReflectiveOperationException {
        // Private members are reached by reflection: ErpServer's data field, its table method for
        // SA1, and that table's rows list.
        Field data = ErpServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object erpData = data.get(erp());
        Method table = erpData.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        Object sa1 = table.invoke(erpData, "SA1");
        Field rows = sa1.getClass().getDeclaredField("rows");
        rows.setAccessible(true);
        // Each row whose A1_COD equals the customer gets A1_MSBLQL set to 1 in place, which
        // changes what the ERP answers from then on.
        for (Map<String, Object> r : (List<Map<String, Object>>) rows.get(sa1))
            if (customer.equals(r.get("A1_COD"))) r.put("A1_MSBLQL", "1");
    }

    private static EditText field(Dialog d, String hint) {
        // Searches only touchable views and matches the hint exactly and case-sensitively. With no
        // match it fails the test with AssertionError.
        for (View v : d.getWindow().getDecorView().getTouchables())
            if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        throw new AssertionError("no field " + hint);
    }

    /** An order as the app keeps it (one item), made the given number of days ago. */
    private static void arrange(String number, String customer, String status, int daysAgo) {
        // The date is stored twice: as dd/MM/yyyy in data and as ISO yyyy-MM-dd in data_new. A
        // daysAgo of 40 dates both 40 days before today.
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        db.insertData("svm_sales", new String[][]{{"pedido", number}, {"cliente_id", "1"}, {"cliente_codigo", customer}, {"cliente_loja", "0001"}, {"cond_pagto", "001"},
                {"vendedor", "000101"}, {"setor", "1001"}, {"setcon", "1001"}, {"status", status}, {"_delete", " "}, {"frete", "C"},
                {"data", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))}, {"data_new", day.toString()}});
        // The single item is 2 units of 000101 at 4.9, with valor_st 1.18 and _delete blank like
        // the header.
        db.insertData("svm_sales_itens", new String[][]{{"pedido", number}, {"item", "1"}, {"produto_codigo", "000101"}, {"quantidade", "2"},
                {"valor", "4.9"}, {"valor_tabela", "4.9"}, {"valor_st", "1.18"}, {"operacao", "01"}, {"_delete", " "}});
    }

    /** The order numbers the list shows, top down. */
    private static String shownOrders(Activity list) {
        // idle lets pending filters and searches reach the list before it is read. The 20000 px
        // height lays out every row.
        idle();
        RecyclerView rv = list.findViewById(R.id.rvCustomer);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvSalesOrder)).getText().toString().replace("Pedido: ", ""));
        return shown.toString();
    }

    private static void show(Activity list, String title) {
        RadioGroup g = list.findViewById(R.id.rgShow);
        for (int i = 0; i < g.getChildCount(); i++)
            if (title.contentEquals(((RadioButton) g.getChildAt(i)).getText())) g.getChildAt(i).performClick();
        idle();
    }

    private static void search(Activity list, String text) {
        // The SearchView comes from a menu built afresh through the activity's
        // onCreateOptionsMenu. setQuery with true submits the query.
        MenuBuilder m = new MenuBuilder(list);
        list.onCreateOptionsMenu(m);
        ((SearchView) m.findItem(R.id.MENU_SALES_SEARCH).getActionView()).setQuery(text, true);
        idle();
    }

    private static void rowMenu(Activity list, String order, String title) {
        // The row's texts are read through rowTexts before the laid-out children are searched for
        // the order's label.
        rowTexts(list, R.id.rvCustomer, "Pedido: " + order);
        RecyclerView rv = list.findViewById(R.id.rvCustomer);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains("Pedido: " + order)) rv.getChildAt(i).findViewById(R.id.ibMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++)
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                // The item must be visible. Its click listener is then called directly with that
                // item.
                assertTrue(title + " shown", popup.getMenu().getItem(i).isVisible());
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        idle();
    }

    private static void password(String value) {
        // Fills the password field of the latest dialog, confirms, and idles so any answer dialog
        // is shown.
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.tiePassword)).setText(value);
        d.findViewById(R.id.tbOk).performClick();
        idle();
    }

    private static String stored(String order, String column) {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // Returns the column of the order's first row, or null when no row matches, as after old
        // orders are removed. The cursor is closed even when reading fails.
        Cursor c = db.selectListData("svm_sales", new String[]{column}, "pedido = ?", new String[]{order}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The order editor last opened. */
    static Activity editor, dashboard;

    static void openProduct(Activity prods, String code) {
        // Tapping the product row opens an item editor on the same screen. It counts as ready once
        // its OK button exists.
        tapRow(prods, R.id.rvSalesProductsItems, code, R.id.cvRowProductItem);
        waitFor("the item editor", () -> prods.findViewById(R.id.buttonok) != null);
    }

    static void addProduct(Activity prods, String code, String quantity) {
        openProduct(prods, code);
        EditText q = prods.findViewById(R.id.et_valueqtd);
        assertTrue("quantity takes focus", q.requestFocus());
        // After OK, the product's row must read Quantidade adicionada with the same quantity.
        q.setText(quantity);
        prods.findViewById(R.id.buttonok).performClick();
        idle();
        assertTrue(rowTexts(prods, R.id.rvSalesProductsItems, code).contains("Quantidade adicionada : " + quantity));
    }

    /** The next activity of this class that the app starts (others it starts meanwhile, e.g. news, are passed over). */
    static <T extends Activity> T next(Class<T> c) {
        // The lambda can only capture effectively final locals, so the matched intent is passed
        // out through a one-element array.
        Intent[] got = new Intent[1];
        waitFor(c.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) if (i.getComponent().getClassName().equals(c.getName())) return (got[0] = i) != null;
            return false;
        });
        T a = follow(got[0]);
        // Every editor followed here becomes editor, including the one that finishes at once in
        // productsOfNewOrder. The next editor to open replaces it.
        if (a instanceof _NewSalesEditActivity) editor = a;
        return a;
    }
}
