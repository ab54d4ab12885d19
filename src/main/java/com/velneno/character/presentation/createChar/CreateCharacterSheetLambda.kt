/*
 * Captures every argument of bottomSheetChooseOption, including its inner content lambda, so the
 * sheet can be called again later with the same values.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.solratia.character.presentation.createChar.overview.OverviewDeleteAction

public class CreateCharacterSheetLambda(
    public val title: String,
    public val titleActionButton: String,
    public val onClickActionButton: OverviewDeleteAction,
    public val isVisible: Boolean,
    public val bottomSheetState: SheetState,
    public val isDismissible: Boolean,
    public val onDismissChooseOption: () -> Unit,
    public val content: ComposableLambdaImpl,
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
        // Arguments go through in declaration order, with bit 0 set in the saved mask; the force
        // parameter of invoke is not used.
        bottomSheetChooseOption(this.title, this.titleActionButton, this.onClickActionButton, this.isVisible, this.bottomSheetState, this.isDismissible, this.onDismissChooseOption, this.content, composer, updateChangedFlags(flags = this.changed or 1))
    }
}
