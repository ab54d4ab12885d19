/*
 * Shows the persona avatar as a circular Glide image read from formState's avatarUri, next to a
 * column with an upload button and helper text. The function only reads the avatar; picking a new
 * one goes through the launcher it is given, which GalleryLaunchAction wraps into the button's
 * click handler. The picked Uri is delivered to the result callback registered with that launcher,
 * not to this function.
 */
package com.velneno.account.presentation.userPersona

import android.graphics.drawable.Drawable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.activity.result.PickVisualMediaRequest
import android.net.Uri
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.character.presentation.createChar.generateImage.GalleryLaunchAction
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.NeutralStrokeButton
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.follow.CallbackDispatcher
import com.solratia.common_compose.presentation.textSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.RequestBuilderTransform
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@OptIn(ExperimentalGlideComposeApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
internal fun RowScope.FormUserPersonaAvatarRow(
    formState: State<FormPersonaUiModel>,
    launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    // Loading and failure share one placeholder, so an avatarUri that cannot be loaded still fills
    // the same circle. remember keeps a single CallbackDispatcher across recompositions, so the
    // request transform is not rebuilt on each state change.
    GlideImage(
        model = formState.value.avatarUri,
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_formPersona_avatar))
            .clip(CircleShape),
        loading = placeholder(R.drawable.avatar_placeholder),
        failure = placeholder(R.drawable.avatar_placeholder),
        transition = MyCrossFade,
        requestBuilderTransform = remember { CallbackDispatcher(12) } as RequestBuilderTransform<Drawable>
    )
    Spacer(
        modifier = Modifier.width(dimensionResource(id = R.dimen.marginEnd_formPersona_avatar))
    )
    Column {
        // The action is rebuilt on each recomposition of the Column from the launcher passed in,
        // so the button launches through the current launcher.
        val onUploadClick = GalleryLaunchAction(launcher, 1)
        NeutralStrokeButton(
            text = stringResource(id = R.string.formPersona_avatar_uploadButton),
            onClick = onUploadClick
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.marginTop_formPersona_avatar_description)
            )
        )
        // Helper text sits under the button after a vertical gap set by the marginTop dimension,
        // with its own color and text size resources.
        TextWithLetterSpacing(
            text = stringResource(id = R.string.formPersona_avatar_description),
            color = colorResource(id = R.color.textColor_formPersona_avatar_description),
            fontSize = textSizeResource(id = R.dimen.textSize_formPersona_avatar_description)
        )
    }
}
