/*
 * Lays out the main screen's footer in a column: a bottom bar while LocalBottomBarVisible is true,
 * then an ad banner hosted in an AndroidView. The banner appears only when LocalAdBannerVisible is
 * true, the user is not premium, and the activity's permission request state is true. The flags
 * are read from composition locals and state, so a change to any of them recomposes this function.
 */
package com.velneno.core.presentation

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity

@Composable
fun ColumnScope.MaxWidthColumnContent(
    activity: MainActivity,
    navController: NavHostController,
    state: MutableState<Boolean>,
    userState: MutableState<Resource<*>>,
    adContainer: FrameLayout
) {
    val isBottomBarVisible = LocalBottomBarVisible.current.value
    if (isBottomBarVisible) {
        // The action is keyed on state, so it is rebuilt only when a different MutableState
        // instance is passed, not on every recomposition.
        val action = remember(state) { SetFlagAction(state, 1) }
        activity.BottomBar(navController, action)
    }
    val isAdBannerVisible = LocalAdBannerVisible.current.value
    if (isAdBannerVisible) {
        // A null user, meaning the resource holds no data, counts as non-premium, so ads are
        // shown.
        val user = userState.value.data as UserDomainEntity?
        val showAds = !(user != null && user.isPremium)
        if (showAds && activity.permissionRequestState.value) {
            // The factory runs once when the view first enters composition. The modifier caps the
            // height at the banner dimension and paints the navigation background behind it.
            AndroidView(
                { context -> AdViewFactory(adContainer, 1).invoke(context) as FrameLayout },
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = dimensionResource(R.dimen.height_ads_banner))
                    .background(
                        colorResource(R.color.backgroundColor_mainActivity_navigation),
                        RectangleShape
                    )
            )
        }
    }
}
