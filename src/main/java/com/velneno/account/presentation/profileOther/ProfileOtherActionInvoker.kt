/*
 * Wraps an action as a no-argument callback; every kind value runs the action once.
 */
package com.velneno.account.presentation.profileOther

internal class ProfileOtherActionInvoker(
    private val action: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action.invoke()
            1 -> action.invoke()
            else -> action.invoke()
        }
    }
}
