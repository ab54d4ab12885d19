/*
 * Holds the state of a character creation and edit form, together with the results of the loads
 * and saves behind it. The screen reads the form from uiModel and the category list, detail, voice
 * and image from read-only StateFlows. It gets one-off create and update results from two channels
 * exposed as flows. Setters change the form with StateFlow.update and then call
 * persistToSaveStateHandle, so the form kept under CREATE_CHARACTER_UI_MODEL can restore
 * uiModelState when the ViewModel is rebuilt. Loading an existing character first resets the form
 * and marks the detail as loading, then hands the work to a coroutine in viewModelScope, which
 * stops when the ViewModel is cleared.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solratia.character.domain.usecase.CreateCharacterUseCase
import com.solratia.character.domain.usecase.ListCategoriesUseCaseImpl
import com.solratia.character.domain.usecase.UpdateCharacterUseCase
import com.solratia.character.presentation.createChar.createCharacterBlock
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.RoundExampleDialogueUiModel
import com.solratia.character.presentation.createChar.getListCategories
import com.solratia.character.presentation.createChar.onUpdateCharacterCoroutine
import com.solratia.character.presentation.createChar.persistToSaveStateCoroutine
import com.solratia.character.presentation.createChar.runCreateSimulinkCharacter
import com.velneno.chat.domain.usecase.GetCharacterDetailUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.velneno.media.domain.usecase.GetImageUseCase
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.usecase.GetVoiceUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateCharacterViewModel @Inject constructor(
    internal val createCharacterUseCase: CreateCharacterUseCase,
    internal val listCategoriesUseCase: ListCategoriesUseCaseImpl,
    internal val getCharacterDetailUseCase: GetCharacterDetailUseCaseImpl,
    private val getVoiceUseCase: GetVoiceUseCase,
    internal val getImageUseCase: GetImageUseCase,
    internal val updateCharacterUseCase: UpdateCharacterUseCase,
    internal val dispatchers: AppDispatchers,
    internal val savedStateHandle: SavedStateHandle,
    val dataDogLogger: Logger,
) : ViewModel() {
    /**
     * Read once, when the ViewModel is built. If the key is absent, remote config returns its
     * default long of 0, and each new model then gets a limit of 0, under which selectCategory can
     * remove categories but never add one.
     */
    private val maxCharCreationCategories: Long =
        Firebase.remoteConfig.getLong("maxCharCreationCategories")

    internal val categoriesState =
        MutableStateFlow<Resource<List<CategoryDomainEntity>>>(Resource.idle())
    val categoriesFlow: StateFlow<Resource<List<CategoryDomainEntity>>> =
        categoriesState.asStateFlow()

    /**
     * Channel() has no buffer, so send suspends until the screen collects the update result.
     */
    internal val messageChannel = Channel<Resource<Unit>>()
    /**
     * receiveAsFlow gives each result to only one collector. A result sent while nobody collects
     * waits in send rather than being dropped.
     */
    val messages: Flow<Resource<Unit>> = messageChannel.receiveAsFlow()

    /**
     * A model saved under CREATE_CHARACTER_UI_MODEL wins over a fresh one. Property initializers
     * run in declaration order, so maxCharCreationCategories is already read here; moving it below
     * this line would make the fresh model use 0.
     */
    val uiModelState: MutableStateFlow<CreateCharacterUiModel> =
        MutableStateFlow(
            savedStateHandle[CREATE_CHARACTER_UI_MODEL] ?: CreateCharacterUiModel(
                maxNumberCategories = maxCharCreationCategories.toInt(),
            ),
        )

    val uiModel: StateFlow<CreateCharacterUiModel> = uiModelState.asStateFlow()

    /** The loaded background image of the character being edited. */
    internal val voiceState = MutableStateFlow<Resource<InputStream?>>(Resource.idle())
    val voice: StateFlow<Resource<InputStream?>> = voiceState.asStateFlow()

    /** The loaded avatar image of the character being edited. */
    internal val imageState = MutableStateFlow<Resource<InputStream?>>(Resource.idle())
    val image: StateFlow<Resource<InputStream?>> = imageState.asStateFlow()

    /**
     * Same unbuffered channel: a create result waits until the screen collects it.
     */
    internal val createEventChannel = Channel<Resource<CharacterDomainEntity?>>()
    /**
     * Works like messages: one collector per event, and the sender waits until it is collected.
     */
    val createEvents: Flow<Resource<CharacterDomainEntity?>> = createEventChannel.receiveAsFlow()

    internal val detailState = MutableStateFlow<Resource<CharacterDomainEntity>>(Resource.idle())
    val detail: StateFlow<Resource<CharacterDomainEntity>> = detailState.asStateFlow()

    /**
     * Category names left out of the choice list, such as the NSFW category, which the unfilter
     * switch sets instead. Setting it loads the list again without them.
     */
    var filterCategoryKeywords: Set<String> = emptySet()
        set(value) {
            // The field is set before the load starts, so that load already sees the new keywords.
            // Each assignment, even of an equal set, launches another load.
            field = value
            viewModelScope.launch { getListCategories() }
        }

    init {
        // Categories start loading as soon as the ViewModel exists; the keyword setter can start
        // further loads later.
        viewModelScope.launch { getListCategories() }
    }

    internal suspend fun getVoice(voiceId: String): Resource<VoiceDomainEntity> {
        val resource = getVoiceUseCase.repository.getVoice(voiceId)
        if (resource.isError()) {
            val exception = resource.exception
            // Picks the most specific text available for the log: the error response, else the
            // exception message, else the whole resource, so the line is never empty.
            val details = exception?.response ?: exception?.message ?: resource
            // Client errors are logged as warnings, everything else as errors
            when (exception?.category) {
                // exception is smart-cast to non-null here, because matching CLIENT_ERROR means
                // exception?.category was not null. An error with no exception falls to the else
                // branch and logs a null URL.
                StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.w(
                    "CreateCharacterViewModel - getVoice(): ${exception.requestUrl} \n$details",
                )
                else -> dataDogLogger.e(
                    "CreateCharacterViewModel - getVoice(): ${exception?.requestUrl} \n$details",
                )
            }
        }
        // The resource comes back unchanged whether or not it was logged; the caller decides what
        // an error means.
        return resource
    }

    // Fills the UI model from an existing character; a new copy starts without name, description,
    // introduction and with private visibility
    internal fun applyCharacterDetails(
        isSimulinkChar: Boolean,
        characterEntity: CharacterDomainEntity,
        voiceEntity: VoiceDomainEntity,
        action: CreateCharacterUiModel.Companion.CharacterAction,
    ) {
        val character = characterEntity
        // Categories whose name is filtered out of the choice list are kept aside in
        // hiddenCategories, and sent again with the chosen ones on update.
        val (hiddenCategories, categories) =
            character.categories.partition { filterCategoryKeywords.contains(it.displayName) }
        // Shown categories fill both the saved selection and the bottom sheet selection. Each
        // example round becomes a TextFieldValue with its cursor at the end of the text.
        uiModelState.update { model ->
            model.copy(
                character = character,
                name = if (!isSimulinkChar) character.displayName else "",
                categories = categories.associateBy { it.id },
                categoriesBottomSheet = categories.associateBy { it.id },
                hiddenCategories = hiddenCategories,
                hashTags = character.hashtags.associateBy { it.id },
                description = if (!isSimulinkChar) character.longDescription else "",
                introduction = if (!isSimulinkChar) character.shortDescription else "",
                voice = voiceEntity,
                personality = character.personality,
                greetingMessages = character.alternativeGreetings.toMutableList().apply {
                    // The first message goes to index 0, ahead of the alternatives. For example,
                    // "Hi" with alternatives ["Yo"] gives ["Hi", "Yo"], which is why
                    // removeGreetingMessage refuses index 0.
                    add(0, character.firstMessage)
                },
                scenario = character.scenario,
                prompt = character.systemPrompt,
                exampleDialogues = character.exampleMessages.map { exampleDialogue ->
                    ExampleDialogueUiModel(
                        exampleDialogue.rounds.map { round ->
                            RoundExampleDialogueUiModel(
                                yourMessage = TextFieldValue(
                                    round.userMessage,
                                    TextRange(round.userMessage.length, round.userMessage.length),
                                ),
                                characterMessage = TextFieldValue(
                                    round.characterMessage,
                                    TextRange(round.characterMessage.length, round.characterMessage.length),
                                ),
                            )
                        },
                    )
                },
                creatorNote = character.creatorNote,
                selectedCharacterType = if (!isSimulinkChar) {
                    // An unknown visibility falls back to Private.
                    ListOptionSettingCharacterType.entries.find { it.type == character.type }
                        ?: ListOptionSettingCharacterType.Private
                } else {
                    // A simulink copy is always Private, and its unfilter flag is always false,
                    // whatever the source character had.
                    ListOptionSettingCharacterType.Private
                },
                unfilter = character.isNfsw && !isSimulinkChar,
                characterAction = action,
            )
        }
        // Saves the filled form so it survives process recreation.
        persistToSaveStateHandle()
    }

    /** Creates the character from the model; the result arrives on [createEvents]. */
    fun createCharacter(
        background: ByteArray,
        avatar: ByteArray,
    ) {
        viewModelScope.launch {
            // Passed by name, since the helper takes the avatar first while this method takes the
            // background first.
            createCharacterBlock(avatarImageByteArray = avatar, backgroundImageByteArray = background)
        }
    }

    /**
     * Saves the edited character; an image left null is kept as it is. The result arrives on
     * [messages].
     */
    fun updateCharacter(
        background: ByteArray?,
        avatar: ByteArray?,
    ) {
        // The id comes from an Edit or EditSimulinkCharacter action. Any other action returns
        // before anything is launched, so nothing is sent to messages.
        val id = when {
            uiModel.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                (uiModel.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.Edit).id
            }
            uiModel.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                (uiModel.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter).id
            }
            else -> return
        }
        viewModelScope.launch {
            // Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared
            // before it finishes.
            UpdateCharacterWorker(this@CreateCharacterViewModel, avatar, background, id).run()
        }
    }

    /** Loads the character to edit into the model. */
    fun updateCharacterWithAction(
        characterId: String,
        characterAction: CreateCharacterUiModel.Companion.CharacterAction,
    ) {
        // Drops the previous form. The screen sees an empty model until the detail loads.
        uiModelState.value = CreateCharacterUiModel(
            maxNumberCategories = maxCharCreationCategories.toInt(),
            characterAction = characterAction,
        )
        // Set before the coroutine starts, so the screen never shows the detail of the previously
        // loaded character while the new one loads.
        detailState.value = Resource.loading()
        viewModelScope.launch { onUpdateCharacterCoroutine(characterId, characterAction) }
    }

    /** Loads the character a simulink is made from into the model, as a new copy. */
    fun createSimulinkCharacter(simulinkId: String) {
        uiModelState.value = CreateCharacterUiModel(
            maxNumberCategories = maxCharCreationCategories.toInt(),
            characterAction = CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter(simulinkId),
        )
        detailState.value = Resource.loading()
        // Same order as the edit load: first a fresh form with the CreateSimulinkCharacter action,
        // then loading, then the load itself.
        viewModelScope.launch { runCreateSimulinkCharacter(simulinkId) }
    }

    /** Picks or unpicks a category in the choice sheet, up to the category limit. */
    fun selectCategory(category: CategoryDomainEntity) {
        uiModelState.update { model ->
            val picked = model.categoriesBottomSheet.toMutableMap()
            // remove returns null only when the category was not picked, and only then is it
            // added, if there is room. For example, with a limit of 3 and {1, 2, 3} picked,
            // picking 4 does nothing while picking 2 removes it. This method does not call
            // persistToSaveStateHandle.
            if (picked.remove(category.id) == null && picked.size < model.maxNumberCategories) {
                picked[category.id] = category
            }
            model.copy(categoriesBottomSheet = picked)
        }
    }

    fun updateHashtags(hashtags: List<HashtagDomainEntity>) {
        // If two hashtags share an id, associateBy keeps the later one.
        uiModelState.update { it.copy(hashTags = hashtags.associateBy { hashtag -> hashtag.id }) }
        persistToSaveStateHandle()
    }

    fun setVoice(voice: VoiceDomainEntity) {
        uiModelState.update { it.copy(voice = voice) }
        persistToSaveStateHandle()
    }

    fun setPersonality(personality: String) {
        uiModelState.update { it.copy(personality = personality) }
        persistToSaveStateHandle()
    }

    fun setDescription(description: String) {
        uiModelState.update { it.copy(description = description) }
        persistToSaveStateHandle()
    }

    fun setScenario(scenario: String) {
        uiModelState.update { it.copy(scenario = scenario) }
        persistToSaveStateHandle()
    }

    fun setPrompt(prompt: String) {
        uiModelState.update { it.copy(prompt = prompt) }
        persistToSaveStateHandle()
    }

    /** The first greeting is never removed. */
    fun removeGreetingMessage(index: Int) {
        // Negative indexes and index 0 are ignored. An index past the end leaves the list as it
        // was but still triggers a save.
        if (index <= 0) return
        uiModelState.update { model ->
            model.copy(greetingMessages = model.greetingMessages.filterIndexed { i, _ -> i != index })
        }
        persistToSaveStateHandle()
    }

    /** Removes the example dialogue at [index]. */
    fun removeDialogues(index: Int) {
        // No guard here: index 0 removes the first dialogue, and an index out of range leaves the
        // list unchanged.
        uiModelState.update { model ->
            model.copy(exampleDialogues = model.exampleDialogues.filterIndexed { i, _ -> i != index })
        }
        persistToSaveStateHandle()
    }

    /**
     * The pending save, kept so a newer call or clearState can cancel it.
     */
    private var persistJob: Job? = null

    fun persistToSaveStateHandle() {
        // Only the last change within a second is written; each call restarts the wait.
        persistJob?.cancel()
        // Cancelling first means a burst of edits leaves at most one pending save running, the one
        // for the latest call.
        persistJob = viewModelScope.launch { persistToSaveStateCoroutine() }
    }

    fun clearState() {
        // A fresh form keeps only the category limit; the action, content and selections all go
        // back to their defaults.
        uiModelState.value = CreateCharacterUiModel(
            maxNumberCategories = maxCharCreationCategories.toInt()
        )
        // Resets the loaded detail and images so a later screen does not show the previous
        // character.
        detailState.value = Resource.idle()
        voiceState.value = Resource.idle()
        imageState.value = Resource.idle()
        // Cancelled before the saved entry is removed, so a pending write cannot put the old form
        // back afterwards.
        persistJob?.cancel()
        savedStateHandle.remove<CreateCharacterUiModel>(CREATE_CHARACTER_UI_MODEL)
    }

    companion object {
        /**
         * The key under which the form is written to and read from SavedStateHandle. The
         * initializer, the persist helper and clearState must all use this same key.
         */
        internal const val CREATE_CHARACTER_UI_MODEL = "CREATE_CHARACTER_UI_MODEL"
    }
}
