/*
 * Sealed base for AccountGraph and ChatGraph; subclasses must share its package and module.
 */
package com.velneno.navigation.destination

sealed class BottomNavScreen
