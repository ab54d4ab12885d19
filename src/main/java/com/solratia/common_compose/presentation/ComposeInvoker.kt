/*
 * Captures the arguments of one of seven composables and replays that call with the given composer
 * when invoked as a function of composer and changed flags. Slots via1 to via3 hold call arguments
 * and are cast back to the target's parameter types only at invoke time, so a slot whose value
 * does not fit the kind fails with a cast exception then. For kinds 4 and 6, via4 carries an
 * integer argument and flags carries the changed flags. For every other kind, via4 is the changed
 * flags and flags is the default flags.
 */
package com.solratia.common_compose.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solratia.common_compose.presentation.character.CharacterItem
import com.solratia.common_compose.presentation.character.SimpleCharacterItem
import com.solratia.common_compose.presentation.component.TabBar
import com.solratia.common_compose.presentation.component.TopBar
import com.velneno.account.presentation.freeMessage.FreeMessageCallback
import com.velneno.account.presentation.freeMessage.creditOfferingItem
import com.velneno.common.domain.entity.CharacterDomainEntity
import kotlinx.collections.immutable.PersistentList

// Re-runs one of several composables with its captured arguments; [kind] selects which one.
class ComposeInvoker(
    val via1: Any?,
    val via2: Any?,
    val via3: Function<*>,
    val via4: Int,
    val flags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Reorders the arguments for kind 4. ComposeInvoker(m, tabs, 2, onSelect, 5) stores via3 =
     * onSelect, via4 = 2 and flags = 5, and later calls TabBar(m, tabs, 2, onSelect, composer,
     * updateChangedFlags(5 or 1)).
     */
    constructor(
        modifier: Modifier,
        tabData: PersistentList<*>,
        selectedIndex: Int,
        onSelectTab: Function1<*, *>,
        flags: Int
    ) : this(modifier, tabData, onSelectTab, selectedIndex, flags, 4)

    /**
     * Applies the same reordering for kind 6: amount goes into via4 and the callback into via3, so
     * creditOfferingItem receives them in its own order.
     */
    constructor(
        name: String,
        subTitle: String,
        amount: Int,
        onClickBuyCredit: FreeMessageCallback,
        flags: Int
    ) : this(name, subTitle, onClickBuyCredit, amount, flags, 6)

    override fun invoke(composer: Composer, changed: Int) {
        // Any kind outside 0 to 5 falls through to creditOfferingItem, and only kinds 4 and 6 pass
        // no default-flags argument.
        when (kind) {
            0 -> FillBox(
                via1 as Modifier?, via2 as Alignment?, via3 as Function3<BoxScope, Composer, Int, Unit>,
                composer, updateChangedFlags(via4 or 1), flags
            )
            1 -> Box(
                via1 as Modifier?, via2 as Alignment?, via3 as ComposableLambda,
                composer, updateChangedFlags(via4 or 1), flags
            )
            2 -> SimpleCharacterItem(
                via1 as CharacterDomainEntity, via2 as ((CharacterDomainEntity) -> Unit)?, via3 as Function0<Unit>,
                composer, updateChangedFlags(via4 or 1), flags
            )
            3 -> CharacterItem(
                via1 as CharacterDomainEntity, via2 as ((CharacterDomainEntity) -> Unit)?, via3 as Function2<Any?, Any?, Unit>,
                composer, updateChangedFlags(via4 or 1), flags
            )
            4 -> TabBar(
                via1 as Modifier?, via2 as PersistentList<String>, via4, via3 as Function1<Int, Unit>,
                composer, updateChangedFlags(flags or 1)
            )
            5 -> TopBar(
                via1 as String, via2 as Function0<Unit>, via3 as Function2<Composer, Int, Unit>?,
                composer, updateChangedFlags(via4 or 1), flags
            )
            else -> creditOfferingItem(
                via1 as String, via2 as String, via4, via3 as FreeMessageCallback,
                composer, updateChangedFlags(flags or 1)
            )
        }
    }
}
