package com.velneno.core.presentation

import androidx.navigation.NavController

import com.velneno.navigation.destination.AccountGraph
import com.velneno.navigation.destination.ProfileOtherScreen

class UserProfileNavigation(
    private val activity: MainActivity,
    private val navController: NavController,
    private val actionIndex: Int
) : (String) -> Unit {
    // The signed-in user's own id opens the account graph, any other id opens that user's profile.
    override fun invoke(userId: String) {
        // The branches differ only in the NavOptionsConfigurator index they pass. Indexes 1, 2 and
        // 3 each only set launchSingleTop.
        when (actionIndex) {
            0 -> {
                // A blank id does nothing.
                if (userId.isNotBlank())
                   // Null data or a null id never equals a non-blank userId, so that case opens
                   // ProfileOtherScreen.
                   if (userId == activity.accountViewModel.userMeFlow.value.data?.id)
                       navController.navigate(AccountGraph) { NavOptionsConfigurator(1).invoke(this) }
                   else navController.navigate(ProfileOtherScreen(userId))
            }
            1 -> {
                if (userId.isNotBlank())
                    if (userId == activity.accountViewModel.userMeFlow.value.data?.id)
                        navController.navigate(AccountGraph) { NavOptionsConfigurator(2).invoke(this) }
                    else navController.navigate(ProfileOtherScreen(userId))
            }
            else -> {
                if (userId.isNotBlank())
                    if (userId == activity.accountViewModel.userMeFlow.value.data?.id)
                        navController.navigate(AccountGraph) { NavOptionsConfigurator(3).invoke(this) }
                    else navController.navigate(ProfileOtherScreen(userId))
            }
        }
    }
}
