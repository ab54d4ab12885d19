/*
 * Tells whether the given user created the chat's character, rereading the state on every call.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import com.velneno.common.domain.entity.UserDomainEntity

internal class IsOwnerCharacter(
    private val state: MutableState<*>,
    private val user: UserDomainEntity,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return (state.value as ChatUiModel).character.creatorId == user.id
    }
}
