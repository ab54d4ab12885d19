/*
 * Wraps many small one-argument lambdas in one Function1 class, choosing the behaviour by the
 * integer id fixed at construction. Each branch casts the captured value and the incoming argument
 * to the types its call site supplied. It then returns Unit, a computed value or a derived object.
 * The ids cover focus callbacks, view-model state updates, nested-scroll offset bookkeeping, list
 * item keys, mention rendering and collection toString rendering. Ids not matched by any branch
 * treat the captured value as a Function0 and ignore the argument.
 */
package app.ui.actions

import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update

// Function1 shared by several call sites; [classId] selects which captured action runs.
// Ids that ran library internals (0, 1, 18 to 25, 28), logged through other classes' private
// loggers (3, 10, 11, 14) or drew compiler-generated list items (5) are not carried.
class ActionFunction(@JvmField val function: Any?, @JvmField val classId: Int) : (Any?) -> Any? {

    /**
     * Id 29 has no branch, so invoke falls to else and calls the Function0 without using its
     * argument.
     */
    constructor(function: Function0<*>) : this(function, 29)

    override fun invoke(o: Any?): Any? {
        val function = this.function
        return when (classId) {
            2 -> {
                val state = o as FocusState
                // The callback runs only when the field gains focus; every other focus change is
                // ignored, and Unit is returned either way.
                if (state.isFocused) {
                    (function as Function0<*>).invoke()
                }
                Unit
            }
            4 -> {
                val type = o as ListOptionSettingCharacterType
                val model = function as CreateCharacterViewModel
                // update re-applies the copy in a compare-and-set loop, so other fields changed
                // concurrently in uiModelState are not lost.
                model.uiModelState.update { it.copy(selectedCharacterType = type) }
                Unit
            }
            6 -> {
                val webView = function as WebView
                val context = o as Context
                // The result is the captured WebView itself, the same instance on every
                // invocation.
                webView
            }
            7 -> {
                val density = o as Density
                val state = function as AnchoredDraggableState<*>
                // The drag offset is negated and rounded, so content moves opposite to the offset;
                // for example, an offset of 120.6 gives IntOffset(-121, 0).
                IntOffset(-state.requireOffset().roundToInt(), 0)
            }
            8 -> {
                val floatValue = o as Float
                val state = function as NestedScrollViewState
                val previous = state.offset
                state.updateOffset(state.offset + floatValue)
                // Reports the change actually applied rather than the requested delta. If
                // updateOffset limits the offset, the result is smaller: an offset of 90 asked to
                // move 30 but stopped at 100 returns 10.
                state.offset - previous
            }
            9 -> {
                val list = o as List<*>
                // Restores a state from a saved list whose first two entries are numbers.
                // Number.toFloat accepts Int or Double values, and a shorter list throws.
                NestedScrollViewState(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat(),
                    function as DecayAnimationSpec<Float>
                )
            }
            12 -> {
                val index = o as Int
                val newCommentKey = function as State<*>
                (newCommentKey.value as List<*>)[index]
            }
            13 -> {
                val matchResult = o as MatchResult
                val selectedComment = function as CommentDetailDomainEntity
                val userId = matchResult.value
                    .removeSurrounding("@", "\u000e")
                    .removePrefix("@")
                    .removeSuffix("\u000e")
                val mentionedUser =
                    selectedComment.mentionsById[CommentDetailDomainEntity.MentionedUserId(userId)]
                // Falls back to the raw match text when the id is not in mentionsById or the user
                // has no uniqueName.
                mentionedUser?.profile?.uniqueName?.let { "@" + it } ?: matchResult.value
            }
            15 -> {
                val factory = o as com.velneno.explore.presentation.search.SearchViewModel.SearchViewModelFactory
                val userMe = function as UserDomainEntity
                factory.create(userMe.id)
            }
            16 -> {
                val index = o as Int
                val trendingSearchCharacterData = function as ListCharacterDomainEntity
                "trending_" + trendingSearchCharacterData.characters[index].id
            }
            17 -> {
                val index = o as Int
                val trendingCreatorData = function as ListUsersDomainEntity
                "trending_" + trendingCreatorData.users[index].id
            }
            // A collection that contains itself prints "(this Collection)" instead of recursing. A
            // null element prints as "null".
            26 -> if (o === (function as AbstractCollection<*>)) "(this Collection)" else o.toString()
            27 -> {
                val entry = o as Map.Entry<*, *>
                val map = function as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // The key and the value are each compared by identity with the map, so an entry
                // ("a", map) renders as "a=(this Map)".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            else -> (function as Function0<*>).invoke()
        }
    }
}
