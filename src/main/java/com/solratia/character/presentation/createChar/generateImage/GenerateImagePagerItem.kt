/*
 * Renders one page of the generated-image pager. A page whose model has images shows a selectable
 * 9:16 card, and any other page shows a 9:16 placeholder that reflects whether generation is still
 * running. Tapping a card records it as selected in the view model state, while its select action
 * hands the page to the crop view model.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import androidx.compose.ui.Modifier
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.velneno.core.presentation.NavControllerAction

@Composable
fun PagerScope.GenerateImagePagerItem(
    page: Int,
    uiState: State<GenerateImageUiModel>,
    viewModel: GenerateImageViewModel,
    cropViewModel: CropImageViewModel,
    imageCallback: () -> Unit
) {
    // page indexes the list directly, so the pager's page count must not exceed the list size.
    val imageUiModel = uiState.value.listGenerateImage[page]
    if (imageUiModel.hasImages) {
        // The click writes this page into selectedImageIndex, which isSelected compares against on
        // the next recomposition. onSelect is a separate action that passes the index, the model
        // and the navigation callback to the crop flow.
        GenerateImageItem(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 16f)
                .noRippleClickable(
                    true,
                    onClick = { viewModel.mutableUiState.update { it.copy(selectedImageIndex = page) } }
                ),
            model = imageUiModel,
            isSelected = page == uiState.value.selectedImageIndex,
            onSelect = CropImageSelectAction(
                cropImageViewModel = cropViewModel,
                index = page,
                item = imageUiModel,
                navigateToCropImage = imageCallback
            )
        )
    } else {
        GenerateImagePlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 16f),
            isLoading = uiState.value.isGeneratingImage
        )
    }
}
