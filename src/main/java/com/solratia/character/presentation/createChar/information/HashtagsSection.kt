/*
 * Adds a hashtag block to an enclosing column: a title between two spacers, then every tag drawn
 * as a rounded, padded chip in its own vertical column. Because it extends ColumnScope, its
 * children go straight into the caller's column in the order written.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * An empty list still shows the title and both spacers, and only the inner column is left with no
 * children.
 */
@Composable
internal fun ColumnScope.HashtagsSection(hashtags: List<String>) {
    // Gap above the title, separating this block from whatever the caller placed before it in the
    // column.
    CreateCharUtils.addHeightSpacer(
        modifier = Modifier,
        id = R.dimen.marginTop_createChar_information_tagTitle
    )
    // The title comes from a string resource, not from the list, so it is the same on every call.
    TextWithFontWeight(
        text = stringResource(R.string.createChar_information_hashTag_title),
        color = colorResource(R.color.textColor_all_title),
        fontSize = getTextSizeResource(R.dimen.textSize_body1_compose)
    )
    // Gap between the title and the first tag. The spacedBy spacing in the column below only adds
    // gaps between tags, not before the first or after the last, so this spacer alone sets the
    // space above the first chip.
    CreateCharUtils.addHeightSpacer(
        modifier = Modifier,
        id = R.dimen.marginBottom_createChar_information_fieldTitle
    )
    // A plain column, since the details already scroll; a lazy list cannot be measured inside a
    // scrolling column.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(
                id = R.dimen.spaceBy_createChar_information_hashtags_item
            )
        )
    ) {
        // Background comes before padding, so the rounded fill covers the padded area. Swapping
        // them would shrink the fill to the bare text. Duplicate tags are allowed.
        hashtags.forEach { tag -> TextWithLetterSpacing(
            text = tag,
            modifier = Modifier
                .background(
                    color = colorResource(R.color.bgColor_createChar_information_hashtag_item),
                    shape = RoundedCornerShape(
                        size = dimensionResource(
                            id = R.dimen.cornerRadius_createChar_information_hashtag_item
                        )
                    )
                ).padding(
                    horizontal = dimensionResource(
                        id = R.dimen.paddingHorizontal_createChar_information_hashtag_item
                    ),
                    vertical = dimensionResource(
                        id = R.dimen.paddingVertical_createChar_information_hashtag_item
                    )
                ),
            color = colorResource(R.color.textColor_createChar_information_hashtag_item),
            fontSize = getTextSizeResource(R.dimen.textSize_body2_compose)
        ) }
    }
}
