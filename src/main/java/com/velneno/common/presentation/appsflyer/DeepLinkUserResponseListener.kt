/*
 * Adapts AppsFlyer's LinkGenerator.ResponseListener to two callbacks: the link string goes to the
 * ProfileActionLambda onSuccess and errors go to onError.
 */
package com.velneno.common.presentation.appsflyer

import com.appsflyer.share.LinkGenerator
import com.velneno.account.presentation.profileDetail.ProfileActionLambda

class DeepLinkUserResponseListener(
    private val onSuccess: ProfileActionLambda,
    private val onError: (String) -> Unit
) : LinkGenerator.ResponseListener {
    override fun onResponse(s: String) {
        onSuccess(s)
    }

    override fun onResponseError(s: String) {
        onError(s)
    }
}
