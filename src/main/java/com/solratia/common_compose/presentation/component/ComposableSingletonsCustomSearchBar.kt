/*
 * Holds reusable icon slots for a search bar: a search glyph and a clear glyph, each tinted from a
 * color resource. They pass an empty content description rather than null. Because each is a
 * top-level value, the lambda is created once and passed as the same instance every time.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_searchbar_iconSearch)
    )
}
val clearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_clear),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_searchBar_iconClear)
    )
}
/**
 * Draws exactly what searchIcon draws; editing either one leaves the other unchanged.
 */
val secondSearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_searchbar_iconSearch)
    )
}
/**
 * Same vector and tint as clearIcon, kept as a separate value.
 */
val secondClearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_clear),
        contentDescription = "",
        tint = colorResource(id = R.color.iconTint_searchBar_iconClear)
    )
}
