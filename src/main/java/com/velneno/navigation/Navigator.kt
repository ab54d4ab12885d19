/*
 * Declares an empty Navigator class that has no members or state.
 */
package com.velneno.navigation

class Navigator
