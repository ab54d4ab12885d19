/*
 * Builds PushNotificationService directly and hands it a RemoteMessage, with no FCM transport
 * involved. It then reads the posted notifications from the shadow NotificationManager and takes
 * the Intent saved in a content PendingIntent. It launches MainActivity with that Intent and waits
 * for a phrase from Elder Fennick's description in the seed data. The token test instead calls
 * onNewToken and polls the backend's in-memory store.
 */
package com.velneno.core

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.util.applyTheme
import com.velneno.core.presentation.MainActivity
import com.velneno.core.presentation.PushNotificationService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.RunningBackend
import start.Session

/** A push for a published character shows a system notification; opening it starts the app at that character's page.
 *  A new push token is sent for this device. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val backend = RunningBackend()

    @Test
    fun characterPushOpensTheCharacterPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // POST_NOTIFICATIONS is a runtime permission on newer Android versions, so it is granted
        // on the shadow app before anything posts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Session.signIn()
        applyTheme(UserDomainEntity.Theme.System) {} // as the launcher does before the main screen
        // create() runs the service's onCreate. onMessageReceived is then called by hand, as the
        // messaging library would call it.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("notificationType", "publishCharacter").addData("characterId", "chr-fennick").build()
        )

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Keeps only the notification intents that target MainActivity. first() throws if no
        // posted notification opens MainActivity.
        val open = posted.mapNotNull { it.contentIntent }.map { shadowOf(it).savedIntent }
            .first { it.component?.className == MainActivity::class.java.name }

        // Passing the saved Intent makes it the activity's starting intent, as a tap on the
        // notification would.
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("forty years casting weather spells", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun anOlderCharacterPushStillOpensItsOwnCharacterAfterANewerOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Session.signIn()
        applyTheme(UserDomainEntity.Theme.System) {}
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        val push = { id: String ->
            service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("notificationType", "publishCharacter").addData("characterId", id).build())
        }
        val tray = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        push("chr-fennick")
        // Only Fennick's notification is in the tray at this point. Its PendingIntent is taken
        // before the second push, so the test shows whether the later notification changed what
        // the earlier one opens.
        val older = tray.allNotifications.first().contentIntent
        push("chr-sola")

        // The expected text belongs to Fennick, not Sola. If the first notification now opened
        // Sola, the wait would time out.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(older).savedIntent).setup()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("forty years casting weather spells", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun newTokenIsSentForThisDevice() {
        // Sign-in returns the session JSON. The user's id is the key into the backend store's
        // users.
        val userId = Session.signIn().getJSONObject("user").getString("id")
        Robolectric.buildService(PushNotificationService::class.java).create().get().onNewToken("fcm-token-1")
        // A lambda, so each poll re-reads the store. The !! throws if the user is missing.
        val devices = { backend.store.users[userId]!!.getAsJsonObject("devices") }
        // "robolectric-device" is the Android ID that Host.prepare writes. compose.waitUntil
        // serves here only as a polling loop.
        compose.waitUntil(10_000) { devices()?.get("robolectric-device")?.asString == "fcm-token-1" }
    }
}
