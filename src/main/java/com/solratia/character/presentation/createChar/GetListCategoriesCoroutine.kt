/*
 * Runs filterCategories on the view model's IO dispatcher and suspends until the categories are
 * published.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.withContext

internal suspend fun CreateCharacterViewModel.getListCategories() =
    withContext(dispatchers.io) {
        filterCategories()
    }
