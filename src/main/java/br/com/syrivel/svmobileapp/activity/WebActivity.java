/*
 * Shows a web page inside the app in a WebView wrapped by a pull-to-refresh layout, or hands it to
 * an external browser. onCreate first checks for an active network. It then reads the target URL,
 * an optional title and an optional header color from the launching Intent, and for the portal
 * marker value it builds a login URL from hashed user fields. On first creation a dialog lets the
 * user choose in-app viewing (showMobile) or the browser; after recreation the page loads in-app
 * directly. The WebViewClient drives the refresh spinner and writes the current URL back into the
 * Intent, and the options menu adds back, stop, forward and close actions.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.navigation.NavigationView;

public class WebActivity extends AppCompatActivity {

    //region ATRIBUIÇÃO
    private String url, urlPortal;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView wv;
    private WebSettings ws;
    /**
     * True only when onCreate ran without saved state; it decides whether the view-choice dialog
     * appears or the page loads straight away.
     */
    private Boolean isShowDialog;
    private NavigationView navigation;
    MenuClass menu = MenuClass.getInstance();
    /**
     * Set when the URL was built for the portal, so the browser option opens the bare portal
     * address instead of the login URL carrying hashed user data.
     */
    private Boolean isNavegatorPortal = false;
    Utils utils = Utils.getInstance();
    //endregion atribuição

    //region ON CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        urlPortal = getResources().getString(R.string.cnt_link_portal_representante);
        isShowDialog = (savedInstanceState == null);

        if (Prefs.getBoolean(this.getApplicationContext(), "pref_tela_on"))
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Unless rotation is enabled in preferences, the screen stays in its current orientation.
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            //Trava a orientação da tela
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        //Valida a conexão
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Without a connected active network the activity shows a toast and finishes, and none of
        // the views below are set up.
        if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected()) {

            //Instância o Swipe
            swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
            // Pulling down reloads the current page; the same spinner also serves as the loading
            // indicator, driven by page start and finish.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshPageList();
                }
            });

            //Instância o WebView
            wv = (WebView) findViewById(R.id.webview);
            // JavaScript stays at the WebView default (off) here and is only enabled in
            // showMobile, so no script runs until the user picks in-app viewing.
            ws = wv.getSettings();
            ws.setDomStorageEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);

            wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                    // Any load error clears the spinner so it does not stay visible after a
                    // failure.
                    Toast.makeText(getApplicationContext(), "Falha ao carregar a página", Toast.LENGTH_SHORT).show();
                    hideLoading();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Writing the visited URL back into the Intent means that on recreation
                    // onCreate reads this extra and reopens the last page instead of the original
                    // target. Because the value is no longer the marker, the portal URL is not
                    // rebuilt.
                    getIntent().putExtra("url", wv.getUrl());
                    hideLoading();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Only the default handling runs here; no custom SSL decision is made.
                    super.onReceivedSslError(view, handler, error);

                }
            });

            if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("url"))) {
                // If the extra is present but null, getString falls back to the portal marker
                // value.
                url = getIntent().getExtras().getString("url", "REPRESENTANTE");

                //Muda o título da tela
                if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("titleActivity")))
                    setTitle(getIntent().getExtras().getString("titleActivity", "Navegador"));

                //Muda a cor do header
                if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("color"))) {
                    String cor = getIntent().getExtras().getString("color", "");

                    ActionBar bar = getSupportActionBar();
                    if ((bar != null) && (cor != null) && !cor.isEmpty()) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for an unparseable string; the parsed color is
                        // applied to the action bar, the drawer header and the refresh spinner.
                        int color = Color.parseColor(cor);
                        bar.setBackgroundDrawable(new ColorDrawable(color));
                        // getHeaderView(0) requires the navigation drawer to have at least one
                        // header view.
                        View view = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);

                        view.findViewById(R.id.sideNavLayout).setBackgroundDrawable(new ColorDrawable(color));
                        swipeRefreshLayout.setColorSchemeColors(color);
                    }

                }

                //Se for um navegador portal, a URL monta com os dados do usuário autenticado e logado.
                //A url do portal é fixa e não utilizará do parâmetros
                if(url.equals("REPRESENTANTE")) {

                    // The returned array must have indexes 2, 5, 8 and 9; each of those values is
                    // hashed with utils.MD5 before being appended.
                    String[] user = utils.getUser(getApplicationContext());

                    // The port is appended directly to the base string. With base B the result is
                    // B:8899/portal-do-representante/api/login.php?origin=<hash>&token=<hash>&user=<hash>&secret=<hash>&sector=<hash>.
                    url = urlPortal + ":8899/portal-do-representante/api/login.php?";
                    url = url + "origin=" + utils.MD5("SV");
                    url = url + "&token=" + utils.MD5(user[5]);
                    url = url + "&user=" + utils.MD5(user[8]);
                    url = url + "&secret=" + utils.MD5(user[9]);
                    url = url + "&sector=" + utils.MD5(user[2]);

                    isNavegatorPortal = true;
                }

                if (isShowDialog) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                    builder.setTitle(R.string.title_exit_sales);
                    builder.setIcon(R.drawable.ic_warning_light);
                    builder.setMessage("Escolha a opção que deseja visualizar a página");
                    // Dismissing the dialog with back or an outside tap closes the activity, so no
                    // page is shown without a choice.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });

                    builder.setPositiveButton("SV Mobile", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showMobile();
                        }
                    });

                    builder.setNegativeButton("Navegador", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // In the portal case the external browser gets the bare portal
                            // address, never the login URL with hashed user data.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((isNavegatorPortal) ? urlPortal : url));
                            startActivity(intent);
                            dialogInterface.dismiss();
                            finish();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // After recreation the earlier choice is not asked again; the page loads
                    // in-app.
                    showMobile();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Url não foi informada, nenhuma página será exibida.", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Verifique a sua conexão com a internet", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The menu setup runs on every path, including those that have already called finish.
        menu.initMenu(this, getApplicationContext());
    }
    //endregion ON CREATE

    //region FUNÇÕES AUXILIARES
    private void refreshPageList() {
        // Reloads whatever page is current, which may differ from the initial url after
        // navigation.
        wv.loadUrl(wv.getUrl());
    }

    private void showMobile() {
        // JavaScript and zoom are enabled only at the moment in-app viewing is chosen; the stored
        // url is loaded after that.
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        wv.loadUrl(url);
    }

    private void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }
    //endregion FUNÇÕES AUXILIARES

    //region CREATE MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All four items share id 0 and are told apart only by their own click listeners.
        // Returning false from each lets normal menu handling continue.
        super.onCreateOptionsMenu(menu);

        //region BOTÃO VOLTAR
        MenuItem previous = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.message_previus));
        previous.setIcon(R.drawable.ic_arrow_left_dark);
        previous.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        previous.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                wv.goBack();
                return false;
            }
        });
        //endregion botão voltar

        //region BOTÃO PARAR CARREGAMENTO
        MenuItem stop = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.message_stop));
        stop.setIcon(R.drawable.ic_cancel);
        stop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        stop.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                wv.stopLoading();
                return false;
            }
        });
        //endregion botão parar

        //region BOTÃO AVANÇAR
        MenuItem next = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.message_next));
        next.setIcon(R.drawable.ic_arrow_right_dark);
        next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        next.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                wv.goForward();
                return false;
            }
        });
        //endregion botão avançar

        //region BOTÃO CLOSE
        MenuItem close = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.message_close));
        // Close stays in the overflow menu; it stops any pending load, then finishes the activity.
        close.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        close.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                wv.stopLoading();
                finish();
                return false;
            }
        });
        //endregion botão close

        return true;
    }
    //endregion create menu
}
