/*
 * Fills a lazy list as a function object, adding at most three items in a fixed order: the hashtag
 * row, the description section and the personality section.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import com.velneno.common.domain.entity.CharacterDomainEntity

// Content of the profile information list; only non-empty sections get an item.
class ProfileListBuilderLambda(
    private val hashTags: List<String>,
    private val character: CharacterDomainEntity,
    private val hashTagRowState: LazyListState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (hashTags.isNotEmpty()) {
            scope.item {
                TabProfileInformationHashTags(hashTags = hashTags, scrollState = hashTagRowState)
            }
        }

        // isNotBlank also skips whitespace-only text, so a description of only spaces adds no
        // item; with no tags and both texts blank, the list gets zero items.
        if (character.description.isNotBlank()) {
            scope.item { TabProfileInformationSection1(character = character) }
        }

        if (character.personality.isNotBlank()) {
            scope.item { TabProfileInformationSection2(character = character) }
        }
    }
}
