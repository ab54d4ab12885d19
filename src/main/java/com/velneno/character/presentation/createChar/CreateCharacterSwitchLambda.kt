/*
 * Holds the arguments of a choose-option field, two search bar variants or a report-user sheet in
 * generic slots, and a tag picks which one invoke calls. Three constructors fill the slots: one
 * takes its tag from the caller, and the other two fix tags 1 and 3. invoke casts each slot back
 * to the type its branch expects, so what a slot means depends on the tag.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.velneno.account.presentation.profileOther.ProfileOtherUserActionHandler
import com.velneno.account.presentation.profileOther.ReportUserBottomSheet

// Restart lambda shared by several composables; the tag selects which one is recomposed.
class CreateCharacterSwitchLambda private constructor(
    val tag: Int,
    val target: Any?,
    val text: String,
    val flag: Boolean,
    val changed: Int,
    val value: Any?,
    val action: Any?,
    val content: Any?,
) : Function2<Composer?, Int, Unit> {
    // Tag 0 restarts the choose-option field, tag 2 the plain-text search bar.
    public constructor(
        modifier: Modifier,
        text: String,
        value: String,
        flag: Boolean,
        action: Function<*>,
        content: Function<*>,
        changed: Int,
        tag: Int,
    ) : this(
        tag,
        modifier,
        text,
        flag,
        changed,
        value,
        action,
        content,
    )

    /**
     * Tag 1 is the only path that stores a TextFieldValue in value. Tag 2 stores a String there,
     * and the cast in each branch selects a different CustomSearchBar overload.
     */
    public constructor(
        modifier: Modifier,
        text: String,
        value: TextFieldValue,
        flag: Boolean,
        onValueChange: (String) -> Unit,
        content: (String) -> Unit,
        changed: Int,
    ) : this(
        1,
        modifier,
        text,
        flag,
        changed,
        value,
        onValueChange,
        content,
    )

    /**
     * Tag 3 reuses text for the report content and value for onValueChange, so here value holds a
     * function rather than field text.
     */
    public constructor(
        reportUserBottomSheetState: SheetState,
        isVisible: Boolean,
        reportContent: String,
        onValueChange: (String) -> Unit,
        sendReportUser: ProfileOtherUserActionHandler,
        onDismiss: ProfileOtherUserActionHandler,
        changed: Int,
    ) : this(
        3,
        reportUserBottomSheetState,
        reportContent,
        isVisible,
        changed,
        onValueChange,
        sendReportUser,
        onDismiss,
    )

    public override operator fun invoke(composer: Composer?, force: Int) {
        val updatedFlags: Int = updateChangedFlags(flags = this.changed or 1)
        // With a String value the caller's tag must be 0 or 2: tag 1 would cast that String to
        // TextFieldValue, and tag 3 or higher would treat the Modifier as a SheetState.
        when (this.tag) {
            0 -> {
                createCharChooseOptionField(this.target as Modifier, this.text, this.value as String, this.flag, this.action as () -> Unit, this.content as @Composable () -> Unit, composer, updatedFlags)
            }
            1 -> {
                CustomSearchBar(this.target as Modifier, this.text, this.value as TextFieldValue, this.flag, this.action as (String) -> Unit, this.content as (String) -> Unit, composer, updatedFlags)
            }
            2 -> {
                CustomSearchBar(this.target as Modifier, this.text, this.value as String, this.flag, this.action as (String) -> Unit, this.content as (String) -> Unit, composer, updatedFlags)
            }
            else -> {
                ReportUserBottomSheet(this.target as SheetState, this.flag, this.text, this.value as (String) -> Unit, this.action as ProfileOtherUserActionHandler, this.content as ProfileOtherUserActionHandler, composer, updatedFlags)
            }
        }
    }
}
