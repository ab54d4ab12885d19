/*
 * Logs the char_create_category_done analytics event when invoked. Its name param joins the
 * displayName of each chosen category with a comma and a space, so categories A and B give "A, B".
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

class CategoryDoneLogger(
    private val state: State<CreateCharacterUiModel>,
) {
    suspend operator fun invoke() {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                eventName = "char_create_category_done",
                params = mapOf(
                    "name" to state.value.categories.values.joinToString(", ") { it.displayName },
                ),
            ),
            true,
        )
    }
}
