package com.velneno.account.presentation.userPersona;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Hides the software keyboard, if there is one, when invoked with a tap offset.
public final class KeyboardHideAction implements Function1 {
  public final int mode;

  public final SoftwareKeyboardController keyboardController;

  public KeyboardHideAction(SoftwareKeyboardController keyboardController, int mode) {
    this.keyboardController = keyboardController;
    this.mode = mode;
  }

  /**
   * A null controller means there is nothing to act on. The tap offset is never used.
   */
  public final Unit invoke(Offset offset) {
    SoftwareKeyboardController controller = keyboardController;
    if (controller != null) {
      controller.hide();
    }
    return Unit.INSTANCE;
  }

  /**
   * Erased Function1 entry point. A non-Offset argument throws ClassCastException.
   */
  @Override
  public final Object invoke(Object obj) {
    // both modes behave the same
    switch (mode) {
      case 0:
        return invoke((Offset) obj);
      default:
        return invoke((Offset) obj);
      }
  }
}
