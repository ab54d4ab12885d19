/*
 * Fills a lazy list with the paged personas, followed by a footer spinner. A row is marked
 * selected when its id equals the selected persona in the shared UI state. Tapping a row hands
 * that persona to onDispatch.
 */
package com.velneno.chat.presentation.persona

import com.solratia.common_compose.presentation.component.ProgressBar
import androidx.paging.LoadState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.common.domain.entity.UserPersonaDomainEntity

internal class PersonaListLazyColumnBuilder(
    private val paginatedUserPersonas: LazyPagingItems<UserPersonaDomainEntity>,
    private val personaSettingUiModel: MutableState<PersonaSettingUiModel>,
    private val personaSettingViewModel: PersonaSettingViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            items(
                count = paginatedUserPersonas.itemCount,
                key = paginatedUserPersonas.itemKey { DetailFieldMapper(18)(it)!! },
            ) { index ->
                paginatedUserPersonas[index]?.let { persona ->
                    PersonaItem(
                        isSelected = personaSettingUiModel.value.selectPersona.id == persona.id,
                        showDefaultLabel = persona.default,
                        userPersona = persona,
                        onClick = { personaSettingViewModel.onDispatch(persona) },
                    )
                }
            }

            item(key = "load_more") {
                // The footer always exists under a fixed key but shows the spinner only while an
                // append is loading.
                if (paginatedUserPersonas.loadState.append == LoadState.Loading) ProgressBar()
            }
        }
    }
}
