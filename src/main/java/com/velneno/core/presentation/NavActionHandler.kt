/*
 * Maps a caseIndex fixed at construction to one navigation step that takes a single untyped input,
 * so a screen can be given a plain (Any) -> Unit callback. Depending on the index, input is cast
 * to a NavOptionsBuilder, a character or user id String, or a Boolean, and a wrong type throws
 * ClassCastException. Several indices behave the same way: for example, 1, 3, 6, 7 and 10 all open
 * the character detail for the given id. Any index without its own branch, such as 13 or 17, falls
 * to the else branch.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.ProfileOtherScreen
import com.velneno.navigation.destination.ReviewCharScreen

class NavActionHandler(
    private val navController: NavController, private val caseIndex: Int
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        when (caseIndex) {
            0 -> {
                // This branch navigates nowhere itself. Used as the options lambda of a navigate
                // call, it pops everything above the graph's start destination and keeps a single
                // copy of the target on top.
                val builder = input as NavOptionsBuilder
                builder.popUpTo(navController.graph.startDestinationId)
                builder.launchSingleTop = true
            }

            1 -> {
                val characterId = input as String
                navController.navigate(CharDetailScreen(characterId))
            }

            2 -> {
                val builder = input as NavOptionsBuilder
                builder.popUpTo(navController.graph.startDestinationId)
                builder.launchSingleTop = true
            }

            3 -> {
                val characterId = input as String
                navController.navigate(CharDetailScreen(characterId))
            }

            4 -> {
                val otherUserId = input as String
                navController.navigate(ProfileOtherScreen(otherUserId))
            }

            5 -> {
                val refreshInstruction = input as Boolean
                val settingsScreenEntryIndentifier = "should_refresh_setting_conversation_persona"
                // The previous entry skips navigation graph nodes, so the flag lands on the screen below.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    settingsScreenEntryIndentifier, refreshInstruction
                )
                // The flag is written before popping, because after the pop previousBackStackEntry
                // would refer to a different, lower entry.
                navController.popBackStack()
            }

            6 -> {
                val characterId = input as String
                navController.navigate(CharDetailScreen(characterId))
            }

            7 -> {
                val characterId = input as String
                navController.navigate(CharDetailScreen(characterId))
            }

            8 -> {
                val characterId = input as String
                navController.navigate(ReviewCharScreen(characterId))
            }

            9 -> {
                val characterId = input as String
                navController.navigate(CommentCharScreen(characterId, null))
            }

            10 -> {
                val characterId = input as String
                navController.navigate(CharDetailScreen(characterId))
            }

            11 -> {
                val characterId = input as String
                // Single-top reuses the chat entry when it is already on top instead of pushing
                // another one.
                navController.navigate(ChatScreen(characterId)) {
                    launchSingleTop = true
                }
            }

            12 -> {
                val characterId = input as String
                navController.navigate(ChatScreen(characterId)) {
                    // The inclusive pop removes the character detail entry as well, so back from
                    // the chat skips that detail screen.
                    popUpTo(CharDetailScreen(characterId)) { inclusive = true }
                }
            }

            // The chat a create or an edit opens takes the wizard's place, so back from it goes
            // where the wizard was opened.
            14 -> navController.navigate(ChatScreen(input as String)) { NavOptionsConfigurator(7).invoke(this) }
            // Input is cast to String twice, once as the chat id and once for
            // EditCharacterNavOptions. That call gets 1 here and 2 at index 16.
            15 -> navController.navigate(ChatScreen(input as String), EditCharacterNavOptions(input as String, 1))
            16 -> navController.navigate(ChatScreen(input as String), EditCharacterNavOptions(input as String, 2))

            else -> {
                val characterId = input as String
                navController.navigate(ChatScreen(characterId)) {
                    // If a chat for this id is on the stack, the inclusive pop drops it and
                    // everything above it before the new chat is pushed, so only one remains for
                    // that character.
                    popUpTo(ChatScreen(characterId)) { inclusive = true }
                }
            }
        }
    }
}
