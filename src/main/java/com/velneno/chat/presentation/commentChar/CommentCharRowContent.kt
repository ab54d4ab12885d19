/*
 * Shows a comment author as a circular avatar, a fixed gap, and the display name. The three pieces
 * are emitted as siblings with no Row or Column of their own, so the caller's container decides
 * how they are arranged. One dimension resource sets both the avatar's drawn size and the pixel
 * size passed to avatarUrl.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Density
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.textSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * GlideImage needs the experimental opt-in.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun CommentCharRowContent(
    comment: CommentDetailDomainEntity,
    density: Density
) {
    // The image width in pixels is the dimension converted with the caller's density and truncated
    // by toInt. At 40dp and density 2.75 that is 110.0 px, passed as 110. The same placeholder
    // drawable is shown while loading and when loading fails.
    GlideImage(
        model = comment.user.profile.avatarUrl(
            with(density) {
                dimensionResource(R.dimen.size_commentChar_deleteComment_confirmDialog_commentDetail_avatar).toPx()
            }.toInt()
        ),
        contentDescription = "",
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_commentChar_deleteComment_confirmDialog_commentDetail_avatar))
            .clip(CircleShape),
        loading = placeholder(R.drawable.character_image_placeholder),
        failure = placeholder(R.drawable.character_image_placeholder)
    )
    // Horizontal gap, so the name sits after the avatar only inside a horizontal parent.
    Spacer(Modifier.width(dimensionResource(R.dimen.marginEnd_commentChar_deleteComment_confirmDialog_commentDetail_avatar)))
    // Shows the author's display name, not the comment text.
    TextWithLineHeight(
        text = comment.user.profile.displayName,
        color = colorResource(R.color.textColor_commentChar_deleteComment_confirmDialog_commentDetail_displayName),
        fontSizeDp = textSizeResource(R.dimen.textSize_commentChar_deleteComment_confirmDialog_commentDetail_displayName)
    )
}
