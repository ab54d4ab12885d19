/*
 * Holds app-wide state that several screens share: the signed-in user, premium and NSFW flags, the
 * last picked character, Remote Config flags and one-shot refresh flags. Centrifugo publication
 * JSON enters through deserializeCentrifugoPublicationEvent, which routes each payload type to its
 * own StateFlow or channel for collectors. A Pager builds the account character list and keeps its
 * newest PagingSource in listAllCharactersPagingSource, so that the refresh methods can invalidate
 * it. User updates go through setUser so that the plain field and the observed flow agree.
 */
package com.velneno.common.presentation

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.velneno.account.domain.usecase.ListCharactersRelateToAccountUseCaseImpl
import com.velneno.common.const_.ForceShowCategory
import com.velneno.common.data.remote.centrifugo.CentrifugoCustomDeserializer
import com.velneno.common.data.remote.centrifugo.CentrifugoPayload
import com.velneno.common.data.remote.centrifugo.CentrifugoPublicationEvent
import com.velneno.common.data.remote.centrifugo.ChatPayload
import com.velneno.common.data.remote.centrifugo.CreditChangePayload
import com.velneno.common.data.remote.centrifugo.PurchaseCharacterPayload
import com.velneno.common.data.remote.centrifugo.PurchaseSubscriptionPayload
import com.velneno.common.data.remote.centrifugo.SubscriptionExpirationPayload
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.Filter
import com.velneno.common.domain.entity.Operator
import com.velneno.common.domain.entity.PageOptions
import com.velneno.common.domain.entity.Sorting
import com.velneno.common.domain.entity.StringFilter
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SharedViewModel @Inject constructor(
    private val listCharactersRelateToAccountUseCase: ListCharactersRelateToAccountUseCaseImpl
) : ViewModel() {


    /**
     * registerTypeAdapter sends every CentrifugoPublicationEvent parse through
     * CentrifugoCustomDeserializer, while serializeNulls only affects writing JSON, not reading
     * it.
     */
    private val gson: Gson =
        Gson().newBuilder()
            .serializeNulls()
            .registerTypeAdapter(CentrifugoPublicationEvent::class.java, CentrifugoCustomDeserializer())
            .create()


    /**
     * Each send below goes to an unbuffered channel, so this call suspends until that flow's
     * collector takes the item. Malformed JSON makes fromJson throw before anything is routed or
     * logged.
     */
    suspend fun deserializeCentrifugoPublicationEvent(json: String) {
        val centrifugoPublicationEvent = gson.fromJson(json, CentrifugoPublicationEvent::class.java)
        when (centrifugoPublicationEvent.payload) {
            is ChatPayload -> {
                // resourceState is a StateFlow, so this never suspends and keeps only the newest
                // value; a slow collector can miss intermediate chunks.
                resourceState.emit(Resource.success(centrifugoPublicationEvent.payload))
                // isFinal true or null ends the reply, and after 200 ms the state goes back to
                // loading. With isFinal false the chunk stays as the current value until the next
                // one arrives.
                if ((centrifugoPublicationEvent.payload as ChatPayload).isFinal != false) {
                    delay(200)
                    resourceState.emit(Resource.loading())
                }
            }

            is PurchaseSubscriptionPayload -> {
                chatChannel.send(centrifugoPublicationEvent.payload)
                // A refresh is requested only for a premium, non-guest user, as judged by the
                // plain user field that setUser writes.
                if (user.isPremium && !user.isGuest) {
                    forceRefreshChannel.send(true)
                }
            }

            is SubscriptionExpirationPayload -> {
                subscriptionExpirationChannel.send(centrifugoPublicationEvent.payload)
                if (user.isPremium) {
                    forceRefreshChannel.send(true)
                }

            }

            is CreditChangePayload -> {

                val creditChangePayload = centrifugoPublicationEvent.payload as CreditChangePayload
                // eventName is matched against each EventName entry's value, and a name with no
                // match becomes Unknown rather than failing.
                creditChangeChannel.send(
                    Resource.success(
                        CreditChangePayloadDomainEntity(
                            creditChangePayload.amount,
                            CreditChangePayloadDomainEntity.EventName.entries.firstOrNull {
                                it.value == creditChangePayload.eventName
                            } ?: CreditChangePayloadDomainEntity.EventName.Unknown,
                            creditChangePayload.eventType,
                            creditChangePayload.postBalance,
                            creditChangePayload.preBalance,
                        )
                    )
                )
            }

            is PurchaseCharacterPayload -> {
                // As a StateFlow it keeps the last purchase as its value, and a new collector
                // receives that value when it starts collecting.
                purchaseCharacterState.value = Resource.success(centrifugoPublicationEvent.payload)
                // The special-characters row shows what the user owns, so Explore reloads it.
                shouldRefreshExplore = true
            }

            else -> {}

        }

        // Runs only after any channel send above has been taken, and also for payloads that fell
        // into else.
        Log.d("Centrifugo", "Centrifugo payload: $centrifugoPublicationEvent")
    }

    /**
     * Starts as loading; the chat handling above switches it between success chunks and loading.
     */
    val resourceState = MutableStateFlow<Resource<Any?>>(Resource.loading())
    val resourceStateFlow = resourceState.asStateFlow()

    /**
     * Channel() is a rendezvous channel: each item reaches one collector of the matching flow, and
     * a send waits until it is received. The same holds for every Channel field below.
     */
    private val chatChannel = Channel<PurchaseSubscriptionPayload>()
    val chatFlow = chatChannel.receiveAsFlow()

    private val subscriptionExpirationChannel = Channel<SubscriptionExpirationPayload>()
    val subscriptionExpirationFlow = subscriptionExpirationChannel.receiveAsFlow()

    private val creditChangeChannel = Channel<Resource<CreditChangePayloadDomainEntity>>()
    val creditChangeFlow = creditChangeChannel.receiveAsFlow()

    private val purchaseCharacterState = MutableStateFlow<Resource<CentrifugoPayload>>(Resource.loading())
    val purchaseCharacterStateFlow = purchaseCharacterState.asStateFlow()

    val forceRefreshState = MutableStateFlow(false)
    val forceRefreshStateFlow = forceRefreshState.asStateFlow()

    var forceRefreshPending = false
    var categoryRefreshPending = false

    /**
     * Plain field read synchronously by the Centrifugo handling and by
     * shouldForceRefreshListCategoryAndCharacter; setUser keeps it equal to userState.
     */
    var user = UserDomainEntity()
    var cachedUser: UserDomainEntity? = null
    /**
     * Read inside each load call, so a change shows only after the current paging source is
     * invalidated.
     */
    var forceShowCategory = ForceShowCategory.NONE

    private val forceRefreshChannel = Channel<Boolean>()
    val forceRefreshFlow = forceRefreshChannel.receiveAsFlow()

    private val forceRefreshCategoryChannel = Channel<Boolean>()
    val forceRefreshCategoryFlow = forceRefreshCategoryChannel.receiveAsFlow()


    /**
     * Needs listAllCharactersPagingSource to be set, which onCharacterDeleted checks first.
     * invalidate makes the Pager build a fresh source that starts again at page 1, and the
     * category signal then waits for a collector.
     */
    fun forceRefreshAllListCharacters() {
        viewModelScope.launch {
            listAllCharactersPagingSource.invalidate()
            forceRefreshCategoryChannel.send(true)
        }
    }

    /**
     * Example: isPremium false and hasSubscription true asks for a refresh, while equal values do
     * nothing.
     */
    fun shouldForceRefreshListCategoryAndCharacter(hasSubscription: Boolean) {
        if (user.isPremium != hasSubscription) {
            viewModelScope.launch { forceRefreshChannel.send(true) }
        }
    }

    /** The character picked last (set by the list screens), read when a dialog acts on it. */
    val characterState = MutableStateFlow<CharacterDomainEntity>(CharacterDomainEntity())
    val characterStateFlow = characterState.asStateFlow()
    /**
     * Returns the mutable flow itself, so callers can write through it.
     */
    val selectedCharacter get() = characterState

    /**
     * The Pager's factory sets this each time it builds a source, so it points at the newest one;
     * reading it before pagingDataFlow is first collected throws.
     */
    lateinit var listAllCharactersPagingSource: PagingSource<Int, CharacterDomainEntity>

    /**
     * cachedIn keeps the loaded pages in viewModelScope so that collectors share them instead of
     * reloading.
     */
    val pagingDataFlow = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            object : PagingSource<Int, CharacterDomainEntity>() {
                /**
                 * Returning null makes every refresh after invalidate start again from page 1.
                 */
                override fun getRefreshKey(state: PagingState<Int, CharacterDomainEntity>): Int? = null

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CharacterDomainEntity> {
                    val page = params.key ?: 1
                    val filters = mutableListOf<Filter>()
                    // With a forced category, only characters the user followed (FOLLOWED_CHARS)
                    // or otherwise interacted with are requested.
                    if (forceShowCategory != ForceShowCategory.NONE) {
                        filters.add(
                            StringFilter(
                                key = if (forceShowCategory == ForceShowCategory.FOLLOWED_CHARS) "hasFollowed" else "hasInteracted",
                                values = listOf("true"),
                                operation = Operator.Equal
                            )
                        )
                        // Also excludes characters whose isNsfw is true, unless an isNsfw filter
                        // is already in the list.
                        if (!filters.any { it is StringFilter && it.key == "isNsfw" }) {
                            filters.add(
                                StringFilter(
                                    key = "isNsfw",
                                    values = listOf("true"),
                                    operation = Operator.NotEqual
                                )
                            )
                        }
                    }
                    // Followed characters sort by FAVORITE; every other case, NONE included, sorts
                    // by RECENTLY_ADDED, both descending.
                    val sortingOption = if (forceShowCategory == ForceShowCategory.FOLLOWED_CHARS) {
                        Sorting.Option.FAVORITE
                    } else {
                        Sorting.Option.RECENTLY_ADDED
                    }
                    val data = listCharactersRelateToAccountUseCase(
                        pageOptions = PageOptions(page = page),
                        sorting = Sorting(sortBy = sortingOption, direction = Sorting.Direction.DESC),
                        filters = filters,
                    )
                    // A full page means more may follow: with loadSize 20, page 3 returning 20
                    // items gives prevKey 2 and nextKey 4, while 13 items end the list. A null
                    // data.data yields an empty page, which also ends the list instead of giving
                    // LoadResult.Error.
                    return LoadResult.Page(
                        data = data.data.orEmpty(),
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (data.data.orEmpty().size == params.loadSize) page + 1 else null
                    )
                }
            }.also { listAllCharactersPagingSource = it}
        }
    ).flow.cachedIn(viewModelScope)

    // ---- Signed-in user, as MainActivity last fetched it (users/me) ----

    private val mutableUserState = MutableStateFlow(UserDomainEntity())
    val userState = mutableUserState.asStateFlow()
    /**
     * userFlow returns userState; currentUser and userMe read the plain user field, not the flow.
     */
    val userFlow get() = userState
    val currentUser: UserDomainEntity get() = user
    val userMe: UserDomainEntity get() = user

    /**
     * The var user already generates the JVM methods getUser and setUser, so these functions take
     * other JVM names to avoid a signature clash.
     */
    @JvmName("readUser")
    fun getUser(): UserDomainEntity = user

    @JvmName("storeUser")
    fun setUser(value: UserDomainEntity) {
        // Writes both the field and the flow; assigning user directly would leave userState and
        // its observers behind.
        user = value
        mutableUserState.value = value
    }

    /** Asks MainActivity to fetch users/me again; the answer comes back through setUser. */
    fun refreshUser() = EventManager.refreshUser()

    /** After a purchase the credits and owned characters change, so the user is fetched again. */
    fun refreshUserEntity() = EventManager.refreshUser()

    /** Another profile's follow state changed; the search screen takes it over once. */
    var updatedUser: UserDomainEntity? = null

    /**
     * The parameter shadows the user property, so only updatedUser changes here, not the signed-in
     * user.
     */
    fun updateFollowedUser(user: UserDomainEntity) {
        updatedUser = user
    }

    // ---- Premium: decided by users/me (isPremium); it lifts ads and the unfiltered gate ----

    private val mutableIsPremium = MutableStateFlow(false)
    /**
     * Changed only through setPremium, separately from user.isPremium, which the Centrifugo
     * handling reads; the four aliases below return this same flow.
     */
    val isPremium = mutableIsPremium.asStateFlow()
    val isPremiumUser get() = isPremium
    val entitled get() = isPremium
    val isAdFree get() = isPremium
    val adsHidden get() = isPremium

    fun setPremium(value: Boolean) {
        mutableIsPremium.value = value
    }

    /** Unfiltered (NSFW) content is open to premium users. */
    val nsfwAllowed get() = isPremium
    /**
     * Returns the premium flow, not the user's nsfw switch below.
     */
    val userNSFWSelectedFlow get() = isPremium

    /** The user's own NSFW switch (preference.nsfw). */
    private val mutableNsfw = MutableStateFlow(false)
    val nsfw = mutableNsfw.asStateFlow()

    fun setNsfw(value: Boolean) {
        mutableNsfw.value = value
    }

    /** The switch was turned on or off here; Explore reloads with it. */
    fun publishUserNSFW(value: Boolean) {
        setNsfw(value)
        shouldRefreshExplore = true
    }

    /** Whether Explore shows the "unfiltered" tab as an upgrade prompt (showUnfilterTabCTA). */
    val showUnfilteredCta: Flow<Boolean> = flow { emit(remoteConfig.unfilteredConfig.enabled) }

    /**
     * Declared after showUnfilteredCta, but that flow reads it only when collected, once
     * construction has finished.
     */
    val remoteConfig = SharedRemoteConfig()

    /** Remote Config flags that several screens read. */
    class SharedRemoteConfig {
        // Each getter reads Remote Config on every access, so it returns the currently activated
        // value; adSettings and adsConfig read the same key.
        val unfilteredConfig get() = UnfilteredConfig(Firebase.remoteConfig.getBoolean("showUnfilterTabCTA"))
        val adSettings get() = AdSettings(Firebase.remoteConfig.getBoolean("rewardInterstitialAd"))
        val adsConfig get() = AdsConfig(Firebase.remoteConfig.getBoolean("rewardInterstitialAd"))

        class UnfilteredConfig(val enabled: Boolean)
        class AdSettings(val rewardedInterstitialEnabled: Boolean)
        class AdsConfig(val interstitialEnabled: Boolean)
    }

    /** How often the out-of-free-coin banner has been shown in this session. */
    val bannerCounter = BannerCounter()

    class BannerCounter {
        // outOfFreeCoinCount is a val set at construction, so State() here holds 0.
        val state = State()

        class State(val outOfFreeCoinCount: Int = 0)
    }

    // ---- Flags one screen sets and another reads once ----

    var shouldRefreshExplore = false
    var shouldRefresh = false
    var isOpenedFromChat = false
    var interstitialAdRetryCount = 0.0

    private val newUserMessageChannel = Channel<String?>()
    val newUserMessageFlow = newUserMessageChannel.receiveAsFlow()

    private val shouldDeductCreditChannel = Channel<Boolean>()
    val shouldDeductCreditFlow = shouldDeductCreditChannel.receiveAsFlow()

    // ---- A character was created, edited or deleted: the shared character list reloads ----

    fun onCharacterDeleted() {
        // The source exists only once pagingDataFlow has been collected.
        if (::listAllCharactersPagingSource.isInitialized) forceRefreshAllListCharacters()
    }

    /**
     * All three aliases run onCharacterDeleted, so each reloads the shared list only if its source
     * exists.
     */
    fun resetState() = onCharacterDeleted()
    fun triggerRefresh() = onCharacterDeleted()
    fun refreshCharacters() = onCharacterDeleted()

    /**
     * Both parameters are ignored; like the aliases above, this only reloads the shared list.
     */
    @Suppress("UNUSED_PARAMETER")
    fun refreshCustomCharacters(context: Context, character: CharacterDomainEntity) = onCharacterDeleted()

    companion object
}
