/*
 * Receives Firebase Cloud Messaging pushes and turns each one that carries a notification payload
 * into a local system notification. onMessageReceived reads an optional "route" entry from the
 * data map and hands it, with the notification payload, to sendNotification. sendNotification
 * makes sure the high-importance channel exists on Android O and later, builds the notification,
 * and attaches a PendingIntent that opens SplashActivity with the route as an extra. A message
 * that carries only data produces no notification.
 */
package com.vallaren.md_fashion.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import java.util.Random

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MdFashionMessagingService : FirebaseMessagingService() {

    /**
     * Only defers to the superclass, so a refreshed token is neither stored nor sent anywhere by
     * this service.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // A missing "route" key becomes an empty string, so the launch intent always carries the
        // extra.
        val route = remoteMessage.data["route"] ?: ""
        // The notification payload is null for data-only messages, and then nothing is shown.
        remoteMessage.notification
            ?.let {
                sendNotification(route, it)
            }
    }

    private fun sendNotification(route: String, messageBody: RemoteMessage.Notification) {

        val notificationManager: NotificationManager? =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // The channel is only created when the manager is available; the notification is still posted otherwise
        if (notificationManager != null && VERSION.SDK_INT >= VERSION_CODES.O) {
            // The channel is created once. Later calls find it and skip this block, so editing the
            // settings below has no effect on devices where the channel already exists.
            if (notificationManager.getNotificationChannel("NOTIFICATION_CHANNEL_ID_MD_FASION") == null) {
                val channel = NotificationChannel(
                    "NOTIFICATION_CHANNEL_ID_MD_FASION",
                    "md_fashion_notification",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.GREEN
                channel.lockscreenVisibility =
                    Notification.VISIBILITY_PUBLIC

                notificationManager.createNotificationChannel(channel)
            }
        }

        // Null title or body becomes an empty string. The channel id is attached further down,
        // before build.
        val notificationBuilder = NotificationCompat.Builder(this.applicationContext)
            .setContentTitle(messageBody.title ?: "")
            .setContentText(messageBody.body ?: "")
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.ic_push)

        val intent = Intent(applicationContext, SplashActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing SplashActivity receives the intent through
        // onNewIntent, and the activities above it are cleared, instead of a second copy being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.action = Intent.ACTION_MAIN
        intent.putExtra("route", route)

        // From Android 12 (S) a PendingIntent must declare its mutability, so IMMUTABLE is added
        // there. Older versions get only UPDATE_CURRENT, which refreshes the extras of a matching
        // PendingIntent.
        val flags =
            if (VERSION.SDK_INT >= VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

        // A random id makes each message a separate notification. Only an id collision replaces an
        // earlier one. As the request code it gives each notification its own PendingIntent.
        val id = Random().nextInt()
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            id,
            intent,
            flags
        )
        notificationBuilder.setContentIntent(contentIntent)
        // The id must match the channel created above. On Android O and later, a notification
        // posted to a channel that does not exist is not displayed.
        notificationBuilder.setChannelId("NOTIFICATION_CHANNEL_ID_MD_FASION")
        NotificationManagerCompat.from(applicationContext)
            .notify(id, notificationBuilder.build())

    }

}
