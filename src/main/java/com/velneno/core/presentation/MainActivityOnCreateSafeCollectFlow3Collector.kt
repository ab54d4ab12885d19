/*
 * Reacts to each user-load result. On success it applies the saved theme, updates premium, NSFW
 * and user data in the shared view model, sends the display name and avatar to Superwall, and may
 * start an in-app review for a new user. On error it also applies the saved theme, and for network
 * or server errors it shows an alert with a single OK button.
 */
package com.velneno.core.presentation

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.NetworkException
import com.velneno.common.data.remote.util.NetworkServerException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.setUserAttributes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MainActivityOnCreateSafeCollectFlow3Collector(
    private val activity: MainActivity,
) : FlowCollector<Resource<UserDomainEntity>> {
    override suspend fun emit(value: Resource<UserDomainEntity>) {
        if (value.isSuccess) {
            MainActivity.applySavedTheme(activity)
            val sharedViewModel = activity.sharedViewModel
            val user = value.data
            sharedViewModel.setPremium(user?.isPremium ?: false)
            // NSFW is synced only when the user already held by the shared view model has a
            // non-blank display name; this check runs before setUser replaces that user, so it
            // sees the old one.
            if (sharedViewModel.getUser().profile.displayName.isNotBlank()) {
                sharedViewModel.setNsfw(user?.preference?.nsfw ?: false)
            }
            // A success that carries no data stores a default UserDomainEntity instead of null.
            sharedViewModel.setUser(user ?: UserDomainEntity())
            // Missing name or avatar values are sent as empty strings so that the attribute map
            // never holds null.
            Superwall.instance.setUserAttributes(
                mapOf(
                    "name" to (user?.profile?.displayName ?: ""),
                    "profilePic" to (user?.profile?.avatar ?: "")
                )
            )
            // The review runs in a new coroutine on the activity's lifecycle scope, so emit
            // returns without waiting for it; it is skipped once the main view model reports that
            // a review was already requested.
            if (user?.isNewbie == true) {
                if (!activity.mainViewModel.isInAppReviewRequested) {
                    activity.lifecycleScope.launch {
                        launchInAppReviewForNewUser(activity)
                    }
                }
            }
        } else if (value.isError) {
            MainActivity.applySavedTheme(activity)
            // Error types other than these two get only the theme and no dialog.
            when(value.error){
                is NetworkServerException,
                is NetworkException -> {
                    val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
                    alertDialog.setTitle(activity.getString(R.string.serverError_title))
                    alertDialog.setMessage(activity.getString(R.string.serverError_description))
                    alertDialog.setPositiveButton(activity.getString(R.string.all_ok), null)
                    alertDialog.show()
                }
                else -> {}
            }
        }
    }
}
