/*
 * Fills a Box with the information screen's scrollable content and a fixed-height strip at its
 * bottom. A vertically scrolling column holds InformationDetailsContent. It receives the header
 * measurements, offset state, avatar and UI states, user and hashtag items unchanged. A Spacer
 * aligned to the bottom of the box is then drawn through a cache built from the activity.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharUiModel
import com.velneno.common.domain.entity.UserDomainEntity

internal class InformationScrollContent(
    private val topHeight: State<Dp>,
    private val bottomHeight: State<Dp>,
    private val padding: PaddingValues,
    private val offsetState: MutableState<Float>,
    private val avatarState: State<AvatarCharUiModel>,
    private val uiState: State<CreateCharacterUiModel>,
    private val user: UserDomainEntity,
    private val items: List<String>,
    private val activity: ComponentActivity,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // The bottom padding comes before verticalScroll, so it lies outside the scrolling area,
        // and the viewport ends that far above the box bottom.
        val modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.spaceBy_createChar_information_listDetails))
            .verticalScroll(rememberScrollState())

        MaxSizeColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_createChar_information_listDetails)
            ),
            content = {
                InformationDetailsContent(
                    topHeight = topHeight,
                    bottomHeight = bottomHeight,
                    padding = padding,
                    offsetState = offsetState,
                    avatarState = avatarState,
                    uiState = uiState,
                    user = user,
                    items = items,
                )(this)
            }
        )

        // Alignment is taken from the BoxScope receiver, because align exists only in that scope.
        // The strip spans the full width at the bottom center.
        val modifierTemp = scope
            .run {
                Modifier.fillMaxWidth(1f).align(Alignment.BottomCenter)
            }
            .height(dimensionResource(R.dimen.height_createChar_information_settingOption_topGradient))

        // Because it is declared after the column, the spacer is drawn on top of the scrolled
        // content.
        Spacer(
            modifier = modifierTemp
                .drawWithCache(
                    InformationDrawWithCache(activity, 1)
                )
        )
    }
}
