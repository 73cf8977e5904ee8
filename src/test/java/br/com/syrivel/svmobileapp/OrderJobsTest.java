package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Before
    public void freshInstall() {
        freshProcess();
    }

    static Activity drawer(Activity a, int id) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        return nextActivity("drawer item");
    }

    /** Taps the card of the first row of the list showing this text. */
    static void tapRow(Activity a, int list, String text, int card) {
        RecyclerView rv = a.findViewById(list);
        waitFor("a row with " + text, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return true;
            return false;
        });
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(card).performClick();
                break;
            }
        shadowIdle();
    }

    /** The next started activity of this class (others the app starts meanwhile, e.g. news, are passed over). */
    static <T extends Activity> T next(Class<T> c) {
        android.content.Intent[] got = new android.content.Intent[1];
        waitFor(c.getSimpleName(), () -> {
            android.content.Intent i;
            while ((i = nextStarted()) != null) if (i.getComponent().getClassName().equals(c.getName())) { got[0] = i; return true; }
            return false;
        });
        return follow(got[0]);
    }

    static void addProduct(Activity prods, String code, String qty) {
        tapRow(prods, R.id.rvSalesProductsItems, code, R.id.cvRowProductItem);
        Activity a = prods;
        waitFor("item editor", () -> a.findViewById(R.id.et_valueqtd) != null);
        android.widget.EditText q = a.findViewById(R.id.et_valueqtd);
        q.requestFocus();
        System.out.println("FOCUS " + q.hasFocus() + " " + q.isFocusable() + " " + q.isEnabled() + " " + q.isShown() + " " + q.isInTouchMode()+ " " + q.isFocusableInTouchMode() + " " + a.getCurrentFocus());
        q.setText(qty);
        a.findViewById(R.id.buttonok).performClick();
        shadowIdle();
        Dialog d = latestDialog();
        if (d != null) System.out.println("AFTEROK " + d.isShowing() + texts(d.getWindow().getDecorView()));
    }

    /** Leaves a child screen with the up button and hands its result to the screen that opened it. */
    static void back(Activity child, Activity parent) {
        org.robolectric.shadows.ShadowActivity sc = org.robolectric.Shadows.shadowOf(child);
        child.onBackPressed();
        shadowIdle();
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), sc.getResultCode(), sc.getResultIntent());
        shadowIdle();
    }

    /**
     * Taps the options-menu item with this title as the action bar would: the screen builds its menu (these screens
     * don't pass onCreateOptionsMenu to the framework, where Robolectric records it) and gets the item selected.
     */
    static void menu(Activity a, String title) {
        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++)
            if (title.contentEquals(m.getItem(i).getTitle())) {
                assertTrue(title + " shown", m.getItem(i).isVisible());
                a.onOptionsItemSelected(m.getItem(i));
                shadowIdle();
                return;
            }
        fail("no menu item " + title);
    }

    static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void ok() {
        Dialog d = latestDialog();
        View cb = d.findViewById(R.id.cbConfirm);
        if (cb instanceof android.widget.CheckBox && cb.getVisibility() == View.VISIBLE) ((android.widget.CheckBox) cb).setChecked(true);
        d.findViewById(R.id.tbOk).performClick();
        shadowIdle();
    }

    @Test
    public void explore() {
        Activity dash = loggedIn();
        Activity list = drawer(dash, R.id._newSales);
        assertTrue(list instanceof _NewSalesActivity);
        System.out.println("LIST " + texts(list.getWindow().getDecorView()));
        list.findViewById(R.id.fab_sales).performClick();
        Activity edit = next(_NewSalesEditActivity.class);
        System.out.println("EDIT " + edit + " finishing=" + edit.isFinishing());
        Activity cust = next(br.com.syrivel.svmobileapp._view._NewCustomerActivity.class);
        System.out.println("CUST " + cust);
        tapRow(cust, R.id.rvCustomer, "DROG. SAO JOAO", R.id.cvRowCustomerItem);
        System.out.println("DLG " + String.join("|", texts(latestDialog().getWindow().getDecorView())).replace("\n", " "));
        ok();
        Activity edit2 = next(_NewSalesEditActivity.class);
        System.out.println("EDIT2 " + texts(edit2.getWindow().getDecorView()));
        Activity prods = next(br.com.syrivel.svmobileapp._view._NewSalesProductsActivity.class);
        System.out.println("PRODS " + texts(prods.getWindow().getDecorView()));
        addProduct(prods, "000103", "24");
        System.out.println("PRODS2 " + texts(prods.getWindow().getDecorView()));
        addProduct(prods, "000106", "10");
        System.out.println("PRODS3 " + texts(prods.getWindow().getDecorView()));
        back(prods, edit2);
        System.out.println("EDIT3 " + texts(edit2.getWindow().getDecorView()));
        menu(edit2, "Salvar rascunho");
        System.out.println("DLG " + String.join("|", texts(latestDialog().getWindow().getDecorView())).replace("\n", " "));
        ok();
        System.out.println("EDIT4 " + texts(edit2.getWindow().getDecorView()));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Dialog before = latestDialog();
        menu(edit2, "Finalizar e sincronizar");
        waitFor("finish dialog", () -> latestDialog() != before);
        System.out.println("DLG " + String.join("|", texts(latestDialog().getWindow().getDecorView())).replace("\n", " "));
        Dialog fin = latestDialog();
        ok();
        for (int k = 0; k < 3; k++) {
            Dialog cur = latestDialog();
            try { waitFor("next dialog", () -> latestDialog() != cur); } catch (AssertionError e) { break; }
            Dialog d = latestDialog();
            System.out.println("DLG2 " + d.getClass().getSimpleName() + " " + String.join("|", texts(d.getWindow().getDecorView())).replace("\n", " "));
            if (d instanceof androidx.appcompat.app.AlertDialog || d instanceof android.app.AlertDialog) tapAlertButton(android.content.DialogInterface.BUTTON_POSITIVE);
            else if (d.findViewById(R.id.tbOk) != null) ok();
        }
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("STARTED " + nextStarted());
        waitFor("upload", () -> !erp().getReceived().isEmpty());
        System.out.println("RECV " + erp().getReceived());
    }
}
