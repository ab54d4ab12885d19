/*
 * Dispatches two-argument navigation callbacks by caseIndex, casting first and second to the types
 * each branch needs. Indices 0 and 2 open a character editor, and the Boolean chooses which one.
 * Index 1 opens the comment screen with both a character id and a comment id. Index 4 and every
 * other index open a chat, with first as the simulink id and second as the character id.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController
import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.EditCharacterScreen
import com.velneno.navigation.destination.EditSimulinkCharacterScreen

class NavBiActionHandler(
    private val navController: NavController, private val caseIndex: Int
) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        when (caseIndex) {
            0 -> {
                val characterId = first as String
                val isSimulink = second as Boolean
                // True routes to the simulink editor and false to the plain one. Both use the same
                // id.
                if (isSimulink) navController.navigate(
                    EditSimulinkCharacterScreen(characterId)
                )
                else navController.navigate(EditCharacterScreen(characterId))
            }

            1 -> {
                val characterId = first as String
                val commentId = second as String
                navController.navigate(CommentCharScreen(characterId, commentId))
            }

            2 -> {
                val characterId = first as String
                val isSimulink = second as Boolean
                if (isSimulink) navController.navigate(
                    EditSimulinkCharacterScreen(characterId)
                )
                else navController.navigate(EditCharacterScreen(characterId))
            }

            // (simulinkId, characterId): the chat of a character made from another replaces that wizard.
            4 -> navController.navigate(ChatScreen(second as String), EditCharacterNavOptions(first as String, 0))

            else -> {
                val simulinkId = first as String
                val characterId = second as String
                navController.navigate(ChatScreen(characterId)) {
                    // Removing the simulink editor entry means back from the chat skips that
                    // editor. If no entry for that id is on the stack, nothing is popped.
                    popUpTo(EditSimulinkCharacterScreen(simulinkId)) { inclusive = true }
                }
            }
        }
    }
}
