/*
 * Holds the whole chat screen state as one immutable data class, so each change produces a new
 * copy. The defaults describe the screen before a conversation has loaded. The derived background
 * flag combines the user's preference with the conversation's own setting.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity

data class ChatUiModel(
    val conversation: ConversationDomainEntity = ConversationDomainEntity(backgroundImage = "DEFAULT_BACKGROUND"),
    val character: CharacterDomainEntity = CharacterDomainEntity(),
    val chatMessage: String = "",
    val shouldShowRunOutMessageBottomSheet: Boolean = false,
    val isUserPreferenceEnableBackground: Boolean = true,
    val isStreaming: Boolean = false,
    val reportMessage: String = "",
    val isShowSuggestMessage: Boolean = false,
    val isLoadConversationSuccess: Boolean = false,
    val blockChatCTAState: BlockChatCTAState = BlockChatCTAState.NONE,
    val currentLoadingAndPlayingMessageId: String? = null,
    val persona: UserPersonaDomainEntity = UserPersonaDomainEntity(),
) {
    /**
     * True only when both flags are true. For example, a preference of true with
     * conversation.backgroundImageEnabled false gives false, so either side alone can turn the
     * background off.
     */
    val shouldEnableBackground: Boolean
            get() = isUserPreferenceEnableBackground && conversation.backgroundImageEnabled

    companion object
}
