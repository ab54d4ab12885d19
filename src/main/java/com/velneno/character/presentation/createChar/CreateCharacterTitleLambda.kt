/*
 * Captures the arguments of topBar, with colors held as plain Long values and an optional actions
 * slot, and calls topBar again with them.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

public class CreateCharacterTitleLambda(
    public val modifier: Modifier,
    public val title: String,
    public val backgroundColor: Long,
    public val contentColor: Long,
    public val onBackPress: () -> Unit,
    public val actions: (@Composable () -> Unit)?,
    public val showDivider: Boolean,
    public val changed: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
        // defaults is passed unmodified so omitted parameters keep their default values; only
        // changed is adjusted.
        topBar(this.modifier, this.title, this.backgroundColor, this.contentColor, this.onBackPress, this.actions, this.showDivider, composer, updateChangedFlags(flags = this.changed or 1), this.defaults)
    }
}
