/*
 * Renders the header item of the created-characters list as the EmptyListCharacters card. The card
 * is stretched to the lazy list's full width through the LazyItemScope receiver and given the
 * profile screen's horizontal padding. The icon, title, description and create callback pass
 * through in that positional order after the modifier.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun LazyItemScope.ListCharactersTabHeader(
    headerIcon:String,
    headerTitle : String,
    headerDescription : String,
    headerCreateClick: ()->Unit
){
    EmptyListCharacters(
        modifier = Modifier
            .fillParentMaxWidth(1f)
            .padding(
                horizontal = dimensionResource(
                    R.dimen.paddingHorizontal_profileUser_parentView
                )
            ),
        headerIcon,
        headerTitle,
        headerDescription,
        headerCreateClick)
}
