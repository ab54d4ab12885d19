/*
 * Keeps the state of a persona form and sends it to be created or updated on a remote service. On
 * construction, and whenever `randomizeDefaultAvatar` runs, the form is reset to create mode with
 * an avatar picked from remote config. `init` puts the form into update mode and fills it from an
 * existing persona. Every submit method reads the current form on the io dispatcher and trims the
 * text fields. It also turns a blank gender or background story into null, calls the use case, and
 * publishes the returned `Resource` on the create or update result flow. Error results are then
 * logged to the injected logger.
 */
package com.velneno.account.presentation.formPersona

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.domain.usecase.CreateUserPersonaUseCase
import com.velneno.account.domain.usecase.UpdateUserPersonaUseCase
import com.velneno.account.presentation.formPersona.FormPersonaUiModel.ActionType
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.velneno.account.presentation.userPersona.UserPersonaUiModel
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Create and update share one `uiState`, so the `actionType` held in it decides which submit
 * methods do anything. The update methods return without launching unless it is
 * `ActionType.Update`.
 */
@HiltViewModel
class FormPersonaViewModel @Inject constructor(
    private val createUserPersonaUseCase: CreateUserPersonaUseCase,
    private val updateUserPersonasUseCase: UpdateUserPersonaUseCase,
    private val dispatcher: AppDispatchers,
    internal val dataDogLogger: Logger
) : ViewModel() {
    /**
     * Read once when the view model is built; only the "defaultAvatars" key is used here.
     */
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /** The form; the field callbacks update it directly. */
    val uiState = MutableStateFlow(FormPersonaUiModel())
    /**
     * Read-only view of `uiState`; every submit method reads its field values from here at the
     * moment it runs.
     */
    val uiStateFlow: StateFlow<FormPersonaUiModel> = uiState.asStateFlow()

    /**
     * Replaced by each create call with the result from the use case, and set back to initial by
     * `resetState`.
     */
    internal val mutableCreateResultFlow = MutableStateFlow(Resource.initial<Unit>())
    val createResultFlow: StateFlow<Resource<Unit>> = mutableCreateResultFlow.asStateFlow()

    /**
     * Replaced by each update call; the image variant converts its result to `Resource<Unit>`
     * first.
     */
    internal val mutableUpdateResultFlow = MutableStateFlow(Resource.initial<Unit>())
    val updateResultFlow: StateFlow<Resource<Unit>> = mutableUpdateResultFlow.asStateFlow()

    /**
     * A new view model therefore starts in create mode with a random default avatar already
     * chosen.
     */
    init {
        randomizeDefaultAvatar()
    }

    /**
     * Creates a persona without uploading bytes: the `defaultAvatar` string chosen by
     * `randomizeDefaultAvatar` is passed as the image.
     */
    fun createUserPersona() {
        viewModelScope.launch {
            withContext(dispatcher.io) {
                val resource = createUserPersonaUseCase.createPersona(
                    image = uiStateFlow.value.run { defaultAvatar },
                    displayName = uiStateFlow.value.displayName.trim(),
                    gender = uiStateFlow.value.gender.let {
                        // Gender is checked for blank but not trimmed: "   " becomes null, while "
                        // x " is sent with its spaces.
                        if (it.isBlank()) null else it
                    },
                    selfDescription = uiStateFlow.value.selfDescription.trim(),
                    personality = uiStateFlow.value.personality.trim(),
                    backgroundStory = uiStateFlow.value.backgroundStory.trim().let {
                        // Trimmed first, so "  " becomes null and " story " is sent as "story".
                        if (it.isBlank()) null else it
                    },
                    isActivated = uiStateFlow.value.appliesToNewConversations
                )
                // Published before the logging below, so observers get the result whether it is a
                // success or an error.
                mutableCreateResultFlow.value = resource
                resource.apply {
                    val requestUrl = exception?.requestUrl
                    // Falls back from the exception's response, to its message, to the whole
                    // resource when no exception is attached.
                    val message = exception?.response ?: exception?.message ?: this
                    // Only error results are logged; successes only update the flow.
                    if (isError()) {
                        // Branches follow the StatusCodeCategory ordinal
                        when (exception?.category?.ordinal) {
                            1 -> {
                                CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                            0 -> {
                                CreateCharUtils.logInfo(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                            else -> {
                                CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as `createUserPersona`, but it sends the given image bytes instead of the default
     * avatar URL string.
     */
    fun createUserPersonaWithAvatar(avatar: ByteArray) {
        viewModelScope.launch {
            withContext(dispatcher.io) {
                val resource = createUserPersonaUseCase.createPersonaWithImage(
                    image = avatar,
                    displayName = uiStateFlow.value.displayName.trim(),
                    gender = uiStateFlow.value.gender.let {
                        // Blank gender becomes null without trimming, matching
                        // `createUserPersona`.
                        if (it.isBlank()) null else it
                    },
                    selfDescription = uiStateFlow.value.selfDescription.trim(),
                    personality = uiStateFlow.value.personality.trim(),
                    backgroundStory = uiStateFlow.value.backgroundStory.trim().let {
                        if (it.isBlank()) null else it
                    },
                    isActivated = uiStateFlow.value.appliesToNewConversations
                )
                // Published before logging, the same as in `createUserPersona`.
                mutableCreateResultFlow.value = resource
                resource.apply {
                    val requestUrl = exception?.requestUrl
                    val message = exception?.response ?: exception?.message ?: this
                    if (isError()) {
                        // Branches follow the StatusCodeCategory ordinal
                        when (exception?.category?.ordinal) {
                            // Only ordinal 0 goes to info; ordinal 1, any other value and null all
                            // go to debug.
                            1 -> {
                                CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                            0 -> {
                                CreateCharUtils.logInfo(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                            else -> {
                                CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - createUserPersona(): ",
                                    requestUrl,
                                    " \n",
                                    message,
                                    dataDogLogger
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the whole form and both result flows, then picks one default avatar at random and
     * sets create mode.
     */
    fun randomizeDefaultAvatar() {
        resetState()

        // Expected to hold a JSON array; when it is blank, parsing is skipped and the avatar stays
        // empty.
        val rawDefaultAvatars = remoteConfig.getString("defaultAvatars")
        var randomDefaultAvatar = ""
        if (rawDefaultAvatars.isNotBlank()) {
            try {
                val defaultAvatars = JSONArray(rawDefaultAvatars)
                val temp = mutableListOf<String>()
                // Copies each array element into a plain list so that `random()` can pick one.
                repeat(defaultAvatars.length()) {
                    val imageUrl = defaultAvatars.getString(it)
                    temp.add(imageUrl)
                }
                // `random()` throws on an empty array, and that is caught below, so an empty array
                // also leaves the avatar empty.
                randomDefaultAvatar = temp.random()
            } catch (e: Exception) {
                // Catches JSON parse errors and the empty-list case; the error is only logged, and
                // the state update below still runs.
                dataDogLogger.e("FormPersonaViewModel - randomDefaultAvatars: ${e.message}")
            }
        }

        // `avatarUri` and `defaultAvatar` come from the same string, so the preview and the value
        // sent by `createUserPersona` match.
        uiState.update {
            it.copy(
                avatarUri = Uri.parse(randomDefaultAvatar),
                actionType = ActionType.Create,
                defaultAvatar = randomDefaultAvatar
            )
        }
    }

    /**
     * Sets `hasClickedSavePersona` to true and leaves every other field as it is.
     */
    fun dismissDialog() = uiState.update { it.copy(hasClickedSavePersona = true) }

    /**
     * Clears the custom gender being typed. Replacing the whole TextFieldValue also resets its
     * selection and composition, not just the text.
     */
    fun clearDescription() = uiState.update { it.copy(customGender = TextFieldValue()) }

    /**
     * Stores the full `TextFieldValue`, so the selection and composition are kept along with the
     * text.
     */
    fun onCustomGenderChange(value: TextFieldValue) = uiState.update { it.copy(customGender = value) }

    /**
     * Fills the form with the selected persona in update mode. The gender list is read after
     * resetState, so it starts from the reset options.
     */
    fun init(selected: UserPersonaUiModel) {
        // Read before the reset, from the argument, so resetting the form does not affect it.
        val userPersona = selected.userPersona
        resetState()
        // After `resetState`, `listGender` holds the default options of a fresh
        // `FormPersonaUiModel`.
        val genders = uiStateFlow.value.listGender.toMutableSet()

        if (userPersona.gender.isNotBlank()) {
            // Because this is a set, a gender already among the options is not added twice; a
            // blank gender is never added.
            genders.add(userPersona.gender)
        }
        // `actionType` carries the persona id, which is what allows the update methods to run.
        uiState.update {
            it.copy(
                currentUserPersona = userPersona,
                avatarUri = Uri.parse(userPersona.avatar),
                displayName = userPersona.displayName,
                selfDescription = userPersona.selfDescription,
                personality = userPersona.personality,
                backgroundStory = userPersona.backgroundStory,
                appliesToNewConversations = userPersona.default,
                actionType = ActionType.Update(userPersona.id),
                gender = userPersona.gender,
                listGender = genders.toPersistentSet()
            )
        }
    }

    /**
     * Also clears both result flows, so a form that is opened again does not start with the
     * previous call's result.
     */
    internal fun resetState() {
        uiState.value = FormPersonaUiModel()
        mutableCreateResultFlow.value = Resource.initial()
        mutableUpdateResultFlow.value = Resource.initial()
    }

    fun updateUserPersona() {
        (uiStateFlow.value.actionType as? ActionType.Update)?.id?.let {
            // Runs only when the form is in update mode, using the id stored by `init`.
            viewModelScope.launch {
                withContext(dispatcher.io) {
                    // Each field is read separately from the current state, with the same trimming
                    // and null rules as the create methods.
                    val newConversation = uiStateFlow.value.run { appliesToNewConversations }
                    val backgroundStory = uiStateFlow.value.run { backgroundStory.trim() }.let {
                        if (it.isBlank()) null else it
                    }
                    val displayName = uiStateFlow.value.run { displayName.trim() }
                    val gender = uiStateFlow.value.run { gender }.let {
                        // As in create, gender is checked for blank but not trimmed.
                        if (it.isBlank()) null else it
                    }
                    val personality = uiStateFlow.value.run { personality.trim() }
                    val selfDescription = uiStateFlow.value.run { selfDescription.trim() }
                    // Without a new image, the update goes straight to the use case's
                    // repository, and the avatar stays as it is.
                    val resource = updateUserPersonasUseCase.repository.updateUserPersonaDetails(
                        id = it,
                        appliesToNewConversations = newConversation,
                        backgroundStory = backgroundStory,
                        displayName = displayName,
                        gender = gender,
                        personality = personality,
                        selfDescription = selfDescription
                    )
                    // Published before logging; observers of `updateResultFlow` see errors as well
                    // as successes.
                    mutableUpdateResultFlow.value = resource
                    resource.apply {
                        val requestUrl = exception?.requestUrl
                        val message = exception?.response ?: exception?.message ?: this
                        // Only errors are logged: ordinal 0 at info, everything else at debug.
                        if (isError()) {
                            // Branches follow the StatusCodeCategory ordinal
                            when (exception?.category?.ordinal) {
                                1 -> CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                                0 -> CreateCharUtils.logInfo(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                                else -> CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Update that also sends new image bytes, through the use case rather than straight to its
     * repository.
     */
    fun updateUserPersonaWithAvatar(avatar: ByteArray) {
        (uiStateFlow.value.actionType as? ActionType.Update)?.id?.let {
            viewModelScope.launch {
                withContext(dispatcher.io) {
                    val newConversation = uiStateFlow.value.run { appliesToNewConversations }
                    val backgroundStory = uiStateFlow.value.run { backgroundStory.trim() }.let {
                        if (it.isBlank()) null else it
                    }
                    val displayName = uiStateFlow.value.run { displayName.trim() }
                    val gender = uiStateFlow.value.run { gender }.let {
                        if (it.isBlank()) null else it
                    }
                    val personality = uiStateFlow.value.run { personality.trim() }
                    val selfDescription = uiStateFlow.value.run { selfDescription.trim() }
                    // `isActivated` takes the "applies to new conversations" flag, the same
                    // mapping as in the create calls.
                    val resource = updateUserPersonasUseCase.updateUserPersona(
                        id = it,
                        isActivated = newConversation,
                        image = avatar,
                        backgroundStory = backgroundStory,
                        displayName = displayName,
                        gender = gender,
                        personality = personality,
                        selfDescription = selfDescription
                    )
                    // Keeps the status and exception but replaces any returned data with `Unit`.
                    // Data that is null stays null, so the flow keeps its `Resource<Unit>` type.
                    mutableUpdateResultFlow.value = resource.run { Resource(status, data?.run { Unit }, exception) }
                    // Logging reads the original resource, so its exception details are the same
                    // ones published above.
                    resource.apply {
                        val requestUrl = exception?.requestUrl
                        val message = exception?.response ?: exception?.message ?: this
                        if (isError()) {
                            // Branches follow the StatusCodeCategory ordinal
                            when (exception?.category?.ordinal) {
                                1 -> CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                                0 -> CreateCharUtils.logInfo(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                                else -> CreateCharUtils.logDebug(
                                    "FormPersonaViewModel - updateUserPersona(): ", requestUrl, " \n", message, dataDogLogger)
                            }
                        }
                    }
                }
            }
        }
    }
}
