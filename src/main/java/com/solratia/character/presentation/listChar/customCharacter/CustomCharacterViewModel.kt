/*
 * Deletes a character on the IO dispatcher and sends each result, success or error, to a channel
 * that the UI reads as characterFlow. Failed deletions are also written to the Datadog logger:
 * client errors at debug level, everything else at info level.
 */
package com.solratia.character.presentation.listChar.customCharacter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.domain.usecase.DeleteCharacterUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CustomCharacterViewModel @Inject constructor(
    private val deleteCharactersUseCase: DeleteCharacterUseCaseImpl,
    private val dataDogLogger: Logger,
    private val dispatchers: AppDispatchers
) : ViewModel() {

    /**
     * The default channel capacity is rendezvous, so send suspends until a collector takes the
     * result, and receiveAsFlow hands each result to only one collector.
     */
    private val characterChannel = Channel<Resource<*>>()
    val characterFlow = characterChannel.receiveAsFlow()

    fun deleteCharacter(characterId: String) {
        // A blank id is dropped without sending anything, so the UI gets no result for it.
        if (characterId.isBlank()) return
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val result = deleteCharactersUseCase(characterId)
                // Because send waits for a collector, the error logging below runs only after the
                // UI has received the result.
                characterChannel.send(result)
                if (result.isError()) {
                    val error = result.exception
                    // When the exception is null, the category is null too, and the case falls to
                    // the info branch.
                    when (error?.category) {
                        StatusCodeCategory.CLIENT_ERROR -> {
                            // The logged detail falls back from the response body to the exception
                            // message, and then to the whole result when both are null.
                            CreateCharUtils.logDebug(
                                "CustomCharacterViewModel - deleteCharacter(): ",
                                error?.requestUrl,
                                " \n",
                                error?.response ?: error?.message ?: result,
                                dataDogLogger
                            )
                        }

                        else -> {
                            CreateCharUtils.logInfo(
                                "CustomCharacterViewModel - deleteCharacter(): ",
                                error?.requestUrl,
                                " \n",
                                error?.response ?: error?.message ?: result,
                                dataDogLogger
                            )
                        }
                    }
                }
            }

        }
    }
}
