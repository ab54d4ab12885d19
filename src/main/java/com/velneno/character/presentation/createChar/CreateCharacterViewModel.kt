package com.velneno.character.presentation.createChar

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solratia.character.domain.usecase.CreateCharacterUseCase
import com.solratia.character.domain.usecase.ListCategoriesUseCaseImpl
import com.solratia.character.domain.usecase.UpdateCharacterUseCase
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.RoundExampleDialogueUiModel
import com.velneno.chat.domain.usecase.GetCharacterDetailUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.media.domain.usecase.GetImageUseCase
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.usecase.GetVoiceUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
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
    private val createCharacterUseCase: CreateCharacterUseCase,
    private val listCategoriesUseCase: ListCategoriesUseCaseImpl,
    private val getCharacterDetailUseCase: GetCharacterDetailUseCaseImpl,
    private val getVoiceUseCase: GetVoiceUseCase,
    private val getImageUseCase: GetImageUseCase,
    private val updateCharacterUseCase: UpdateCharacterUseCase,
    private val dispatchers: AppDispatchers,
    private val savedStateHandle: SavedStateHandle,
    private val dataDogLogger: Logger,
) : ViewModel() {
    /**
     * Read once when the ViewModel is built. Remote Config returns 0 for a key with no value, and
     * toInt() below keeps only the low 32 bits.
     */
    private val maxCharCreationCategories: Long =
        Firebase.remoteConfig.getLong("maxCharCreationCategories")

    private val _categoriesFlow =
        MutableStateFlow<Resource<List<CategoryDomainEntity>>>(Resource.idle())
    val categories: StateFlow<Resource<List<CategoryDomainEntity>>> =
        _categoriesFlow.asStateFlow()

    /**
     * Channel() has no buffer, so trySend drops a message when no collector is waiting for it.
     */
    private val _messages = Channel<Any?>()
    val messages: Flow<Any?> = _messages.receiveAsFlow()

    /**
     * A model restored from SavedStateHandle is used as it is; only a fresh model gets the
     * category limit from Remote Config.
     */
    private val _uiModelState: MutableStateFlow<CreateCharacterUiModel> =
        MutableStateFlow(
            savedStateHandle[CREATE_CHARACTER_UI_MODEL] ?: CreateCharacterUiModel(
                maxNumberCategories = maxCharCreationCategories.toInt(),
            ),
        )

    val uiModel: StateFlow<CreateCharacterUiModel> = _uiModelState.asStateFlow()

    private val _voiceState = MutableStateFlow<Resource<VoiceDomainEntity>>(Resource.idle())
    val voice: StateFlow<Resource<VoiceDomainEntity>> = _voiceState.asStateFlow()

    private val _imageState = MutableStateFlow<Resource<String>>(Resource.idle())
    val image: StateFlow<Resource<String>> = _imageState.asStateFlow()

    /**
     * Same unbuffered channel: create events are lost if the screen is not collecting at the
     * moment they are sent.
     */
    private val _createEvents = Channel<Any?>()
    val createEvents: Flow<Any?> = _createEvents.receiveAsFlow()

    /**
     * Matched against a category's code in updateUiModel, not its id.
     */
    internal var selectedCategoryIds = HashSet<String>()

    /**
     * Initializers and init blocks run in source order, so _detailState and persistJob are not yet
     * set when this runs. getListCategories must touch only properties declared above this block.
     */
    init {
        getListCategories()
    }

    private val _detailState = MutableStateFlow<Resource<CharacterDomainEntity>>(Resource.idle())
    val detail: StateFlow<Resource<CharacterDomainEntity>> = _detailState.asStateFlow()

    private fun getListCategories() {
        viewModelScope.launch {
            _categoriesFlow.value = listCategoriesUseCase()
        }
    }

    /**
     * Errors are logged, but the resource is returned unchanged so the caller can read data or
     * error.
     */
    private suspend fun getVoice(voiceId: String): Resource<VoiceDomainEntity> {
        val resource = getVoiceUseCase.repository.getVoice(voiceId)
        if (resource.isError()) {
            val exception = resource.exception
            // Client errors are logged as warnings, everything else as errors
            when (exception?.statusCodeCategory) {
                StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.w(
                    "CreateCharacterViewModel - getVoice(): ${exception?.errorCode} \n${exception?.errorBody ?: exception?.message ?: resource}",
                )
                else -> dataDogLogger.e(
                    "CreateCharacterViewModel - getVoice(): ${exception?.errorCode} \n${exception?.errorBody ?: exception?.message ?: resource}",
                )
            }
        }
        return resource
    }

    // Fills the UI model from an existing character; a new copy starts without name, description,
    // introduction and with private visibility
    private fun updateUiModel(
        isNewCopy: Boolean,
        character: CharacterDomainEntity,
        voice: VoiceDomainEntity,
        characterAction: CreateCharacterUiModel.Companion.CharacterAction,
    ) {
        // Categories whose code is in selectedCategoryIds become selectedCategories. The rest are
        // keyed by id in categories, and only those keys are sent as categoryIds on create and
        // update.
        val (otherCategories, selectedCategories) =
            character.categories.partition { !selectedCategoryIds.contains(it.code) }
        _uiModelState.update { model ->
            model.copy(
                character = character.copy(voice = voice.id),
                name = if (!isNewCopy) character.name else "",
                categories = otherCategories.associateBy { it.id },
                selectedCategories = selectedCategories,
                hashTags = character.hashtags.associateBy { it.id },
                description = if (!isNewCopy) character.description else "",
                introduction = if (!isNewCopy) character.introduction else "",
                voice = voice,
                personality = character.personality,
                greetingMessages = character.greetingMessages.toMutableList().apply {
                    // The first greeting is stored at index 0, and the payloads split it back off.
                    // For example, "Hi" followed by ["Yo", "Hey"] becomes ["Hi", "Yo", "Hey"].
                    add(0, character.firstGreetingMessage)
                },
                scenario = character.scenario,
                prompt = character.prompt,
                exampleDialogues = character.exampleDialogues.map { exampleDialogue ->
                    ExampleDialogueUiModel(
                        exampleDialogue.rounds.map { round ->
                            RoundExampleDialogueUiModel(
                                yourMessage = TextFieldValue(
                                    round.yourMessage,
                                    TextRange(round.yourMessage.length, round.yourMessage.length),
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
                selectedCharacterType = if (!isNewCopy) {
                    // An unknown privacyId falls back to Private.
                    ListOptionSettingCharacterType.entries.find { it.id == character.privacyId }
                        ?: ListOptionSettingCharacterType.Private
                } else {
                    ListOptionSettingCharacterType.Private
                },
                unfilter = character.unfilter && !isNewCopy,
                characterAction = characterAction,
            )
        }
        persistToSaveStateHandle()
    }

    fun createCharacter(
        background: ByteArray,
        avatar: ByteArray,
    ) {
        viewModelScope.launch {
            // 1. Create Character
            val uiModel = this@CreateCharacterViewModel.uiModel.value
            _createEvents.trySend(CreateCharacterEvent.CreatingCharacter)
            // greetingMessages must not be empty, or [0] throws. A missing voice is sent as "".
            val createdCharacter = createCharacterUseCase.invoke(
                data = CharacterCreatePayload(
                    categoryIds = uiModel.categories.keys.toList(),
                    name = uiModel.name,
                    privacyId = uiModel.selectedCharacterType.id,
                    exampleDialogues = uiModel.exampleDialogues.map { exampleDialogue ->
                        Payload.Requester.ExampleDialogue(
                            rounds = exampleDialogue.rounds.map { round ->
                                Payload.Requester.RoundExampleDialogue(
                                    characterMessage = round.characterMessage.text,
                                    yourMessage = round.yourMessage.text,
                                )
                            },
                        )
                    },
                    description = uiModel.description,
                    scenario = uiModel.scenario,
                    firstGreetingMessage = uiModel.greetingMessages[0],
                    greetingMessages = uiModel.greetingMessages.drop(1),
                    voice = uiModel.voice?.id ?: "",
                    prompt = uiModel.prompt,
                    hashtagIds = uiModel.hashTags.keys.toList(),
                    introduction = uiModel.introduction,
                    personality = uiModel.personality,
                    creatorNote = uiModel.creatorNote,
                    unfilter = uiModel.unfilter,
                ),
            ) {
                _createEvents.trySend(CreateCharacterEvent.GenerateImage)
            }
            // On failure the form state is kept, so the user's input survives for a retry.
            if (createdCharacter.data == null) {
                _createEvents.trySend(CreateCharacterEvent.CreateError)
                return@launch
            }
            _createEvents.trySend(CreateCharacterEvent.ImageCreated)
            // Cleared before the image upload. The rest of this coroutine uses only the local
            // snapshot and createdCharacter.
            clearState()
            // 2. Create Character Image
            updateCharacterUseCase.invoke(
                character = createdCharacter.data,
                avatarBytes = avatar,
                backgroundBytes = background,
            )
            // Uses the id from the snapshot, which is "" when it is null.
            _createEvents.trySend(CreateCharacterEvent.CharacterCreated(uiModel.id.orEmpty()))
        }
    }

    fun updateCharacter(
        avatar: ByteArray?,
        background: ByteArray?,
    ) {
        // Only the two edit actions have an id to update. Any other action returns without a
        // request or an event.
        val id = when {
            uiModel.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                (uiModel.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.Edit).id
            }
            uiModel.value.characterAction is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                (uiModel.value.characterAction as CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter).id
            }
            else -> return
        }
        // uiModel.value is read when the coroutine runs, not when this method is called.
        viewModelScope.launch {
            updateCharacterUseCase
                .invoke(
                    id = id,
                    payload = CharacterUpdatePayload(
                        privacyId = uiModel.value.selectedCharacterType.id,
                        exampleDialogues = uiModel.value.exampleDialogues.map { exampleDialogue ->
                            Payload.Requester.ExampleDialogue(
                                rounds = exampleDialogue.rounds.map { round ->
                                    Payload.Requester.RoundExampleDialogue(
                                        characterMessage = round.characterMessage.text,
                                        yourMessage = round.yourMessage.text,
                                    )
                                },
                            )
                        },
                        description = uiModel.value.description,
                        scenario = uiModel.value.scenario,
                        personality = uiModel.value.personality,
                        firstGreetingMessage = uiModel.value.greetingMessages[0],
                        greetingMessages = uiModel.value.greetingMessages.drop(1),
                        voice = uiModel.value.voice?.id ?: "",
                        prompt = uiModel.value.prompt,
                        introduction = uiModel.value.introduction,
                        creatorNote = uiModel.value.creatorNote,
                        unfilter = uiModel.value.unfilter,
                        categoryIds = uiModel.value.categories.keys.toList(),
                        hashtagIds = uiModel.value.hashTags.map { it.key }.toList(),
                    ),
                    avatarBytes = avatar,
                    backgroundBytes = background,
                    onPreSubmit = {
                        _createEvents.trySend(CreateCharacterEvent.CreatingCharacter)
                    },
                )
        }
    }

    fun onUpdateCharacter(characterId: String, characterAction: CreateCharacterUiModel.Companion.CharacterAction){
        // Drops the previous form, including maxNumberCategories, which takes the model's own
        // default here. The screen sees an empty model until the detail loads.
        _uiModelState.value = CreateCharacterUiModel(
            characterAction = characterAction
        )
        viewModelScope.launch {
            val detailResource = getCharacterDetailUseCase(characterId)
            _detailState.value = detailResource
            // If the detail or the voice fails, the emptied model stays and the Resource states
            // carry the error.
            val character = detailResource.data ?: return@launch
            val voiceResource = getVoice(character.voice)
            _voiceState.value = voiceResource
            val voice = voiceResource.data ?: return@launch
            updateUiModel(false, character, voice, characterAction)
        }
        // Starts the collector straight away, so the empty model is saved before the loaded one
        // replaces it.
        persistToSaveStateHandle()
    }

    fun onCreateSimulinkCharacter(simulinkId: String) {
        _uiModelState.value = CreateCharacterUiModel(
            characterAction = CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter(simulinkId)
        )
        viewModelScope.launch {
            val detailResource = getCharacterDetailUseCase(simulinkId)
            _detailState.value = detailResource
            val character = detailResource.data ?: return@launch
            val voiceResource = getVoice(character.voice)
            _voiceState.value = voiceResource
            val voice = voiceResource.data ?: return@launch
            // true makes a copy: name, description and introduction are blanked, and privacy
            // becomes Private.
            updateUiModel(
                true,
                character,
                voice,
                CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter(simulinkId),
            )
        }
        persistToSaveStateHandle()
    }

    private var persistJob: Job? = null

    fun persistToSaveStateHandle() {
        // Only one collector may write to SavedStateHandle. Without the cancel, each call would
        // add another.
        persistJob?.cancel()
        persistJob = viewModelScope.launch {
            // Keeps running and writes every later emission, not only the current value.
            uiModel.collect { savedStateHandle[CREATE_CHARACTER_UI_MODEL] = it }
        }
    }

    fun clearState() {
        _uiModelState.value = CreateCharacterUiModel(
            maxNumberCategories = maxCharCreationCategories.toInt()
        )
        // Resets the loaded detail, voice and image so a later screen does not show the previous
        // character.
        _detailState.value = Resource.idle()
        _voiceState.value = Resource.idle()
        _imageState.value = Resource.idle()
        savedStateHandle.remove<CreateCharacterUiModel>(CREATE_CHARACTER_UI_MODEL)
    }

    companion object {
        private const val CREATE_CHARACTER_UI_MODEL = "CREATE_CHARACTER_UI_MODEL"
    }
}
