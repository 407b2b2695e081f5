/*
 * Posts a local notification one hour after scheduleNotification is called, unless
 * cancelNotification removes the pending work first. The companion object enqueues a delayed
 * one-time request under a unique name. When that request fires, WorkManager builds this worker,
 * and doWork reads an id from the input data. sendNotification then makes sure the shared channel
 * exists, builds the notification and posts it. Tapping the notification opens SplashActivity with
 * a "route" extra set to the work name. The channel id and the request-code-0 PendingIntent are
 * shared with NotificationWorkRegistrationSecond, so changes to either belong in both files.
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
 * Constructed by WorkManager's default factory through reflection, which needs exactly this
 * (Context, WorkerParameters) constructor.
 */
class NotificationWorkRegistrationFirst(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val activityContext: Context = context

    override fun doWork(): Result {
        // scheduleNotification sets no input data, so for its request this yields 0. That is also
        // the id NotificationWorkRegistrationSecond falls back to, and a later post under id 0
        // replaces whichever of the two is still showing.
        val notificationID = inputData.getLong("notificationTriggerRegistrationFirst", 0).toInt()
        // The result of sendNotification is not checked; doWork reports success regardless, so
        // WorkManager will not retry.
        sendNotification(notificationID)
        return Result.success()
    }

    private fun sendNotification(id : Int) {

        if (activityContext != null) {
            val notificationManagerCompat = NotificationManagerCompat.from(activityContext!!)
            val notificationManager =
                activityContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                // Creating the channel only when it is missing matters because, once it exists,
                // its importance, lights and vibration are kept by the system and later edits here
                // are not applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                        "LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION"
                    ) == null
                ) {
                    val name = "md_fashion_local_notification"
                    val channel = NotificationChannel(
                        "LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION",
                        name,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.lightColor = Color.GREEN
                    channel.lockscreenVisibility =
                        NotificationCompat.VISIBILITY_PUBLIC

                    notificationManager.createNotificationChannel(channel)
                }
            }

            // The channel id is set after building starts, through setChannelId; without it
            // nothing is shown on Android 8.0 and later. DEFAULT_SOUND only has an effect below
            // 8.0.
            val notificationBuilder = NotificationCompat.Builder(activityContext!!)
                .setContentTitle(activityContext!!.getString(R.string.registration_user_info_bpm_fragment_text_20))
                .setContentText(activityContext!!.getString(R.string.registration_user_info_bpm_fragment_text_21))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
            notificationBuilder.setSmallIcon(R.drawable.ic_push)

            // With CLEAR_TOP and SINGLE_TOP, a SplashActivity already in the task receives this
            // intent, and activities above it are finished.
            val notifyIntent = Intent(activityContext, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                action = Intent.ACTION_MAIN //HOMEにあたる
                putExtra("route" , "notificationTriggerRegistrationFirst")
            }

            // Request code 0 and an intent that matches the other registration worker's give both
            // the same PendingIntent, because extras are ignored when intents are matched.
            // FLAG_UPDATE_CURRENT then makes the most recent "route" extra win.
            val notifyPendingIntent = PendingIntent.getActivity(
                activityContext , 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.setContentIntent(notifyPendingIntent)
            notificationBuilder.setChannelId("LOCAL_NOTIFICATION_CHANNEL_ID_MD_FASHION")
            // setAutoCancel above removes the notification once it is tapped.
            notificationManagerCompat.notify(id, notificationBuilder.build())

        }
    }

    companion object {
        fun scheduleNotification(context: Context) {
            // 3600000 ms is one hour from enqueueing.
            val notificationWork =
                OneTimeWorkRequest.Builder(NotificationWorkRegistrationFirst::class.java).setInitialDelay(
                    3600000, TimeUnit.MILLISECONDS
                ).build() //1時間後
            // With REPLACE, rescheduling drops the pending request and starts the hour again from
            // the new call.
            WorkManager.getInstance(context).beginUniqueWork(
                "notificationTriggerRegistrationFirst",
                ExistingWorkPolicy.REPLACE, notificationWork
            ).enqueue()
        }

        fun cancelNotification(context: Context) {
            // Cancelling removes only pending work; a notification already posted is not
            // withdrawn.
            WorkManager.getInstance(context).cancelUniqueWork("notificationTriggerRegistrationFirst")
        }
    }


}
