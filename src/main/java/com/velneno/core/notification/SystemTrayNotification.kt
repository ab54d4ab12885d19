/*
 * Builds system tray notifications. The top-level function registers the channel for the given
 * type and returns a notification shaped by a caller-supplied builder block.
 * SystemTrayNotification carries an injected context and manager and exposes the same builder as a
 * Context extension. Building does not post anything, so the returned Notification must be posted
 * separately.
 */
package com.velneno.core.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.velneno.core.domain.entity.PushNotificationDomainEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

fun createSystemTrayNotification(
    context: Context,
    notificationChannelType: PushNotificationDomainEntity.NotificationChannelType,
    builderApply: NotificationCompat.Builder.() -> Unit,
): Notification {
    // The channel id and visible name both come from the channel type, and the channel uses
    // default importance.
    val channel = NotificationChannel(
        notificationChannelType.channel.id,
        notificationChannelType.title,
        NotificationManager.IMPORTANCE_DEFAULT
    )

    val notificationManager = NotificationManagerCompat.from(context)
    // This runs on every call, and re-creating an existing channel id keeps any importance the
    // user has since changed.
    notificationManager.createNotificationChannel(channel)

    return NotificationCompat.Builder(
        context,
        notificationChannelType.channel.id
    ).apply {
        // Reset the priority to its default before the caller's configuration is applied
        setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // The caller's block runs after setPriority, so a priority set inside the block wins.
        builderApply()
    }.build()
}

/**
 * What PushNotificationService posts through: the app context, the manager that posts, and the
 * builder above as an extension on a context.
 */
class SystemTrayNotification @Inject constructor(
    @ApplicationContext val context: Context,
    val notificationManager: NotificationManagerCompat,
) : Notifier {
    /**
     * The three-argument call resolves to the top-level function, not back to this two-argument
     * extension, and it uses the receiver context rather than the injected one.
     */
    fun Context.createSystemTrayNotification(
        channelType: PushNotificationDomainEntity.NotificationChannelType,
        builderApply: NotificationCompat.Builder.() -> Unit,
    ): Notification = createSystemTrayNotification(this, channelType, builderApply)
}
