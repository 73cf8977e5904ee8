/*
 * Shows one stored message from svm_message, picked by the row id passed in the nAt extra, and
 * fills the detail text views from that row. A row whose status equals the pending string resource
 * is switched to the reading status while it is shown, so opening a message marks it as read. The
 * unreadMessage extra picks between two modes: the normal mode wires the floating button to open a
 * new sale and sets up the navigation menu, while the unread mode hides the button and navigation
 * and locks the drawer closed. The home action finishes the activity.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class MessageDetailActivity extends AppCompatActivity {

    /**
     * Stays false unless the starting intent carries unreadMessage set to true.
     */
    private boolean isUnreadMessage = false;
    private NavigationView navigation;
    private DrawerLayout messageLayout;
    private int nAt;

    private MaskString maskString = MaskString.getInstance();

    private MenuClass menu = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail);

        messageLayout = (DrawerLayout) findViewById(R.id.messageDetailDrawer);

        // tela ligada
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // orientação da tela
        if(!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("unreadMessage")) {
                isUnreadMessage = getIntent().getExtras().getBoolean("unreadMessage", false);
            } else {
                isUnreadMessage = false;
            }
        } else {
            isUnreadMessage = false;
        }

        // getInt returns 0 when the nAt key is absent, so the query below then looks up id 0.
        nAt = getIntent().getExtras().getInt("nAt");

        //capturando ids dos componentes
        TextView tvDateTime = (TextView) findViewById(R.id.tv_dateTime); //data (tempo) que a mensagem chegou
        TextView tvUser = (TextView) findViewById(R.id.tv_user); //usuario que enviou mensagem
        TextView tvIdmsg = (TextView) findViewById(R.id.tv_idmsg); //id que identifica a mensagem
        TextView tvNivel = (TextView) findViewById(R.id.tv_nivel); //nivel de accesso para ler a mensagem
        TextView tvTopico = (TextView) findViewById(R.id.tv_topico); //topico da mensagem
        TextView tvOrigem = (TextView) findViewById(R.id.tv_origem); //origem da mensagem
        TextView tvLink = (TextView) findViewById(R.id.tv_link); //link da fonte da mensagem
        TextView tvTitle = (TextView) findViewById(R.id.tv_title); //titulo da mensagem
        TextView tvDescription = (TextView) findViewById(R.id.tv_description); //descrição/corpo da mensagem
        tvDescription.setMovementMethod(new ScrollingMovementMethod()); //ativando scrolling no corpo da mensagem

        DBController controller = new DBController(getBaseContext());
        Cursor cursor = controller.selectListData(
                "svm_message",
                new String[]{"id", "idmsg", "nivel", "titulo", "corpo", "frommsg", "data", "hora", "status", "object", "topico", "origem", "url"},
                "id = ?",
                new String[]{String.valueOf(nAt)},
                null);
        // The query filters on id, and only the first returned row is read into the views.
        cursor.moveToFirst();

        //colocando info nos componentes
        tvDateTime.setText(maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("data"))) + " " + cursor.getString(cursor.getColumnIndex("hora")));
        tvUser.setText(cursor.getString(cursor.getColumnIndex("frommsg")));
        tvIdmsg.setText(cursor.getString(cursor.getColumnIndex("idmsg")));
        tvNivel.setText(cursor.getString(cursor.getColumnIndex("nivel")));
        tvTopico.setText(cursor.getString(cursor.getColumnIndex("topico")));
        tvOrigem.setText(cursor.getString(cursor.getColumnIndex("origem")));
        tvTitle.setText(cursor.getString(cursor.getColumnIndex("titulo")));
        tvDescription.setText(cursor.getString(cursor.getColumnIndex("corpo")));

        //add url do link
        if(!cursor.getString(cursor.getColumnIndex("url")).trim().isEmpty()){
            tvLink.setText("Fonte: " + cursor.getString(cursor.getColumnIndex("url")));
        }

        // marca a mensagem pendente como lida
        if(cursor.getString(cursor.getColumnIndex("status")).trim().equals(getResources().getString(R.string.fcm_sync_pending))){
            controller.updateData("svm_message", nAt, new String[][] {{"status", getResources().getString(R.string.fcm_sync_reading)}});
        }

        utils.closeCursor(cursor);
        utils.closeDB(controller);

        FloatingActionButton fab_message_detail = (FloatingActionButton) findViewById(R.id.fab_message_detail);
        navigation = (NavigationView) findViewById(R.id.nav_view);

        if (!isUnreadMessage) {
            fab_message_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The new sale screen is started with an empty requestNumber and a salesId of
                    // -1.
                    Intent intSales = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                    Bundle send = new Bundle();
                    send.putString("requestNumber", "");
                    send.putLong("salesId", -1);
                    intSales.putExtras(send);
                    startActivity(intSales);

                }
            });

            //menu navegação
            menu.initMenu(this, getApplicationContext());
        } else {
            fab_message_detail.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            // Locking closed stops the drawer from being opened by a swipe while the navigation
            // view is hidden.
            messageLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The result of super is ignored and true is always returned, so every item counts as
        // handled; only the home item finishes the activity.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
