/*
 * Builds orders under Robolectric the way a user would: drawer to the order list, the new-order
 * button, the customer list searched and picked, then the product screen of the order editor,
 * reusing the helpers and the editor field of OrderJobsTest. It checks the editor's negotiation
 * menu with its confirmation, gift and conflict dialogs, promotions chosen for an item, the
 * product detail of an order with its prices and arrivals, shortage notices and the product
 * gallery. Results are read from the items of the newest order in svm_sales_itens and from the
 * texts of dialogs and screens, mostly through waitFor polls.
 */
package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static br.com.syrivel.svmobileapp.OrderJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import br.com.syrivel.svmobileapp._view._NewCustomerActivity;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp._view._NewSalesProductsActivity;
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp._view._ProductsPromotionsActivity;
import br.com.syrivel.svmobileapp.activity.NewSalesProductsDetailActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class OrderDealsJobsTest {
    @Before
    public void freshInstall() {
        freshProcess();
    }

    // A. Negotiations, promotions and bonus

    @Test
    public void negotiationsOfTheOrderApplyTheDiscountAndTheChosenGift() {
        // An order with 100 of 000101 and 10 of 000109, the quantities both offered negotiations
        // need.
        Activity edit = orderWith("DROG. SAO JOAO", "000101", "100", "000109", "10");
        menu(edit, "Negociação");
        waitFor("the confirmation", () -> dialogText().contains("aptas a serem aplicadas"));
        String confirm = dialogText();
        assertTrue(confirm, confirm.contains("000030-Leve 10 escovas") && confirm.contains("000010-Leve 100 caixas"));
        ok();
        waitFor("the gift choice", () -> dialogText().contains("Selecione um brinde a aplicar!"));
        pick("000110 - CREME DENTAL 90G");
        // the gift's negotiation is applied first, the discount's after it
        List<String> applied = List.of("000101 100 4.66 01 000010", "000109 10 4.5 01 ", "000110 1 5.2 24 000030");
        waitFor("the gift and the discount " + applied, () -> applied.equals(items(edit)));
        // The discount is the price drop times the quantity: (4.9 - 4.66) x 100 = 24.00.
        waitFor("the discount shown", () -> texts(edit.getWindow().getDecorView()).contains("Desconto: R$  24.00"));
    }

    @Test
    public void negotiationBelowItsQuantityIsNotOffered() {
        // 60 and 9 are below the 100 and 10 of the negotiations, so none is offered and both items
        // keep their prices.
        Activity edit = orderWith("DROG. SAO JOAO", "000101", "60", "000109", "9");
        menu(edit, "Negociação");
        waitFor("the answer", () -> dialogText().contains("Não existe negociação a aplicar"));
        assertEquals(List.of("000101 60 4.9 01 ", "000109 9 4.5 01 "), items(edit));
    }

    @Test
    public void cancellingTheGiftChoiceAppliesNoNegotiation() {
        Activity edit = orderWith("DROG. SAO JOAO", "000101", "100", "000109", "10");
        menu(edit, "Negociação");
        waitFor("the confirmation", () -> dialogText().contains("aptas a serem aplicadas"));
        ok();
        waitFor("the gift choice", () -> dialogText().contains("Selecione um brinde a aplicar!"));
        // Cancelling the gift choice drops the whole negotiation, the discount of 000010 included,
        // as the unchanged 4.9 shows.
        latestDialog().findViewById(R.id.tbCancel).performClick();
        idle();
        waitFor("the answer", () -> dialogText().contains("Operação foi cancelada"));
        assertEquals(List.of("000101 100 4.9 01 ", "000109 10 4.5 01 "), items(edit));
    }

    @Test
    public void negotiationExcludingTheCustomerIsNotOffered() {
        // The same items for a customer that negotiation 000010 leaves out: only 000030 is listed.
        Activity edit = orderWith("DROG. POUSO ALEGRE", "000101", "100", "000109", "10");
        menu(edit, "Negociação");
        waitFor("the confirmation", () -> dialogText().contains("000030-Leve 10 escovas"));
        assertFalse(dialogText(), dialogText().contains("000010-"));
        // answered, so that the validation's worker thread, blocked while the dialog waits, is given back
        latestDialog().findViewById(R.id.tbCancel).performClick();
        waitFor("the answer", () -> dialogText().contains("Operação foi cancelada"));
    }

    @Test
    public void conflictingNegotiationsOnAProductLetTheUserChooseOne() {
        Activity prods = productsOfNewOrder("DROG. SAO JOAO");
        // editor is read right after productsOfNewOrder, as orderWith does, to get the editor of
        // this new order.
        Activity edit = editor;
        addProduct(prods, "000101", "60");
        // The product list is searched so that 000102 is among the rows before it is added.
        search(prods, R.id.MENU_SALE_PRODUCTS_SEARCH, "PARACETAMOL");
        addProduct(prods, "000102", "50");
        backToEditor(prods, edit);
        menu(edit, "Negociação");
        waitFor("the confirmation", () -> dialogText().contains("000010-Leve 100 caixas") && dialogText().contains("000040-Leve 30 caixas"));
        ok();
        // The app reports two negotiations as conflicting and offers them for choice; only the one
        // picked, 000040, is applied.
        waitFor("the choice", () -> dialogText().contains("As duas negociações abaixo são conflitantes!"));
        RecyclerView choices = latestDialog().findViewById(R.id.rvDecisionList);
        layout(choices);
        String shown = String.join("|", texts(choices));
        assertTrue(shown, shown.contains("000010-Leve 100 caixas") && shown.contains("000040-Leve 30 caixas"));
        pick("000040-Leve 30 caixas de paracetamol e ganhe 3% de desconto");
        waitFor("the discount", () -> items(edit).contains("000102 50 7.57 01 000040"));
        // 000101 keeps 4.9 with no negotiation, while 000102 takes the price and code of 000040.
        assertEquals(List.of("000101 60 4.9 01 ", "000102 50 7.57 01 000040"), items(edit));
    }

    @Test
    public void promotionChosenForAnItemAddsItsBonus() {
        Activity prods = productsOfNewOrder("DROG. SAO JOAO");
        Activity edit = editor;
        openProduct(prods, "000105");
        prods.findViewById(R.id.btnPromo).performClick();
        idle();
        Activity promo = next(_ProductsPromotionsActivity.class);
        // The promotion row shows its code and the maximum quantity, 240, that the next test
        // enforces.
        String row = String.join("|", rowTexts(promo, R.id.recycle_products_promotions, "Compre 24 e escolha uma bonificação"));
        assertTrue(row, row.contains("000020  /  LOSARTANA") && row.contains("Quantidade máxima : 240"));
        tapRow(promo, R.id.recycle_products_promotions, "Compre 24 e escolha uma bonificação", R.id.cvItem);
        RecyclerView bonus = latestDialog().findViewById(R.id.recycle_selected_promotions);
        layout(bonus);
        // Tapping the first bonus row ends the promotion screen with that choice as its result.
        bonus.getChildAt(0).findViewById(R.id.row_dialog_selected_promotions).performClick();
        idle();
        ShadowActivity sp = shadowOf(promo);
        assertTrue(promo.isFinishing());
        // The promotion screen's result is handed to the product screen by hand, with the intent
        // the product screen started it with.
        shadowOf(prods).receiveResult(shadowOf(prods).getNextStartedActivityForResult().intent, sp.getResultCode(), sp.getResultIntent());
        idle();
        quantity(prods, "48");
        String row2 = String.join("|", rowTexts(prods, R.id.rvSalesProductsItems, "000105"));
        // 48 is twice the 24 of the promotion and is counted on the row as promotion quantity.
        assertTrue(row2, row2.contains("Quantidade promoção : 48"));
        backToEditor(prods, edit);
        // The bonus product 000111 joins the order as its own item, 4 units with operation 04.
        assertEquals(List.of("000105 48 9.9 01 ", "000111 4 9.8 04 "), items(edit));
    }

    @Test
    public void promotionOnlyProductTakesItsPromotionWithinItsMaximum() {
        Activity prods = productsOfNewOrder("DROG. SAO JOAO");
        openProduct(prods, "000105");
        quantity(prods, "300");
        // 300 exceeds the promotion's maximum of 240, so the quantity is refused and the entry
        // stays open.
        waitFor("the refusal", () -> dialogText().contains("Quantidade superior ao máximo para a promoção selecionada ( 240 ) !"));
        assertNotNull("still editing", prods.findViewById(R.id.buttonok));
        latestDialog().dismiss();
        // 24, the promotion's own quantity, is accepted and counted both as added and as promotion
        // quantity.
        quantity(prods, "24");
        String row = String.join("|", rowTexts(prods, R.id.rvSalesProductsItems, "000105"));
        assertTrue(row, row.contains("Quantidade adicionada : 24|Quantidade promoção : 24"));
    }

    // B. Product detail inside an order, gallery

    @Test
    public void productDetailOfAnOrderShowsTheTablePriceAndArrivals() {
        Activity detail = detail(productsOfNewOrder("DROG. SAO JOAO"), "000104");
        // Page 4 of the detail's pager holds the prices and the arrival of the pending purchase
        // order.
        String shown = String.join("|", page(detail, 4));
        assertTrue(shown, shown.contains("IBUPROFENO 600MG CX 20 COMP") && shown.contains("Preço:|R$ 12.40|Preço minimo:|R$ 11.16"));
        // The expected arrival is ten days after the day the test runs, in the format inDays
        // gives.
        assertTrue(shown, shown.contains("Previsão:|" + inDays(10) + "|A entregar:|1000 - CX|Status:|EM TRANSITO"));
    }

    @Test
    public void productsOfAnOrderArePricedFromTheCustomersOwnTable() {
        Activity prods = productsOfNewOrder("HOSP. STA CLARA");
        // This customer's own table gives 11.41 and a minimum of 10.27, against 12.40 and 11.16
        // for DROG. SAO JOAO.
        assertTrue(rowTexts(prods, R.id.rvSalesProductsItems, "000104").containsAll(List.of("Preço: R$ 11.41", "Preço mínimo: R$ 10.27")));
        String shown = String.join("|", page(detail(prods, "000104"), 4));
        assertTrue(shown, shown.contains("Preço:|R$ 11.41|Preço minimo:|R$ 10.27"));
    }

    @Test
    public void productDetailWithoutPurchaseOrderShowsNoArrival() {
        Activity detail = detail(productsOfNewOrder("DROG. SAO JOAO"), "000103");
        String shown = String.join("|", page(detail, 4));
        // With no purchase order the arrival labels follow one another with no values between
        // them.
        assertTrue(shown, shown.contains("Preço:|R$ 18.50|Preço minimo:|R$ 16.65") && shown.contains("Previsão:|A entregar:|Status:"));
    }

    @Test
    public void productDetailRecordsAShortageNotice() {
        Activity detail = detail(productsOfNewOrder("DROG. SAO JOAO"), "000104");
        menu(detail, "Falta do item");
        // An empty quantity is refused with a toast.
        shortageQuantity("");
        assertEquals("Quantidade não informada.", ShadowToast.getTextOfLatestToast());
        shortageQuantity("6");
        assertEquals("Falta registrada.", ShadowToast.getTextOfLatestToast());
        DBController db = new DBController(detail);
        // The newest row of svm_shortages holds the product, the quantity and the code of the
        // order's customer.
        android.database.Cursor c = db.execQuery("SELECT produto, quantidade, cliente FROM svm_shortages ORDER BY id DESC LIMIT 1", null);
        assertTrue(c.moveToFirst());
        assertEquals("000104 6 44555666", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        c.close();
    }

    @Test
    public void galleryOfAProductInAnOrderShowsTheCataloguesImages() {
        Activity detail = detail(productsOfNewOrder("DROG. SAO JOAO"), "000108");
        menu(detail, "Imagem do item");
        Activity gallery = next(_NewProductGallery.class);
        // The slide counter shows that the catalogue has two images for 000108.
        waitFor("the images", () -> texts(gallery.getWindow().getDecorView()).contains("Slide 1 de 2"));
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("Produto : 000108"));
        android.widget.ImageView image = gallery.findViewById(R.id.ivImageSlide);
        // The placeholder is a shape; the catalogue's image arrives as a bitmap.
        waitFor("the catalogue's image", () -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A new order for this customer with these products and quantities (code, quantity, ...): the editor. */
    static Activity orderWith(String customer, String... items) {
        // items come in pairs of code and quantity; an odd count makes items[i + 1] throw.
        Activity prods = productsOfNewOrder(customer);
        Activity edit = editor;
        for (int i = 0; i < items.length; i += 2) addProduct(prods, items[i], items[i + 1]);
        backToEditor(prods, edit);
        return edit;
    }

    /** Submits this text in the screen's search box. */
    private static void search(Activity a, int item, String text) {
        idle();
        // The search item sits in the menu of the appcompat action bar toolbar, and its SearchView
        // is submitted with the text.
        android.view.Menu m = ((androidx.appcompat.widget.Toolbar) a.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        ((androidx.appcompat.widget.SearchView) m.findItem(item).getActionView()).setQuery(text, true);
        idle();
    }

    /** The order's items: code, quantity, price, operation, negotiation. */
    private static List<String> items(Activity edit) {
        List<String> out = new java.util.ArrayList<>();
        DBController db = new DBController(edit);
        // Only the items of the newest order by svm_sales id that are not marked * in _delete, in
        // the order they were inserted.
        android.database.Cursor c = db.execQuery("SELECT produto_codigo, quantidade, valor, operacao, codneg FROM svm_sales_itens"
                + " WHERE pedido = (SELECT pedido FROM svm_sales ORDER BY id DESC LIMIT 1) AND _delete != '*' ORDER BY id", null);
        while (c.moveToNext()) out.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        c.close();
        return out;
    }

    private static String dialogText() {
        Dialog d = latestDialog();
        // Without a dialog the text is empty, so waitFor conditions on it just keep polling.
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** Picks the entry with this text in the app's choice dialog on top. */
    private static void pick(String text) {
        RecyclerView rv = latestDialog().findViewById(R.id.rvDecisionList);
        layout(rv);
        // The first row carrying this text is clicked; with none the test fails below.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(R.id.cvRowDecisionList).performClick();
                idle();
                return;
            }
        fail("no choice " + text);
    }

    private static void layout(View v) {
        // A fixed 1080 by 4000 layout binds the children of a RecyclerView or pager so their texts
        // can be read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static void quantity(Activity prods, String quantity) {
        EditText q = prods.findViewById(R.id.et_valueqtd);
        // The field must take focus before the quantity is typed and OK pressed; the assertion
        // fails early if it cannot.
        assertTrue("quantity takes focus", q.requestFocus());
        q.setText(quantity);
        prods.findViewById(R.id.buttonok).performClick();
        idle();
    }

    /** The row menu's "Visualizar" for this product: the sale's product detail. */
    static Activity detail(Activity prods, String code) {
        RecyclerView rv = prods.findViewById(R.id.rvSalesProductsItems);
        rowTexts(prods, R.id.rvSalesProductsItems, code);
        // Every row showing the code gets its menu button clicked, and the latest popup is the one
        // used.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(code)) rv.getChildAt(i).findViewById(R.id.imagebutton).performClick();
        idle();
        android.widget.PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().findItem(R.id.MENU_SALE_PRODUCTS_ITEM_VISUALIZATION));
        idle();
        return next(NewSalesProductsDetailActivity.class);
    }

    /** The texts the detail's pager shows with this tab selected. */
    private static List<String> page(Activity detail, int tab) {
        androidx.viewpager.widget.ViewPager vp = detail.findViewById(R.id.viewPager);
        // Selecting the page and idling before the layout lets the pager create that page.
        vp.setCurrentItem(tab);
        idle();
        layout(vp);
        return texts(vp);
    }

    private static String inDays(int days) {
        // Today's date plus the given days as dd/MM/yyyy, so expected arrivals follow the run
        // date.
        return java.time.LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static void shortageQuantity(String units) {
        // The shortage dialog takes the quantity as text, and OK checks it.
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_valueint)).setText(units);
        d.findViewById(R.id.buttonok).performClick();
        idle();
    }

    private static Activity orders() {
        // Logs in and opens the order list from the drawer item _newSales.
        Activity dash = loggedIn();
        ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id._newSales, 0);
        return next(_NewSalesActivity.class);
    }

    /** From the order list's new-order button: the customer list searched for this customer, the product screen. */
    static Activity productsOfNewOrder(String customer) {
        orders().findViewById(R.id.fab_sales).performClick();
        // The new-order button opens the editor, which finishes at once without a customer and
        // opens the customer list.
        assertTrue("the editor without a customer goes to the customer list", next(_NewSalesEditActivity.class).isFinishing());
        Activity customers = next(_NewCustomerActivity.class);
        search(customers, R.id.MENU_CUSTOMER_SEARCH, customer);
        tapRow(customers, R.id.rvCustomer, customer, R.id.cvRowCustomerItem);
        ok();
        // Picking the customer leads to a new editor for the order.
        next(_NewSalesEditActivity.class);
        // An earlier order for this customer today (the local database outlives a test) is only a warning.
        if (texts(latestDialog().getWindow().getDecorView()).contains("CONTINUAR")) ok();
        return next(_NewSalesProductsActivity.class);
    }
}
