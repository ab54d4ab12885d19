/*
 * Receives Firebase Cloud Messaging messages, shows each one as a system-tray notification plus a
 * per-channel group summary, and forwards refreshed tokens through UpdateFcmTokenUseCase.
 * onMessageReceived parses the data into a notification detail, wraps it in a PendingIntent that
 * opens MainActivity, maps the detail type to a channel, tries to download the image as the large
 * icon, and posts both notifications through the injected SystemTrayNotification. onNewToken runs
 * on the IO dispatcher and sends a log to Datadog only when the update fails.
 */
package com.velneno.core.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.core.domain.entity.PushNotificationDomainEntity
import com.velneno.core.domain.usecase.UpdateFcmTokenUseCase
import com.velneno.core.notification.SystemTrayNotification
import com.velneno.core.notification.createSystemTrayNotification
import com.datadog.android.log.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class PushNotificationService : Hilt_PushNotificationService() {

    @Inject
    lateinit var updateFcmTokenUseCase: UpdateFcmTokenUseCase

    @Inject
    lateinit var dataDogLogger: Logger

    @Inject
    lateinit var notifier: SystemTrayNotification

    @SuppressLint("LaunchActivityFromNotification")
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Without a notification payload, the title falls back to an empty string and the image
        // URL to null.
        val systemTrayNotificationTitle = message.notification?.title ?: ""
        val systemTrayNotificationImageUrl = message.notification?.imageUrl
        // The detail type comes from the "notificationType" entry, and the full data map goes with
        // it.
        val systemTrayNotificationIntentData: NotificationDomainEntity.NotificationDetailType =
            NotificationDomainEntity.NotificationDetailType.fromTypeAndData(message.data["notificationType"], message.data)
        // Each message gets its own request code, so every notification keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT writes this message's data into its extras.
        // FLAG_IMMUTABLE stops other apps from changing them.
        val systemTrayNotificationIntent = PendingIntent.getActivity(
            applicationContext,
            Random.nextInt(),
            Intent(applicationContext, MainActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK; the two clear the existing
                // task, so a tap starts MainActivity as a new root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(bundleOf(Constants.EXTRA_NOTIFICATION to systemTrayNotificationIntentData))
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Channel chosen by the ordinal of the NotificationType
        val systemTrayNotificationChannelType = when (systemTrayNotificationIntentData.type.ordinal) {
            // Ordinals 1, 3 and 4, and any ordinal above 10, fall through to SYSTEM. Reordering
            // the enum changes which channel a type uses.
            0 -> PushNotificationDomainEntity.NotificationChannelType.NEWS_AND_UPDATES
            2 -> PushNotificationDomainEntity.NotificationChannelType.FOLLOWING
            5 -> PushNotificationDomainEntity.NotificationChannelType.REVIEW_CHARACTER
            6 -> PushNotificationDomainEntity.NotificationChannelType.REPLY_COMMENT
            7 -> PushNotificationDomainEntity.NotificationChannelType.COMMENT_MENTION
            8 -> PushNotificationDomainEntity.NotificationChannelType.COMMENT_REACTION
            9 -> PushNotificationDomainEntity.NotificationChannelType.COMMENT_CHARACTER
            10 -> PushNotificationDomainEntity.NotificationChannelType.FOLLOW
            else -> PushNotificationDomainEntity.NotificationChannelType.SYSTEM
        }
        val systemTrayNotificationEntity = PushNotificationDomainEntity(
            title = systemTrayNotificationTitle,
            imageUrl = systemTrayNotificationImageUrl,
            intent = systemTrayNotificationIntent,
            data = NotificationDomainEntity.NotificationDetailType.Unknown,
            channelType = systemTrayNotificationChannelType
        )
        notifier.run {
            // Before Android 13 there is no runtime notification permission, so posting counts as
            // granted.
            val permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED

            // When permission is denied, the message is dropped and nothing is posted.
            if (permissionGranted) {
                var imageBitmap: Bitmap? = null
                try {
                    // The download runs on the callback thread. When imageUrl is null, its text
                    // "null" has no protocol, so the URL constructor throws; this and any network
                    // or decode failure end in the catch, and the notification is shown without a
                    // large icon.
                    val url = URL(systemTrayNotificationEntity.imageUrl.toString())
                    val connection = url.openConnection() as HttpURLConnection
                    // The finally block disconnects even when connecting or decoding throws.
                    try {
                        connection.doInput = true
                        connection.connect()
                        val input = connection.inputStream
                        // use closes the stream; decodeStream returns null for data it cannot
                        // decode, which also leaves the icon unset.
                        imageBitmap = input.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val notification = context.createSystemTrayNotification(
                    channelType = systemTrayNotificationChannelType
                ) {
                    setContentTitle(systemTrayNotificationEntity.title)
                    setContentIntent(systemTrayNotificationEntity.intent)
                    setLargeIcon(imageBitmap)
                    setAutoCancel(true)
                }
                // A random ID gives each message its own entry; a repeated ID would replace the
                // earlier notification.
                val notificationId = Random.nextInt()
                notificationManager.notify(
                    notificationId,
                    notification
                )

                // The summary ID comes from the channel id's hash, so each channel has one
                // summary, and every new message reposts it in place.
                val groupNotification = context.createSystemTrayNotification(
                    channelType = systemTrayNotificationChannelType
                ) {
                    setContentTitle(systemTrayNotificationEntity.title)
                    setContentIntent(systemTrayNotificationEntity.intent)
                    setGroupSummary(true)
                    setAutoCancel(true)
                }
                notificationManager.notify(
                    systemTrayNotificationChannelType.channel.id.hashCode(),
                    groupNotification
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // A fresh scope launches the update off the main thread, so the callback returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            val response = updateFcmTokenUseCase(token)
            if (response.isError) {
                val url = response.exception?.requestUrl
                val errorCategory = response.exception?.category
                val data =
                    response.exception?.response ?: response.exception?.message ?: response
                when (errorCategory) {
                    // Client errors are logged at debug level; every other category, including
                    // null, is logged at info.
                    StatusCodeCategory.CLIENT_ERROR -> {
                        dataDogLogger.d("PushNotificationService - onNewToken(): $url \n$data")
                    }

                    else -> {
                        dataDogLogger.i("PushNotificationService - onNewToken(): $url \n$data")
                    }
                }
            }
            // Cancels the scope's job after the update and any logging have finished.
            cancel()
        }
    }
}
