package com.velneno.chat.presentation.persona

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
            // Keys from itemKey keep each row's state stable as pages load or are dropped.
            items(
                count = paginatedUserPersonas.itemCount,
                key = paginatedUserPersonas.itemKey(DetailFieldMapper(18)),
            ) {
                PersonaItem(
                    paginatedUserPersonas,
                    personaSettingUiModel,
                    personaSettingViewModel,
                )
            }

            // The fixed key keeps the trailing row apart from persona rows; it must never equal a
            // persona key, since duplicate keys crash the list.
            item(key = "load_more") {
                LoadMoreItem(paginatedUserPersonas)
            }
        }
    }
}
