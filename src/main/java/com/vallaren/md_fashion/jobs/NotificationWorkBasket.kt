/*
 * Posts a local notification thirty minutes after scheduleNotification is called, unless
 * cancelNotification removes the pending work first. The companion object enqueues a delayed
 * one-time WorkManager request under a unique name. When the delay ends, WorkManager builds this
 * worker and doWork picks the notification id. sendNotification then creates the shared channel if
 * it is missing, builds the notification and posts it. Tapping the notification opens
 * SplashActivity with a "route" extra naming this work. The channel id string must stay identical
 * to the one used by the two registration workers, since all three post to one channel.
 */
package com.vallaren.md_fashion.jobs

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.login.activities.SplashActivity

import java.util.concurrent.TimeUnit

/**
 * WorkManager's default factory creates this worker by reflection from the class named in the
 * request, so the constructor must keep the (Context, WorkerParameters) signature.
 */
class NotificationWorkBasket(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val activityContext: Context = context

    /**
     * Runs on WorkManager's background executor once the initial delay has passed; it returns
     * success whatever sendNotification does, so WorkManager never retries this work.
     */
    override fun doWork(): Result {
        // scheduleNotification sets no input data, so this falls back to an id taken from the
        // work name, which keeps this notification apart from the other workers' notifications.
        val notificationID = inputData.getLong(
            "notificationTriggerBasketTag", "notificationTriggerBasketTag".hashCode().toLong()
        ).toInt()
        sendNotification(notificationID)
        return Result.success()
    }

    private fun sendNotification(id : Int) {

        if (activityContext != null) {
            val notificationManagerCompat = NotificationManagerCompat.from(activityContext!!)
            val notificationManager =
                activityContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                // Channels exist only from Android 8.0 (API 26). Once a channel exists, the system
                // keeps its importance, light and vibration settings, so edits below only take
                // effect on devices where the channel has not been created yet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                        "LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION"
                    ) == null
                ) {
                    val name = "md_fashion_local_notification"
                    // IMPORTANCE_HIGH lets notifications on this channel make a sound and appear
                    // as heads-up alerts.
                    val channel = NotificationChannel(
                        "LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION",
                        name,
                        NotificationManager.IMPORTANCE_HIGH
                    )

                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.lightColor = Color.GREEN
                    // VISIBILITY_PUBLIC shows the full title and text on the lock screen.
                    channel.lockscreenVisibility =
                        NotificationCompat.VISIBILITY_PUBLIC

                    notificationManager.createNotificationChannel(channel)
                }
            }

            // The builder gets no channel id here; setChannelId below supplies it, and on Android
            // 8.0 and later that is required for the notification to be posted. DEFAULT_SOUND
            // matters only below 8.0, where the channel does not decide the sound.
            val notificationBuilder = NotificationCompat.Builder(activityContext!!)
                .setContentTitle(activityContext!!.getString(R.string.basket_fragment_text34))
                .setContentText(activityContext!!.getString(R.string.basket_fragment_text35))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
            notificationBuilder.setSmallIcon(R.drawable.ic_push)

            // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the task, finishing
            // activities above it and handing it this intent instead of starting a new instance.
            val notifyIntent = Intent(activityContext, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                action = Intent.ACTION_MAIN //HOMEにあたる
                putExtra("route" , "notificationTriggerBasketTag")
            }

            // The notification id is also the request code: the intent matches the other workers'
            // (extras are ignored when intents are matched), so request code 0 would share their
            // PendingIntent, and FLAG_UPDATE_CURRENT would give it the most recent "route" extra.
            val notifyPendingIntent = PendingIntent.getActivity(
                activityContext, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.setContentIntent(notifyPendingIntent)
            notificationBuilder.setChannelId("LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION")
            // Posting again under an id that is still showing replaces that notification instead
            // of adding a second one.
            notificationManagerCompat.notify(id, notificationBuilder.build())

        }
    }

    companion object {
        fun scheduleNotification(context: Context) {
            // 1800000 ms is 30 minutes, counted from when the request is enqueued.
            val notificationWork =
                OneTimeWorkRequest.Builder(NotificationWorkBasket::class.java).setInitialDelay(
                    1800000, TimeUnit.MILLISECONDS
                ).build() //30分後
            // REPLACE cancels any pending request under this name, so calling scheduleNotification
            // again restarts the 30-minute wait rather than queuing a second notification.
            WorkManager.getInstance(context).beginUniqueWork(
                "notificationTriggerBasketTag",
                ExistingWorkPolicy.REPLACE, notificationWork
            ).enqueue()
        }

        fun cancelNotification(context: Context) {
            // Only work that has not run yet is cancelled; a notification that is already posted
            // stays where it is.
            WorkManager.getInstance(context).cancelUniqueWork("notificationTriggerBasketTag")
        }
    }


}
