/*
 * Draws the bottom navigation bar as a Material 3 NavigationBar whose maximum height and
 * background colour come from resources. The item row inside it is built by
 * BottomNavigationBarItemsContent, which gets the nav controller, click callback and activity
 * unchanged.
 */
package com.velneno.core.presentation

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun BottomNavigationBarContent(
    navController: NavController,
    onClick: () -> Unit,
    activity: MainActivity
) {
    // The height is capped rather than fixed, so the bar can be shorter than the resource value
    // but never taller. The content colour is transparent because each item sets its own icon
    // tints.
    NavigationBar(
        modifier = Modifier.heightIn(max = dimensionResource(R.dimen.maxHeight_bottomNav)),
        containerColor = colorResource(R.color.backgroundColor_mainActivity_navigation),
        contentColor = Color.Transparent
    ) {
        BottomNavigationBarItemsContent(
            navController = navController,
            onClick = onClick,
            activity = activity
        )
    }
}
