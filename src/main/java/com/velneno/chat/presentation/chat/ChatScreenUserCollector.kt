/*
 * Turns emissions of a character resource into chat-screen actions. A successful non-null
 * character goes to the view model together with the user's display name, and then the success
 * callback fires. Error and loading states each invoke their own callback.
 */
package com.velneno.chat.presentation.chat

import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.flow.FlowCollector

class ChatScreenUserCollector<T : Any?>(
    private val viewModel: ChatViewModel,
    private val user: UserDomainEntity,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit,
    private val onLoading: () -> Unit,
    private val activity: ComponentActivity
) : FlowCollector<Resource<CharacterDomainEntity>> {
    override suspend fun emit(value: Resource<CharacterDomainEntity>) {
        // The checks run in this order, so only the first matching state acts on an emission.
        when {
            value.isSuccess() -> {
                val selectedUser = value.data
                // A success that carries null data reaches neither the view model nor onSuccess.
                if (selectedUser != null) {
                    // A blank display name, such as "  ", falls back to the localized all_you
                    // string.
                    val userName = user.profile.displayName.ifBlank {
                        activity.getString(R.string.all_you)
                    }
                    viewModel.onSelectCharacter(selectedUser, userName)
                    onSuccess.invoke()
                }
            }

            value.isError() -> {
                onError.invoke()
            }

            value.isLoading() -> {
                onLoading.invoke()
            }
        }
    }
}
