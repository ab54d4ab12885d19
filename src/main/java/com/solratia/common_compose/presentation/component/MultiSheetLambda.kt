/*
 * Wraps a restartable call to BottomSheet, accountTopBar or GenderItem, chosen by id, with one
 * subject, two flags, an action and composable content. Each constructor fixes the id, and Kotlin
 * picks the constructor from parameter types and order: a SheetState first gives 0, a String title
 * gives 1, and a Modifier with content before onClick gives 2. invoke casts the shared fields back
 * for each branch.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.velneno.account.presentation.accountTopBar
import com.velneno.account.presentation.userPersona.GenderItem

/**
 * Restart lambda shared by [BottomSheet], [accountTopBar] and [GenderItem];
 * [id] selects which composable is invoked again.
 */
class MultiSheetLambda : Function2<Composer, Int, Unit> {
    val id: Int

    val subject: Any?

    val firstFlag: Boolean

    val secondFlag: Boolean

    val action: () -> Unit

    /**
     * Declared to return Any? so that both ComposableLambdaImpl and a plain Function2 fit. Ids 0
     * and 2 cast it back to ComposableLambdaImpl, so a different lambda type there fails at
     * restart.
     */
    val content: Function2<Composer, Int, Any?>

    val changed: Int

    val defaults: Int

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (id) {
            0 -> BottomSheet(subject as SheetState, firstFlag, secondFlag, action,
                    content as ComposableLambdaImpl, composer, updateChangedFlags(changed or 1), defaults)
            // accountTopBar receives action before secondFlag, the same order its constructor
            // takes them in.
            1 -> accountTopBar(subject as String, firstFlag, action, secondFlag,
                    content as Function2<Composer, Int, Unit>, composer, updateChangedFlags(changed or 1), defaults)
            else -> GenderItem(subject as Modifier?, firstFlag, secondFlag,
                    content as ComposableLambdaImpl, action, composer, updateChangedFlags(changed or 1), defaults)
        }
    }

    /**
     * Builds id 0; the dismiss callback is stored as action.
     */
    constructor(
        modalSheetState: SheetState,
        firstFlag: Boolean,
        secondFlag: Boolean,
        onDismiss: () -> Unit,
        content: ComposableLambdaImpl,
        changed: Int,
        defaults: Int,
    ) {
        this.id = 0
        this.subject = modalSheetState
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.action = onDismiss
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        modifier: Modifier?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        content: ComposableLambdaImpl,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int,
    ) {
        this.id = 2
        this.subject = modifier
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.content = content
        this.action = onClick
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds id 1; title is the subject, and any Function2 is accepted as content because this
     * branch casts only to Function2.
     */
    constructor(
        title: String,
        firstFlag: Boolean,
        onClick: () -> Unit,
        secondFlag: Boolean,
        content: Function2<Composer, Int, Unit>,
        changed: Int,
        defaults: Int,
    ) {
        this.id = 1
        this.subject = title
        this.firstFlag = firstFlag
        this.action = onClick
        this.secondFlag = secondFlag
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }
}
