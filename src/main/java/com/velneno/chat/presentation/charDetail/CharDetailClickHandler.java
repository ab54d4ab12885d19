/*
 * Zero-argument callback that picks its action from classId and always returns Unit. With id 0 it
 * calls target as a Function1 with false. Any other id treats target as a CharDetailViewModel and
 * sets its button type to RequirePurchaseChar.
 */
package com.velneno.chat.presentation.charDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CharDetailClickHandler implements Function0 {
    // 0: closes via the Function1 callback, otherwise updates the view model
    public final int classId;
    /**
     * Must match classId, being a Function1 for 0 and a CharDetailViewModel for anything else, or
     * the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public CharDetailClickHandler(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    public final Object invoke() {
        int id = this.classId;
        Object receiver = this.target;
        switch (id) {
            case 0:
                ((Function1) receiver).invoke(Boolean.FALSE);
                break;
            default:
                ((CharDetailViewModel) receiver).updateActionButtonType(ActionButtonType.RequirePurchaseChar);
                break;
        }
        return Unit.INSTANCE;
    }
}
