/*
 * Turns two side effects into callbacks: one sets the flag to false, the other launches the block
 * in the scope on each call.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ProfileDialogAction(
    state: MutableState<Boolean>
): () -> Unit = { state.value = false }

fun ProfileScopeLaunchAction(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): () -> Unit = { scope.launch(block = block) }
