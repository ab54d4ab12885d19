/*
 * Adapts the view model's toggleFollow to a (UserDomainEntity) -> Unit callback. Both mode
 * branches call it the same way, so mode does not change the result.
 */
package com.velneno.account.presentation.listFollows

import com.velneno.common.domain.entity.UserDomainEntity

class ListFollowsUserAction : (UserDomainEntity) -> Unit {
    val mode: Int
    val listFollowsViewModel: ListFollowsViewModel

    constructor(listFollowsViewModel: ListFollowsViewModel, mode: Int) {
        this.mode = mode
        this.listFollowsViewModel=listFollowsViewModel
    }

    override fun invoke(user: UserDomainEntity) {
        when(mode){
            0 -> {
                listFollowsViewModel.toggleFollow(user)
            }
            else -> {
                listFollowsViewModel.toggleFollow(user)
            }
        }
    }
}
