package com.solratia.character.presentation.createChar.cropImage

import androidx.lifecycle.ViewModel
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The UI reads uiState; the avatar and image screens write mutableUiState before opening the crop
 * screen, and the crop screen writes the result.
 */
@HiltViewModel
class CropImageViewModel @Inject constructor(
    dataDogLogger: Logger
) : ViewModel() {

    val mutableUiState: MutableStateFlow<CropImageUiModel> =
        MutableStateFlow(CropImageUiModel())
    val uiState: StateFlow<CropImageUiModel> = mutableUiState.asStateFlow()

}
