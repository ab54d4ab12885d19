/*
 * Draws a horizontal pager of generated images inside a caller's Column, with a row of dot
 * indicators centred beneath it. The caller supplies pagerState and creates it, so the page count
 * comes from there. The number of dots comes from uiState.value.listGenerateImage, so the two
 * agree when the state is built from that list's size. Each page is drawn by
 * GenerateImagePagerItem, which gets the same state, both view models, coreComponent and its own
 * page index. The highlighted dot tracks pagerState.currentPage, so scrolling the pager recomposes
 * the row and moves the highlight.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerAction

/**
 * Thành phần nội dung của Pager ảnh (hiển thị danh sách ảnh đã tạo).
 */
class GenerateImagePagerContent(
    private val pagerState: PagerState,
    private val uiState: State<GenerateImageUiModel>,
    private val viewModel: GenerateImageViewModel,
    private val cropViewModel: CropImageViewModel,
    private val coreComponent: () -> Unit,
) {
    /**
     * Takes a ColumnScope so the indicator row can use align(Alignment.CenterHorizontally);
     * outside a Column that modifier is not available.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Pages have a fixed width from a dimension resource, with start and end content padding,
        // so neighbouring pages can show at the edges. PagerSnapDistance.atMost(4) caps how far
        // one fling travels: from page 2 it settles no further than page 6 or page 0.
        scope.run {
            // Trình Pager chứa danh sách ảnh được tạo.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.paddingStart_createChar_generateImage_listImages),
                    end = dimensionResource(R.dimen.paddingEnd_createChar_generateImage_listImages)
                ),
                pageSize = PageSize.Fixed(dimensionResource(R.dimen.width_createChar_generateImage_listImages)),
                pageSpacing = dimensionResource(R.dimen.spaceBy_createChar_generateImage_listImages),
                flingBehavior = PagerDefaults.flingBehavior(
                    pagerState,
                    pagerSnapDistance = PagerSnapDistance.atMost(4)
                )
            ) {
                // Every page gets the same uiState and view models, with its own index.
                page ->
                GenerateImagePagerItem(page, uiState, viewModel, cropViewModel, coreComponent)
            }

            // Vertical gap between the pager and the dots, sized by a dimension resource.
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_createChar_generateImage_listIndicators)))

            // Chỉ báo trang (các chấm tròn) dưới Pager.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spaceBy_createChar_generateImage_listIndicators)
                ),
                verticalAlignment = Alignment.Top,
                content = {
                    uiState.value.listGenerateImage.forEachIndexed { index, _ ->
                        val selected = pagerState.currentPage == index
                        // There is one circular dot per image in the list. For example, with three
                        // images and currentPage 1, the second dot gets the selected colour and
                        // the other two get the unselected colour. An empty list draws no dots.
                        Box(
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.size_createChar_generateImage_indicator))
                                .background(
                                    color = if (selected)
                                        colorResource(R.color.bgColor_createChar_generateImage_indicator_selected)
                                    else
                                        colorResource(R.color.bgColor_createChar_generateImage_indicator_unselected),
                                    shape = CircleShape
                                )
                        )
                    }
                }
            )
        }
    }
}
