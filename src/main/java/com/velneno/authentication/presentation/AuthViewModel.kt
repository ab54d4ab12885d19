/*
 * Keeps sign-in and invite-code screen state in StateFlows and fills them from AuthRepository
 * calls run on the IO dispatcher inside viewModelScope. The UI stores a code with setInviteCode;
 * submitInviteCode or getMessageByInviteCode then reads it and publishes the repository's
 * Resource, and loginWithGoogle does the same for login. When either Resource is an error, its
 * request URL and response are logged through the Datadog logger: debug level for client errors,
 * info level otherwise. Remote config strings and the MMKV store are read once, when the view
 * model is built.
 */
package com.velneno.authentication.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.authentication.domain.LoginResponseDomainEntity
import com.velneno.authentication.domain.usecase.GetMessageByInviteCodeUseCase
import com.velneno.authentication.domain.usecase.LoginWithGoogleUseCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val loginWithGoogleUseCase: LoginWithGoogleUseCase,
    private val getMessageByInviteCodeUseCase: GetMessageByInviteCodeUseCase,
    private val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {

    /**
     * Starts as Resource.initial, so observers can tell no login has run yet; each loginWithGoogle
     * call replaces it with the repository result.
     */
    private val loginState = MutableStateFlow<Resource<LoginResponseDomainEntity>>(Resource.initial())
    val loginStateFlow = loginState.asStateFlow()
    /**
     * Star-projected because the repository returns Resource<*>.
     */
    private val inviteMessageState =
        MutableStateFlow<Resource<*>>(Resource.initial<Any>())
    val inviteMessageStateFlow = inviteMessageState.asStateFlow()
    /**
     * Stays empty until setInviteCode runs, so submitInviteCode sends nothing before then.
     */
    private val inviteCodeState = MutableStateFlow("")
    val inviteCodeStateFlow = inviteCodeState.asStateFlow()

    /**
     * These are read once at construction; as vals they keep those values for the view model's
     * lifetime.
     */
    val freeCoinToInvitee: String = Firebase.remoteConfig.getString("freeCoinToInvitee")
    val introduceCharacterImageUrl: String = Firebase.remoteConfig.getString("introduceCharacterImageUrl")
    val introduceCharacterName: String = Firebase.remoteConfig.getString("introduceCharacterName")
    val introduceCharacterMessage: String = Firebase.remoteConfig.getString("introduceCharacterMessage")

    val keyValueStore: MMKV = MMKV.defaultMMKV()

    /** Takes the code typed into the field, or the one a referral link carries. */
    fun setInviteCode(code: String) {
        inviteCodeState.value = code
    }

    /** Sends the code unless it is blank. */
    fun submitInviteCode() {
        // A code of only spaces is skipped too, leaving inviteMessageState as it was.
        if (inviteCodeStateFlow.value.isNotBlank()) {
            getMessageByInviteCode()
        }
    }

    /** A sign-in failure that never reached the server is only logged. */
    fun logError(message: String) {
        dataDogLogger.e(message)
    }

    /**
     * Unlike submitInviteCode, this sends the current code even when it is blank.
     */
    fun getMessageByInviteCode() {
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher; a StateFlow value can be set from any
            // thread, so there is no switch back.
            withContext(dispatchers.io) {
                val resource =
                    getMessageByInviteCodeUseCase.repository.getMessageByInviteCode(inviteCodeStateFlow.value)
                // Published before logging, so observers get the result whatever happens while
                // logging.
                inviteMessageState.value = resource
                if (resource.isError()) {
                    val it = resource.exception
                    val attrMessage = it?.requestUrl
                    // Uses the exception's response, then its message, then the Resource itself
                    // when the exception is null.
                    val errMsg = it?.response ?: it?.message ?: resource
                    // Client errors log at debug level; any other category, or a null exception,
                    // logs at info level.
                    if (it?.category == StatusCodeCategory.CLIENT_ERROR) {
                        CreateCharUtils.logDebug(
                            "AuthViewModel - getMessageByInviteCode(): ",
                            attrMessage,
                            " \n",
                            errMsg,
                            dataDogLogger
                        )
                    } else {
                        CreateCharUtils.logInfo(
                            "AuthViewModel - getMessageByInviteCode(): ",
                            attrMessage,
                            " \n",
                            errMsg,
                            dataDogLogger
                        )
                    }
                }
            }
        }

    }

    /**
     * Both arguments go to the repository unchanged; deviceId may be null.
     */
    fun loginWithGoogle(deviceId: String?, idToken: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val resource =
                    loginWithGoogleUseCase.repository.loginWithGoogle(deviceId, idToken)
                // update with a fixed value simply replaces the state, as the assignment in
                // getMessageByInviteCode does.
                loginState.update { resource }
                // Same logging rules as getMessageByInviteCode, tagged with this method's name.
                if (resource.isError()) {
                    val it = resource.exception
                    val attrMessage = it?.requestUrl
                    val errMsg = it?.response ?: it?.message ?: resource
                    if (it?.category == StatusCodeCategory.CLIENT_ERROR) {
                        CreateCharUtils.logDebug(
                            "AuthViewModel - loginWithGoogle(): ",
                            attrMessage,
                            " \n",
                            errMsg,
                            dataDogLogger
                        )
                    } else {
                        CreateCharUtils.logInfo(
                            "AuthViewModel - loginWithGoogle(): ",
                            attrMessage,
                            " \n",
                            errMsg,
                            dataDogLogger
                        )
                    }
                }
            }
        }
    }

}
