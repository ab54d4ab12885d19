/*
 * Shares a character through a generated invite link. It shows a progress bar and configures an
 * AppsFlyer link generator with channel, campaign, brand domain and the sharing user. It then
 * attaches a deep link plus referral, character and preview parameters. The resulting link goes to
 * a MultiActionLambda of kind 2, which opens the share sheet and then dismisses the progress bar.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import com.appsflyer.share.ShareInviteHelper
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.appsflyer.DeepLinkResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareCharacterAction(
    val showProgressBar: () -> Unit,
    val scope: CoroutineScope,
    val charDetailUiModel: State<CharDetailUiModel>,
    val context: ComponentActivity,
    val userMe: UserDomainEntity,
    val dismissProgressBar: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showProgressBar()
        scope.launch { }
        // A blank character id makes no link request, so the else branch dismisses the progress
        // bar directly.
        if (charDetailUiModel.value.characterDetail.id.isNotBlank()) {
            val characterDetail = charDetailUiModel.value.characterDetail
            val userReferralId = userMe.referral.code
            val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
            linkGenerator.setChannel("app")
            linkGenerator.setCampaign("share_character")
            linkGenerator.setBrandDomain(context.getString(R.string.appsflyer_brand_domain))
            linkGenerator.setReferrerCustomerId(userMe.id)

            val deepLinkBuilder =
                Uri.Builder().scheme(context.getString(R.string.bundle_url_scheme))
                    .authority(context.getString(R.string.velneno_chat_host))
                    .appendPath("characters")
                    .appendPath(characterDetail.id)
            linkGenerator.addParameter("af_dp", deepLinkBuilder.build().toString())
            linkGenerator.addParameter("af_force_deeplink", "true")
            linkGenerator.addParameter("pid", "app")
            linkGenerator.addParameter("deep_link_value", "character")
            // The same referral code is sent under af_sub1 and deep_link_sub1. deep_link_sub2
            // carries the sharing user's id.
            linkGenerator.addParameter("af_sub1", userReferralId)
            linkGenerator.addParameter("deep_link_sub1", userReferralId)
            linkGenerator.addParameter("deep_link_sub2", userMe.id)
            linkGenerator.addParameter("deep_link_sub4", characterDetail.id)
            linkGenerator.addParameter("deep_link_sub5", characterDetail.displayName)
            linkGenerator.addParameter("deep_link_sub6", characterDetail.avatar)

            // These og fields set the link preview. The title is "Chat with" followed by the
            // display name, the image is the avatar and the description is the short description.
            linkGenerator.addParameter("af_og_title", "Chat with ${characterDetail.displayName}")
            linkGenerator.addParameter("af_og_image", characterDetail.avatar)
            linkGenerator.addParameter(
                "af_og_description", characterDetail.shortDescription
            )
            // Link generation is asynchronous; the share sheet and the progress bar dismissal
            // happen only in these callbacks, once a link (or an error) is returned.
            val shareLink = MultiActionLambda(2, context, dismissProgressBar)
            linkGenerator.generateLink(
                context, DeepLinkResponseListener(shareLink) { shareLink(linkGenerator.generateLink()) }
            )
        } else {
            dismissProgressBar()
        }
    }
}
