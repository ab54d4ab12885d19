/*
 * Turns a stream of resources into bare success callbacks, dropping every value that is not a
 * success.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class SuccessCollector(
    private val onSuccess: () -> Unit,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            onSuccess()
        }
    }
}
