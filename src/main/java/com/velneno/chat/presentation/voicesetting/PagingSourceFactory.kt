/*
 * Builds a fresh VoicePagingSource on each call, using the view model's list use case and logger
 * and the search filter it was created with.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.paging.PagingSource
import com.velneno.voice.data.remote.VoicePagingSource
import com.velneno.voice.domain.entity.VoiceDomainEntity

class PagingSourceFactory(
    private val viewModel: VoiceSettingViewModel,
    private val query: String?,
) : () -> PagingSource<String, VoiceDomainEntity> {

    /**
     * Paging cannot reuse a source after invalidation, so a new instance is returned on every
     * call.
     */
    override fun invoke(): PagingSource<String, VoiceDomainEntity> = VoicePagingSource(
        listVoicesUseCase = viewModel.listVoicesUseCase,
        dataDogLogger = viewModel.dataDogLogger,
        filter = query
    )
}
