/*
 * Handles an incoming push by posting a notification whose text is the "alert" field of the JSON
 * found in the intent's com.parse.Data extra. The notification carries the brand color, the
 * application name as title, the default notification sound and maximum priority. Tapping it opens
 * MainActivity with a discounts flag and dismisses the notification.
 */
package co.solderel.android.foodout.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.MainActivity;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/*
    Builds a status bar notification from the alert text of a received push.
 */

public class MyParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        int color = context.getResources().getColor(R.color.default_brand);
        Bundle extras = intent.getExtras();
        String jsonData = extras.getString("com.parse.Data");
        try {
            // Malformed JSON or a missing "alert" key throws JSONException, which the catch below
            // only prints, so no notification is shown.
            JSONObject json = new JSONObject(jsonData);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setColor(color)
                            .setContentTitle(context.getResources()
                                    .getString(R.string.application_name))
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentText(json.getString("alert"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(getNotificationIcon())
                            .setContentIntent(getIntent(context));
            // Posting under the fixed id 1 means each new push replaces the previous notification
            // instead of adding another.
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The id allows you to update the notification later on.
            notificationManager.notify(1, mBuilder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on
     * each push.
     */
    private PendingIntent getIntent(Context context) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // The receiving activity can read this boolean extra to tell that it was opened from the
        // notification.
        resultIntent.putExtra("discounts", true);
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return resultPendingIntent;
    }

    private int getNotificationIcon() {
        return R.drawable.app_icon;
    }
}
