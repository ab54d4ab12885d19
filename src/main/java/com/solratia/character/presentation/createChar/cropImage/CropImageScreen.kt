/*
 * Shows the crop screen: the chosen background drawn on a full-size canvas with a fixed square
 * crop frame centered on it, pinch and drag gestures that change the image's scale and offset, a
 * hint at the top, a save button at the bottom and a back button. All three view models come from
 * the character-creation graph's back stack entry, so they are shared with the screens that opened
 * this one. Scale and offset start from the stored crop state and live in remembered state
 * objects. The gesture handler, the canvas drawer and the save action all receive these same
 * objects.
 */
package com.solratia.character.presentation.createChar.cropImage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.common_compose.presentation.MaxSizeBox
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerAction

@Composable
internal fun CropImageScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: NavControllerAction
) {
    // These shared flags hide the bottom bar and the ad banner. They are written
    // again on every recomposition of this screen.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // Scoping to the graph's entry rather than this destination gives these instances the lifetime
    // of the graph.
    val avatarCharViewModel: AvatarCharViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val cropImageViewModel: CropImageViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val generateImageViewModel: GenerateImageViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    val density = LocalDensity.current

    // Collection stops while the lifecycle is below STARTED and resumes when it returns.
    val uiModel = cropImageViewModel.uiState.collectAsStateWithLifecycle()

    val cropSizeValue = dimensionResource(id = R.dimen.size_createChar_avatarChar_cropSize)
    // Remembered without keys, so the pixel size is computed once and is always square. For
    // example, 240dp at density 3 gives 720 by 720 px.
    val cropSize = remember {
        val cropSizePx = with(density) { cropSizeValue.toPx() }
        Size(cropSizePx, cropSizePx)
    }
    // Unlike cropSize, this value is recomputed on every recomposition.
    val cornerRadius = with(density) {
        dimensionResource(id = R.dimen.cornerRadius_createChar_cropImage_shapeCrop).toPx()
    }
    // The stored scale is read only when this state is first created; later view model updates do
    // not reset it.
    val scale = remember {
        mutableStateOf(
            uiModel.value.imageUiModel.scale
        )
    }

    val offset = remember {
        mutableStateOf(
            uiModel.value.imageUiModel.transform
        )
    }

    MaxSizeBox(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.bgColor_createChar_cropImage_shapeCrop),
                shape = RectangleShape
            )
            .imePadding()
    ) {
        // Without a background, the canvas and gestures are skipped, but the hint and the buttons
        // still show.
        uiModel.value.imageUiModel.background?.let { bm ->
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize()
            ) {
                // The constraints are integer pixels, so the math below mixes Int and Float pixel
                // values.
                val canvasWidth = constraints.maxWidth
                val canvasHeight = constraints.maxHeight
                LaunchedEffect(bm) {
                    // A scale of exactly 1f counts as not yet fitted. The larger ratio makes the
                    // image cover the whole canvas. For example, with a 1080x1920 canvas and a
                    // 1000x1000 bitmap, scaleX is 1.08 and scaleY is 1.92, so the scale becomes
                    // 1.92. The height fills the canvas and the width overflows it. The offset is
                    // left unchanged.
                    if (scale.value == 1f) {
                        val scaleX = canvasWidth / bm.width.toFloat()
                        val scaleY = canvasHeight / bm.height.toFloat()

                        scale.value = maxOf(scaleX, scaleY)
                    }
                }

                // Crop frame centered in the canvas
                val rect = remember {
                    // Remembered without keys, so the frame keeps its first position. For example,
                    // with a 1080x1920 canvas and a 720 px frame, the top-left corner is (180,
                    // 600).
                    Rect(
                        offset = Offset(
                            x = canvasWidth / 2 - cropSize.width / 2,
                            y = canvasHeight / 2 - cropSize.height / 2
                        ),
                        size = cropSize
                    )
                }
                // The input block is keyed on Unit, so the handler is set up once. It gets
                // cropSize, not the canvas size, and it writes into the same scale and offset
                // states that the canvas drawer receives.
                MaxSizeBox(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            detectTransformGestures(
                                onGesture = TransformGestureHandler(
                                    image = bm,
                                    scaleState = scale,
                                    containerSize = cropSize,
                                    transformState = offset
                                )
                            )
                        }
                ) {
                    // The drawer gets the remembered frame rect and the corner radius in pixels,
                    // together with the shared offset and scale states and the bitmap.
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = CropCanvasDrawer(
                            transformState = offset,
                            scaleState = scale,
                            image = bm,
                            context = context,
                            drawRect = rect,
                            cornerRadius = cornerRadius
                        )
                    )
                }
            }
        }

        // The hint is anchored at the top center and pushed down by its margin. The outer padding
        // sets the screen's side margins, and the inner padding spaces the text inside its rounded
        // background.
        TextWithLineHeight(
            text = stringResource(id = R.string.createChar_cropImage_description),
            modifier = Modifier
                .offset(
                    y = dimensionResource(id = R.dimen.marginTop_createChar_cropImage_description)
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView)
                )
                .background(
                    color = colorResource(id = R.color.bgColor_createChar_cropImage_description),
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.cornerRadius_createChar_cropImage_description)
                    )
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_cropImage_description),
                    vertical = dimensionResource(id = R.dimen.paddingVertical_createChar_cropImage_description)
                )
                .align(Alignment.TopCenter),
            color = colorResource(id = R.color.textColor_createChar_cropImage_description),
            fontSize = textSizeResource(id = R.dimen.textSize_createChar_cropImage_description)
        )

        // The click handler receives the scope, the collected crop state, cropSize as the
        // container size, the shared offset and scale states, all three view models and the back
        // action. These are the same inputs cropAndApplyImage takes.
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView)
                )
                .padding(
                    bottom = dimensionResource(
                        id = R.dimen.marginBottom_createChar_cropImage_saveImage
                    )
                )
                .align(Alignment.BottomCenter),
            text = stringResource(id = R.string.createChar_cropImage_saveImage),
            onClick = LaunchCropAction(
                scope = scope,
                uiModelState = uiModel,
                containerSize = cropSize,
                transformState = offset,
                scaleState = scale,
                cropViewModel = cropImageViewModel,
                generateViewModel = generateImageViewModel,
                avatarViewModel = avatarCharViewModel,
                navigateBack = navigateBack
            )
        )

        // Navigates back directly, so scale and offset changes made here are never written to any
        // view model.
        IconButton(onClick = navigateBack) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_createChar_cropImage_goBackButton)),
                tint = colorResource(id = R.color.tintColor_createChar_cropImage_goBackButton)
            )
        }
    }
}
