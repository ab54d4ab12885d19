/*
 * Runs the conversation-background preference update on the IO dispatcher, forwarding the flag.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.updateConversationBackgroundPreferenceCoroutine(isEnabled: Boolean) {
    withContext(dispatchers.io) { updateConversationBackgroundPreferenceFetchCoroutine(isEnabled) }
}
