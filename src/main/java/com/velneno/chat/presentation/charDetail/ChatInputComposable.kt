/*
 * Calls CharDetailTextField again with the stored text field state and callbacks, passing on the
 * Composer it receives and ignoring its Int argument.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.UserPersonaDomainEntity

/**
 * Fields follow CharDetailTextField's parameter order up to onClickSend, so a new parameter there
 * needs a field here and a matching slot in the call below.
 */
class ChatInputComposable(
    val modifier: Modifier,
    val hint: String,
    val value: TextFieldValue,
    val isMentionListShown: Boolean,
    val isSingleLine: Boolean,
    val isSendEnabled: Boolean,
    val isSendVisible: Boolean,
    val isPlaceholderShown: Boolean,
    val visualTransformation: VisualTransformation,
    val pagingItems: LazyPagingItems<UserPersonaDomainEntity>,
    val onClickItem: (UserPersonaDomainEntity) -> Unit,
    val onFocusChange: (hasFocus: Boolean) -> Unit,
    val onValueChange: (TextFieldValue) -> Unit,
    val onClickSend: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val changedFlags3: Int
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Only the first flag word has its lowest bit set before RecomposeScopeImplKt.a, the second
    // goes to it as stored, and changedFlags3 is passed straight through; the three stay in order
    // as the last arguments.
    val tmp0_changed = RecomposeScopeImplKt.a(changedFlags or 0b0001)
    val tmp1_changed = RecomposeScopeImplKt.a(changedFlags2)
    return CharDetailTextField(modifier, hint, value, isMentionListShown, isSingleLine, isSendEnabled, isSendVisible, isPlaceholderShown, visualTransformation, pagingItems, onClickItem, onFocusChange, onValueChange, onClickSend, p1, tmp0_changed, tmp1_changed, changedFlags3)
  }
}
