/*
 * Invoking this callback with a Composer calls one of five composables, chosen by the integer
 * kind. It passes the stored value, cast to the parameter type that composable expects, and the
 * stored boolean. Kinds 0 to 3 each pick a fixed composable, and every other kind falls to the
 * last branch. So the value must match the kind, or the cast throws a ClassCastException.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.velneno.account.domain.entity.CommunitiesListEntity
import com.velneno.account.presentation.SettingChangeHandler
import com.velneno.account.presentation.communities.CommunityItem
import com.velneno.account.presentation.contentOptionDisplay
import com.velneno.chat.presentation.chat.TypingIndicator
import com.velneno.explore.presentation.search.PaginatedListLabelItem

// Restarts one of several composables, selected by [kind]
class ComposeLambdaWrapper(
    private val value: Any?,
    private val flag: Boolean,
    private val changedBits: Int,
    private val kind: Int
) : Function2<Composer, Int, kotlin.Unit> {

    /**
     * This constructor fixes kind at 3, so invoking the wrapper calls TypingIndicator with name as
     * the name and flag as isSentByMe.
     */
    constructor(name: String, flag: Boolean, changedBits: Int) : this(name, flag, changedBits, 3)

    /**
     * This constructor takes the boolean first and stores the function as value, so kind must pick
     * a branch whose cast accepts that function object.
     */
    constructor(flag: Boolean, function: Function<*>, changedBits: Int, kind: Int) :
        this(function, flag, changedBits, kind)

    /**
     * The changed argument passed in is not used, and every branch builds its flags from
     * changedBits captured at construction.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any kind outside 0 to 3, including negative numbers, goes to PaginatedListLabelItem.
        when (kind) {
            // ORing with 1 sets the lowest bit before updateChangedFlags runs, so changedBits 6
            // becomes 7 and 7 stays 7. Every branch does the same.
            0 -> GenerateImagePlaceholder(
                modifier = value as Modifier,
                safeManifestationEnabled = flag,
                composer = composer,
                changed = updateChangedFlags(flags = changedBits or 1)
            )

            1 -> contentOptionDisplay(
                showNSFWOption = flag,
                onCheckedUnfiltered = value as SettingChangeHandler,
                composer = composer,
                changed = updateChangedFlags(flags = changedBits or 1)
            )

            2 -> CommunityItem(
                community = value as CommunitiesListEntity.Community,
                lastItem = flag,
                composer = composer,
                changed = updateChangedFlags(flags = changedBits or 1)
            )

            3 -> TypingIndicator(
                name = value as String,
                isSentByMe = flag,
                composer = composer,
                changed = updateChangedFlags(flags = changedBits or 1)
            )

            else -> PaginatedListLabelItem(
                isLastType = flag,
                onClickDeleteSearchHistory = value as () -> Unit,
                composer = composer,
                changed = updateChangedFlags(flags = changedBits or 1)
            )
        }
    }
}
