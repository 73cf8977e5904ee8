package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp.News.News;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterListPageUnreadNews;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Company news not read yet, shown after login before the main screen. Each one opens in
 * NewsDetailActivity, which marks it read; "Ler depois" sets ZZ9_NEXT on the rest so they stop
 * showing here. Once none is left the main screen opens.
 */
public class UnreadNewsActivity extends AppCompatActivity {

    private ArrayList<News> unreadNews = new ArrayList<>();
    private AdapterListPageUnreadNews adapter;
    private Utils utils = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_news);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        Bundle args = getIntent().getBundleExtra("unreadNews");
        if (args != null && args.getSerializable("unreadNews") != null) {
            unreadNews = (ArrayList<News>) args.getSerializable("unreadNews");
        }

        ListView lvNews = findViewById(R.id.listview_unread_news);
        adapter = new AdapterListPageUnreadNews(getApplicationContext(), unreadNews);
        lvNews.setAdapter(adapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = (News) view.getTag();
                startActivity(new Intent(UnreadNewsActivity.this, NewsDetailActivity.class).putExtra("nAt", news.getId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops the news read meanwhile in NewsDetailActivity.
        DBController db = new DBController(getBaseContext());
        Iterator<News> iterator = unreadNews.iterator();
        while (iterator.hasNext()) {
            Cursor cursor = db.selectListData("ZZ9", new String[]{"id"},
                    "id = ? AND ZZ9_READUSR IS NOT NULL AND ZZ9_READUSR != ''",
                    new String[]{String.valueOf(iterator.next().getId())}, null);
            if (cursor.getCount() > 0) {
                iterator.remove();
            }
            utils.closeCursor(cursor);
        }
        utils.closeDB(db);
        adapter.notifyDataSetChanged();

        if (unreadNews.isEmpty()) {
            openMain();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem later = menu.add(Menu.NONE, 1, Menu.NONE, "Ler depois");
        later.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            DBController db = new DBController(getBaseContext());
            for (News news : unreadNews) {
                db.updateData("ZZ9", news.getId(), new String[][]{{"ZZ9_NEXT", "S"}});
            }
            utils.closeDB(db);
            openMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
