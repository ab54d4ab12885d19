/*
 * Provides the content shown inside an AnimatedVisibility block for the invite code error state.
 * The content is a spacer sized by a dimension resource, followed by the incorrect-code message
 * drawn in the error text color.
 */
package com.velneno.authentication.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Being an AnimatedVisibilityScope extension lets this lambda be passed directly as
 * AnimatedVisibility content. The spacer call comes before the text, so its margin sits above the
 * message.
 */
internal val lambda_inviteCode_error:  @Composable AnimatedVisibilityScope.() -> Unit = {
    CreateCharUtils.addHeightSpacer(
        R.dimen.marginTop_inviteCode_inputCodeTextField_errorMessage,
        currentComposer,
        Modifier,
        currentComposer
    )
    TextWithLineHeight(
        text = stringResource(R.string.inviteCode_incorrectCode),
        fontSize = getTextSizeResource(R.dimen.textSize_inviteCode_inputCodeTextField_errorMessage),
        color = colorResource(id = R.color.textColor_all_supportingTextError)
    )
}
