/*
 * Holds the arguments of one CreateCharOptionsBottomSheet call so that Compose can run it again
 * with a fresh Composer. The captured values are replayed unchanged, and only the composer comes
 * from the caller.
 */
package com.solratia.character.presentation.listChar.customCharacter

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.velneno.core.presentation.ActivityScopedAction

// Restart block that re-runs the create-character bottom sheet on recomposition
class CharacterBottomSheetContent(
    private val isSheetOpen: Boolean,
    private val createCharacterBottomSheetState: SheetState,
    private val isCreateEnabled: Boolean,
    private val onClickCreateChar: ActivityScopedAction,
    private val onClickCreateSimulink: ActivityScopedAction,
    private val onDismiss: Function0<Unit>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored. The stored flags get their lowest bit set and pass
     * through updateChangedFlags before reaching the sheet.
     */
    override fun invoke(composer: Composer, changed: Int) {
        CreateCharOptionsBottomSheet(
            isSheetOpen,
            createCharacterBottomSheetState,
            isCreateEnabled,
            onClickCreateChar,
            onClickCreateSimulink,
            onDismiss,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
