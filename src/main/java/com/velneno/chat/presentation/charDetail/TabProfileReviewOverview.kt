/*
 * Draws the review overview of the profile tab with a gap above it, inside one lazy list item.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

class TabProfileReviewOverview(val character: CharacterDomainEntity) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A Spacer with no size takes its padding as its height, so the padding alone makes the
        // gap above the overview.
        Spacer(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.marginTop_charDetail_tabReview_reviewOverView)
            )
        )
        ReviewOverview(character)
    }
}
