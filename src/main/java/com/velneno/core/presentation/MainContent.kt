/*
 * Top-level composable for the main screen's footer. It places the bottom bar and ad banner
 * content inside a MaxWidthColumn and forwards all of its arguments unchanged.
 */
package com.velneno.core.presentation

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.common.data.remote.util.Resource

@Composable
fun MainContent(
    activity: MainActivity,
    navController: NavHostController,
    state: MutableState<Boolean>,
    userState: MutableState<Resource<*>>,
    adContainer: FrameLayout
) {
    MaxWidthColumn {
        MaxWidthColumnContent(activity, navController, state, userState, adContainer)
    }
}
