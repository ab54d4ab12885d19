/*
 * Dispatches three-argument navigation callbacks by caseIndex. Indices 0 and 1 open the follows
 * list from a user id, a unique name and an isCharacter flag, and only index 0 uses single-top.
 * Any other index opens the character detail with an optional selection and source.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ListFollowsScreen

class NavTriActionHandler(
    private val navController: NavController, private val caseIndex: Int
) : (Any, Any?, Any?) -> Unit {
    override fun invoke(first: Any, second: Any?, third: Any?) {
        when (caseIndex) {
            0 -> {
                val userId = first as String
                // The signature allows null for second and third, but these non-null casts throw
                // when either one is null.
                val uniqueName = second as String
                val isCharacter = third as Boolean
                navController.navigate(
                    ListFollowsScreen(userId, uniqueName, isCharacter)
                ) {
                    launchSingleTop = true
                }
            }

            1 -> {
                val userId = first as String
                val uniqueName = second as String
                val isCharacter = third as Boolean
                navController.navigate(ListFollowsScreen(userId, uniqueName, isCharacter))
            }

            else -> {
                val characterId = first as String
                // The nullable casts let selection and from pass through as null.
                val selection = second as String?
                val from = third as String?
                navController.navigate(CharDetailScreen(characterId, selection, from))
            }
        }
    }
}
