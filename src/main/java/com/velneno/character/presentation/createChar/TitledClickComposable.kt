/*
 * Captures an option row's arguments so a recompose scope can call the row again. Kind 0
 * re-invokes chooseOptionItem with onClick as OverviewCharCallback, and any other kind re-invokes
 * OptionGenderItem with onClick as CustomizationActions.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.solratia.character.presentation.createChar.customization.CustomizationActions
import com.solratia.character.presentation.createChar.overview.OverviewCharCallback
import com.velneno.account.presentation.userPersona.OptionGenderItem

class TitledClickComposable(
    val modifier: Modifier,
    val title: String,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val onClick: Function<*>,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 forces the recalled composable to recompose instead of skipping.
        val changedFlag = updateChangedFlags(changed or 1)
        when (kind) {
            // onClick is typed only as Function, so a callback of the wrong type fails with
            // ClassCastException here, at recomposition, not at construction.
            0 -> chooseOptionItem(
                modifier,
                title,
                isEnabled,
                isVisible,
                onClick as OverviewCharCallback,
                composer,
                changedFlag
            )
            else -> OptionGenderItem(
                modifier,
                title,
                isEnabled,
                isVisible,
                onClick as CustomizationActions,
                composer,
                changedFlag
            )
        }
    }

}
