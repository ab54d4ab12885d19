package app.ui.actions

import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.i
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.CoroutineLiveData
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.information.`InformationCharScreenKt$InformationCharScreen$5$2$4$1$2$1$invoke$lambda$1$$inlined$items$default$1` as InformationCharItemsDefault1
import com.solratia.character.presentation.createChar.information.`InformationCharScreenKt$InformationCharScreen$5$2$4$1$2$1$invoke$lambda$1$$inlined$items$default$3` as InformationCharItemsDefault3
import com.solratia.character.presentation.createChar.information.`InformationCharScreenKt$InformationCharScreen$5$2$4$1$2$1$invoke$lambda$1$$inlined$items$default$4` as InformationCharItemsDefault4
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.account.presentation.notification.ListNotificationViewModel
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.search.SearchViewModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.datadog.android.log.Logger
import com.superwall.sdk.billing.BillingClientUseCase
import com.superwall.sdk.billing.BillingError
import com.superwall.sdk.config.Assignments
import com.superwall.sdk.contrib.threeteen.AmountFormats
import com.superwall.sdk.debug.DebugView
import com.superwall.sdk.debug.localizations.SWLocalizationActivity
import com.superwall.sdk.models.paywall.PaywallWebviewUrl
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELExpression
import com.superwall.sdk.paywall.view.webview.SWWebView
import com.superwall.sdk.web.DeepLinkReferrer
import kotlin.jvm.internal.TypeReference
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.flow.update
import org.threeten.bp.Duration

// Function1 shared by several call sites; [classId] selects which captured action runs.
class ActionFunction(@JvmField val function: Any?, @JvmField val classId: Int) : (Any?) -> Any? {

    /**
     * A bare Function0 gets id 29, which no branch matches, so invoke falls to else, calls it and
     * ignores the argument.
     */
    constructor(function: Function0<*>) : this(function, 29)

    override fun invoke(o: Any?): Any? {
        val function = this.function
        // Each id fixes the type of both [function] and the argument; a mismatched pair throws
        // ClassCastException at the first cast.
        return when (classId) {
            0 -> SWLocalizationActivity.g(function as SWLocalizationActivity, o as String)
            1 -> {
                (function as CoroutineLiveData<Any?>).k(o)
                Unit
            }
            2 -> {
                val state = o as FocusState
                // The callback runs only when state.a() is true; every other focus change is
                // ignored, and Unit is returned either way.
                if (state.a()) {
                    (function as Function0<*>).invoke()
                }
                Unit
            }
            3 -> {
                val error = o as Exception
                val model = function as GenerateImageViewModel
                val message = "GenerateImageScreen - onClickGenerateImage - convertToBase64: " + error
                Logger.a(model.logger, message)
                Unit
            }
            4 -> {
                val type = o as ListOptionSettingCharacterType
                val model = function as CreateCharacterViewModel
                model.uiState.update { it.copy(characterType = type) }
                model.onCharacterTypeChanged()
                Unit
            }
            5 -> {
                val scope = o as LazyListScope
                // The same list supplies the item count, the content-type lookup and the item
                // content, so all three agree on indexes.
                val hashtags = function as List<*>
                val contentType = InformationCharItemsDefault1.d
                val size = hashtags.size
                val contentTypeLookup = InformationCharItemsDefault3(contentType, hashtags)
                val itemContent = InformationCharItemsDefault4(hashtags)
                // With a null key argument, the lazy list keys each item by its position.
                scope.items(size, null, contentTypeLookup, ComposableLambdaImpl(-632812321, itemContent, true))
                Unit
            }
            6 -> {
                val webView = function as WebView
                val context = o as Context
                webView
            }
            7 -> {
                val density = o as Density
                val state = function as AnchoredDraggableState<*>
                // The value is rounded and negated, and only x moves: a value of 12.6 gives
                // IntOffset(-13, 0).
                IntOffset(-state.f().roundToInt(), 0)
            }
            8 -> {
                val floatValue = o as Float
                val state = function as NestedScrollViewState
                val previous = state.offset
                state.offset = state.offset + floatValue
                // Returns the new offset minus the old one rather than the argument, so any change
                // made on assignment is reflected: offset 10 plus 2.5 gives 2.5.
                state.offset - previous
            }
            9 -> {
                val list = o as List<*>
                // The list must hold at least two Number entries, in this order; a shorter list
                // throws on indexing.
                NestedScrollViewState(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat(),
                    function as DecayAnimationSpec<Float>
                )
            }
            10 -> {
                val message = o as String
                val model = function as ListNotificationViewModel
                val text = "ListNotificationScreen - listNotification - item: " + message
                Logger.a(model.logger, text)
                Unit
            }
            11 -> {
                val error = o as String
                val model = function as ChatViewModel
                val text = "ChatListScreen - LazyColumn - paginatedConversation - onParseTimeError: " + error
                Logger.a(model.logger, text)
                Unit
            }
            12 -> {
                val index = o as Int
                val newCommentKey = function as State<*>
                (newCommentKey.value as List<*>)[index]
            }
            13 -> {
                val matchResult = o as MatchResult
                val selectedComment = function as CommentDetailDomainEntity
                // removeSurrounding strips only when both ends match, so the next two calls cover
                // a match with just one end: "@abc" becomes "abc".
                val userId = matchResult.value
                    .removeSurrounding("@", "\u000e")
                    .removePrefix("@")
                    .removeSuffix("\u000e")
                val mentionedUser =
                    selectedComment.mentionedUsers[CommentDetailDomainEntity.MentionedUserId(userId)] as UserDomainEntity?
                mentionedUser?.profile?.userName?.let { "@" + it } ?: matchResult.value
            }
            14 -> {
                val error = o as String
                val model = function as SearchViewModel
                val text = "SearchConversationScreen - LazyColumn - paginatedConversation - onParseTimeError - " +
                    error
                Logger.a(model.logger, text)
                Unit
            }
            15 -> {
                val factory = o as com.velneno.explore.presentation.search.SearchViewModel.SearchViewModelFactory
                val userMe = function as UserDomainEntity
                factory.create(userMe.id)
            }
            16 -> {
                val index = o as Int
                val trendingSearchCharacterData = function as ListCharacterDomainEntity
                // Ids 16 and 17 pass the same prefix with the id found at [index]; the index must
                // be valid for that list.
                i.b("trending_", ((trendingSearchCharacterData.characters as List<*>)[index] as CharacterDomainEntity).id)
            }
            17 -> {
                val index = o as Int
                val trendingCreatorData = function as ListUsersDomainEntity
                i.b("trending_", (trendingCreatorData.users[index] as UserDomainEntity).id)
            }
            18 -> BillingClientUseCase.a(function as BillingClientUseCase, o as BillingError)
            19 -> Assignments.a(function as Set<*>, o as Map<*, *>)
            20 -> AmountFormats.FractionScalarPart.a(function as AmountFormats.FractionScalarPart, o as Duration)
            21 -> AmountFormats.IntegerScalarPart.a(function as AmountFormats.IntegerScalarPart, o as Duration)
            22 -> DebugView.h(function as DebugView, o as String)
            23 -> com.superwall.sdk.paywall.presentation.rule_logic.cel.a(
                function as Function2<*, *, *>,
                o as CELExpression
            )
            24 -> SWWebView.c(function as SWWebView, o as PaywallWebviewUrl)
            25 -> {
                val index = o as Int
                DeepLinkReferrer.c(function as DeepLinkReferrer, index)
            }
            // The identity check stops a collection that contains itself from recursing forever in
            // toString.
            26 -> if (o === (function as AbstractCollection<*>)) "(this Collection)" else o.toString()
            27 -> {
                val entry = o as Map.Entry<*, *>
                val map = function as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // The same self-reference guard applies to the key and the value; an entry with
                // key 1 and value 2 gives "1=2".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            28 -> TypeReference.a(function as TypeReference, o as KTypeProjection)
            else -> (function as Function0<*>).invoke()
        }
    }
}
