package com.solratia.character.presentation.createChar.cropImage

import androidx.lifecycle.ViewModel
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The UI reads only uiState; only this class can write mutableUiState.
 */
@HiltViewModel
class CropImageViewModel @Inject constructor(
    dataDogLogger: Logger
) : ViewModel() {

    private val mutableUiState: MutableStateFlow<CropImageUiModel> =
        MutableStateFlow(CropImageUiModel())
    val uiState: StateFlow<CropImageUiModel> = mutableUiState.asStateFlow()

}
