/*
 * Holds the result of loading the current user for the splash screen, exposed as a read-only state
 * flow that starts as loading. getUserMe runs the use case on the io dispatcher and publishes
 * whatever Resource comes back, success or error. For errors it also logs: client errors at debug
 * level, and every other category, including a null one, at info level.
 */
package com.velneno.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.domain.usecase.GetUserMeCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val getUserMeCase: GetUserMeCase,
    private val dispatcher: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    /**
     * Collectors see loading before getUserMe runs, and the state stays loading if getUserMe is
     * never called.
     */
    private val mutableState =
        MutableStateFlow<Resource<UserDomainEntity>>(Resource.loading())
    val state = mutableState.asStateFlow()

    /**
     * Each call launches a new coroutine, so overlapping calls can race and the last one to finish
     * sets the state.
     */
    fun getUserMe() {
        viewModelScope.launch {
            withContext(dispatcher.io) {
                val result = getUserMeCase()
                // The state is set before any logging, so observers react to an error result as
                // soon as it arrives.
                mutableState.value = result
                if (result.isError()) {
                    when (result.exception?.category) {
                        StatusCodeCategory.CLIENT_ERROR -> {
                            // The logged payload falls back from the response to the exception
                            // message to the whole Resource, so the final argument is never null.
                            CreateCharUtils.logDebug(
                                "SplashViewModel - getUserMe(): ",
                                result.exception?.requestUrl, " \n",
                                result.exception?.response
                                    ?: result.exception?.message
                                    ?: result, dataDogLogger
                            )
                        }

                        else -> {
                            CreateCharUtils.logInfo(
                                "SplashViewModel - getUserMe(): ",
                                result.exception?.requestUrl, " \n",
                                result.exception?.response
                                    ?: result.exception?.message
                                    ?: result, dataDogLogger
                            )
                        }
                    }
                }
            }
        }
    }
}
