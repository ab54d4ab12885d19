/*
 * Adapts a two-string callback to a one-argument click handler that receives only the character id
 * and drops the second string.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.core.presentation.NavActionHandler

internal class CharacterClickAdapter(
    private val kind: Int,
    private val onClick: (String) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(characterId: String, unused: String) {
        when (kind) {
            0 -> onClick.invoke(characterId)
            else -> (onClick as NavActionHandler).invoke(characterId)
        }
    }
}
