/*
 * Adapts AppsFlyer's LinkGenerator.ResponseListener to two callbacks: the generated link string
 * goes to onSuccess and an error message goes to onError.
 */
package com.velneno.common.presentation.appsflyer

import com.appsflyer.share.LinkGenerator
import com.velneno.chat.presentation.charDetail.MultiActionLambda

class DeepLinkResponseListener(
    private val onSuccess: MultiActionLambda,
    private val onError: (String) -> Unit
) : LinkGenerator.ResponseListener {
    override fun onResponse(s: String) {
        onSuccess(s)
    }

    override fun onResponseError(s: String) {
        onError(s)
    }
}
