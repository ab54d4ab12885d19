/*
 * Supplies the body of a LazyRow: when invoked with a LazyListScope, it reads the create-character
 * ui model once and adds one item per entry of either its categories map (builderType 0) or its
 * hashTags map (any other value). Both branches render through CategoryListItemContent, so
 * hashtags are first turned into CategoryDomainEntity values from their displayName and id. The
 * lists are snapshots taken when invoke runs.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

/**
 * Fills a LazyRow with the categories or the hashtags of the current ui model.
 *
 * @param uiModelState: The state holding the current create-character ui model
 * */
internal class CategoryRowBuilder(
    private val uiModelState: MutableState<CreateCharacterUiModel>,
    private val builderType: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (builderType) {
            0 -> {
                val categories = uiModelState.value.categories.values.toList()
                // With key null, items are keyed by position, so a map of three entries gives
                // indices 0 to 2 in the map's iteration order.
                scope.items(
                    count = categories.size,
                    key = null,
                    contentType = CategoryListKeyLambda(CategoryListDefaultKey, categories),
                    itemContent = { index -> CategoryListItemContent(categories)(this, index) }
                )
            }
            else -> {
                val hashTags = uiModelState.value.hashTags.values.toList()
                scope.items(
                    count = hashTags.size,
                    key = null,
                    contentType = { null },
                    itemContent = { index ->
                        CategoryListItemContent(hashTags.map { CategoryDomainEntity(it.displayName, it.id) })(this, index)
                    }
                )
            }
        }
    }
}
