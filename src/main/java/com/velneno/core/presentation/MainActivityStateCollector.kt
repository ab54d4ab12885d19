package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// This class is responsible for collecting the emitted values from a flow
// and writing them into the given state
class MainActivityStateCollector<T : Any>(private val state: MutableState<Boolean>) : FlowCollector<T> {

    // This method is called when a value is emitted from the flow
    override suspend fun emit(value: T) {
        // Cast the emitted value to a boolean
        val isTrue = value as Boolean
        // Update the state with the boolean value
        state.value = isTrue
    }

}
