/*
 * Builds a suspend block that logs a "freemessage_get" event with the placement "invitee_button"
 * and notifyEventManager set to true. Nothing is logged until the caller launches or runs the
 * returned block.
 */
package com.velneno.account.presentation.freeMessage

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import java.util.Collections.singletonMap
import kotlinx.coroutines.CoroutineScope

fun InviteButtonAnalyticsAction(): suspend CoroutineScope.() -> Unit {
    val action: suspend CoroutineScope.() -> Unit = {
        AnalyticsLogger.logEvent(
            event = AnalyticsEvent(
                eventName = "freemessage_get",
                params = mapOf(
                    "placement" to "invitee_button",
                )
            ),
            notifyEventManager = true,
        )
    }

    return action
}
