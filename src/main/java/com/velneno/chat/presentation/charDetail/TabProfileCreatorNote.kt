/*
 * Draws the creator-note block of the character detail profile tab inside one lazy list item: a
 * top spacer, a title, a bottom spacer, then the character's creator note as body text. The invoke
 * operator is an extension on LazyItemScope, so it can only be called from a lazy list item's
 * composable content. The class keeps nothing besides the character it was built with.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

class TabProfileCreatorNote(
    val character: CharacterDomainEntity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // This top margin uses the same dimen resource as the introduction block, so both sections
        // start at the same distance from whatever sits above them.
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_charDetail_tapProfileInformation_title, currentComposer, Modifier, currentComposer)
        TextWithFontWeight(
            text = stringResource(R.string.charDetail_tabProfileInformation_creatorNote),
            color = colorResource(R.color.textColor_charDetail_tabProfile_title),
            fontSize = getTextSizeResource(R.dimen.textSize_charDetail_tabProfile_title),
        )
        CreateCharUtils.addHeightSpacer(R.dimen.marginBottom_charDetail_tabProfile_title, currentComposer, Modifier, currentComposer)
        // creatorNote is shown as it is, with no fallback, so a blank note leaves an empty text
        // under the title.
        TextWithLineHeight(
            text = character.creatorNote,
            color = colorResource(R.color.textColor_charDetail_tapProfile_subTitle),
            fontSize = getTextSizeResource(R.dimen.textSize_charDetail_tapProfile_subTitle),
        )
    }
}
