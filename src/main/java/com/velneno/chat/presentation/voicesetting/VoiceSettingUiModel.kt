/*
 * Pairs the conversation's current voice id with the voice id selected now.
 */
package com.velneno.chat.presentation.voicesetting

data class VoiceSettingUiModel(
        val currentConversationVoiceId: String,
        val currentSelectedVoiceId: String,
    )
