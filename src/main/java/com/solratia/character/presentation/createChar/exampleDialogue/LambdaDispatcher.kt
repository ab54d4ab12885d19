package com.solratia.character.presentation.createChar.exampleDialogue

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.paging.compose.LazyPagingItems
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.android.billingclient.api.BillingResult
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
import com.superwall.sdk.billing.BillingError
import com.superwall.sdk.billing.GetStoreProductsCallback
import com.superwall.sdk.billing.GoogleBillingWrapper
import dispatch.DispatchingFunction1
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.namingStrategy

// Runs the action chosen by mode on the two captured values.
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class LambdaDispatcher : () -> Any? {

  /**
   * The types of first and second depend on mode. A mismatch fails with ClassCastException when
   * the action runs, not at construction.
   */
  constructor(mode: Int, first: Any?, second: Any?) {
    this.mode = mode
    this.first = first
    this.second = second
  }

  val mode: Int
  val first: Any?
  val second: Any?
  operator override fun invoke(): Any? {
    when (mode) {
      0 -> {
        val viewModel = first as CreateCharacterViewModel
        val navigateBack = second as NavControllerShortcutAction
        // The list is shortened only for UpdateDialogueEvent. Navigation back happens in every
        // case.
        val dialogueEvent = viewModel.uiModel.value.exampleDialogueEvent
        if (dialogueEvent is DialogueEvent.UpdateDialogueEvent) {
          val index: Int = (dialogueEvent as DialogueEvent.UpdateDialogueEvent).index
          val updatedExampleDialogues =
            viewModel.uiModel.value.exampleDialogues.toMutableList()
          // Throws IndexOutOfBoundsException if the event's index is outside the current list.
          updatedExampleDialogues.removeAt(index)
          viewModel.uiModelState.update { uiModel ->
              uiModel.copy(
                exampleDialogues = updatedExampleDialogues
              )
            }
          // Runs after the update so the saved state holds the shortened list.
          viewModel.persistToSaveStateHandle()
        }
        navigateBack()
      }
      1 -> {
        val onClickCharacter = first as (Any?, Any?) -> Any?
        val character = second as PurchasableCharacterUiModel
        onClickCharacter.invoke(
          character.character.id,
          character.character.name
        )
      }
      2 -> {
        val community = first as CommunitiesListEntity.Community
        val uriHandler = second as UriHandler
        // An empty url is not passed to the handler.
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
        generateInviteUrl(user, context, DispatchingFunction1(3, context, user))
      }
      4 -> {
        val conversationArchiveId = first as String
        val repository = second as ChatRepositoryImpl
        return ArchivedMessagePagingSource(conversationArchiveId, repository.remoteDataSource, repository.logger)
      }
      5 -> {
        val paginatedConversation = first as LazyPagingItems<*>
        val currentRevealedItemId = second as MutableState<Any?>
        // The revealed item is cleared after the refresh, so no row stays revealed once the list
        // reloads.
        paginatedConversation.refresh()
        currentRevealedItemId.value = null
      }
      6 -> {
        val viewModel = first as ChatViewModel
        val conversation = second as ConversationDomainEntity
        viewModel.deleteConversation(conversation.conversationId)
      }
      7 -> {
        val onClickConversationItem = first as (ConversationDomainEntity) -> Any?
        val conversation = second as ConversationDomainEntity
        onClickConversationItem.invoke(conversation)
      }
      8 -> {
        val isShowConfirmDeleteDialog = first as MutableState<Boolean>
        val onClickQuickDeleteConversation = second as LambdaDispatcher
        // The dialog is hidden before the delete action runs.
        isShowConfirmDeleteDialog.value = false
        onClickQuickDeleteConversation()
      }
      9 -> {
        val viewModel = first as PersonaSettingViewModel
        val selectedPersona = second as UserPersonaDomainEntity
        // Keeps currentPersona and replaces only the selected persona.
        viewModel._uiModel.update { originModel ->
            PersonaSettingUiModel(originModel.currentPersona, selectedPersona)
          }
      }
      10 -> {
        val focusManager = first as FocusManager
        val onBack = second as NavControllerAction
        // With force false, focus stays if the focused element refuses to release it. Navigation
        // still happens.
        focusManager.clearFocus(false)
        onBack()
      }
      11 -> {
        val onClickCharacter = first as CharacterClickHandler
        val character = second as PurchasableCharacterUiModel
        onClickCharacter.invoke(
          character.character.id,
          character.character.name
        )
      }
      12 -> {
        val activity = second as OnboardingActivity
        // When user is null, nothing starts and the activity stays open.
        val user = first as UserDomainEntity?
        if (user != null) {
          // An existing user not launched by an ACTION_VIEW intent goes to the promotion screen.
          // New users and link launches reuse the launching intent, retargeted to MainActivity, so
          // its action and data carry over.
          if (!user.isNewUser &&
                activity.intent.action != "android.intent.action.VIEW") {
            val intent = Intent(activity, PostLoggedInPromotionActivity::class.java)
            activity.startActivity(intent)
          } else {
            val onboardingIntent = activity.intent
            onboardingIntent.setClassName(
              activity,
              "com.velneno.core.presentation.MainActivity"
            )
            activity.startActivity(onboardingIntent)
          }
          // The onboarding activity closes after either start.
          activity.finish()
        }
      }
      13 -> {
        val repository = first as SearchRepositoryImpl
        val searchKeyword = second as String
        return repository.createCreatorPagingSource(searchKeyword)
      }
      14 -> return GoogleBillingWrapper.b(first as (Any?) -> Unit, second as BillingError)
      15 -> return GoogleBillingWrapper.i(first as GetStoreProductsCallback, second as BillingError)
      16 -> return GoogleBillingWrapper.f(first as BillingResult, second as GoogleBillingWrapper)
      17 -> {
        val serializer = second as SealedClassSerializer<*>
        return buildSerialDescriptor(
          first as String,
          PolymorphicKind.SEALED,
          builder = kotlinx.serialization.a_2(serializer, 0)
        )
      }
      18 -> {
        val enumSerializer = first as EnumSerializer<*>
        // Uses b when it is set. Otherwise it builds a descriptor with one element per entry of a,
        // in order.
        var descriptor: PluginGeneratedSerialDescriptor? = enumSerializer.b
        if (descriptor == null) {
          val values = enumSerializer.a
          descriptor = EnumDescriptor(second as String, values.size)
          for (value in values) {
            descriptor.addElement(value.name, false)
          }
        }
        return descriptor
      }
      19 -> {
        val serializer = second as ObjectSerializer<*>
        return buildSerialDescriptor(
          first as String,
          StructureKind.OBJECT,
          builder = kotlin.sequences.a_2(serializer, 6)
        )
      }
      20 -> {
        // Maps each alternative JSON name to its element index. Elements with no alternative name
        // get no entry.
        val map: MutableMap<String, Int> = LinkedHashMap()
        val json = second as Json
        val descriptor = first as SerialDescriptor
        // Case-insensitive decoding applies only to enums. It replaces any naming strategy for
        // their entries.
        val useLowercaseEnums =
          json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
        val strategy = namingStrategy(descriptor, json)
        for (index in 0 until descriptor.elementsCount) {
          val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
          val jsonName: String? = if (useLowercaseEnums) {
            descriptor.getElementName(index).lowercase(Locale.ROOT)
          } else if (strategy != null) {
            strategy.a(descriptor, descriptor.getElementName(index))
          } else {
            null
          }
          if (jsonName != null) {
            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
            // Two elements that reduce to the same name are rejected. For example, enum entries
            // "Open" and "OPEN" both lowercase to "open", so the second one throws.
            if (map.containsKey(jsonName)) {
              throw JsonException(
                "The suggested name '" + jsonName + "' for " + entity + " " + descriptor.getElementName(index) +
                  " is already one of the names for " + entity + " " +
                  descriptor.getElementName(map.getValue(jsonName)) + " in " + descriptor
              )
            }
            map[jsonName] = index
          }
        }
        // When no element gained a name, the result is the shared empty map, not the mutable one.
        return if (map.isEmpty()) emptyMap<String, Int>() else map
      }
      else -> {
        val descriptor = first as SerialDescriptor
        return Array(descriptor.elementsCount) { index ->
          (second as JsonNamingStrategy).a(descriptor, descriptor.getElementName(index))
        }
      }
    }
    // Modes that do not return a value yield Unit.
    return Unit
  }
}
