/*
 * Maps the character load result, the purchase result and the premium flag onto the detail
 * screen's action button and review tab. An error first shows a not-found or forbidden toast and
 * calls onNotFound, and the button logic still runs afterwards. The button checks go in priority
 * order: creator, then purchase required, then unfiltered content without premium, then loading,
 * else chat. Only the first match sets the button type. The function always ends by updating the
 * review tab from the user id and the premium flag.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.NetworkResourceNotFoundException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavControllerAction

suspend fun CharacterStateSync(
    characterState: MutableState<Resource<*>>,
    purchaseState: MutableState<Resource<*>>,
    activity: ComponentActivity,
    onNotFound: NavControllerAction,
    user: UserDomainEntity,
    charDetailViewModel: CharDetailViewModel,
    uiState: MutableState<CharDetailUiModel>,
    premiumState: MutableState<Boolean>,
) {

    if (characterState.value.isError) {
        // Only NetworkResourceNotFoundException gets the not-found message, and any other
        // exception type, null included, gets the forbidden message.
        if (characterState.value.exception is NetworkResourceNotFoundException) {
            CustomToast.makeResourceToast(
                    activity,
                    R.string.chat_characterNotFound_toastMessage,
                    true
                )
                .show()
        } else {
            CustomToast.makeResourceToast(
                    activity,
                    R.string.chat_characterForbidden_toastMessage,
                    true
                )
                .show()
        }
        onNotFound()
    }

    // data is null while loading or on error, and then isCreator holds only if user.id is
    // null.
    val character = characterState.value.data as CharacterDomainEntity?
    val isCreator = (character?.creatorId == user.id)
    // The creator check comes first, so a creator gets Chat even for a sku or isNfsw character.
    if (isCreator) {
        charDetailViewModel.updateActionButtonType(ActionButtonType.Chat)
    } else if (
        character != null &&
            character.sku.isNotBlank() &&
            character.purchased.not() &&
            uiState.value.actionButtonType != ActionButtonType.PurchasedChar
    ) {
        // Purchase is required only for a special (sku) character not already purchased;
        // Loading shows until the purchase state succeeds.
        if (purchaseState.value.isSuccess) {
            // Example: with a non-blank sku, purchased false and purchaseState success, the result
            // is RequirePurchaseChar. With the same character while purchaseState is loading or an
            // error, the result is Loading.
            charDetailViewModel.updateActionButtonType(ActionButtonType.RequirePurchaseChar)
        } else {
            charDetailViewModel.updateActionButtonType(ActionButtonType.Loading)
        }
    } else if (
        character != null &&
            character.isNfsw &&
            premiumState.value.not()
    ) {
        // This branch is reached only when the sku branch did not match, for example a character
        // without a sku, or one already purchased, that has isNfsw true while premium is false.
        charDetailViewModel.updateActionButtonType(ActionButtonType.UnfilterCharNoPremium)
    } else if (characterState.value.isLoading) {
        // Loading is picked only after every branch that needs non-null character data has been
        // ruled out.
        charDetailViewModel.updateActionButtonType(ActionButtonType.Loading)
    } else {
        charDetailViewModel.updateActionButtonType(ActionButtonType.Chat)
    }
    // This runs on every call, whichever button type was chosen above.
    charDetailViewModel.updateReviewTabType(user.id, premiumState.value)
}
