package com.velneno.chat.presentation.charDetail

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.appsflyer.share.ShareInviteHelper
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.appsflyer.DeepLinkListener
import com.superwall.sdk.paywall.presentation.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that builds an AppsFlyer invite link for the current character, then opens the
 * system share sheet with that link as plain text.
 */
class ShareCharacterAction(
    val showProgressBar: () -> Unit,
    val scope: CoroutineScope,
    val charDetailUiModel: MutableState<CharDetailUiModel>,
    val context: ComponentActivity,
    val userMe: UserDomainEntity,
    val dismissProgressBar: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showProgressBar()
        scope.launch { }
        // With a blank character id no link is generated and no share sheet opens, because the
        // deep link path needs the id.
        if (charDetailUiModel.value.characterDetail.characterId.isNotBlank()) {
            val characterDetail = charDetailUiModel.value.characterDetail
            val userReferralId = userMe.referralInfo.referralId
            val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
            linkGenerator.setChannel("app")
            linkGenerator.setCampaign("share_character")
            linkGenerator.setBrandDomain(context.getString(R.string.appsflyer_brand_domain))
            linkGenerator.setReferrerCustomerId(userMe.userId)

            val deepLinkBuilder =
                Uri.Builder().scheme(context.getString(R.string.bundle_url_scheme))
                    .authority(context.getString(R.string.velneno_chat_host))
                    .appendPath("characters")
                    .appendPath(characterDetail.characterId)
            linkGenerator.addParameter("af_dp", deepLinkBuilder.build().toString())
            linkGenerator.addParameter("af_force_deeplink", "true")
            linkGenerator.addParameter("pid", "app")
            linkGenerator.addParameter("deep_link_value", "character")
            // The referral id is sent both as af_sub1 and deep_link_sub1; sub2, sub4, sub5 and
            // sub6 carry user id, character id, name and avatar for the receiving side.
            linkGenerator.addParameter("af_sub1", userReferralId)
            linkGenerator.addParameter("deep_link_sub1", userReferralId)
            linkGenerator.addParameter("deep_link_sub2", userMe.userId)
            linkGenerator.addParameter("deep_link_sub4", characterDetail.characterId)
            linkGenerator.addParameter("deep_link_sub5", characterDetail.name)
            linkGenerator.addParameter("deep_link_sub6", characterDetail.avatarUrl)

            // The og parameters feed link previews; the description falls back to an empty string.
            linkGenerator.addParameter("af_og_title", "Chat with ${characterDetail.name}")
            linkGenerator.addParameter("af_og_image", characterDetail.avatarUrl)
            linkGenerator.addParameter(
                "af_og_description", characterDetail.descriptionOrDefault("")
            )
            // Link generation is asynchronous; the share sheet and the progress bar dismissal
            // happen only in this callback, once a link is returned.
            linkGenerator.generateLink(
                context, DeepLinkListener(
                    { link: String ->
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(
                            Intent.EXTRA_TEXT, link
                        )
                        intent.type = "text/plain"
                        context.startActivity(
                            Intent.createChooser(
                                intent, null
                            )
                        )
                        dismissProgressBar()
                    }, a_2(21)
                )
            )
        }
    }
}
