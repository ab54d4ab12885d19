/*
 * Draws the review overview header from the shared character state, and draws nothing while that
 * Resource holds no data. Reading the state inside the composable makes the header appear once
 * data arrives.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.charDetail.ReviewOverview
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity

class ReviewCharHeaderItem(
    private val charResourceState: MutableState<Resource<CharacterDomainEntity>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        charResourceState.value.data?.let {
            ReviewOverview(it)
        }
    }
}
