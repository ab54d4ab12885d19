/*
 * Recomposes one of seven screens or list items from five untyped argument slots, with
 * routingIndex choosing which one. The primary constructor stores the arguments in the order each
 * branch expects. The secondary constructor takes CommentCharScreen's arguments by name and fixes
 * routingIndex at 6. On invoke, the slots are cast back to their concrete types and passed on with
 * the Composer and the stored changed mask.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.LazyPagingItems
import app.ui.actions.ActionFunction
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.solratia.character.presentation.createChar.generateImage.GenerateImageScreen
import com.velneno.account.presentation.profileDetail.emptyListCharacters
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.charDetail.CharDetailUiAction
import com.velneno.chat.presentation.charDetail.LogErrorHandler
import com.velneno.chat.presentation.charDetail.TabProfileReview
import com.velneno.chat.presentation.chatlist.ChatListScreen
import com.velneno.chat.presentation.chatlist.ConversationClickHandler
import com.velneno.chat.presentation.chatlist.ConversationItem
import com.velneno.chat.presentation.commentChar.CommentCharScreen
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.core.presentation.UserProfileNavigation

// Restart lambda that recomposes one of several screens; routingIndex selects which
class ComposeScreenLambda(
  val first : Any?,
  val second : Any?,
  val third : Any?,
  val fourth : Any?,
  val fifth : Function<*>?,
  val changed : Int,
  val routingIndex : Int
) : Function2<Composer, Int, Unit> {

  /**
   * Puts backStackEntry in the first slot and moves characterId and commentArgument to the second
   * and third. Because routingIndex 6 matches no numbered branch, invoke falls to the else branch,
   * which reads second, third, first to restore CommentCharScreen's own parameter order.
   */
  constructor(
    characterId: String,
    commentArgument: String?,
    backStackEntry: NavBackStackEntry,
    navigateToProfile: UserProfileNavigation,
    onBack: NavControllerAction,
    changed: Int
  ) : this(backStackEntry, characterId, commentArgument, navigateToProfile, onBack, changed, 6)

  /**
   * Each slot must hold exactly the type its branch casts it to, or the cast fails at run time.
   * The Int argument is ignored; the changed mask captured at construction is used instead, with
   * its lowest bit set before updateChangedFlags.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Composer, ignoredFlags: Int) {
    // Values 0 through 5 pick the named branches. Every other value, including the 6 set by the
    // secondary constructor, reaches CommentCharScreen.
    when (routingIndex) {
      0 -> AvatarCharScreen(first
      as NavBackStackEntry, second
      as NavControllerShortcutAction, third
      as Function1<Any?, Unit>, fourth
      as NavControllerShortcutAction, fifth
      as NavControllerShortcutAction, p1, updateChangedFlags(changed or 1)
      )
      1 -> GenerateImageScreen(first as NavBackStackEntry, second as NavControllerAction, third as Function1<Any?, Unit>, fourth as NavControllerAction, fifth as NavControllerAction, p1, updateChangedFlags(changed or 1))
      // Only this branch casts first, fourth and fifth to nullable types, so those slots may be
      // null here.
      2 -> emptyListCharacters(first as Modifier?, second as String, third as String, fourth as String?, fifth as (() -> Unit)?, p1, updateChangedFlags(changed or 1))
      3 -> TabProfileReview(first as CharacterDomainEntity, second as LazyPagingItems<*>, third as LogErrorHandler, fourth as CharDetailUiAction, fifth as UserProfileNavigation, p1, updateChangedFlags(changed or 1))
      4 -> ChatListScreen(first as NavBackStackEntry, second as NavUnitActionHandler, third as NavUnitActionHandler, fourth as NavUnitActionHandler, fifth as NavUnitActionHandler, p1, updateChangedFlags(changed or 1))
      5 -> ConversationItem(first as ConversationDomainEntity, second as MutableState<*>, third as ConversationClickHandler, fourth as LambdaDispatcher, fifth as ActionFunction, p1, updateChangedFlags(changed or 1))
      else -> CommentCharScreen(second as String, third as String?, first as NavBackStackEntry, fourth as UserProfileNavigation, fifth as NavControllerAction, p1, updateChangedFlags(changed or 1))
    }
  }
}
