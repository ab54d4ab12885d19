package com.solratia.character.presentation.createChar

import androidx.compose.runtime.Composer

// Empty composable content: it only skips its group when the inputs are unchanged.
internal val instance: (Composer, Int) -> Unit = { composer, changed ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        // When not skipping, nothing is emitted, so the group stays empty.
        composer.skipToGroupEnd()
    }
}
