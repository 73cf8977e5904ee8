/*
 * Shows one news row from the ZZ9 table, chosen by the id passed in the "nAt" extra, and marks it
 * as read the first time it is opened. Everything happens in onCreate: the screen preferences are
 * applied, the row is read and shown, the read columns are written when ZZ9_READUSR is blank, and
 * the cursor and database are closed before the menu is set up.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewsDetailActivity extends AppCompatActivity {

    int nAt;

    NavigationView navigation;

    private Utils utils = Utils.getInstance();
    MaskString maskString = MaskString.getInstance();

    private MenuClass menu = MenuClass.getInstance();
    private String[] userData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // The pref_tela_on setting keeps the display awake while the news is open.
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")){
            // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the device has now, so rotation
            // is only allowed when pref_rotate_on is set.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        Bundle extras = getIntent().getExtras();
        // The row id comes from the caller's intent and selects the single row queried below.
        this.nAt = extras.getInt("nAt");

        TextView tv_datetime =  (TextView) findViewById(R.id.tv_dateTime);
        TextView tv_user = (TextView) findViewById(R.id.tv_user);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_text = (TextView) findViewById(R.id.tv_description);

        DBController crud = new DBController(getBaseContext());

        Cursor cursor = crud.selectListData("ZZ9", new String[]{"id","ZZ9_CODIGO","ZZ9_TITULO","ZZ9_NOTICI","ZZ9_LINK","ZZ9_DATA","ZZ9_HORA",
                "ZZ9_IDUSER","ZZ9_NMUSER","ZZ9_DEPART","ZZ9_CARGO","ZZ9_EMAIL","ZZ9_READUSR"},
                "id = ?", new String[] { String.valueOf(this.nAt) }, null);
        // The lookup is by id, so only the first row is read; the getString calls below need the
        // cursor moved onto it.
        cursor.moveToFirst();

        // The stored ZZ9_DATA value goes through DateTotvs, and ZZ9_HORA is appended after one
        // space.
        tv_datetime.setText(maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("ZZ9_DATA"))) + " " + cursor.getString(cursor.getColumnIndex("ZZ9_HORA")));
        tv_user.setText(cursor.getString(cursor.getColumnIndex("ZZ9_NMUSER")));
        tv_title.setText(cursor.getString(cursor.getColumnIndex("ZZ9_TITULO")));
        tv_text.setText(cursor.getString(cursor.getColumnIndex("ZZ9_NOTICI")));
        // The description view scrolls by itself, so long news text can be read inside its fixed
        // area.
        tv_text.setMovementMethod(new ScrollingMovementMethod());

        // Mark the news as read by the current user
        if (cursor.getString(cursor.getColumnIndex("ZZ9_READUSR")) == null || cursor.getString(cursor.getColumnIndex("ZZ9_READUSR")).trim().isEmpty()) {
            // One Calendar snapshot feeds both formats, so the date and the time come from the
            // same instant, for example a time of "14:05:09".
            Calendar now = Calendar.getInstance();
            String readDate = new SimpleDateFormat("dd/MM/yyyy").format(now.getTime());
            String readHour = new SimpleDateFormat("HH:mm:ss").format(now.getTime());

            userData = utils.getUser(getBaseContext());

            // Each inner pair is a column name and its new value, which updateData writes to the
            // row with id nAt.
            String[][] updateReadNews = new String[][]{
                    {"ZZ9_READUSR", userData[1]},
                    {"ZZ9_READSET", userData[2]},
                    {"ZZ9_READDAT", readDate},
                    {"ZZ9_READHOR", readHour}
            };

            crud.updateData("ZZ9", this.nAt, updateReadNews);
            // The badge is refreshed only after the update, so it counts this news as read.
            ApplicationBadge.getInstance().setBage(getApplicationContext());
        }

        // Both closes run on every path, including the one where the news was already read.
        utils.closeCursor(cursor);
        utils.closeDB(crud);

        menu.initMenu(this,getApplicationContext());
    }

}
