/*
 * Wraps two different string handlers behind one Function1 type, so callers can pass either one as
 * the same callback. The integer kind set at construction picks the behaviour, and captured must
 * hold the matching object for that kind.
 */
package com.velneno.account.presentation.profileDetail

import android.content.Context
import android.content.Intent
import com.velneno.core.presentation.NavActionHandler

// Kind 0 shares an invite URL through the system chooser; any other kind opens a character's detail.
class ProfileActionLambda(
    private val captured: kotlin.Any,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(value: kotlin.String) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind is 0 but captured is not a Context.
                val context = captured as Context
                context.startActivity(Intent.createChooser(
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, value)
                        type = "text/plain"
                    }, null))
            }
            else -> {
                val navigateToCharDetail = captured as NavActionHandler
                navigateToCharDetail.invoke(value)
            }
        }
    }
}
