/*
 * Holds the state for a profile screen: three paged lists of the account's characters, a paged
 * list of purchased characters paired with store products, the character being shown, a delete
 * status and a banner flag scoped to one day. Each paged flow is cached in viewModelScope, so
 * collectors share it across recompositions and configuration changes. The three own-character
 * pagers pass this view model and an index to ProfileUserLoadCharactersAction, and reloadProfile
 * invalidates whatever sources are held in the three PagingSource fields. The banner flag is read
 * from MMKV at construction and written again on dismissal.
 */
package com.velneno.account.presentation.profileDetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import com.velneno.account.domain.usecase.ListCharactersRelateToAccountUseCaseImpl
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.domain.usecase.DeleteCharacterUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.datadog.android.log.Logger
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@HiltViewModel
class ProfileUserViewModel @Inject constructor(
    listCharactersRelateToAccountUseCaseImpl: ListCharactersRelateToAccountUseCaseImpl,
    private val deleteCharacterUseCase: DeleteCharacterUseCaseImpl,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    /**
     * These are public and nullable. reloadProfile does nothing for a list whose field is still
     * null, so a field only takes part in a reload once it holds that pager's current source.
     */
    var firstPagingSource: PagingSource<*, *>? = null
    var secondPagingSource: PagingSource<*, *>? = null
    var thirdPagingSource: PagingSource<*, *>? = null

    private val mmkv = MMKV.defaultMMKV()
    private val profileUiState = MutableStateFlow(
        ProfileUserUiModel(
            character = CharacterDomainEntity(),
        )
    )
    val profileUiStateFlow = profileUiState
        .asStateFlow()

    /**
     * Starts idle. deleteCharacter replaces it with each use-case result, whether success or
     * error.
     */
    internal val deleteResource = MutableStateFlow(Resource.idle<Unit>())

    val deleteResourceFlow = deleteResource.asStateFlow()

    private val bannerVisible = MutableStateFlow(false)

    val bannerVisibleFlow = bannerVisible.asStateFlow()

    /**
     * Kotlin runs initializers in declaration order, so this block runs after mmkv and
     * bannerVisible exist but before the pagers below are built.
     */
    init {
        // The banner stays hidden for the rest of the day on which it was closed.
        val now = Calendar.getInstance()
        // MMKV returns 0 for a missing key, which maps to the epoch. On first run the date never
        // matches today, so the banner shows.
        val timeStamp = mmkv.decodeLong(LAST_CLOSE_BECOME_TO_STAR_BANNER_PROFILE)

        val lastCloseCalendar = Calendar.getInstance().apply {
            timeInMillis = timeStamp
        }

        // This compares calendar fields in the default time zone, not a 24-hour window. Closing
        // the banner at 23:59 makes it visible again one minute later, at midnight.
        val shouldHideBanner = now.get(Calendar.YEAR) == lastCloseCalendar.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == lastCloseCalendar.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == lastCloseCalendar.get(Calendar.DAY_OF_MONTH)

        bannerVisible.update {
            !shouldHideBanner
        }
    }

    /**
     * The three pagers differ only by the index 0, 1 or 2. Each loads 20 items per page and
     * fetches the next page when the user is within 10 items of the end.
     */
    val firstPagedCharacters = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
        pagingSourceFactory = ProfileUserLoadCharactersAction(
            this,
            listCharactersRelateToAccountUseCaseImpl,
            0
        ),
    ).flow.cachedIn(viewModelScope)

    val secondPagedCharacters = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
        pagingSourceFactory = ProfileUserLoadCharactersAction(
            this,
            listCharactersRelateToAccountUseCaseImpl,
            1
        ),
    ).flow.cachedIn(viewModelScope)

    val thirdPagedCharacters = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
        pagingSourceFactory = ProfileUserLoadCharactersAction(
            this,
            listCharactersRelateToAccountUseCaseImpl,
            2
        ),
    ).flow.cachedIn(viewModelScope)

    /**
     * Each character on a page triggers a store lookup by its sku. mapLatest drops unfinished
     * mapping of an older PagingData when a newer one arrives.
     */
    val purchasedCharacters = listCharactersRelateToAccountUseCaseImpl(
        characterListFlow = CharacterDomainEntity.CharacterType.Purchased
    ).mapLatest { pagingData ->
        pagingData.map { character ->
            val charEntity = character
            // This stays null when the lookup throws or returns no products, so the UI model then
            // has no StoreProduct.
            var storeProduct: StoreProduct? = null
            try {
                val productList = withContext(dispatchers.io) {
                    processPurchasableCharacter(character = charEntity)
                }
                storeProduct = productList.firstOrNull()
            } catch (e: Exception) {
                // A failure is only logged, and the character is still emitted.
                dataDogLogger.i("${PROFILE_USER_VIEW_MODEL_TAG} - processPurchasableCharacter(): $e")
            }
            PurchasableCharacterUiModel(
                character = charEntity,
                storeProduct = storeProduct
            )
        }
    }.cachedIn(viewModelScope)


    /** Reloads the three own-character lists from their first page. */
    fun reloadProfile() {
        // Invalidating a source makes its Pager request a new one from the factory.
        firstPagingSource?.invalidate()
        secondPagingSource?.invalidate()
        thirdPagingSource?.invalidate()
    }

    fun dismissBanner() {
        // Saving the close time makes the init check hide the banner for the rest of that calendar
        // day in later instances of this view model.
        mmkv.encode(
            LAST_CLOSE_BECOME_TO_STAR_BANNER_PROFILE,
            Calendar.getInstance().timeInMillis
        )

        bannerVisible.update {
            false
        }
    }

    fun updateCharacter(
        character: CharacterDomainEntity,
    ) {
        // copy replaces only the character and keeps the other fields of the UI model.
        profileUiState.value = profileUiState.value.copy(
            character = character,
        )
    }


    fun deleteCharacter(characterId: String) {
        viewModelScope.launch {
            // The use-case call and the StateFlow write both run on the io dispatcher. Setting a
            // MutableStateFlow value is thread-safe.
            withContext(dispatchers.io) {
                val result = deleteCharacterUseCase(characterId)
                // The result is published before logging, so observers see the error status right
                // away.
                deleteResource.value = result
                if (result.isError()) {
                    val errorBody = result.exception
                    val errorUrl = errorBody?.requestUrl
                    // The message falls back from the response body to the exception message. If
                    // there is no exception at all, it falls back to the Resource itself.
                    val errorMessage = errorBody?.response
                        ?: errorBody?.message
                        ?: result
                    // Client errors are logged at debug level. Everything else, including a null
                    // category when the exception is missing, goes to info.
                    when (errorBody?.category) {
                        StatusCodeCategory.CLIENT_ERROR -> {
                            CreateCharUtils.logDebug(
                                "$PROFILE_USER_VIEW_MODEL_TAG - deleteCharacter(): ",
                                errorUrl,
                                " \n",
                                errorMessage,
                                dataDogLogger
                            )
                        }

                        else -> {
                            CreateCharUtils.logInfo(
                                "$PROFILE_USER_VIEW_MODEL_TAG - deleteCharacter(): ",
                                errorUrl,
                                " \n",
                                errorMessage,
                                dataDogLogger
                            )
                        }
                    }
                }
            }
        }
    }

    private suspend fun processPurchasableCharacter(
        character: CharacterDomainEntity
    ): List<StoreProduct> = suspendCoroutine { continuation ->
        try {
            // Only the character's sku is requested, and the caller keeps the first product
            // returned. Any exception thrown synchronously here reaches the caller through the
            // catch below.
            Purchases.sharedInstance.getProducts(
                listOf(character.sku),
                object : GetStoreProductsCallback {
                    override fun onError(error: PurchasesError) {
                        // The error is wrapped in an Exception so the caller's catch in
                        // purchasedCharacters logs it.
                        continuation.resumeWithException(Exception("Error fetching store products: ${error.message}"))
                    }

                    override fun onReceived(storeProducts: List<StoreProduct>) {
                        continuation.resume(storeProducts)
                    }

                }
            )
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }

    companion object {
        /**
         * This prefix marks every log line written by this view model.
         */
        private const val PROFILE_USER_VIEW_MODEL_TAG = "ProfileUserViewModel"
        /**
         * This is the MMKV key holding the last banner-close time in epoch milliseconds.
         */
        private const val LAST_CLOSE_BECOME_TO_STAR_BANNER_PROFILE = "LAST_CLOSE_BECOME_TO_STAR_BANNER_PROFILE"
    }
}
