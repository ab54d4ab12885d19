/*
 * Lays out the profile body inside a column: the user overview with its like and conversation
 * actions, then the persona and share row, then an optional message banner with a spacer, and
 * finally a bottom row. Which parts appear depends on the hideBanner and showBanner states, which
 * are read on every recomposition.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.FillRow
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.ProfileUserColumnContent(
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
    // The cast assumes userState holds a Resource, and only that outer type is checked at runtime.
    val resource = userState.value as Resource<UserDomainEntity>
    // When the resource has no data, a default-constructed entity is used, so the overview always
    // has a user to show.
    val user = resource.data ?: UserDomainEntity()
    // Both clicks use the same action class and differ only in its third argument, 0 for like and
    // 1 for conversation; remember rebuilds them only when userState or navTri changes.
    profileUserOverView(
        user = user,
        onLikeClick = remember(userState, navTri) { ProfileMessageAction(userState, navTri, 0) },
        onConversationClick = remember(userState, navTri) { ProfileMessageAction(userState, navTri, 1) }
    )

    // This action is not remembered, so it is rebuilt on each recomposition.
    val shareProfileAction =
        ShareProfileAction(stateHolder, userState, activity)

    // The share action fills the tri-handler slot here, while navUnit is passed through unchanged.
    myPersonaAndShareProfile(navUnit = navUnit, navTri = shareProfileAction)


    // The banner needs both conditions: hideBanner is false and showBanner is true.
    if (hideBanner.value.not() && showBanner.value) {
        MessageBanner(
            ProfileBannerAction(2, viewModel, coroutineScope),
            onClose = viewModel::closeOutOfMessageInHouseBanner,
        )
        // The spacer sits inside the banner branch, so the gap disappears along with the banner.
        CreateCharUtils.addHeightSpacer(
            id = R.dimen.marginBottom_profileUser_userDetail_banner_becomeToStar,
            modifier = Modifier
        )
    }

    // This row checks only hideBanner and uses navUnitHandler rather than navUnit.
    if (hideBanner.value.not()) {
        FillRow(
            arrangement = Arrangement.f,
            alignment = Alignment.k,
            block = ProfileUserRowContent(userState, navUnitHandler, coroutineScope)
        )
    }
}
