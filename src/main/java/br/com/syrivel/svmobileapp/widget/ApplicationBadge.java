package br.com.syrivel.svmobileapp.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Keeps the unread counts that the side menu shows as badges on News and Messages.
 */
public class ApplicationBadge {

    public static ApplicationBadge instance;

    private ApplicationBadge() {}

    public static synchronized ApplicationBadge getInstance() {
        if (instance == null) {
            instance = new ApplicationBadge();
        }
        return instance;
    }

    /**
     * Unread news: ZZ9 rows no user has read. Unread messages: svm_message rows still pending.
     */
    public void setBage(Context context) {
        Globals globals = Globals.getInstance();
        globals.setNotificationCountNews(count(context, "SELECT COUNT(*) FROM ZZ9 WHERE ZZ9_READUSR IS NULL OR TRIM(ZZ9_READUSR) = ''"));
        globals.setNotificationCountMessage(count(context, "SELECT COUNT(*) FROM svm_message WHERE status = ?",
                context.getString(R.string.fcm_sync_pending)));
    }

    public void removeBadge(Context context) {
        Globals.getInstance().setNotificationCountNews(0);
        Globals.getInstance().setNotificationCountMessage(0);
    }

    private int count(Context context, String sql, String... args) {
        DBController db = new DBController(context);
        try (Cursor cursor = db.execQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLiteException e) {
            return 0;
        } finally {
            db.close();
        }
    }
}
