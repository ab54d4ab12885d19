/*
 * Renders one page of the profile pager by turning the page index into a TabProfileUser entry and
 * showing that tab's character list. Public, Private and Rated use CharactersList, while Purchased
 * uses PurchasedCharactersList with a buy action. All four pages pass eventHandler for item
 * clicks, but only Public wraps it in a remembered ProfileActionLambda. Public and Private also
 * get a CharacterLongPressHandler built over the shared uiState, dialogState and viewModel. Each
 * handler and list comes from the host, and this class holds no state of its own.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavUnitActionHandler

/**
 * Implements the composable PagerScope.(Int) -> Unit function type, so an instance can be passed
 * straight to HorizontalPager as pageContent; the pager calls invoke with its scope and the page
 * index.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ProfileUserPageContent(
    private val navigator: NavUnitActionHandler,
    private val publicCharacters: LazyPagingItems<PublicCharacterContent>,
    private val eventHandler: NavActionHandler,
    private val privateCharacters: LazyPagingItems<CharacterContent>,
    private val ratedCharacters: LazyPagingItems<RatedCharacterContent>,
    private val purchasedCharacters: LazyPagingItems<PurchasedCharacterContent>,
    private val uiState: MutableState<ProfileUserUiState>,
    private val dialogState: MutableState<ProfileUserUiState.ModalState>,
    private val viewModel: ProfileUserViewModel,
    private val sharedViewModel: SharedViewModel,
    private val clickHandler: NavUnitActionHandler
) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, index: Int) {
        // The index must be a valid position in TabProfileUser.entries, or the lookup throws
        // IndexOutOfBoundsException, so the pager's page count has to equal the entry count. Entry
        // order sets page order, and it matches the title order built in
        // ProfileUserTabColumnContent, so page 0 sits under the first tab title.
        when (TabProfileUser.entries[index]) {
            TabProfileUser.Public -> {
                LaunchedEffect(
                    Unit
                ) {}

                // The Public list gets the public empty-state title, description and
                // create-character text, with navigator as the handler for that clickable text.
                // The long-press handler is built on each recomposition with the shared state, the
                // view model and the value 0.
                CharactersList(
                    title = stringResource(
                        R.string.profileUser_listChar_emptyList_public_title
                    ),
                    description = stringResource(
                        R.string.profileUser_listChar_emptyList_public_description
                    ),
                    clickableText = stringResource(
                        R.string.profileUser_listChar_emptyList_clickableText_createCharacter
                    ),
                    clickHandler = navigator,
                    characters = publicCharacters,
                    longClickEnabled = CharacterLongPressHandler(
                        uiState, dialogState, viewModel, 0
                    ),
                    onItemClick = remember(eventHandler) {
                        // remember keyed on eventHandler keeps one ProfileActionLambda (built with
                        // eventHandler and 1) across recompositions, and creates a new one only
                        // when a different eventHandler arrives.
                        ProfileActionLambda(
                            eventHandler,
                            1
                        )
                    },
                )
            }

            TabProfileUser.Private -> {
                LaunchedEffect(
                    Unit
                ) {}

                // This call has the same shape as the Public one, but it uses private strings and
                // data, gives the long-press handler the value 1, and passes eventHandler
                // unwrapped as the item click.
                CharactersList(
                    title = stringResource(
                        R.string.profileUser_listChar_emptyList_private_title
                    ),
                    description = stringResource(
                        R.string.profileUser_listChar_emptyList_private_description
                    ),
                    clickableText = stringResource(
                        R.string.profileUser_listChar_emptyList_clickableText_createCharacter
                    ),
                    clickHandler = navigator,
                    characters = privateCharacters,
                    longClickEnabled = CharacterLongPressHandler(
                        uiState, dialogState, viewModel, 1
                    ),
                    onItemClick = eventHandler,
                )
            }

            TabProfileUser.Rated -> {
                LaunchedEffect(
                    Unit
                ) {}

                // The Rated list passes no clickableText, clickHandler or long-press handler, so
                // CharactersList's own defaults for those parameters apply to this page.
                CharactersList(
                    title = stringResource(
                        R.string.profileUser_listChar_emptyList_rated_title
                    ),
                    description = stringResource(
                        R.string.profileUser_listChar_emptyList_rated_description
                    ),
                    characters = ratedCharacters,
                    onItemClick = eventHandler,
                )
            }

            TabProfileUser.Purchased -> {
                LaunchedEffect(
                    Unit
                ) {}

                // The Purchased page uses its own list composable. Its buy action is a
                // ProfileUserCommandAction built from 3, sharedViewModel and clickHandler, and
                // like the long-press handlers it is not remembered, so it is rebuilt on each
                // recomposition.
                PurchasedCharactersList(
                    title = stringResource(
                        R.string.profileUser_listChar_emptyList_purchased_title
                    ),
                    description = stringResource(
                        R.string.profileUser_listChar_emptyList_purchased_description
                    ),
                    clickableText = stringResource(
                        R.string.profileUser_listChar_emptyList_purchased_clickableText
                    ),
                    onBuyClick = ProfileUserCommandAction(
                        3,
                        sharedViewModel, clickHandler
                    ),
                    characters = purchasedCharacters,
                    onItemClick = eventHandler,
                )
            }
        }
    }
}
