package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.MutableState

// Index 0 shows the dialog, every other index hides it
fun OverviewDialogVisibilitySetter(
    dialogState: MutableState<Boolean>
): Array<() -> Unit> = arrayOf<() -> Unit>(
    { dialogState.value = true },
    { dialogState.value = false },
    { dialogState.value = false },
    { dialogState.value = false },
    { dialogState.value = false },
    { dialogState.value = false }
)
