/*
 * Builds the image-generation step of character creation in Compose: a selectable card for one
 * generated image, a placeholder card, the screen itself, and a helper that turns a picked image
 * into a Base64 string. GenerateImageScreen gets its view models from the custom-character graph's
 * back stack entry and collects the generation uiState, the generation result and the character
 * uiModel. It passes picked images to ImagePickResultHandler and results to
 * GenerateImageResultHandler. Choosing the next step copies the selected image's background and
 * avatar into AvatarCharViewModel before navigating. Confirming delete shows a full-screen loader
 * and asks the parent view model to delete the character.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.cropImage.CropImageViewModel
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel
import com.velneno.character.presentation.createChar.deleteCharAlertDialog
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.solratia.common_compose.presentation.FillColumn
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.media.extension.bitmapToByteArray
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows one generated image as a rounded card. The background fills the box and is cropped to it,
 * a radio icon at the top end shows the selection, and a gradient strip along the bottom holds the
 * avatar content. Only that bottom strip is clickable, so tapping the image above it does not call
 * onSelect.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GenerateImageItem(
    modifier: Modifier,
    model: ImageUiModel,
    isSelected: Boolean,
    onSelect: () -> Unit,
) {
    // The context is used only to read the gradient's end color through ContextCompat.getColor.
    val context = LocalContext.current
    Box(
        modifier = modifier.clip(
            RoundedCornerShape(
                dimensionResource(id = R.dimen.cornerRadius_createChar_generateImage_placeholder)
            )
        ),
        contentAlignment = Alignment.TopStart
    ) {
        GlideImage(
            model = model.background,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        // Color.Unspecified keeps the drawable's own colors instead of tinting them, so both radio
        // drawables must carry their selected and unselected colors.
        Icon(
            imageVector = ImageVector.vectorResource(id = if (isSelected) R.drawable.ic_radio_button_selected else R.drawable.ic_radio_button_unselected),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd),
            tint = Color.Unspecified
        )
        // Modifier order matters here: the gradient is drawn under the padded area, and the click
        // area covers the padding as well as the avatar content.
        FillRow(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gradientColor_createChar_avatarChar_avatarCrop_parent
                                )
                            )
                        )
                    )
                )
                .padding(
                    dimensionResource(
                        id = R.dimen.padding_createChar_avatarChar_avatarCrop_parent
                    )
                )
                .align(Alignment.BottomCenter)
                .noRippleClickable(true, onSelect),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.spaceBy_createChar_avatarChar_avatarCrop_parent)
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an avatar the strip holds only its padding, so the tap target for onSelect
            // shrinks to that padding.
            model.avatar?.let { GenerateImageItemContent(it) }
        }
    }
}

/**
 * Fills its box with a rounded background. It shows a progress bar while isLoading is true and a
 * tinted placeholder icon otherwise.
 */
@Composable
fun GenerateImagePlaceholder(
    modifier: Modifier,
    isLoading: Boolean,
) {
    Box(
        modifier = modifier
            .background(
                colorResource(id = R.color.bgColor_createChar_generateImage_placeholder),
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.cornerRadius_createChar_generateImage_placeholder)
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            ProgressBar()
        } else {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_generate_image_placeholder),
                contentDescription = "",
                tint = colorResource(id = R.color.iconTint_createChar_generateImage_placeholder)
            )
        }
    }
}

@Composable
fun GenerateImageScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit,
    navigateToPreloadCreateCharacter: (String?) -> Unit,
    navigateToCropImage: () -> Unit,
    navigateToInformationChar: () -> Unit,
) {
    // Both shared flags are reset to false on every recomposition, not only on first entry.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    val coroutineScope = rememberCoroutineScope()
    // The cast throws if the composition is not hosted by a ComponentActivity. The activity is
    // also the owner that scopes SharedViewModel, so that model lives as long as the activity.
    val context = LocalContext.current as ComponentActivity
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val sharedViewModel: SharedViewModel = hiltViewModel(context)
    // These view models are requested from the graph's back stack entry. They therefore outlive
    // this destination, and any screen asking that same entry gets the same instances.
    val parentViewModel: CustomCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val viewModel: CreateCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val cropImageViewModel: CropImageViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val generateImageViewModel: GenerateImageViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val avatarCharViewModel: AvatarCharViewModel = hiltViewModel(customCharGraphBackStackEntry)
    val cropSize = dimensionResource(id = R.dimen.size_createChar_avatarChar_cropSize)
    val borderWidthDp = dimensionResource(id = R.dimen.borderWidth_createChar_generateImage_uploadImage)
    val cornerRadiusDp = dimensionResource(
        id = R.dimen.cornerRadius_createChar_generateImage_uploadImage
    )
    // The dp values are converted to pixels because drawBehind draws in pixels. Keyless remember
    // computes them once, with the density in effect on first composition.
    val borderWidth = remember {
        with(density) {
            borderWidthDp.toPx()
        }
    }
    val cornerRadius = remember {
        with(density) {
            cornerRadiusDp.toPx()
        }
    }
    val uiState = generateImageViewModel.uiState.collectAsStateWithLifecycle()
    val result = generateImageViewModel.result.collectAsStateWithLifecycle()
    val uiModel = viewModel.uiModel.collectAsStateWithLifecycle()
    // The lambda reads the list size each time the pager asks, so the page count follows
    // listGenerateImage as it changes.
    val pagerState = rememberPagerState(pageCount = { uiState.value.listGenerateImage.size })
    val showLoading = remember { mutableStateOf(false) }
    // The picker's result goes to ImagePickResultHandler, which gets the activity and the
    // generation view model.
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = ImagePickResultHandler(context, generateImageViewModel)
    )
    // A square pixel size that is handed to the result handler. For example, 100dp at density 2.5
    // gives Size(250f, 250f).
    val cropSizeSize = remember {
        with(density) {
            val cropSizePx = cropSize.toPx()
            Size(
                width = cropSizePx,
                height = cropSizePx,
            )
        }
    }
    val containerModifier = remember {
        Modifier
            .noRippleClickable(true) {
                keyboardController?.hide()
            }
    }
    // Keyed on baseImage. While there is no base image, the area gets a dashed border and a tap
    // opens the image-only photo picker. Once a base image exists, it is a plain Modifier with no
    // border and no tap action. Dashes and gaps are each four border widths: a 2px border gives
    // 8px dashes with 8px gaps.
    val gridModifier = remember(uiState.value.baseImage) {
        if (uiState.value.baseImage == null) {
            Modifier
                .drawBehind {
                    // dashed rounded border around the upload area
                    drawRoundRect(
                        color = Color(
                            ContextCompat.getColor(
                                context,
                                R.color.iconTint_createChar_generateImage_placeholder
                            )
                        ),
                        style = Stroke(
                            width = borderWidth,
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(borderWidth * 4, borderWidth * 4)
                            )
                        ),
                        cornerRadius = CornerRadius(cornerRadius)
                    )
                }
                .noRippleClickable(true) {
                    imagePicker.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
        } else {
            Modifier
        }
    }
    // Driven by the top bar's delete action through deleteButtonModifier. Every button of the
    // dialog clears it.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val deleteButtonModifier = remember {
        Modifier
            .noRippleClickable(true) {
                showDeleteDialog.value = true
            }
    }
    // Keyed on Unit, so the delete collector is started only once per composition; it hides the
    // loader and, after a delete, refreshes the lists and navigates on.
    LaunchedEffect(key1 = Unit) {
        generateImageScreenEffect(
            lifecycleOwner,
            parentViewModel,
            context,
            uiModel,
            sharedViewModel,
            navigateToPreloadCreateCharacter,
            showLoading
        )
    }
    // page change check
    LaunchedEffect(key1 = pagerState) {
        // collect from a snapshotFlow reading the currentPage
        snapshotFlow { pagerState.currentPage }.collect { page ->
            Timber.d("Page changed to $page")
        }
    }
    // result check: the generated images are unzipped and cropped into the pages; a failed
    // result shows a toast.
    LaunchedEffect(result.value) {
        // The effect restarts each time result.value changes, building a new handler for that
        // value with the current scope, activity and square crop size.
        GenerateImageResultHandler(result, coroutineScope, context, generateImageViewModel, cropSizeSize).run()
    }
    FillColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.bgColor_createChar_parentView))
            .systemBarsPadding()
    ) {
        // GenerateImageColumnContent returns a function of the column scope, and invoke(this) runs
        // it inside this FillColumn.
        GenerateImageColumnContent(
            uiState = uiModel,
            onBack = navigateBack,
            modifier = containerModifier,
            generateImageState = uiState,
            activity = context,
            scope = coroutineScope,
            topBarModifier = deleteButtonModifier,
            pagerState = pagerState,
            viewModel = generateImageViewModel,
            cropImageViewModel = cropImageViewModel,
            onCropDone = navigateToCropImage,
            imageModifier = gridModifier,
            focusManager = focusManager,
            onNextStep = {
                // The chosen image becomes the character's background and its crop the avatar,
                // which the information step uploads.
                uiState.value.listGenerateImage.getOrNull(uiState.value.selectedImageIndex)?.let { image ->
                    image.background?.let(avatarCharViewModel::updateBackgroundChanged)
                    // Background and avatar are each applied only when non-null. If
                    // selectedImageIndex is outside the list, for example -1 or any index into an
                    // empty list, getOrNull gives null and nothing is set, yet navigation still
                    // happens.
                    image.avatar?.let(avatarCharViewModel::updateAvatarChanged)
                }
                navigateToInformationChar()
            }
        ).invoke(this)
    }
    // Emitted after the column, so the loader is drawn after the screen content.
    if (showLoading.value) {
        ProgressBar()
    }

    // delete dialog
    if (showDeleteDialog.value) {
        // A simulink character gets the simulink texts. Confirming shows the full-screen loader,
        // which stays until the delete result arrives.
        deleteCharAlertDialog(
            showSimulinkTexts = uiModel.value.isSimulink,
            onClickPositiveButton = {
                showDeleteDialog.value = false
                showLoading.value = true
                parentViewModel.deleteCharacter(uiModel.value.character.id)
            },
            onClickNegativeButton = {
                showDeleteDialog.value = false
            },
            onDismiss = {
                showDeleteDialog.value = false
            }
        )
    }
}

/**
 * Decodes the image at uri and returns it as a Base64 string, or null when it cannot be read.
 * Decoding errors and later conversion or encoding errors are both passed to onError before null
 * is returned. The function is suspend but switches no dispatcher itself, so decoding runs on the
 * caller's dispatcher.
 */
suspend fun convertToBase64(
    resolver: ContentResolver,
    uri: Uri,
    onError: (Exception) -> Unit,
): String? {
    return try {
        // Convert the URI to a Bitmap
        val bitmap: Bitmap? = try {
            // ImageDecoder is available from API 28. The decoder is asked for a mutable bitmap
            // rather than its default output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri)) { decoder, _, _ ->
                    decoder.isMutableRequired = true
                }
            } else {
                // On older versions, a null stream from openInputStream, or a stream that
                // BitmapFactory cannot decode, gives a null bitmap without any exception.
                resolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            }
        } catch (e: Exception) {
            onError(e)
            null
        }

        // Such a null bitmap returns early without calling onError, so the caller gets null with
        // no error report.
        if (bitmap == null) {
            return null
        }

        // Convert bitmap to byte array
        val byteArray = bitmap.bitmapToByteArray()

        // Encode the byte array to a Base64 string
        Base64.encodeToString(byteArray, Base64.DEFAULT)
    } catch (e: Exception) {
        // This outer catch covers failures in bitmapToByteArray and in encoding, which the inner
        // catch around decoding does not reach.
        onError(e)
        null
    }
}
