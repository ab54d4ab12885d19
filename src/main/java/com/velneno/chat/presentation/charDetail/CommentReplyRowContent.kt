/*
 * Draws one comment row inside a caller's Row: an optional connector line, then a weighted column
 * with the author's avatar, name and owner badge, the relative time, the rich text body and the
 * like and reply controls. When the signed-in user wrote the comment and actions are enabled, a
 * trailing overflow button is added too. All inputs arrive through the constructor, and invoke is
 * called as a RowScope extension so its children can use weight. User actions go out through the
 * callbacks; the overflow callback also gets a root-space anchor point for placing a popup.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.utils.formatRelativeTime
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Holds everything one row needs, so the composable takes no parameters. The MutableState fields
 * are read during composition or drawing, so changing them from outside updates the connector and
 * the horizontal shift.
 */
internal class CommentReplyRowContent(
    private val showConnector: Boolean,
    private val startOffset: MutableState<Offset>,
    private val endOffset: MutableState<Offset>,
    private val lineWidth: Float,
    private val offsetState: MutableState<Offset>,
    private val currentUser: UserDomainEntity,
    private val comment: CommentDetailDomainEntity,
    private val showActions: Boolean,
    private val context: Context,
    private val onTimeClick: (String?) -> Unit,
    private val content: AnnotatedString,
    private val modifier: Modifier,
    private val density: Density,
    private val onLikeClick: () -> Unit,
    private val onReplyClick: () -> Unit,
    private val onActionClick: (CommentDetailDomainEntity, Offset) -> Unit,
) {
    /**
     * Must run inside a Row, because the column takes the width left over after the connector and
     * the menu button through weight(1f).
     */
    @Composable
    operator fun RowScope.invoke() {
        // The connector gets the current start and end points; both are read here during
        // composition, so assigning them later recomposes the row.
        if (showConnector) {
            RelationReplyLine(startOffset.value, endOffset.value, lineWidth)
        }
        // translationX is set inside graphicsLayer, so the column shifts only when drawn: its
        // layout slot and its siblings stay put, and offsetState changes redraw it without a new
        // measure.
        MaxWidthColumn(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = dimensionResource(R.dimen.marginStart_commentChar_commentItem_parentContent))
                .graphicsLayer { translationX = offsetState.value.x },
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_commentChar_commentItem_parentContent))
        ) {
            // 1) Row: Avatar + user name + “Comment Owner” badge
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_commentChar_commentItem_profile))
            ) {
                // Asks for an image sized in pixels: the avatar dimen in dp is converted with the
                // given density and cut to an Int, for example 40dp at density 2.5 gives 100. The
                // passed-in modifier is applied here and again to the name text, so anything it
                // carries affects both.
                GlideImage(
                    model = comment.user.profile.avatarUrl(with(density) { dimensionResource(R.dimen.size_charDetail_commentItem_avatar).toPx() }.toInt()),
                    contentDescription = "",
                    modifier = modifier
                        .size(dimensionResource(R.dimen.size_charDetail_commentItem_avatar))
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.character_image_placeholder),
                    failure = placeholder(R.drawable.character_image_placeholder),
                    transition = MyCrossFade,
                    requestBuilderTransform = { it }
                )
                // Deleted users have a blank name, so show the fallback name instead
                val displayName = comment.user.profile.displayName.ifBlank { stringResource(R.string.all_deletedUser_alternativeDisplayName) }
                TextWithFontWeight(
                    modifier = modifier,
                    text = displayName,
                    color = colorResource(R.color.textColor_commentChar_commentItem_username),
                    fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_username)
                )
                // Only show “Comment Owner” badge for the current user
                if (currentUser.id == comment.user.id) {
                    // background comes before padding, so the coloured rounded shape covers the
                    // padded area around the text and not just the glyphs.
                    TextWithLineHeight(
                        modifier = Modifier
                            .background(
                                color = colorResource(R.color.bgColor_commentChar_commentItem_commentOwner),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_commentChar_commentItem_commentOwner))
                            )
                            .padding(
                                horizontal = dimensionResource(R.dimen.paddingHorizontal_commentChar_commentItem_commentOwner),
                                vertical = dimensionResource(R.dimen.paddingVertical_commentChar_commentItem_commentOwner)
                            ),
                        text = stringResource(R.string.commentChar_commentItem_commentOwner),
                        textColor = colorResource(R.color.textColor_commentChar_commentItem_commentOwner),
                        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_commentOwner)
                    )
                }
            }
            // 2) Update time, marked as edited when it differs from the creation time
            val relativeTime = formatRelativeTime(context, comment.updateTime, onTimeClick)
            // When formatRelativeTime returns null, no time line is shown at all; otherwise the
            // edited suffix depends only on whether createTime and updateTime differ.
            relativeTime?.let { updatedTimeText ->
                if (comment.createTime != comment.updateTime) {
                    TextWithLineHeight(
                        text = updatedTimeText + " " + stringResource(R.string.commentChar_commentItem_edited),
                        textColor = colorResource(R.color.textColor_commentChar_commentItem_updateTime),
                        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_updateTime),
                    )
                } else {
                    TextWithLineHeight(
                        text = updatedTimeText,
                        textColor = colorResource(R.color.textColor_commentChar_commentItem_updateTime),
                        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_updateTime)
                    )
                }
            }
            // 3) Comment content
            AnnotatedTextWithLineHeight(
                text = content,
                textColor = colorResource(R.color.textColor_commentChar_commentItem_content),
                fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_content),
            )
            // 4) Row for “Like” and “Reply”
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_commentChar_commentItem_reactions))
            ) {
                // A count of zero uses its own string, not the plural; any other count goes
                // through the plural resource with the count as both the quantity and the format
                // argument, so 3 selects the plural form for 3 and fills in "3".
                val recentLikeCount = comment.reactionsDistribution.like
                // The like item is highlighted only when reactionsMap.like is non-blank (the user liked it).
                ReactionItem(
                    R.drawable.ic_heart,
                    if (recentLikeCount == 0
                    ) stringResource(R.string.commentChar_commentItem_count_like_zero)
                    else pluralStringResource(
                        R.plurals.commentChar_commentItem_count_like,
                        recentLikeCount,
                        recentLikeCount
                    ),
                    onLikeClick,
                    isError = comment.reactionsMap.like.isNotBlank()
                )
                // Reply always uses a fixed label and shows no count.
                ReactionItem(
                    R.drawable.ic_comment,
                    stringResource(R.string.commentChar_commentItem_reactionItem_reply),
                    onReplyClick
                )
            }
        }
        // The menu appears only when both conditions hold: the current user owns the comment and
        // the caller allows actions.
        if (currentUser.id == comment.user.id && showActions) {
            // Because it is remembered inside this branch, the stored position lasts across
            // recompositions only while the button is shown, and it starts from zero again when
            // the button comes back.
            var textMenuOffset: Offset by remember { mutableStateOf(Offset.Zero) }
            // Filled from the layer's size during drawing, so it stays Size.Zero until the button
            // has been drawn once.
            var size: Size by remember { mutableStateOf(Size.Zero) }
            // The anchor passed out is the button's bottom-left corner in root coordinates: the
            // top-left from positionInRoot moved down by the drawn height. For example, a top-left
            // of (300, 120) and a height of 48 give (300, 168).
            IconButton(
                modifier = Modifier
                    .onGloballyPositioned { textMenuOffset = it.positionInRoot() }
                    .graphicsLayer { size = this.size },
                onClick = { onActionClick(comment, Offset(textMenuOffset.x, textMenuOffset.y + size.height)) }
            ) {
                // The label lets accessibility services (and the step runner) find the menu.
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = stringResource(R.string.all_popUp_popUpAction_title)
                )
            }
        }
    }
}
