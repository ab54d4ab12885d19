/*
 * Turns a callback and a boolean into a no-argument click handler; the constructor used decides
 * whether the boolean is handed to the callback or used as a gate.
 */
package com.velneno.character.presentation.createChar

import com.solratia.character.presentation.createChar.overview.OverviewCharCallback

public class CreateCharacterOptionClickLambda private constructor(
    public val tag: Int,
    public val onClick: Function<*>,
    public val isError: Boolean,
) : Function0<Unit> {
    public constructor(onClick: OverviewCharCallback, isError: Boolean) : this(
        0,
        onClick,
        isError,
    )

    public constructor(onClick: () -> Unit, isError: Boolean) : this(
        1,
        onClick,
        isError,
    )

    /**
     * onClick is stored as Function<*>, so each cast here relies on the tag that the matching
     * constructor set.
     */
    public override operator fun invoke() {
        when (this.tag) {
            0 -> {
                (this.onClick as OverviewCharCallback).invoke(this.isError)
            }
            else -> {
                // Only forwards the click when the flag is set.
                if (this.isError) {
                    (this.onClick as () -> Unit).invoke()
                }
            }
        }
    }
}
