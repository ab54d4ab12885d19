/*
 * Builds an AppsFlyer invite link for the user and hands it to a callback. The generator is tagged
 * with channel, campaign, brand domain and the user id as referrer, then given an in-app deep link
 * plus referral fields. generateLink resolves the link asynchronously, and the callback receives
 * either the returned link or, on error, the generator's long link.
 */
package com.velneno.common.presentation.appsflyer

import android.content.Context
import android.net.Uri
import android.util.Log
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

fun UserDomainEntity.generateInviteUrl(
    context: Context,
    onGenerateInviteLinkSuccess: (String) -> Unit
) {
    // Failures are logged, then the long link is shared instead.
    val onError = { error: String ->
        Log.e("Char Club", "Error: $error")
    }

    val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
    linkGenerator.setChannel("app")
    linkGenerator.setCampaign("invite_code")
    linkGenerator.setBrandDomain(context.getString(R.string.appsflyer_brand_domain))
    linkGenerator.setReferrerCustomerId(id)

    val url = Uri.Builder()
        .scheme(context.getString(R.string.bundle_url_scheme))
        .authority(context.getString(R.string.velneno_chat_host))
        .appendPath("invitations")
        .appendQueryParameter("displayName", profile.displayName)
        .appendQueryParameter("referralCode", referral.code)
        .build()

    // af_dp carries the in-app link built above as its string form.
    linkGenerator.addParameter("af_dp", url.toString())
    linkGenerator.addParameter("af_force_deeplink", "true")
    linkGenerator.addParameter("pid", "app")
    linkGenerator.addParameter("deep_link_value", "referral")
    // The referral code travels in deep_link_sub1, af_sub1 and the af_dp query, and the user id
    // goes in deep_link_sub2 as well as the referrer id.
    linkGenerator.addParameter("deep_link_sub1", referral.code)
    linkGenerator.addParameter("af_sub1", referral.code)
    linkGenerator.addParameter("deep_link_sub2", id)
    linkGenerator.addParameter("deep_link_sub4", profile.displayName)
    linkGenerator.generateLink(
        context,
        object : LinkGenerator.ResponseListener {
            override fun onResponse(s: String) {
                onGenerateInviteLinkSuccess(s)
            }

            override fun onResponseError(s: String) {
                onError(s)
                // The callback therefore runs once per response in both outcomes, so the caller
                // gets a link and no error value.
                onGenerateInviteLinkSuccess(linkGenerator.generateLink())
            }
        }
    )
}
