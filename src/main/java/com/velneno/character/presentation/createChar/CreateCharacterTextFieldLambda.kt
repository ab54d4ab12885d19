/*
 * Keeps every argument of createCharTextBoxField, including maxLength, which may be null, and
 * repeats the call with them when invoked.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

public class CreateCharacterTextFieldLambda(
    public val modifier: Modifier,
    public val title: String,
    public val hint: String,
    public val value: String,
    public val isRequired: Boolean,
    public val isMultiline: Boolean,
    public val isEnabled: Boolean,
    public val maxLength: Int?,
    public val isError: Boolean,
    public val onClickIcon: () -> Unit,
    public val onValueChange: (String) -> Unit,
    public val onClickClear: () -> Unit,
    public val changed: Int,
    public val changed1: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
        // The parameters span two change masks. Only the first gets bit 0 forced, and the second
        // passes through updateChangedFlags as it is. defaults goes in raw, so parameters left at
        // their defaults keep using them.
        createCharTextBoxField(this.modifier, this.title, this.hint, this.value, this.isRequired, this.isMultiline, this.isEnabled, this.maxLength, this.isError, this.onClickIcon, this.onValueChange, this.onClickClear, composer, updateChangedFlags(flags = this.changed or 1), updateChangedFlags(flags = this.changed1), this.defaults)
    }
}
