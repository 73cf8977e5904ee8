/*
 * Wires an activity's navigation drawer and turns each selected item into the start of another
 * screen, a web page, a logoff or an exit of the process. A single shared instance from
 * getInstance stores the activity and context passed to the most recent initMenuMain or initMenu
 * call, and choiceMenu uses those stored values, so one of the init methods must run before
 * choiceMenu. Both init methods attach a selection listener that calls choiceMenu and then fill
 * the news and message badges from counters kept in Globals. Depending on a stored parameter,
 * choiceMenu may send any selection to SyncActivity instead.
 */
package br.com.syrivel.svmobileapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.syrivel.svmobileapp._view._NewContactsActivity;
import br.com.syrivel.svmobileapp._view._NewCustomerActivity;
import br.com.syrivel.svmobileapp._view._NewProspectsActivity;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp.activity.AcessRemoteActivity;
import br.com.syrivel.svmobileapp.activity.BankActivity;
import br.com.syrivel.svmobileapp.activity.ClientsSolicitationActivity;
import br.com.syrivel.svmobileapp.activity.DeliveryActivity;
import br.com.syrivel.svmobileapp.activity.ExportActivity;
import br.com.syrivel.svmobileapp.activity.ExportSalesProspectsActivity;
import br.com.syrivel.svmobileapp.activity.LoginActivity;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.MessageActivity;
import br.com.syrivel.svmobileapp.activity.NewsActivity;
import br.com.syrivel.svmobileapp.activity.ParametersActivity;
import br.com.syrivel.svmobileapp.activity.PendenciesActivity;
import br.com.syrivel.svmobileapp.activity.PreferencesActivity;
import br.com.syrivel.svmobileapp.activity.ProductsActivity;
import br.com.syrivel.svmobileapp.activity.ProductsNewsActivity;
import br.com.syrivel.svmobileapp.activity.ProductsShortagesActivity;
import br.com.syrivel.svmobileapp.activity.QueryAnalyzerActivity;
import br.com.syrivel.svmobileapp.activity.SettingsActivity;
import br.com.syrivel.svmobileapp.activity.SobreActivity;
import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.activity.WebActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.navigation.NavigationView;

public class MenuClass {

    /**
     * Created lazily by getInstance and then shared by every caller, so the activity and context
     * fields below are shared too.
     */
    public static MenuClass instance = null;
    /**
     * Overwritten by each init call, so choiceMenu starts screens from, and finishes, whichever
     * activity called init most recently.
     */
    private Activity activity;
    private Context context;
    /**
     * Read only by initMenuBadge, for the unread news and message counters.
     */
    private Globals globals;

    private MenuClass() {
        globals = Globals.getInstance();
    }

    /**
     * Used by screens that have a toolbar. The drawer toggle links the toolbar's navigation icon
     * to the drawer, and after a selection the drawer is closed while the current activity stays
     * alive.
     */
    public void initMenuMain(Activity activity, Context context, Toolbar toolbar) {

        this.activity = activity;
        this.context = context;

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registers the toggle so that its icon follows the drawer as it opens and closes.
        drawer.setDrawerListener(toggle);
        // Makes the icon match the drawer's current open or closed state right after setup.
        toggle.syncState();

        final NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                choiceMenu(id);
                // Closes the drawer only after choiceMenu has already started the next screen.
                DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                // Returning true tells NavigationView to show the tapped item as selected.
                return true;
            }
        });

        // A null tint list keeps each icon's own colours instead of a single theme tint.
        navigationView.setItemIconTintList(null);
        initMenuBadge(navigationView, context);
    }

    /**
     * Used by secondary screens without a drawer toggle. After routing, this activity is finished
     * so the new screen replaces it, and returning false leaves the tapped item unhighlighted.
     */
    public void initMenu(Activity activity, Context context) {

        this.activity = activity;
        this.context = context;

        final NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                choiceMenu(id);
                activity.finish();
                return false;
            }
        });

        navigationView.setItemIconTintList(null);
        initMenuBadge(navigationView, context);
    }

    /**
     * A chain of if-and-return tests on the item id: the first match starts exactly one target and
     * returns. An id with no matching branch does nothing beyond the sync check.
     */
    public void choiceMenu(int id) {

        String chkScm = Utils.getInstance().getMv(context, "APP_CHKSCM");
        // Only the exact value "1", after trimming, turns the check on; null, empty or any other
        // value skips it.
        if (chkScm != null && !chkScm.trim().isEmpty() && chkScm.trim().equals("1")) {
            boolean syncCheck = Utils.getInstance().checkSystemIsSynchronized(context);
            boolean masterPass = Globals.getMasterPass();
            // When the check returns true and no master-password session is active, the current
            // activity is finished and SyncActivity opens instead of the chosen item. A true
            // master-pass flag bypasses this.
            if (syncCheck && !masterPass) {
                activity.finish();
                // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
                // Activity; the same flag is set on every other intent here.
                Intent it = new Intent(context, SyncActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                return;
            }
        }

        if (id == R.id.home) {
            // CLEAR_TASK together with NEW_TASK empties the task, so MainActivity becomes its only
            // screen and Back cannot return to earlier ones.
            Intent it = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id._newCustomer) {
            Intent it = new Intent(context, _NewCustomerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if(id == R.id.clients_solicitation){
            Intent intent = new Intent(context, ClientsSolicitationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        if (id == R.id.products) {
            Intent it = new Intent(context, ProductsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.productsNews) {
            Intent it = new Intent(context, ProductsNewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id._newSales) {
            Intent it = new Intent(context, _NewSalesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        // Opens the same screen as _newCustomer, differing only by the customerOnClickDefault
        // extra in the bundle.
        if (id == R.id._newManagement) {
            Bundle bdl = new Bundle();
            bdl.putInt("customerOnClickDefault", 111);
            Intent it = new Intent(context, _NewCustomerActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtras(bdl);
            context.startActivity(it);
            return;
        }

        if (id == R.id.pendencies) {
            Intent it = new Intent(context, PendenciesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.news) {
            Intent it = new Intent(context, NewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        // The sync item opens SettingsActivity, not SyncActivity.
        if (id == R.id.sync) {
            Intent it = new Intent(context, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.preferences) {
            Intent it = new Intent(context, PreferencesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id._newProspects) {
            Intent it = new Intent(context, _NewProspectsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.message) {
            Intent it = new Intent(context, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.export) {
            Intent it = new Intent(context, ExportActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.export_sales_prospect) {
            Intent it = new Intent(context, ExportSalesProspectsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.banks) {
            Intent it = new Intent(context, BankActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id._newContact) {
            Intent it = new Intent(context, _NewContactsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.remoteAccess) {
            Intent it = new Intent(context, AcessRemoteActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.actualization) {
            final String appPackageName = context.getPackageName();
            // ACTION_VIEW on the store page built from this app's package name; any app that
            // handles the link can open it.
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.faq) {
            // WebActivity receives the page address, the window title and an empty colour string
            // as extras.
            Intent it = new Intent(context, WebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", "https://faq.example/").putExtra("titleActivity", "Acessar Faq").putExtra("color", "");
            context.startActivity(it);
            return;
        }

        if (id == R.id.sobre) {
            Intent it = new Intent(context, SobreActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if(id == R.id.delivery){
            Intent it = new Intent(context, DeliveryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        // Both items share WebActivity. mailWebAccess takes its address and title from string
        // resources and passes a null colour; portalAccess passes the literal "REPRESENTANTE" as
        // its url, its own title resource and a fixed colour.
        if (id == R.id.mailWebAccess || id == R.id.portalAccess) {
            String url = id == R.id.mailWebAccess ? context.getResources().getString(R.string.cnt_link_email_corporativo) : "REPRESENTANTE";
            Intent it = new Intent(context, WebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", url).putExtra("titleActivity", id == R.id.mailWebAccess ? context.getResources().getString(R.string.title_activity_mail_access) : context.getResources().getString(R.string.title_activity_portal_access)).putExtra("color", id == R.id.mailWebAccess ? null : "#303d0f");
            context.startActivity(it);
            return;
        }

        if (id == R.id.logoff || id == R.id.shutdown) {
            // Logoff clears the logged-in and master-pass flags before showing LoginActivity, so
            // the sync bypass no longer applies on the next choiceMenu call.
            if (id == R.id.logoff) {
                Globals globals = Globals.getInstance();
                globals.setUserLoggedIn(false);
                globals.setMenssageIn(true);
                Globals.setMasterPass(false);
                Intent it = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else {
                // Ends the whole process at once, without finishing activities or running their
                // lifecycle callbacks.
                System.exit(0);
            }
            return;
        }

        if (id == R.id.parameters) {
            Intent it = new Intent(context, ParametersActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if (id == R.id.productsShortages) {
            Intent it = new Intent(context, ProductsShortagesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }

        if(id == R.id.queryAnalyzer){
            Intent it = new Intent(context, QueryAnalyzerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return;
        }
    }

    /**
     * Only a positive counter touches its badge; with zero, the item's action view stays as the
     * layout defined it. Each item's action view must be a TextView, or the cast throws
     * ClassCastException.
     */
    private void initMenuBadge(NavigationView navigationView, Context context) {
        //Badge count
        if (globals.getNotificationCountNews() > 0) {
            TextView tv_news = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.news));
            setTextViewBadge(context, tv_news, globals.getNotificationCountNews());
        }
        if (globals.getNotificationCountMessage() > 0) {
            TextView tv_message = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.message));
            setTextViewBadge(context, tv_message, globals.getNotificationCountMessage());
        }
    }

    /**
     * Shows the count with a padding width that depends on its digit count. Example: 7 gets
     * padding 25, 42 gets 19, and 150 is shown as "99+" and keeps 14. Padding is in pixels and the
     * text size is 16 sp.
     */
    private void setTextViewBadge(Context contexto, TextView badge, int count) {
        badge.setTypeface(null, Typeface.BOLD);
        badge.setTextColor(contexto.getResources().getColor(R.color.app_white));
        badge.setTextSize(16);
        badge.setText(String.valueOf(count));
        if (count > 99) {
            badge.setText("99+");
        }
        badge.setGravity(Gravity.CENTER_VERTICAL);
        // This default padding remains only for counts above 99.
        badge.setPadding(14, 0, 14, 0);
        if (count < 10) {
            badge.setPadding(25, 0, 25, 0);
        } else if (count > 9 && count < 100) {
            badge.setPadding(19, 0, 19, 0);
        }
        badge.setBackgroundResource(R.drawable.unread_notifications_background);
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MenuClass getInstance() {
        if (MenuClass.instance == null) {
            MenuClass.instance = new MenuClass();
        }
        return MenuClass.instance;
    }
}
