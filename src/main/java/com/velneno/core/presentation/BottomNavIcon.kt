/*
 * Draws a bottom navigation item's icon from its vector resource id, with a null content
 * description so accessibility services treat it as decorative.
 */
package com.velneno.core.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.velneno.navigation.destination.BottomNavItem

@Composable
fun BottomNavIcon(item: BottomNavItem) {
    return Icon(
        imageVector = ImageVector.vectorResource(id = item.iconResId),
        contentDescription = null
    )
}
