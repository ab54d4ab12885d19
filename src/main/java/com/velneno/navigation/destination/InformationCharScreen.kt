/*
 * Serializable singleton without arguments; every reference is the same object.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object InformationCharScreen
