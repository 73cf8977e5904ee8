package br.com.syrivel.svmobileapp.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.util.Utils;

/**
 * Classe que verifica se é necessário sincronizar os dados. Caso seja,
 * chama a tela de Sync.
 *
 */
public class CheckSyncValid extends BroadcastReceiver {

    /**
     * Método executado em background sempre que acionado.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            Utils utils = Utils.getInstance();

            // Sync is forced either when check 0 passes and the pref_sync_flag preference is set,
            // or when check 2 passes on its own.
            if ((utils.isSyncNow(context, 0)
                    && Prefs.getBoolean(context, "pref_sync_flag")) || utils.isSyncNow(context, 2)) {
                // Mensagem de alerta (Toast)
                Toast.makeText(context, "Atualize os dados.", Toast.LENGTH_LONG)
                        .show();

                Intent myIntentCall = new Intent();
                // NEW_TASK is required because a receiver context has no activity task to start
                // into.
                myIntentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package name passed here must match the application id, or the activity
                // cannot be resolved.
                myIntentCall.setClassName("br.com.syrivel.svmobileapp.svmobileapp", "br.com.syrivel.svmobileapp.activity.SyncActivity");
                context.startActivity(myIntentCall);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
