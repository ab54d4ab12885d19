/*
 * Lays out the avatar step of character creation from top to bottom: a top bar, a spacer, a
 * weighted scrolling column with the upload box and an optional avatar row, then the next-step
 * button. Every image-dependent part reads avatarCharState.value during composition, so a state
 * change recomposes the box content, the avatar row and the button's enabled flag together. Taps
 * and gestures are not handled here. They arrive through the modifiers and the
 * AvatarCharClickAction instances passed in, so this function only places them.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.createCharacterTopBar
import com.velneno.character.presentation.createChar.topBar
import com.velneno.core.presentation.NavControllerShortcutAction
import kotlinx.coroutines.CoroutineScope

/**
 * The avatar step: a tap on the upload area picks an image from the gallery, which becomes the
 * background and, cropped, the avatar. The avatar row opens the crop screen, and the next step is
 * enabled once both images are set.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ColumnScope.AvatarCharScreenContent(
    state: State<CreateCharacterUiModel>,
    navigateBack: () -> Unit,
    avatarCharState: State<AvatarCharUiModel>,
    context: ComponentActivity,
    coroutineScope: CoroutineScope,
    deleteActionModifier: Modifier,
    uploadAvatarModifier: Modifier,
    borderWidth: Float,
    cornerRadius: Float,
    vm: AvatarCharViewModel,
    cropImageModifier: Modifier,
    navigateToInformationChar: NavControllerShortcutAction,
) {
    // Creating shows the guide link; editing carries the delete action.
    if (state.value.isCreating) {
        // The top bar content here is an AvatarCharClickAction built from the activity, the
        // coroutine scope and the value 1, not a plain composable lambda.
        createCharacterTopBar(
            title = stringResource(R.string.createChar_avatarChar_title),
            onBackPress = navigateBack,
            showPrivacyGuide = true,
            content = AvatarCharClickAction(context, coroutineScope, 1),
        )
    } else {
        // Both branches pass showPrivacyGuide = true, so the branches differ only in the bar
        // composable and its content.
        topBar(
            title = stringResource(R.string.createChar_avatarChar_title),
            onBackPress = navigateBack,
            content = { AvatarCharTopBarAction(deleteActionModifier) },
            showPrivacyGuide = true,
        )
    }
    // The spacer sits outside the scrolling column, so it stays fixed while the column's content
    // scrolls.
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_createChar_mainItem)
    // weight(1f) gives the column all height left after the top bar, spacer and button, which
    // keeps the button pinned below. Padding comes before verticalScroll, so the side insets do
    // not scroll with the content.
    MaxWidthColumn(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBy_createChar_mainItem_item)),
    ) {
        // The dashed border is drawn only while an image is missing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_createChar_avatarChar_cropSize))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_avatarChar_uploadAvatar)))
                .drawWithCache {
                    // clip is applied earlier in the chain, so this drawing is clipped to the
                    // rounded shape. The drawer's result is cast to DrawResult, so it must return
                    // one or the cast throws.
                    DashedBorderDrawer(avatarCharState, context, borderWidth, cornerRadius, 0)(this) as DrawResult
                }
                .then(uploadAvatarModifier),
            contentAlignment = Alignment.Center,
        ) {
            // This value is read once per recomposition of the box; a null background falls
            // through to the prompt text.
            val background = avatarCharState.value.imageUpload.background
            if (background != null) {
                // ContentScale.Crop scales the image to cover the whole box while keeping its
                // aspect ratio and cuts off the overflow, so a wide image loses its sides.
                GlideImage(
                    model = background,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                TextWithLetterSpacing(
                    text = stringResource(R.string.createChar_avatarChar_uploadAvatar_title),
                    color = colorResource(R.color.textColor_createChar_avatarChar_avatarCrop_subTitle),
                    fontSize = getTextSizeResource(R.dimen.textSize_createChar_avatarChar_avatarCrop_title),
                )
            }
        }
        // The cropped avatar, with a link to the crop screen.
        if (avatarCharState.value.imageUpload.avatar != null) {
            // cropImageModifier is first in the chain, so whatever it attaches applies to the
            // whole full-width row. The row is composed only while an avatar exists.
            Row(
                modifier = cropImageModifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spaceBy_createChar_avatarChar_avatarCrop_parent)
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The card gets the state object, not the value, so it reads the current images
                // itself.
                AvatarCharImageCard(avatarCharState)
            }
        }
    }
    // Both conditions must hold. Two images that are set while isUploadingImage is true still
    // leave the button disabled. This click action is the overload taking the scope and the
    // navigation shortcut.
    FilledButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView)),
        text = stringResource(R.string.createChar_nextStep),
        enabled = avatarCharState.value.hasBothImages && !avatarCharState.value.isUploadingImage,
        onClick = AvatarCharClickAction(coroutineScope, navigateToInformationChar),
    )
}
