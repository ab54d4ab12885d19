/*
 * Records one call to any of eight composables as an id plus a subject, a Boolean flag and a
 * handler, and reruns that call when Compose restarts its scope. The two typed constructors fix id
 * at 0 or 3, while the general one takes the id from the caller. invoke casts subject and handler
 * back to the types that id expects, so a mismatched pairing only shows up at restart, as a failed
 * cast.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueActionHandler
import com.velneno.account.presentation.appearance.AppearanceActionHandler
import com.velneno.account.presentation.appearance.AppearanceItem
import com.velneno.account.presentation.appearance.UiModeType
import com.velneno.account.presentation.freeMessage.getFreeMessageScreen
import com.velneno.account.presentation.freeMessage.settingRewardInterAd
import com.velneno.account.presentation.userPersona.UserPersonaItem
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.explore.presentation.explore.CategoryHeaderItem
import com.velneno.onboarding.presentation.TextOption
import com.velneno.onboarding.presentation.agegroup.AgeGroupActionHandler
import com.velneno.onboarding.presentation.agegroup.UnderAgeWarningBottomSheet

/**
 * Restart lambda shared by several composables that take a subject, a flag and a handler;
 * [id] selects which composable is invoked again.
 */
class ComposeActionLambda : Function2<Composer, Int, Unit> {
    /**
     * Selects the when branch: 0 to 6 each map to one composable, and any other value goes to
     * UnderAgeWarningBottomSheet.
     */
    val id: Int

    /**
     * First argument passed to the target. A null subject is accepted only by id 0, whose cast is
     * to Modifier?.
     */
    val subject: Any?

    val flag: Boolean

    /**
     * Typed as Function<*>? so it can hold handlers with different signatures; only id 4 casts to
     * a nullable type, so only there may it be null.
     */
    val handler: Function<*>?

    val changed: Int

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (id) {
            0 -> ContentButton(subject as Modifier?, flag, handler as ExampleDialogueActionHandler, composer,
                    updateChangedFlags(changed or 1))
            1 -> AppearanceItem(subject as UiModeType, flag, handler as AppearanceActionHandler, composer,
                    updateChangedFlags(changed or 1))
            2 -> settingRewardInterAd(subject as Modifier, flag, handler as (Boolean) -> Unit, composer,
                    updateChangedFlags(changed or 1))
            // Here subject and handler are both NavUnitActionHandler, and flag is passed third,
            // matching the order of the second constructor.
            3 -> getFreeMessageScreen(subject as NavUnitActionHandler, handler as NavUnitActionHandler, flag,
                    composer, updateChangedFlags(changed or 1))
            4 -> UserPersonaItem(subject as UserPersonaDomainEntity, flag,
                    handler as ((UserPersonaDomainEntity) -> Unit)?, composer, updateChangedFlags(changed or 1))
            5 -> CategoryHeaderItem(subject as CategoryDomainEntity, flag, handler as () -> Unit, composer,
                    updateChangedFlags(changed or 1))
            6 -> TextOption(subject as String, flag, handler as () -> Unit, composer,
                    updateChangedFlags(changed or 1))
            else -> UnderAgeWarningBottomSheet(subject as SheetState, flag, handler as AgeGroupActionHandler,
                    composer, updateChangedFlags(changed or 1))
        }
    }

    /**
     * Shortcut for id 0 that stores the modifier as the subject.
     */
    constructor(
        modifier: Modifier?,
        flag: Boolean,
        onClick: ExampleDialogueActionHandler,
        changed: Int,
    ) {
        this.id = 0
        this.subject = modifier
        this.flag = flag
        this.handler = onClick
        this.changed = changed
    }

    /**
     * Shortcut for id 3: onBackPress becomes the subject and navigateToChatListScreen the handler,
     * and invoke passes them to getFreeMessageScreen in that same order.
     */
    constructor(
        onBackPress: NavUnitActionHandler,
        navigateToChatListScreen: NavUnitActionHandler,
        flag: Boolean,
        changed: Int,
    ) {
        this.id = 3
        this.subject = onBackPress
        this.handler = navigateToChatListScreen
        this.flag = flag
        this.changed = changed
    }

    /**
     * General form. For example, id 6 with a String subject and a () -> Unit handler restarts
     * TextOption, while id 9 falls through to the sheet.
     */
    constructor(
        subject: Any?,
        flag: Boolean,
        handler: Function<*>?,
        changed: Int,
        id: Int,
    ) {
        this.id = id
        this.subject = subject
        this.flag = flag
        this.handler = handler
        this.changed = changed
    }
}
