/*
 * Draws the information section of the profile tab: a title between two spacers, then a
 * horizontally scrolling row with one text for each string in items. The row's scroll position is
 * held in the LazyListState passed in by the caller, so it lasts as long as the caller keeps that
 * state object, and the section keeps no state of its own.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class TabProfileInformationListSection(
    val listState: LazyListState,
    val items: List<String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_charDetail_tabInformation_title, currentComposer, Modifier, currentComposer)
        TextWithFontWeight(
            text = stringResource(R.string.charDetail_tabProfileInformation_title),
            color = colorResource(R.color.textColor_charDetail_tabProfile_title),
            fontSize = getTextSizeResource(R.dimen.textSize_charDetail_tabProfile_title),
        )
        CreateCharUtils.addHeightSpacer(R.dimen.marginBottom_charDetail_tabInformation_title, currentComposer, Modifier, currentComposer)
        // A LazyRow inside an item of a vertical lazy list scrolls on the other axis, which
        // Compose allows. The gap between entries comes from the hashtags dimen. Each string is
        // formatted through the chatBot_list_item string resource, with the item as its argument.
        // An empty items list gives an empty row under the title.
        LazyRow(
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_charDetail_tabProfile_hashtags)),
            content = {
                 items(items) { item ->
                    TextWithFontWeight(
                        text = stringResource(R.string.chatBot_list_item, item),
                        color = colorResource(R.color.textField_char_information),
                        fontSize = getTextSizeResource(R.dimen.textSize_charDetail_tapProfile_subTitle),
                    )
                }
            },
        )
    }
}
