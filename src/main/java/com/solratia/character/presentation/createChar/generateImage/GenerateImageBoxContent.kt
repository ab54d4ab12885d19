/*
 * Fills a caller's Box with the image prompt text field and a small trailing label pinned to the
 * box's top-end corner. The field shows uiState.value.prompt and sends each edit to
 * viewModel.setImagePrompt. The typed text appears only once the view model writes it back into
 * the state this class reads.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.createCharTextBoxField
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class GenerateImageBoxContent(
    private val uiState: State<GenerateImageUiModel>,
    private val viewModel: GenerateImageViewModel
) {
    /**
     * Declaring invoke as an operator lets a caller write content(this) inside a Box. Reading
     * uiState.value here means the field recomposes whenever the prompt in the state changes.
     * maxLength 800 is passed to the field as its character limit.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // run makes boxScope the receiver, so Modifier.align(Alignment.TopEnd) below can resolve;
        // that extension exists only inside a BoxScope.
        boxScope.run {
            // Trường văn bản để nhập mô tả (prompt) cho tạo ảnh.
            createCharTextBoxField(
                Modifier,
                stringResource(  R.string.createChar_generateImage_imagePrompt),
                stringResource(  R.string.createChar_generateImage_imagePrompt_hint),
                uiState.value.prompt,
                focusable = true,
                maxLength = 800,
                onValueChange = viewModel::setImagePrompt,
            )
            // Nhãn phụ ở góc trên bên phải.
            TextWithFontWeight(
                text = stringResource(

                    R.string.createChar_generateImage_imagePrompt_trailingLabel
                ),
                modifier = Modifier.align(Alignment.TopEnd),
                color = colorResource(
                    R.color.textColor_createChar_generateImage_imagePrompt_trailingLabel
                ),
                fontSize = getTextSizeResource(
                    R.dimen.textSize_createChar_generateImage_imagePrompt_trailingLabel
                )
            )
        }
    }
}
