/*
 * Turns a reminder alarm's intent into a notification. It parses the event from its stored string
 * and uses the event's class to pick the title and the settings keys. It then builds a channel and
 * a notification that match those settings. The notification id also serves as the PendingIntent
 * request code, so each reminder's tap intent is kept apart from the others.
 */
package com.norbelia.birthday;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norbelia.birthday.data.AppSettings;
import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.OneTimeEvent;

import java.text.DateFormat;

/**
 * Fired by the alarms of ReminderScheduler: posts the reminder of the event in EVENTSTRING under
 * the id NOTIFICATIONID; tapping it opens MainActivity with EVENTID. Sound, vibration and light
 * follow the settings of the event's kind (isNotificationSoundOn*, isNotificationVibrationOn*,
 * intNotificationLight* with * Birthday, Annual or OneTime).
 */
public final class AlarmReceiver extends BroadcastReceiver {
    /** Light colours by the index stored in intNotificationLight*; 0 (or none stored) is no light. */
    public static final int[] LIGHT_COLORS = {0, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    @Override
    public void onReceive(Context context, Intent intent) {
        Event event = Event.fromString(intent.getStringExtra("EVENTSTRING"));
        // An event string that cannot be parsed ends the broadcast without posting anything.
        if (event == null) return;
        // Without the extra, the id is 0.
        int notificationId = intent.getIntExtra("NOTIFICATIONID", 0);
        String kind;
        String name;
        if (event instanceof BirthdayEvent) {
            kind = "Birthday";
            name = ((BirthdayEvent) event).getFullName();
        } else if (event instanceof AnnualEvent) {
            kind = "Annual";
            name = ((AnnualEvent) event).getName();
        } else {
            kind = "OneTime";
            name = ((OneTimeEvent) event).getName();
        }
        // Only a stored false turns these off. getBoolean gives null for a key that was never
        // stored, and !FALSE.equals(null) is true, so sound and vibration default to on.
        boolean sound = !Boolean.FALSE.equals(AppSettings.INSTANCE.getBoolean("isNotificationSoundOn" + kind));
        boolean vibration = !Boolean.FALSE.equals(AppSettings.INSTANCE.getBoolean("isNotificationVibrationOn" + kind));
        Integer light = AppSettings.INSTANCE.getInt("intNotificationLight" + kind);
        // Example: intNotificationLightAnnual stored as 2 gives Color.RED; with no stored value
        // the colour is 0, which means no light.
        int lightColor = light == null ? 0 : LIGHT_COLORS[light];

        // A channel's sound, vibration and light are fixed once made, so each combination has its own.
        String channelId = "reminder_" + kind + (sound ? "_s" : "") + (vibration ? "_v" : "") + "_" + lightColor;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Example: an annual event with sound on, vibration off and a red light gets the channel
        // id reminder_Annual_s_-65536. Channels exist only from API 26; on older versions the
        // builder's defaults and setLights carry the same settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT);
            // A new channel plays the default sound unless told otherwise, so silence needs an
            // explicit null sound.
            if (!sound) channel.setSound(null, null);
            channel.enableVibration(vibration);
            channel.enableLights(lightColor != 0);
            channel.setLightColor(lightColor);
            // This call runs on every alarm; for an id that already exists the sound, vibration
            // and light stay as they were first made.
            manager.createNotificationChannel(channel);
        }

        Intent open = new Intent(context, MainActivity.class);
        // EVENTID is passed on so MainActivity can find the event; it is 0 when the alarm carried
        // none.
        open.putExtra("EVENTID", intent.getIntExtra("EVENTID", 0));
        // The date goes through Event.convertDate, and DateFormat.FULL then gives the long
        // localized form. The defaults are bit flags: sound and vibration both on give
        // DEFAULT_SOUND | DEFAULT_VIBRATE, and both off give 0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_reminder_notification)
                .setContentTitle(name)
                .setContentText(context.getString(R.string.notification_reminder_date,
                        Event.formatDate(Event.convertDate(event.getDate()), DateFormat.FULL)))
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, 0))
                .setAutoCancel(true)
                .setDefaults((sound ? NotificationCompat.DEFAULT_SOUND : 0)
                        | (vibration ? NotificationCompat.DEFAULT_VIBRATE : 0));
        // The light blinks 1000 ms on and 1000 ms off. It is set only when a colour was chosen,
        // matching enableLights on the channel.
        if (lightColor != 0) builder.setLights(lightColor, 1000, 1000);
        // Posting again under the same id replaces the earlier notification that has that id.
        manager.notify(notificationId, builder.build());
    }
}
