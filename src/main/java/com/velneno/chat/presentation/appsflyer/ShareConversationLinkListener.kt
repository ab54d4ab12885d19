/*
 * Adapts the AppsFlyer link generator callbacks to two Kotlin lambdas, passing the generated link
 * or the error string straight through.
 */
package com.velneno.chat.presentation.appsflyer

import com.appsflyer.share.LinkGenerator

class ShareConversationLinkListener(
    val onSuccess: (String) -> Unit,
    val onError: (String) -> Unit
) : LinkGenerator.ResponseListener {
    override fun onResponse(s: String) {
        onSuccess(s)
    }

    override fun onResponseError(s: String) {
        onError(s)
    }
}
