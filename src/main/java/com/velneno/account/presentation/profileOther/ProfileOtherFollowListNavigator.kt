/*
 * Opens the follow list for the other user's profile, passing the id, the unique name and a flag
 * that is false for kind 0 and true for any other kind.
 */
package com.velneno.account.presentation.profileOther

import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavTriActionHandler

internal class ProfileOtherFollowListNavigator(
    private val profileOtherState: State<Resource<UserDomainEntity?>>,
    private val navigateToListFollows: NavTriActionHandler,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // When the profile state holds no data, neither branch navigates.
        when (kind) {
            0 ->
                profileOtherState.value.data?.let {
                    navigateToListFollows(it.id, it.profile.uniqueName, false)
                }
            else ->
                profileOtherState.value.data?.let {
                    navigateToListFollows(it.id, it.profile.uniqueName, true)
                }
        }
    }
}
