/*
 * Draws one category as a chip-like text item inside a lazy list. It looks up the category at the
 * given index in the list supplied at construction and shows its displayName. The text is
 * letter-spaced and drawn with resource-based colours and size. The LazyItemScope parameter is
 * accepted but not used.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CategoryDomainEntity

class CategoryListItemContent(
    private val items: List<CategoryDomainEntity>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit {
        // An index outside 0 until items.size makes this throw IndexOutOfBoundsException before
        // anything is drawn.
        val category = items[index]

        TextWithLetterSpacing(
            text = category.displayName,
            modifier = Modifier
                .background(
                    color = colorResource(R.color.bgColor_overview_chooseCategory_item),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_chooseCategory_name))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_overview_chooseCategory_name),
                    vertical = dimensionResource(R.dimen.paddingVertical_createChar_overview_chooseCategory_name),
                ),
            color = colorResource(R.color.textColor_overview_chooseCategory_name),
            fontSize = getTextSizeResource(R.dimen.textSize_chooseCategory_name),
        )

    }

}
