/*
 * Wraps a Discord invitation launch as a no-argument callback that holds the reward data and the
 * activity used to start the view intent.
 */
package com.velneno.account.presentation.freeMessage

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity

/**
 * Opens rewardData.invitation.link with ACTION_VIEW. Every mode value takes the same steps.
 */
class OpenDiscordLinkAction : () -> Unit {
    /**
     * Only selects a when branch; both branches run identical code.
     */
    val mode: Int
    val rewardData: DiscordRewardInfoEntity
    val context: ComponentActivity

    constructor(
        rewardData: DiscordRewardInfoEntity,
        context: ComponentActivity,
        mode: Int
    ) {
        this.mode = mode
        this.rewardData=rewardData
        this.context = context
    }

    override fun invoke() {
        when(mode){
            0 -> {
                val invitationLink = rewardData.invitation.link
                // Blank or whitespace-only links do nothing, and no error is shown.
                if (invitationLink.isNotBlank()) {
                    val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse(invitationLink))
                    // Throws ActivityNotFoundException if no installed app handles the view intent
                    // for the parsed URI.
                    context.startActivity(intent)
                }
            }
            else -> {
                val invitationLink = rewardData.invitation.link
                if (invitationLink.isNotBlank()) {
                    val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse(invitationLink))
                    context.startActivity(intent)
                }
            }
        }
    }
}
