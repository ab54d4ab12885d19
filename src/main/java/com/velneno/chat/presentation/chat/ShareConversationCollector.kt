/*
 * Turns share-conversation results into UI actions. Loading calls onLoading. An error dismisses
 * the dialog and shows a toast. Success builds an AppsFlyer invite link for the shared chat.
 * collectShareLifecycle feeds it the share flow while the screen is started. The emitted value
 * only picks the branch; the shared chat itself is read from viewModel.shareChatFlow at that
 * moment.
 */
package com.velneno.chat.presentation.chat

import android.net.Uri
import androidx.activity.ComponentActivity
import com.appsflyer.share.ShareInviteHelper
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.appsflyer.ShareConversationLinkListener
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.flow.FlowCollector

class ShareConversationCollector(
    private val onLoading: () -> Unit,
    private val onDismiss: () -> Unit,
    private val activity: ComponentActivity,
    private val viewModel: ChatViewModel,
    private val user: UserDomainEntity,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // Branches are checked in this order, and a value matching none of them is ignored.
        when {
            value.isLoading() -> {
                onLoading()
            }

            value.isError() -> {
                onDismiss()
                CustomToast.makeToast(
                    activity,
                    activity.getString(R.string.chat_shareConversation_toastMessage_error),
                    0,
                    false,
                ).show()
            }

            value.isSuccess() -> {
                // If the view model's flow holds no data, the branch returns with nothing shared
                // and onDismiss not called.
                val data = viewModel.shareChatFlow.value.data ?: return
                val referralCode = user.referral.code
                val userId = user.id
                // The app's own link to the shared chat; the invite link wraps it.
                val deepLink = Uri.Builder().scheme(activity.getString(R.string.bundle_url_scheme))
                    .authority(activity.getString(R.string.velneno_chat_host))
                    .appendPath("c").appendPath(data.id).build().toString()
                val generator = ShareInviteHelper.generateInviteUrl(activity).apply {
                    setChannel("app")
                    setCampaign("share_conversation")
                    setBrandDomain(activity.getString(R.string.appsflyer_brand_domain))
                    setReferrerCustomerId(userId)
                    addParameter("af_dp", deepLink)
                    addParameter("af_force_deeplink", "true")
                    addParameter("af_sub1", referralCode)
                    addParameter("pid", "app")
                    addParameter("deep_link_value", "conversation")
                    addParameter("deep_link_sub2", userId)
                    val conversation = data.conversation
                    addParameter("deep_link_sub5", conversation.displayName)
                    addParameter("deep_link_sub6", conversation.avatar)
                    addParameter("deep_link_sub4", data.id)
                    val metadata = data.metadata
                    addParameter("af_og_title", metadata.title)
                    addParameter("af_og_image", metadata.image)
                    addParameter("af_og_description", metadata.description)
                }
                // Either callback opens the share chooser and closes the dialog; when no invite link
                // can be made, the app's own link is shared.
                generator.generateLink(
                    activity,
                    ShareConversationLinkListener(
                        onSuccess = ShareChooserAction(activity, onDismiss),
                        onError = { ShareChooserAction(activity, onDismiss).invoke(deepLink) })
                )
            }
        }
    }
}
