/*
 * Copies the nsfw flag from each successful preference-update response into the shared view model,
 * so the NSFW setting held there follows whatever the latest update response reported.
 */
package com.velneno.core.presentation

import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityOnCreateSafeCollectFlow4Collector(
    private val activity: MainActivity,
) : FlowCollector<Resource<UpdateUserPreferenceResponseDomainEntity?>> {
    override suspend fun emit(value: Resource<UpdateUserPreferenceResponseDomainEntity?>) {
        if (value.isSuccess) {
            val sharedViewModel = activity.sharedViewModel
            // A success carrying null data is skipped; non-success values
            // are ignored.
            value.data?.let { sharedViewModel.setNsfw(it.nsfw) }
        }
    }
}
