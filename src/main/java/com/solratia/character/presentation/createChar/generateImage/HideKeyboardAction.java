/*
 * Wraps a hide-the-soft-keyboard request as a Kotlin Function0, so it can be passed wherever a
 * no-argument callback is expected; invoking it asks the stored controller to hide the keyboard
 * and then returns Unit.
 */
package com.solratia.character.presentation.createChar.generateImage;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideKeyboardAction implements Function0 {
    /**
     * Selects a branch in invoke(), but every branch, the default included, does the same
     * hide-and-return, so any int value gives the same result.
     */
    public final int caseIndex;
    public final SoftwareKeyboardController keyboardController;

    public HideKeyboardAction(SoftwareKeyboardController keyboardController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.keyboardController = keyboardController;
    }

    @Override
    public Object invoke() {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        SoftwareKeyboardController keyboardController = this.keyboardController;
        switch (i) {
            case 0:
                // A null controller turns the call into a no-op that still returns Unit.
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                return unit;
            case 1:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                return unit;
            case 2:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                return unit;
            default:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                return unit;
        }
    }
}
