/*
 * Bundles many unrelated UI callbacks into one invokable class: the caller fixes an integer mode
 * and two untyped values, and each invocation casts the values back to the types that mode expects
 * and runs a single action. Most modes return Unit, while modes 4 and 13 return a newly built
 * paging source. A mode paired with values of the wrong type fails with a ClassCastException only
 * when invoked, not at construction.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.paging.compose.LazyPagingItems
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.account.domain.entity.CommunitiesListEntity
import com.velneno.chat.data.remote.ArchivedMessagePagingSource
import com.velneno.chat.data.repository.ChatRepositoryImpl
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.persona.PersonaSettingUiModel
import com.velneno.chat.presentation.persona.PersonaSettingViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.common.presentation.appsflyer.generateInviteUrl
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.explore.presentation.explore.CharacterClickHandler
import com.velneno.onboarding.presentation.OnboardingActivity
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import com.velneno.search_engine.data.repository.SearchRepositoryImpl
import dispatch.DispatchingFunction1
import kotlinx.coroutines.flow.update

// Runs the action chosen by mode on the two captured values.
class LambdaDispatcher : () -> Any? {

  constructor(mode: Int, first: Any?, second: Any?) {
    this.mode = mode
    this.first = first
    this.second = second
  }

  /**
   * Selects the branch in invoke; values 0 to 13 have actions, and any other value does nothing
   * and returns Unit.
   */
  val mode: Int
  val first: Any?
  val second: Any?
  operator override fun invoke(): Any? {
    when (mode) {
      0 -> {
        val viewModel = first as CreateCharacterViewModel
        val navigateBack = second as NavControllerShortcutAction
        val dialogueEvent = viewModel.uiModel.value.exampleDialogueEvent
        // Only an update event names a dialogue to drop; for any other event the list is left
        // alone, yet navigation back still runs. Example: index 1 on [A, B, C] leaves [A, C].
        if (dialogueEvent is DialogueEvent.UpdateDialogueEvent) {
          val index: Int = (dialogueEvent as DialogueEvent.UpdateDialogueEvent).index
          val updatedExampleDialogues =
            viewModel.uiModel.value.exampleDialogues.toMutableList()
          // removeAt throws if the index no longer falls inside the current list.
          updatedExampleDialogues.removeAt(index)
          viewModel.uiModelState.update { uiModel ->
              uiModel.copy(
                exampleDialogues = updatedExampleDialogues
              )
            }
          viewModel.persistToSaveStateHandle()
        }
        navigateBack()
      }
      1 -> {
        val onClickCharacter = first as (Any?, Any?) -> Any?
        val character = second as PurchasableCharacterUiModel
        onClickCharacter.invoke(
          character.character.id,
          character.character.displayName
        )
      }
      2 -> {
        val community = first as CommunitiesListEntity.Community
        val uriHandler = second as UriHandler
        // An empty URL is skipped, and any exception from openUri is swallowed so a bad link
        // cannot crash the click.
        if (community.url.length > 0) {
          try {
            uriHandler.openUri(community.url)
          } catch (e: Exception) {
            // Links that cannot be opened are ignored.
          }
        }
      }
      3 -> {
        val user = first as UserDomainEntity
        val context = second as ComponentActivity
        // generateInviteUrl is given a callback; the link it produces is forwarded to a
        // DispatchingFunction1 built with the InviteFriend mode, the activity and the user.
        user.generateInviteUrl(context) { link -> DispatchingFunction1(DispatchingFunction1.InviteFriend, context, user)(link) }
      }
      4 -> {
        val conversationArchiveId = first as String
        val repository = second as ChatRepositoryImpl
        // Each call builds a new source from the repository's remote and logger, so the result can
        // serve as a pager's source factory.
        return ArchivedMessagePagingSource(conversationArchiveId, repository.remote, repository.dataDogLogger)
      }
      5 -> {
        val paginatedConversation = first as LazyPagingItems<*>
        val currentRevealedItemId = second as MutableState<Any?>
        // The reveal state is cleared after refresh so no row stays revealed once the list
        // reloads.
        paginatedConversation.refresh()
        currentRevealedItemId.value = null
      }
      6 -> {
        val viewModel = first as ChatViewModel
        val conversation = second as ConversationDomainEntity
        viewModel.deleteConversation(conversation.id)
      }
      7 -> {
        val onClickConversationItem = first as (ConversationDomainEntity) -> Any?
        val conversation = second as ConversationDomainEntity
        onClickConversationItem.invoke(conversation)
      }
      8 -> {
        val isShowConfirmDeleteDialog = first as MutableState<Boolean>
        val onClickQuickDeleteConversation = second as LambdaDispatcher
        // The confirm dialog is hidden before the chained delete action runs.
        isShowConfirmDeleteDialog.value = false
        onClickQuickDeleteConversation()
      }
      9 -> {
        val viewModel = first as PersonaSettingViewModel
        val selectedPersona = second as UserPersonaDomainEntity
        viewModel.onDispatch(selectedPersona)
      }
      10 -> {
        val focusManager = first as FocusManager
        val onBack = second as NavControllerAction
        focusManager.clearFocus(false)
        onBack()
      }
      11 -> {
        val onClickCharacter = first as CharacterClickHandler
        val character = second as PurchasableCharacterUiModel
        onClickCharacter.invoke(
          character.character.id,
          character.character.displayName
        )
      }
      12 -> {
        // Unlike the other modes, the activity comes from second and the user from first; a null
        // user does nothing and leaves the activity open.
        val activity = second as OnboardingActivity
        val user = first as UserDomainEntity?
        if (user != null) {
          // Example: a returning user who did not arrive through a VIEW intent goes to the
          // promotion screen; a newbie, or any user arriving through VIEW, goes to MainActivity.
          if (!user.isNewbie &&
                activity.intent.action != "android.intent.action.VIEW") {
            val intent = Intent(activity, PostLoggedInPromotionActivity::class.java)
            activity.startActivity(intent)
          } else {
            val onboardingIntent = activity.intent
            // The incoming intent is reused with only its target class changed, so its action,
            // data and extras travel to MainActivity.
            onboardingIntent.setClassName(
              activity,
              "com.velneno.core.presentation.MainActivity"
            )
            activity.startActivity(onboardingIntent)
          }
          // Both branches finish the onboarding activity after starting the next screen.
          activity.finish()
        }
      }
      13 -> {
        val repository = first as SearchRepositoryImpl
        val searchKeyword = second as String
        return repository.createCreatorPagingSource(searchKeyword)
      }
      // Modes 14 and up are R8-merged library internals (billing wrapper, serialization
      // descriptors); nothing in the app builds them. They are kept in LambdaDispatcherSdk.kt.
      else -> Unit
    }
    return Unit
  }
}
