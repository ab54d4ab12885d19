/*
 * Defines the composable lambdas used as fixed content for character items, mostly a shimmering
 * loading placeholder. avatarLambda draws a shimmering rounded image slot and a spacer, then a
 * FillColumn whose content is nameDescriptionLambda. That column stacks empty shimmering name and
 * description texts separated by shimmering spacers. Holding the lambdas as top-level values lets
 * every caller share one instance instead of building a new one on each composition.
 */
package com.solratia.common_compose.presentation.character

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.FillColumn
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.shimmerEffectDefault
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Trailing more-actions icon with no content description, tinted from the character-item resource
 * colour.
 */
val moreIconLambda: @Composable () -> Unit = {
    Icon(
        ImageVector.vectorResource(R.drawable.ic_more_horiz),
        null,
        tint = colorResource(R.color.iconTint_characterItem_actionMore)
    )
}

/**
 * Rating statistic row content. The icon is tinted transparent and the text is empty, so the row
 * takes up its size without showing anything.
 */
val ratingLambda: @Composable RowScope.() -> Unit = {
    Icon(
        ImageVector.vectorResource(R.drawable.ic_character_statistic_rating),
        "",
        tint = Color.Transparent
    )
    CreateCharUtils.addWidthSpacer(
        R.dimen.marginStart_characterItem_mainItem_characterStatistic_data,
        currentComposer,
        Modifier,
        currentComposer
    )
    TextWithLineHeight(
        text = "",
        textSize = getTextSizeResource(R.dimen.textSize_characterItem_characterStatistic)
    )
}

/**
 * Each text is empty, so the fillMaxWidth shimmer modifier and the text size from resources alone
 * give each placeholder line its look. The spacers also shimmer across the full width.
 */
val nameDescriptionLambda: @Composable ColumnScope.() -> Unit = {
    val nameSize = getTextSizeResource(R.dimen.textSize_characterItem_characterName)
    TextWithFontWeight(
        text = "",
        modifier = Modifier.fillMaxWidth().shimmerEffectDefault(),
        textSize = nameSize
    )
    Spacer(
        Modifier.height(dimensionResource(R.dimen.marginTop_characterItem_mainItem_characterDescription))
            .fillMaxWidth().shimmerEffectDefault()
    )
    val descSize = getTextSizeResource(R.dimen.textSize_characterItem_characterDescription)
    TextWithLineHeight(
        text = "",
        modifier = Modifier.fillMaxWidth().shimmerEffectDefault(),
        textSize = descSize,
        maxLines = 2
    )
    Spacer(
        Modifier.height(dimensionResource(R.dimen.marginTop_characterItem_mainItem_characterStatistic))
            .fillMaxWidth().shimmerEffectDefault()
    )
    LoadingCharacterItem()
}

/**
 * The image slot takes its size and corner radius from dimension resources, and the width spacer
 * after it sets the gap before the text column.
 */
val avatarLambda: @Composable RowScope.() -> Unit = {
    Box(
        Modifier.size(dimensionResource(R.dimen.size_characterItem_characterImage))
            .shimmerEffectDefault(
                RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_characterItem_characterImage))
            )
    )
    CreateCharUtils.addWidthSpacer(
        R.dimen.marginEnd_characterItem_mainItem_characterAvatar,
        currentComposer,
        Modifier,
        currentComposer
    )
    FillColumn(content = nameDescriptionLambda)
}
