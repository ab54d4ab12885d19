/*
 * Backs the explore screen. On creation it starts three independent loads (special characters
 * priced through RevenueCat, categories and community cast) and restores a tap counter for
 * interstitial ads; each load publishes its result as a Resource in its own StateFlow. The
 * selected category id drives a Paging flow, so calling selectCategory swaps the character list
 * the screen collects. Ad settings and feature flags are read from Firebase Remote Config once,
 * when the view model is built, with JSON settings parsed by Gson. The tap counter is state shared
 * by the init restore, shouldShowInterAd and its interval overload, and the screen rebuilds its
 * header rows through updateHeaderItems.
 */
package com.velneno.explore.presentation.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.solratia.character.domain.usecase.ListCategoriesUseCaseImpl
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.data.remote.util.UnknownException
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import com.velneno.explore.data.remote.dto.InterAdFirebaseRemoteConfig
import com.velneno.explore.data.remote.dto.NativeAdFirebaseRemoteConfig
import com.velneno.explore.domain.usecase.ListCharactersUseCase
import com.velneno.explore.domain.usecase.ListCommunityCastUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val listCharactersUseCase: ListCharactersUseCase,
    private val listCategoriesUseCase: ListCategoriesUseCaseImpl,
    private val listCommunityCastUseCase: ListCommunityCastUseCase,
    private val gson: Gson,
    private val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {

    /**
     * Must stay above the Remote Config properties below, because Kotlin runs property
     * initializers in declaration order and those getters read this field.
     */
    private val remoteConfig = Firebase.remoteConfig

    // Remote Config values
    val interAdConfig = getInterAdConfigFromRemoteConfig()
    /**
     * Like the flags below, this is read once during construction, so a later Remote Config fetch
     * does not change the value for this instance. A blank or unparsable JSON value falls back to
     * the type's default constructor.
     */
    val nativeAdConfig = getNativeAdConfigFromRemoteConfig()
    val maxRetryAttemptNativeAd =
        remoteConfig.getLong("maxRetryAttemptExplorationNativeAd")
    // The screen copies the shared view model's live flag over this starting value.
    var showUnfilterTabCta =
        remoteConfig.getBoolean("showUnfilterTabCTA")
    val rewardInterstitialAd =
        remoteConfig.getBoolean("rewardInterstitialAd")

    /**
     * Starts as loading so the screen shows progress before the first load finishes;
     * loadSpecialCharacters is the only writer.
     */
    private val _specialCharacters = MutableStateFlow<Resource<List<PurchasableCharacterUiModel>>>(
        Resource.loading()
    )
    val specialCharacters = _specialCharacters.asStateFlow()

    // Category states
    private val _selectedCategory = MutableStateFlow("all")
    /**
     * "all" is the default tab and maps to a null category filter in paginatedCharacters, while
     * "unfiltered" and "special" yield no pages.
     */
    val selectedCategory = _selectedCategory.asStateFlow()

    private val _categories: MutableStateFlow<Resource<List<CategoryDomainEntity>?>> =
        MutableStateFlow(Resource.loading())
    val categories = _categories.asStateFlow()

    private val _communityCast: MutableStateFlow<Resource<ListCommunityCastDomainEntity>> =
        MutableStateFlow(Resource.loading())
    val communityCast = _communityCast.asStateFlow()

    // Paginated characters based on selected category
    @OptIn(ExperimentalCoroutinesApi::class)
    val paginatedCharacters = selectedCategory
        .distinctUntilChanged { old, new -> old == new }
        .flatMapLatest { category ->
            // Don't load paginated data for "unfiltered" or "special" modes
            if (category == "unfiltered" || category == "special") {
                // An empty PagingData clears the list, so those tabs can render their own content
                // instead of stale characters.
                flow { emit(PagingData.empty()) }
            } else {
                // flatMapLatest cancels the previous category's paging flow when the id changes.
                // cachedIn keeps loaded pages in viewModelScope, so a screen that collects again
                // does not refetch.
                val categoryParam = if (category == "all") null else category
                listCharactersUseCase(categoryParam, true)
            }
        }
        .cachedIn(viewModelScope)

    // Local storage
    internal val storage = MMKV.defaultMMKV()

    // Ad counter for tracking taps
    internal var adCounter = 0

    /**
     * Runs after storage and interAdConfig are initialized because it sits below them; moving it
     * above would make initializeCharacterLogCounter read uninitialized fields.
     */
    init {
        loadSpecialCharacters()
        loadCategories()
        loadCommunityCast()
        initializeCharacterLogCounter()
    }

    fun loadCategories() {
        // Set synchronously before the coroutine so a retry shows loading at once. If two calls
        // overlap, whichever request finishes last overwrites the state.
        _categories.value = Resource.loading()

        viewModelScope.launch(dispatchers.io) {
            val result = listCategoriesUseCase()
            _categories.value = result

            // Failures are published first and then logged. Client errors go to
            // CreateCharUtils.logDebug and every other failure goes to logInfo, with the text
            // falling back from the response body to the exception message to the whole result.
            if (result.isError()) {
                val error = result.exception
                if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
                    CreateCharUtils.logDebug(
                        "ExploreViewModel - listCategories(): ",
                        error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                        dataDogLogger
                    )
                } else {
                    CreateCharUtils.logInfo(
                        "ExploreViewModel - listCategories(): ",
                        error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                        dataDogLogger
                    )
                }
            }
        }
    }

    fun loadCommunityCast() {
        _communityCast.value = Resource.loading()

        viewModelScope.launch(dispatchers.io) {
            // Calls the use case's repository directly rather than invoking the use case, and
            // follows the same publish-then-log order as loadCategories.
            val result = listCommunityCastUseCase.repository.listCommunityCast()
            _communityCast.value = result

            if (result.isError()) {
                val error = result.exception
                if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
                    CreateCharUtils.logDebug(
                        "ExploreViewModel - listCommunityCast(): ",
                        error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                        dataDogLogger
                    )
                } else {
                    CreateCharUtils.logInfo(
                        "ExploreViewModel - listCommunityCast(): ",
                        error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                        dataDogLogger
                    )
                }
            }
        }
    }

    fun loadSpecialCharacters() {
        _specialCharacters.value = Resource.loading()

        viewModelScope.launch {
            withContext(dispatchers.io) {
                // Unlike the other loads, the product lookup below finishes in a RevenueCat
                // callback, so the final state may be set after this coroutine has ended.
                val result = listCharactersUseCase.repository.listSpecialCharacters()
                val listCharacter = result.data

                if (result.isError()) {
                    // The data is an empty list when the failed result still carried data, and
                    // null when it carried none; the status and exception pass through unchanged.
                    _specialCharacters.value = Resource(
                        result.status,
                        listCharacter?.let { emptyList<PurchasableCharacterUiModel>() },
                        result.exception
                    )

                    val error = result.exception
                    if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
                        CreateCharUtils.logDebug(
                            "ExploreViewModel - listCharacters(): ",
                            error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                            dataDogLogger
                        )
                    } else {
                        CreateCharUtils.logInfo(
                            "ExploreViewModel - listCharacters(): ",
                            error?.requestUrl, " \n", error?.response ?: error?.message ?: result,
                            dataDogLogger
                        )
                    }
                } else if (result.isSuccess()) {
                    // Treats a successful result as always carrying data. associateBy keys
                    // characters by sku, so when skus are duplicated the last character wins.
                    val characters = listCharacter!!.characters
                    val characterMap = characters.associateBy { it.sku }
                    Purchases.sharedInstance.getProducts(
                        characterMap.keys.toList(),
                        object : GetStoreProductsCallback {
                            // A store failure replaces the whole section with an error, even
                            // though the characters themselves loaded.
                            override fun onError(error: PurchasesError) {
                                dataDogLogger.i("ExploreViewModel - listCharacters() - GetStoreProductsCallback: $error")
                                _specialCharacters.value = Resource.error(
                                    UnknownException(null, error.message, ""),
                                    null
                                )
                            }

                            override fun onReceived(storeProducts: List<StoreProduct>) {
                                // Only products whose id matches a character sku survive;
                                // characters with no store product, and products with no
                                // character, are left out. With skus a and b and products b and c,
                                // the list holds just b.
                                val purchasableCharacters = storeProducts.mapNotNull { storeProduct ->
                                    characterMap[storeProduct.id]?.let { characterDomainEntity ->
                                        PurchasableCharacterUiModel(
                                            characterDomainEntity,
                                            storeProduct
                                        )
                                    }
                                }
                                _specialCharacters.value = Resource.success(purchasableCharacters)
                            }
                        }
                    )
                }
            }
        }
    }

    private fun getNativeAdConfigFromRemoteConfig(): NativeAdFirebaseRemoteConfig {
        val json = remoteConfig.getString("explorationNativeAd")
        // Blank covers both an unset key and an empty string, so Gson is never handed empty input.
        return if (json.isBlank()) {
            NativeAdFirebaseRemoteConfig()
        } else {
            try {
                gson.fromJson(json, NativeAdFirebaseRemoteConfig::class.java)
            } catch (e: Exception) {
                dataDogLogger.i("ExploreViewModel - getNativeAdConfigFromRemoteConfig(): ${e.message}")
                NativeAdFirebaseRemoteConfig()
            }
        }
    }

    private fun getInterAdConfigFromRemoteConfig(): InterAdFirebaseRemoteConfig {
        val json = remoteConfig.getString("explorationInterAd")
        // Follows the same fallback rules as the native ad config; tapPerAd from this value drives
        // shouldShowInterAd and the counter restore.
        return if (json.isBlank()) {
            InterAdFirebaseRemoteConfig()
        } else {
            try {
                gson.fromJson(json, InterAdFirebaseRemoteConfig::class.java)
            } catch (e: Exception) {
                dataDogLogger.i("ExploreViewModel - getInterAdConfigFromRemoteConfig(): ${e.message}")
                InterAdFirebaseRemoteConfig()
            }
        }
    }

    private fun initializeCharacterLogCounter() {
        val logCount = storage.decodeInt("LOG_CHARACTER_CLICK_COUNT")
        // A stored count of 0 skips the restore and leaves adCounter at 0.
        if (logCount != 0) {
            val currentDateTime = Calendar.getInstance()
            // When no timestamp is saved, the current time is used, so the stored count is treated
            // as today's.
            val savedLogCountTimeStamp = storage.decodeLong(
                "LAST_LOG_CHARACTER_CLICK_COUNT_TIMESTAMP",
                currentDateTime.timeInMillis
            )
            val lastLogDateTime = Calendar.getInstance()
            lastLogDateTime.timeInMillis = savedLogCountTimeStamp

            val isSameDay =
                (currentDateTime.get(Calendar.DAY_OF_YEAR) == lastLogDateTime.get(Calendar.DAY_OF_YEAR)
                        && currentDateTime.get(Calendar.MONTH) == lastLogDateTime.get(Calendar.MONTH)
                        && currentDateTime.get(Calendar.YEAR) == lastLogDateTime.get(Calendar.YEAR))
            if (isSameDay) {
                // Resumes the cycle part-way through. With 7 logged clicks and tapPerAd 3,
                // adCounter becomes 1, so the next two taps take it to 3 and the second of them
                // shows an ad. A null or zero tapPerAd leaves the counter at 0, and a count from
                // an earlier day is ignored so the counter starts fresh.
                adCounter = interAdConfig.tapPerAd?.let {
                    if (it != 0) {
                        logCount % it
                    } else {
                        0
                    }
                } ?: 0
            }
        }
    }
    // Public methods for UI interaction

    fun selectCategory(categoryId: String) {
        // The StateFlow ignores an equal value, so selecting the current tab again does not
        // restart paging.
        _selectedCategory.update { categoryId }
    }

    /** The explore screen's name for [selectCategory]. */
    fun addSelectedCategory(categoryId: String) = selectCategory(categoryId)

    /**
     * Rebuilds, in place, what the explore list shows above the characters: a carousel of the
     * first [CAROUSEL_SIZE] loaded characters, the unfiltered call-to-action while it is enabled
     * and the user is not entitled, the community cast row, then the category tabs.
     */
    fun updateHeaderItems(
        headerItems: MutableList<ExploreHeaderItem>,
        carouselItems: MutableList<CharacterDomainEntity>,
        characters: List<CharacterDomainEntity>,
        entitled: Boolean,
    ) {
        carouselItems.clear()
        carouselItems.addAll(characters.take(CAROUSEL_SIZE))
        headerItems.clear()
        // toPersistentList copies the carousel, so the header item keeps its characters when
        // carouselItems is cleared on the next call. With no characters the carousel row is
        // omitted, while community cast and categories are always added last.
        if (carouselItems.isNotEmpty()) headerItems.add(ExploreHeaderItem.Carousel(carouselItems.toPersistentList()))
        if (showUnfilterTabCta && !entitled) headerItems.add(ExploreHeaderItem.CoinCTA)
        headerItems.add(ExploreHeaderItem.CommunityCast)
        headerItems.add(ExploreHeaderItem.Categories)
    }

    /**
     * Advances the counter on each call and returns true when it reaches a multiple of tapPerAd.
     * With 3, calls one to three give 1, 2 and 3, and only the third returns true. A null or zero
     * tapPerAd returns false without touching the counter.
     */
    fun shouldShowInterAd() = interAdConfig.tapPerAd?.let {
        it != 0 && (++adCounter % it == 0)
    } == true

    /** Same as [shouldShowInterAd], under the name the character taps of community cast use. */
    fun shouldShowAd() = shouldShowInterAd()

    /**
     * Calls [onNewClick] to prepare an interstitial when the next tap is the last one of an
     * [interval]; with interval 3 that is at counters 2, 5, 8. The counter itself is not advanced.
     */
    fun shouldShowInterAd(interval: Int, onNewClick: () -> Unit) {
        // An interval of zero or less never calls onNewClick, and the check also avoids a modulo
        // by zero.
        if (interval > 0 && adCounter % interval == interval - 1) onNewClick()
    }

    companion object {
        const val CAROUSEL_SIZE = 5
    }
}
