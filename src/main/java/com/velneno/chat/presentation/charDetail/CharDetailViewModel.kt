/*
 * Runs a character detail screen: it loads one character by id, picks the page's action button and
 * review tab, fetches a purchase product for special characters not yet bought, and pages related
 * characters. getCharacterDetail publishes Loading, calls the use case on the io dispatcher,
 * writes the character into uiState, starts the product fetch when needed, and then publishes the
 * result. onUserChanged and updateReviewTabType read both characterDetailState and uiState, and
 * updateReviewTabType does nothing until a character has loaded. Several properties are aliases
 * that hand out the same flows under other names.
 */
package com.velneno.chat.presentation.charDetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.account.domain.usecase.ListCharactersRelateToAccountUseCaseImpl
import com.velneno.chat.domain.usecase.GetCharacterDetailUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CharDetailViewModel @Inject constructor(
    private val listCharactersRelateToAccountUseCase: ListCharactersRelateToAccountUseCaseImpl,
    private val getCharacterDetailUseCase: GetCharacterDetailUseCaseImpl,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * Public and writable, so code outside this class can also change the UI model.
     */
    val mutableUiState = MutableStateFlow(CharDetailUiModel())
    val uiState: StateFlow<CharDetailUiModel> = mutableUiState.asStateFlow()

    /**
     * Starts as Loading and only ever becomes a success. A failed fetch is only logged, so it
     * stays Loading.
     */
    private val mutableStoreProductState = MutableStateFlow<Resource<StoreProduct>>(Resource.loading())
    val storeProductState: StateFlow<Resource<StoreProduct>> = mutableStoreProductState.asStateFlow()

    /**
     * Goes back to Loading at every getCharacterDetail call and holds the last result once the use
     * case returns.
     */
    private val mutableCharacterDetailState = MutableStateFlow<Resource<CharacterDomainEntity>>(Resource.loading())
    val characterDetailState: StateFlow<Resource<CharacterDomainEntity>> = mutableCharacterDetailState.asStateFlow()

    /** The character under the names the screens read it by. */
    val characterResource get() = characterDetailState
    val charactersByIdState get() = characterDetailState
    /**
     * Hands out the writable flow itself, so writes made through it reach every reader of
     * characterDetailState.
     */
    val mutableCharactersByIdState get() = mutableCharacterDetailState

    /** The purchase product of a special character: the page's action button follows it too. */
    val actionResource get() = storeProductState

    val logger get() = dataDogLogger

    /** The id last asked for, so a pull to refresh reloads the same character. */
    private var characterId = ""

    /**
     * Like loadCharacterDetail, this delegates to getCharacterDetail, so it also records the id
     * that reload uses.
     */
    fun loadCharacter(characterId: String) = getCharacterDetail(characterId)

    fun loadCharacterDetail(characterId: String) = getCharacterDetail(characterId)

    fun reload() {
        // The id is blank until the first load, so reload does nothing before then.
        if (characterId.isNotBlank()) getCharacterDetail(characterId)
    }

    /**
     * Sets the action button and the review tab for this user: the creator chats, a special
     * character not bought yet needs its purchase (Loading until its product has loaded), an
     * unfiltered character needs premium, anything else opens the chat.
     */
    fun onUserChanged(user: UserDomainEntity) {
        // While a reload runs, the character already shown still decides.
        val character = characterDetailState.value.data ?: uiState.value.characterDetail.takeIf { it.id.isNotBlank() }
        // Order decides the result. For example, a creator viewing their own unbought special
        // character gets Chat, and a PurchasedChar state already set is kept ahead of the sku
        // check.
        val type = when {
            character == null -> ActionButtonType.Loading
            character.creatorId == user.id -> ActionButtonType.Chat
            uiState.value.actionButtonType == ActionButtonType.PurchasedChar -> ActionButtonType.PurchasedChar
            character.sku.isNotBlank() && !character.purchased ->
                if (storeProductState.value.isSuccess()) ActionButtonType.RequirePurchaseChar else ActionButtonType.Loading
            character.isNfsw && !user.isPremium -> ActionButtonType.UnfilterCharNoPremium
            else -> ActionButtonType.Chat
        }
        // The review tab is updated second, and it is skipped while characterDetailState has no
        // data, even when the fallback character above picked the button.
        updateActionButtonType(type)
        updateReviewTabType(user.id, user.isPremium)
    }

    /** The user's review is gone: the page forgets it and reloads the character's counts. */
    fun removeCurrentUserReview(userId: String, hasAccessPremiumChar: Boolean) {
        // Swaps in a fresh review on the loaded character. The tab is recomputed on this edited
        // data before reload sets the state back to Loading.
        mutableCharacterDetailState.update { it.copy(data = it.data?.copy(userReview = ReviewDomainEntity())) }
        updateReviewTabType(userId, hasAccessPremiumChar)
        reload()
    }

    /** A time that could not be shown goes to the log. */
    fun logError(message: String) = dataDogLogger.i("CharDetailViewModel - logError(): $message")

    fun getCharacterDetail(characterId: String) {
        this.characterId = characterId
        // Loading is published at once, before the coroutine starts, so readers never see the
        // previous character's result as current.
        mutableCharacterDetailState.value = Resource.loading()
        viewModelScope.launch(dispatchers.io) {
            val resource = getCharacterDetailUseCase(characterId)
            if (resource.isSuccess()) {
                // A success without data returns before the final publish, so the state stays
                // Loading.
                val character = resource.data ?: return@launch
                // uiState gets the character before characterDetailState leaves Loading. A blank
                // background becomes the fixed DEFAULT_BACKGROUND key.
                mutableUiState.update { uiState ->
                    uiState.copy(characterDetail = character, backgroundImage = character.backgroundImage.ifBlank { "DEFAULT_BACKGROUND" })
                }
                val productId = character.sku
                // A product is needed only for a character that has a sku and is not yet
                // purchased.
                if (productId.isNotBlank() && !character.purchased) {
                    getStoreProductOfCharacter(productId)
                }
            } else if (resource.isError()) {
                val exception = resource.exception
                // errorCode holds the failed request's URL, not a status code.
                val errorCode = exception?.requestUrl
                // Logs the response, otherwise the message, otherwise the whole resource.
                val errorDetail = exception?.response ?: exception?.message ?: resource
                // Client errors go to the log at info level. Every other category, including a
                // missing exception, goes at debug level.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> logInfo(
                        "CharDetailViewModel - getCharacterDetail(): ", errorCode, " \n", errorDetail, dataDogLogger
                    )

                    else -> logDebug(
                        "CharDetailViewModel - getCharacterDetail(): ", errorCode, " \n", errorDetail, dataDogLogger
                    )
                }
            }
            // Publishes either the success or the error. A resource that is neither is published
            // without being logged.
            mutableCharacterDetailState.value = resource
        }
    }

    /**
     * Two states count as equal when their data ids match. If Loading carries no data, each reload
     * changes the id to null and back, so flatMapLatest cancels the old pager and starts a new
     * one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val paginatedSimulinkCharacters: Flow<PagingData<CharacterDomainEntity>> = characterDetailState
        .distinctUntilChanged { old, new -> old.data?.id == new.data?.id }
        .flatMapLatest { resource ->
            val characterId = resource.data?.id ?: ""

            if (characterId.isBlank()) {
                // Without a character id the list is a single empty page.
                flow { emit(PagingData.empty()) }
            } else {
                // cachedIn below keeps the paged data in viewModelScope, so it survives
                // recollection such as a configuration change.
                listCharactersRelateToAccountUseCase(characterId = characterId)
            }
        }
        .cachedIn(viewModelScope)

    val simulinkPagingFlow get() = paginatedSimulinkCharacters

    fun updateActionButtonType(actionButtonType: ActionButtonType) {
        // update retries its copy if another writer changed the state in between, so concurrent
        // changes to other fields are kept.
        this@CharDetailViewModel.mutableUiState.update { uiState ->
            uiState.copy(actionButtonType = actionButtonType)
        }
    }

    fun updateReviewTabType(userMeId: String, hasAccessPremiumChar: Boolean) {
        // Nothing changes until a character has loaded.
        val characterDetail = characterDetailState.value.data ?: return
        mutableUiState.update { uiState ->

            val bottomTabReviewType = when {
                // An existing review of the user's own takes priority over every other case.
                characterDetail.userReview.id.isBlank().not() -> BottomTabReviewType.ExistReview

                // A character with no conversation cannot be reviewed yet.
                characterDetail.conversationId.isBlank() -> BottomTabReviewType.NoneConversation

                characterDetail.creatorId == userMeId -> BottomTabReviewType.ReviewCharBox

                // For example, a character that is not NSFW, or a user with premium access, gets
                // the review box.
                characterDetail.isNfsw.not() || hasAccessPremiumChar -> {

                    if (characterDetail.userReview.id.isBlank()) {
                        BottomTabReviewType.ReviewCharBox
                    } else {
                        uiState.bottomTabReviewType
                    }

                }

                else -> BottomTabReviewType.FreeUseWithCharacterUnfilter

            }
            uiState.copy(bottomTabReviewType = bottomTabReviewType)
        }
    }

    private fun getStoreProductOfCharacter(productId: String) {
        if (productId.isBlank()) return
        // withContext moves only the getProducts call to io. The results come back through the
        // callback, which writes the state.
        viewModelScope.launch {
            withContext(dispatchers.io) {
                Purchases.sharedInstance.getProducts(listOf(productId), object : GetStoreProductsCallback {
                    override fun onError(error: PurchasesError) {
                        // The error is only logged, so storeProductState keeps its previous value.
                        dataDogLogger.i("CharDetailViewModel - getStoreProductWithCharacterId(): $error")
                    }

                    override fun onReceived(storeProducts: List<StoreProduct>) {
                        // Each product overwrites the state, so the last one in the list wins. An
                        // empty list leaves the state unchanged.
                        for (product in storeProducts) {
                            mutableStoreProductState.value = Resource.success(product)
                        }
                    }
                })
            }
        }
    }
}
