/*
 * Lays out the read-only detail rows of the character information screen inside the caller's
 * column: a hashtag section, the introduction, and the creator note when it has text. Values are
 * read from the UI state during composition, so a change to that state recomposes these rows.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

internal class InformationDetailsColumnContent(
    private val state: State<CreateCharacterUiModel>,
    private val items: List<String>,
) {

    @Composable
    operator fun invoke(receiver: ColumnScope) {
        MaxWidthColumn { HashtagsSection(items) }

        CharacterInformationField(
            title = stringResource(id = R.string.createChar_information_introduction_title),
            details = state.value.introduction
        )

        // A blank note, whether empty or only whitespace, leaves out the whole field, including
        // its title.
        if (state.value.creatorNote.isNotBlank()) {
            CharacterInformationField(
                title = stringResource(id = R.string.createChar_information_creatorNote_title),
                details = state.value.creatorNote
            )
        }
    }

}
