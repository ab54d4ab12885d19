/*
 * Packs the arguments for one of five composables into one object that can be passed as a
 * no-argument composable: checkBox, DisplaySettingsContent, ProfileActionButtons, UserPersonaItem
 * or VoiceItem. Each public constructor puts its values into the shared untyped slots, subject and
 * callback, and records `kind`. invoke casts those slots back to the types that `kind` implies, so
 * the casts match only when `kind` agrees with what the constructor stored.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solratia.character.presentation.createChar.customization.CustomizationActions
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.velneno.account.presentation.DisplaySettingsContent
import com.velneno.account.presentation.ProfileChangeHandler
import com.velneno.account.presentation.SettingChangeHandler
import com.velneno.account.presentation.profileDetail.ProfileActionButtons
import com.velneno.account.presentation.profileOther.ProfileOtherUserActionHandler
import com.velneno.chat.presentation.persona.UserPersonaItem
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.presentation.VoiceItem

// Restart-scope lambda shared by several components; `kind` selects which one
// is re-invoked with the captured arguments.
class MultiComponentLambda private constructor(
    val kind: Int,
    val modifier: Modifier?,
    val flag: Boolean,
    val checked: Boolean,
    val changedFlags: Int,
    val subject: Any?,
    val callback: Any?
) : @Composable () -> Unit {
    /**
     * Kind 0 is the only kind that sets modifier. callback may be null and is passed to checkBox
     * as it is.
     */
    constructor(modifier: Modifier, flag: Boolean, callback: ((Boolean) -> Unit)?, checked: Boolean, changedFlags: Int) : this(
        0, modifier, flag, checked, changedFlags, null, callback,
    )
    /**
     * Kind 4 reaches VoiceItem through the else branch in invoke. Any kind outside 0 to 3 ends up
     * there too.
     */
    constructor(voice: VoiceDomainEntity, flag: Boolean, checked: Boolean, onClick: () -> Unit, changedFlags: Int) : this(
        4, null, flag, checked, changedFlags, voice, onClick,
    )
    /**
     * Kind 1. The streaming handler goes into subject and the background handler goes into
     * callback.
     */
    constructor(flag: Boolean, onStreamingToggle: ProfileChangeHandler, checked: Boolean, onBackgroundToggle: SettingChangeHandler, changedFlags: Int) : this(
        1, null, flag, checked, changedFlags, onStreamingToggle, onBackgroundToggle,
    )
    /**
     * The caller picks `kind` here. invoke expects either 2 with CustomizationActions and
     * ProfileOtherUserActionHandler, or 3 with UserPersonaDomainEntity and LambdaDispatcher.
     * Passing 0 leaves modifier null, which fails the !! in branch 0.
     */
    constructor(flag: Boolean, checked: Boolean, subject: Any?, callback: Function0<*>, changedFlags: Int, kind: Int) : this(
        kind, null, flag, checked, changedFlags, subject, callback,
    )

    @Composable
    override operator fun invoke() {
        when (kind) {
            0 -> checkBox(modifier!!, flag, callback as ((Boolean) -> Unit)?, checked)
            1 -> DisplaySettingsContent(flag, subject as ProfileChangeHandler, checked, callback as SettingChangeHandler)
            2 -> ProfileActionButtons(flag, checked, subject as CustomizationActions, callback as ProfileOtherUserActionHandler)
            // Argument order differs by target: branches 2 and 3 take the two booleans first,
            // while VoiceItem takes its entity first.
            3 -> UserPersonaItem(flag, checked, subject as UserPersonaDomainEntity, callback as LambdaDispatcher)
            else -> VoiceItem(subject as VoiceDomainEntity, flag, checked, callback as () -> Unit)
        }
    }
}
