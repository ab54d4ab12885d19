/*
 * Fills a caller's Row with three parts: a thumbnail of the chosen base image, a column with that
 * file's name and its size in megabytes, and a button that calls viewModel.removeBaseImage. Every
 * value is read from uiState.value, so after a removal the row redraws with whatever the view
 * model then stores. Glide loads baseImage into a fixed-size, rounded, centre-cropped square. The
 * same placeholder drawable shows while the image loads and if loading fails.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import java.text.DecimalFormat

/**
 * Holds the shared UI state and view model so the row content can be composed from any caller that
 * owns a RowScope.
 */
class GenerateImageRowContent(
    private val uiState: State<GenerateImageUiModel>,
    private val viewModel: GenerateImageViewModel
) {
        /**
         * The opt-in is required because GlideImage and placeholder belong to Glide's experimental
         * Compose API.
         */
        @OptIn(ExperimentalGlideComposeApi::class)
        @Composable
        operator fun invoke(rowScope: RowScope) {
            // run makes rowScope the receiver so weight(1f) below resolves. The column then takes
            // all width left over after the fixed-size image and the icon button, which pushes the
            // button to the row's end.
            rowScope.run{
                // Hình ảnh tham chiếu kiểu cho tạo ảnh.
                GlideImage(
                    model   = uiState.value.baseImage,
                    contentDescription = "",
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_createChar_generateImage_uploadImage))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_generateImage_uploadImage))),
                    contentScale = ContentScale.Crop,
                    transition = MyCrossFade,
                    loading         = placeholder(R.drawable.character_image_placeholder),
                    failure         = placeholder(R.drawable.character_image_placeholder),
                )
                // Cột thông tin bên cạnh hình ảnh: tên và dung lượng của file đã chọn.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both maxLines and minLines are set to 1, so the name always asks for exactly
                    // one line, whether it is empty or long.
                    TextWithFontWeight(
                        uiState.value.imageInfo
                                .name,
                        color = colorResource(
                            R.color.textColor_createChar_generateImage_uploadImage_infoName
                        ),
                        fontSize = getTextSizeResource(
                            R.dimen.textSize_createChar_generateImage_uploadImage_infoName
                        ),
                        maxLines = 1,
                        minLines = 1
                    )
                    // Gap between the file name and the size text, sized by a dimension resource.
                    Spacer(
                        Modifier.height(dimensionResource(R.dimen.marginTop_createChar_generateImage_uploadImage_size))
                    )
                    // The size in bytes is divided by 1048576 (1024 × 1024), and the pattern
                    // "#.##" keeps at most two decimals and drops trailing zeros. For example,
                    // 1572864 bytes gives "1.5 MB", 2097152 gives "2 MB" and 0 gives "0 MB".
                    // DecimalFormat uses the default locale's decimal separator, so some locales
                    // show "1,5 MB".
                    TextWithLetterSpacing(
                        ("${
                            DecimalFormat("#.##")
                                .format(
                                    uiState.value.imageInfo
                                            .size.toDouble()/1048576
                                )
                        } MB"),
                        color = colorResource(
                            R.color.textColor_createChar_generateImage_uploadImage_infoSize
                        ),
                        fontSize = getTextSizeResource(
                            R.dimen.textSize_createChar_generateImage_uploadImage_infoSize
                        )
                    )
                }
                // Nút xóa ảnh đã chọn.
                IconButton(
                    onClick = { viewModel.removeBaseImage() },
                    content = { removeImageIcon() }
                )
            }
        }
}
