/*
 * Draws one line of a comment's author: a round avatar loaded by Glide, a horizontal gap, then the
 * author's display name. It is a RowScope extension, so it can only be called from inside a Row.
 * CommentDetailBody calls it from a MaxWidthRow.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

/**
 * Opting in to ExperimentalGlideComposeApi is needed because GlideImage and placeholder are marked
 * experimental in Glide's Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RowScope.CommentAuthorRow(comment: CommentDetailDomainEntity)  {
    // The avatar URL or model comes from comment.user.profile.avatar. The same placeholder
    // drawable appears while loading and when loading fails, so a broken avatar looks the same as
    // one still loading.
    GlideImage(
        model = comment.user.profile.avatar,
        contentDescription = "",
        failure = placeholder(R.drawable.character_image_placeholder),
        loading = placeholder(R.drawable.character_image_placeholder),
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_commentChar_deleteComment_confirmDialog_commentDetail_avatar))
            .clip(CircleShape)
    )
    // The gap width comes from a dimension resource, so the spacing between avatar and name
    // changes with resources, not code.
    CreateCharUtils.addWidthSpacer(
        id = R.dimen.marginEnd_commentChar_deleteComment_confirmDialog_commentDetail_avatar,
    )
    // The display name is shown as given, with no line or length limit set here.
    TextWithFontWeight(
        text = comment.user.profile.displayName,
        color = colorResource(R.color.textColor_commentChar_deleteComment_confirmDialog_commentDetail_displayName),
        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_deleteComment_confirmDialog_commentDetail_displayName),
    )
}
