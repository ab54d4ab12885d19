/*
 * Defines three reusable composable lambdas for the shared-chat screen. They are top-level values,
 * so each one is a single instance that can be passed as a content slot instead of being rebuilt
 * at each call site. Two of them are Box content and one is a lazy-list item.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.chat.MessageSpacer

/**
 * Draws the blocked-chat notice as centered text, using string, color and size resources, inside
 * whatever Box receives this slot.
 */
@Suppress("ktlint:standard:function-naming")
val blockChatCtaLambda: @Composable() (BoxScope.() -> Unit) =
    {
        TextWithLineHeight(
            text = stringResource(R.string.chat_blockChatCTA_sharedChat),
            color = colorResource(R.color.textColor_chat_blockChatCTA_content),
            fontSize = getTextSizeResource(R.dimen.textSize_chat_blockChatCTA_content),
            textAlign = TextAlign.Center,
        )
    }

@Suppress("ktlint:standard:function-naming")
val progressBarLambda: @Composable() (BoxScope.() -> Unit) =
    {
        ProgressBar()
    }

/**
 * Emits only the message spacer, so it can serve as a spacing item in a lazy list.
 */
@Suppress("ktlint:standard:function-naming")
val chatItemLambda: @Composable() (LazyItemScope.() -> Unit) =
    {
        MessageSpacer()
    }
