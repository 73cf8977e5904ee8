/*
 * Warns the user that a full data sync is needed whenever the broadcast arrives and
 * Utils.isSyncNow with mode 0 reports one. The notification text says the device date/time
 * changed, and tapping it opens SyncActivity.
 */
package br.com.syrivel.svmobileapp.background;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import br.com.syrivel.svmobileapp.activity.SyncActivity;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

public class BRDataChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // When no sync is needed, nothing is shown.
        if (Utils.getInstance().isSyncNow(context, 0)) {
            // build notification style
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.setBigContentTitle("Data/Hora foi alterada");
            style.addLine("A data/hora de seu aparelho foi alterada! ");
            style.addLine("Será necessário realizar o sincronismo ");
            style.addLine("completo dos dados, para garantir ");
            style.addLine("que todas as informações estão corretas, ");
            style.addLine("e para não apresentar falhas no processo. ");

            // CLEAR_TOP brings an existing SyncActivity forward and removes the activities above
            // it.
            Intent notificationIntent = new Intent(context, SyncActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets the tap intent fire only once, and auto-cancel removes the
            // notification on tap. The vibrate pattern waits 150 ms, vibrates 300, waits 150, then
            // vibrates 300.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Data/Hora foi alterada")
                    .setContentText("A data/hora de seu aparelho foi alterada! " +
                            "Será necessário realizar sincronismo completo dos dados, para garantir" +
                            " que todas as informações estão corretas, e para não apresentar falhas " +
                            "no processo.").setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT))
                    .setVibrate(new long[]{150, 300, 150, 300}).setStyle(style);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is fixed at 8848, so a repeat replaces the earlier notification instead of
            // adding another.
            nm.notify(8848, notification.build());
        }
    }
}
