/*
 * Lays out the generate-image step as one column: a pager section, a padded box section, then an
 * upload section with a title, a subtitle and a card. The class keeps no state of its own; it
 * holds the pager state, the UI state and the two view models it is given, and forwards them to
 * child content builders. The card is chosen from uiState.baseImage at each composition.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerAction

/**
 * Every parameter comes from the caller; helper is only handed on to the pager content, and
 * modifier is applied only to the empty-image placeholder.
 */
class GenerateImageScreenBody(
    private val pagerState: PagerState,
    private val uiState: State<GenerateImageUiModel>,
    private val viewModel: GenerateImageViewModel,
    private val cropViewModel: CropImageViewModel,
    private val helper: () -> Unit,
    private val modifier: Modifier
) {
    /**
     * Reads uiState.value directly during composition, so it recomposes whenever the UI model
     * changes; it must be called from a composable context.
     */
    @Composable
    fun Content() {

        MaxWidthColumn {
            // --- Top Slider Section ---
            MaxWidthColumn {
                // The pager content is built as an object and then invoked with the enclosing
                // layout scope (this) as its argument, so it places its children inside this
                // column; cropViewModel reaches only this section.
                GenerateImagePagerContent(pagerState, uiState, viewModel, cropViewModel, helper)(this)
            }

            FillBox(
                Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView))
            ) {
                // Same pattern as the pager: the box content receives the FillBox scope and sees
                // only uiState and viewModel.
                GenerateImageBoxContent(uiState, viewModel)(this)
            }

            // --- Upload Image Section ---
            MaxWidthColumn(
                Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView)),
            ) {
                TextWithFontWeight(
                    text = stringResource(R.string.createChar_generateImage_uploadImage_title),
                    color = colorResource(R.color.textColor_createChar_generateImage_uploadImage_title),
                    fontSize = getTextSizeResource(id = R.dimen.textSize_createChar_generateImage_uploadImage_title)
                )

                // Spacer heights come from dimension resources, so the gaps between title,
                // subtitle and card are tuned in resources rather than here.
                CreateCharUtils.addHeightSpacer(
                    id = R.dimen.marginTop_createChar_generateImage_uploadImage_subTitle,
                    modifier = Modifier
                )

                TextWithLineHeight(
                    text = stringResource(R.string.createChar_generateImage_uploadImage_subTitle),
                    color = colorResource(R.color.textColor_createChar_generateImage_uploadImage_subTitle),
                    fontSize = getTextSizeResource(id = R.dimen.textSize_createChar_generateImage_uploadImage_subTitle)
                )

                CreateCharUtils.addHeightSpacer(
                    id = R.dimen.marginTop_createChar_generateImage_uploadImage_placeholder,
                    modifier = Modifier
                )
                // A null baseImage shows the upload placeholder and any non-null value shows the
                // detail row; both branches use the same background colour and corner radius, so
                // the card keeps its shape when it switches.
                if (uiState.value.baseImage == null){
                    // Starts from the class's modifier, so the caller's modifiers affect this
                    // placeholder but not the row below; it pads only vertically and centres its
                    // content.
                    FillBox(
                        modifier
                            .background(
                                color = colorResource(R.color.bgColor_createChar_generateImage_uploadImage_placeholder),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_generateImage_uploadImage))
                            )
                            .padding(
                                vertical = dimensionResource(
                                    R.dimen.paddingVertical_createChar_generateImage_uploadImage_placeholder
                                )
                            ),
                        alignment = Alignment.Center
                    ) {
                        uploadImagePlaceholder()
                    }
                }else {
                    // Starts from a fresh Modifier and pads on all sides, spacing children by a
                    // fixed resource gap and centring them vertically.
                    FillRow(
                        Modifier
                            .background(
                                color = colorResource(R.color.bgColor_createChar_generateImage_uploadImage_placeholder),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_generateImage_uploadImage))
                            )
                            .padding(
                                dimensionResource(R.dimen.padding_createChar_generateImage_uploadImage_detail)
                            ),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBy_createChar_generateImage_uploadImage_detail)),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        GenerateImageRowContent(uiState, viewModel)(this)
                    }
                }
            }
        }
    }

}
