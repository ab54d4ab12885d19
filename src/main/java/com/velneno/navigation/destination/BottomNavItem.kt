/*
 * Pairs an Int icon resource id with a BottomNavScreen; the pair is not serializable.
 */
package com.velneno.navigation.destination

data class BottomNavItem(
    val iconResId: Int,
    val screen: BottomNavScreen
)
