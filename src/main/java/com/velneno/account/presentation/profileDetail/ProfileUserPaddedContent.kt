/*
 * Wraps the profile column content in a max-width column with horizontal padding, and forwards all
 * ten parameters unchanged. Because ProfileUserColumnContent extends ColumnScope, it can only be
 * called inside a column lambda such as this one.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

@Composable
fun ProfileUserPaddedContent(
    userState: MutableState<*>,
    navTri: NavTriActionHandler,
    navUnit: NavUnitActionHandler,
    hideBanner: MutableState<Boolean>,
    showBanner: MutableState<Boolean>,
    viewModel: ProfileUserViewModel,
    stateHolder: MutableState<*>,
    activity: ComponentActivity,
    coroutineScope: CoroutineScope,
    navUnitHandler: NavUnitActionHandler
) {
    // The horizontal padding comes from a dimension resource, and it is applied to the column as a
    // whole, so every child shares the same inset.
    MaxWidthColumn(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.paddingHorizontal_profileUser_parentView)
        )
    ) {
        // Every argument is passed by name, so swapping the two NavUnitActionHandler parameters,
        // navUnit and navUnitHandler, would show up as a mismatch here.
        ProfileUserColumnContent(
            userState = userState,
            navTri = navTri,
            navUnit = navUnit,
            hideBanner = hideBanner,
            showBanner = showBanner,
            viewModel = viewModel,
            stateHolder = stateHolder,
            activity = activity,
            coroutineScope = coroutineScope,
            navUnitHandler = navUnitHandler
        )
    }
}
