/*
 * Turns an AppsFlyer deep-link callback into app navigation and a Superwall hand-off. On a FOUND
 * result it parses the click event's link into a Uri. It then picks a handler from the deep link
 * value, or from the link's own path when that value is absent. Next it schedules
 * activity.onDeepLinking with the same Uri on the activity's lifecycleScope. A NOT_FOUND result
 * does nothing, and any other status is logged to both the view model's dataDogLogger and Logcat.
 */
package com.velneno.core.presentation

import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.launch

/**
 * [DeepLinkListener] that routes AppsFlyer deep links to the character, user or
 * conversation handlers. Links without a deep link value are matched against the
 * app's own scheme and host (`characters/{id}`, `user/{id}`, `c/{id}`).
 *
 * Afterwards [onDeepLinking] forwards the link to Superwall once the activity
 * is resumed.
 */
internal class AppsFlyerDeepLinkListener(
    private val characterHandler: NavRouteCallback,
    private val userHandler: NavArgsCallback,
    private val ownerId: String,
    private val conversationHandler: NavRouteCallback,
    private val activity: MainActivity
) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                val deepLinkObj: DeepLink = deepLinkResult.deepLink
                val deepLinkUri: Uri

                try {
                    // A missing "link" key becomes the text "null" through toString() instead of
                    // throwing. Any exception here is logged and the method returns, so no handler
                    // runs and nothing is forwarded.
                    deepLinkUri = deepLinkObj.clickEvent["link"].toString().toUri()
                } catch (ex: Exception) {
                    logFoundError(ex)
                    return
                }

                try {
                    // The when has no else branch, so any other deep link value skips routing but
                    // still reaches the forwarding below. Each of the three named values reads its
                    // target id from deep_link_sub4.
                    when (deepLinkObj.deepLinkValue) {
                        "character" -> {
                            characterHandler(deepLinkObj.clickEvent["deep_link_sub4"].toString())
                        }

                        "user" -> {
                            val userId = deepLinkObj.clickEvent["deep_link_sub4"].toString()

                            // ownerId, fixed at construction, goes first and the linked user's id
                            // second.
                            userHandler(ownerId, userId)
                        }

                        "conversation" -> {
                            conversationHandler(deepLinkObj.clickEvent["deep_link_sub4"].toString())
                        }

                        null -> {
                            // All three checks must hold. The click event's scheme must equal
                            // bundle_url_scheme, the Uri host must equal velneno_chat_host, and
                            // there must be at least two path segments, which keeps
                            // pathSegments[1] in range. For example, a path /characters/42 gives
                            // ["characters", "42"] and calls characterHandler("42"), and any
                            // further segments are ignored.
                            if (deepLinkObj.clickEvent["scheme"].toString() ==
                                activity.getString(R.string.bundle_url_scheme) &&
                                deepLinkUri.host == activity.getString(R.string.velneno_chat_host) &&
                                deepLinkUri.pathSegments.size >= 2
                            ) {
                                when (deepLinkUri.pathSegments[0]) {
                                    "characters" -> {
                                        characterHandler(deepLinkUri.pathSegments[1])
                                    }

                                    "c" -> {
                                        conversationHandler(deepLinkUri.pathSegments[1])
                                    }

                                    "user" -> {
                                        userHandler(
                                            ownerId,
                                            deepLinkUri.pathSegments[1]
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }

                    // Runs after routing even when no handler matched; the coroutine belongs to
                    // the activity's lifecycleScope and waits for the resumed state inside
                    // onDeepLinking.
                    activity.lifecycleScope.launch {
                        activity.onDeepLinking(deepLinkUri)
                    }
                } catch (ex: Exception) {
                    logFoundError(ex)
                }
            }

            DeepLinkResult.Status.NOT_FOUND -> {}

            else -> {
                val dlError = deepLinkResult.error
                activity.mainViewModel.dataDogLogger.e(
                    "MainActivity - configureAppsFlyer() - onDeepLinking() - else: $dlError"
                )
                Log.e(
                    "AppsFlyer",
                    "There was an error getting Deep Link data: $dlError"
                )
            }
        }
    }

    /**
     * Used by both FOUND catch blocks: a failure building the Uri and a failure while dispatching
     * to a handler.
     */
    private fun logFoundError(ex: Exception) {
        activity.mainViewModel.dataDogLogger.e(
            "MainActivity - configureAppsFlyer() - onDeepLinking() - DeepLinkResult.Status.FOUND: $ex"
        )
        Log.e("DeepLink", "There's been an error: $ex")
    }
}
