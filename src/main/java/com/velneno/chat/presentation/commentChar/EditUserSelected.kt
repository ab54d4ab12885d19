/*
 * Function object that passes the selected user straight to the view model's onUserSelected.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.common.domain.entity.UserDomainEntity

class EditUserSelected(
    private val viewModel: CommentCharViewModel,
) : (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        viewModel.onUserSelected(user)
    }
}
