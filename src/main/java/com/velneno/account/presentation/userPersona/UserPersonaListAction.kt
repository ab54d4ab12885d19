/*
 * One callable class serves two roles, picked by which constructor is used. The list form owns the
 * paged personas, emits one row per persona plus a footer and an empty placeholder, and builds a
 * pop-up form for each row. The pop-up form writes the tapped position and the visible flag into
 * the shared MutableStates, and puts that persona into the view model's UI state. The argument
 * passed to invoke must match the kind, because both branches cast it without checking.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.paging.LoadState
import com.solratia.common_compose.presentation.component.ProgressBar
import kotlin.math.roundToInt
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import kotlinx.coroutines.flow.update

// kind 0 builds the persona list content; kind 1 opens the action pop-up for one persona
class UserPersonaListAction private constructor(
    private val kind:Int,
    private val offsetState:MutableState<IntOffset>,
    private val popUpState:MutableState<Boolean>,
    private val viewModel:UserPersonaViewModel,
    private val target:Any
) : (Any)->Unit{

    /**
     * Pop-up form (kind 1): invoke must receive an IntOffset, and target holds the persona that
     * was tapped.
     */
    constructor(
        offsetState: MutableState<IntOffset>,
        popUpState: MutableState<Boolean>,
        viewModel: UserPersonaViewModel,
        userPersona: UserPersonaDomainEntity
    ) : this(1, offsetState, popUpState, viewModel, userPersona)

    /**
     * List form (kind 0): invoke must receive the LazyListScope to fill, and target holds the
     * paging items.
     */
    constructor(
        paginatedUserPersonas: LazyPagingItems<UserPersonaDomainEntity>,
        offsetState: MutableState<IntOffset>,
        popUpState: MutableState<Boolean>,
        viewModel: UserPersonaViewModel
    ) : this(0, offsetState, popUpState, viewModel, paginatedUserPersonas)

    override fun invoke(input: Any) {
        when(kind){
            0-> {
                // An argument of the wrong type throws ClassCastException here.
                val lazyListScope = input as LazyListScope
                val paginatedUserPersonas = target as LazyPagingItems<UserPersonaDomainEntity>
                // Rows are keyed by persona id, so a row keeps its identity as new pages load; ids
                // must be unique because lazy list keys may not repeat. A slot whose item is still
                // null renders nothing.
                lazyListScope.items(
                    count = paginatedUserPersonas.itemCount,
                    key = paginatedUserPersonas.itemKey { persona -> persona.id },
                    itemContent = { index ->
                        // A tap on the more button opens the pop-up below it for this persona.
                        paginatedUserPersonas[index]?.let { persona ->
                            UserPersonaItem(persona, persona.default) { offset ->
                                UserPersonaListAction(offsetState, popUpState, viewModel, persona)
                                    .invoke(IntOffset(offset.x.roundToInt(), offset.y.roundToInt()))
                            }
                        }
                    }
                )

                // The footer item is always added, but the progress bar shows only while the next
                // page is being appended.
                lazyListScope.item(
                    key = "load_more",
                    content = {
                        if (paginatedUserPersonas.loadState.append is LoadState.Loading) ProgressBar(null)
                    }
                )
                // The item count is also zero during the first load, before any page has arrived,
                // so the empty placeholder appears then as well.
                if (paginatedUserPersonas.itemCount == 0) {
                    lazyListScope.item(
                        key = "empty_list",
                        content = emptyListItemLambda
                    )
                }
            }
            else -> {
                // The offset was rounded by the row callback, so a tap at (12.6, 40.4) arrives
                // here as (13, 40).
                val offset = input as IntOffset
                offsetState.value = offset
                popUpState.value = true
                val userPersona = target as UserPersonaDomainEntity
                // The whole UI model is replaced by a new one built from this persona alone,
                // rather than only the persona field being changed.
                viewModel.uiState.update {
                    UserPersonaUiModel(userPersona = userPersona)
                }
            }
        }
    }

}
