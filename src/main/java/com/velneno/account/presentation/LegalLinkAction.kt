/*
 * Opens a legal page in the in-app web view: id 0 opens the privacy policy and any other id opens
 * the terms of service.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class LegalLinkAction(
    private val ctx: ComponentActivity,
    private val id: Int
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> openWebView(ctx, ctx.getString(R.string.all_privacy_policy))
            else -> openWebView(ctx, ctx.getString(R.string.all_terms_of_service))
        }
    }
}
