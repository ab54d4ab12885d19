/*
 * Builds the Compose pieces of a character detail screen: bottom banners with a tappable action
 * phrase, a comment input with mention suggestions, comment and reply rows, review rows, and star
 * and progress bars. CommentItem draws the parent comment through CommentReplyItem, then its
 * loaded replies indented beside a RelationReplyLine connector. Below them it shows either a
 * Lottie loading row or an ExpandCommentsReply row, depending on the comment's visibility state. A
 * reply row's overflow icon records its own root position and hands it to the caller, which can
 * pass it to PopUpCharDetail to open a popup at exactly that point. Comment text goes through
 * toMentionAnnotatedString, which swaps mention tokens for display names taken from the comment's
 * mentionsById map.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import android.graphics.PorterDuff
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.round
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.Box as ShortBox
import com.solratia.common_compose.presentation.Column as ShortColumn
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.FillColumn
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.Text as CommonText
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Renders a fixed-height banner made of a lead-in sentence followed by a bold, coloured action
 * phrase. Only taps that land on the action phrase call onclickToPremium.
 */
@Composable
fun BlockBlockFreeUseWithCharacterUnfilter(
    modifier: Modifier = Modifier,
    onclickToPremium: () -> Unit
) {
    val content = buildAnnotatedString {
        append(stringResource(R.string.charDetail_bottomBlock_toPremium))
        append(" ")
        // The annotation opens after the space, so the tappable range covers only the action
        // phrase and not the lead-in sentence.
        pushStringAnnotation("purchase", "purchase")
        withStyle(
            SpanStyle(
                color = colorResource(R.color.textColor_charDetail_bottomBlock_action),
                fontSize = getTextSizeResource(R.dimen.textSize_charDetail_bottomBlock),
                fontWeight = FontWeight.W900
            )
        ) {
            append(
                stringResource(R.string.charDetail_bottomBlock_toPremium_purchase)
            )
        }
        // withStyle has already closed its own style, so this pop closes the "purchase" annotation
        // and ends the tappable range right after the action phrase.
        pop()
    }
    FillColumn(
        modifier = modifier
            .height(dimensionResource(R.dimen.height_charDetail_bottomBlock)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ClickableText reports the character offset of a tap. If the lead-in is 10 characters
        // long, the space sits at offset 10 and the action starts at 11, so a tap at offset 5
        // finds no annotation and nothing is called.
        ClickableText(
            text = content,
            onClick = { offset ->
                content.getStringAnnotations("purchase", offset, offset)
                    .firstOrNull()
                    ?.let { onclickToPremium() }
            }
        )
    }
}

/**
 * Same layout as the premium banner, but the tappable action phrase carries the "readIt" tag and
 * calls onClickReadReviewDetail.
 */
@Composable
fun BottomBlockExistReview(
    modifier: Modifier = Modifier,
    onClickReadReviewDetail: () -> Unit
) {
    val content = buildAnnotatedString {
        append(stringResource(R.string.charDetail_bottomBlock_existReview))
        append(" ")
        pushStringAnnotation("readIt", "readIt")
        withStyle(
            SpanStyle(
                color = colorResource(R.color.textColor_charDetail_bottomBlock_action),
                fontSize = getTextSizeResource(R.dimen.textSize_charDetail_bottomBlock),
                fontWeight = FontWeight.W900
            )
        ) {
            append(
                stringResource(R.string.charDetail_bottomBlock_existReview_readIt)
            )
        }
        pop()
    }
    FillColumn(
        modifier = modifier
            .height(dimensionResource(R.dimen.height_charDetail_bottomBlock)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ClickableText(
            text = content,
            onClick = { offset ->
                content.getStringAnnotations("readIt", offset, offset)
                    .firstOrNull()
                    ?.let { onClickReadReviewDetail() }
            }
        )
    }
}

/**
 * Banner shown when there is nothing to act on: it has the same height and centring as the other
 * bottom blocks, and its text takes no taps.
 */
@Composable
fun BottomBlockPlaceholder(
    modifier: Modifier = Modifier
) {
    FillColumn(
        modifier = modifier
            .height(dimensionResource(R.dimen.height_charDetail_bottomBlock)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val content = AnnotatedString(
            stringResource(R.string.charDetail_bottomBlock_empty)
        )
        Text(content)
    }
}

/**
 * Text input with an optional send icon and an optional list of mention suggestions stacked above
 * it. Text state stays with the caller: every edit goes out through onValueChange and comes back
 * in as value.
 */
@Composable
fun CharDetailTextField(
    modifier: Modifier = Modifier,
    hint: String,
    value: TextFieldValue,
    isMentionListShown: Boolean = false,
    isSingleLine: Boolean = false,
    isSendEnabled: Boolean,
    isSendVisible: Boolean = false,
    isPlaceholderShown: Boolean = true,

    visualTransformation: VisualTransformation = VisualTransformation.None,

    pagingItems: LazyPagingItems<*>? = null,
    onClickItem: (item: Any) -> Unit = {},
    onFocusChange: ((focused: Boolean) -> Unit)? = null,
    onValueChange: (TextFieldValue) -> Unit,
    onClickSend: () -> Unit
) {

    val focusRequester = remember { FocusRequester() }
    // The send action is only clickable while isSendEnabled is set
    val sendModifier = remember(isSendEnabled) {
        Modifier.clickable(enabled = isSendEnabled, onClick = onClickSend)
    }
    val itemsCount = pagingItems?.itemCount
    val loadStates = pagingItems?.loadState

    // Keyed on item count, the mention flag and the load states, so the list reappears while a
    // refresh is loading even before any item arrives. It stays hidden when pagingItems is null.
    val showSuggestions = remember(itemsCount, isMentionListShown, loadStates) {
        pagingItems != null && isMentionListShown &&
                (pagingItems.itemCount > 0 || pagingItems.loadState.refresh == LoadState.Loading)
    }

    // The Unit key makes this run only on the first composition. A later change to isSingleLine
    // does not request focus again.
    LaunchedEffect(Unit) {
        if (isSingleLine) {
            focusRequester.requestFocus()
        }
    }

    FillRow(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        Column {
            if (showSuggestions && pagingItems != null) {
                // Reading an item by index through LazyPagingItems also tells Paging that the
                // index was accessed, which can start loading more pages. Items that are not
                // UserDomainEntity, including null placeholders, are skipped without leaving a
                // row.
                for (index in 0 until pagingItems.itemCount) {
                    val item = pagingItems[index]
                    if (item is UserDomainEntity) {
                        MentionUserItem(item) { onClickItem(item) }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            onFocusChange?.invoke(it.isFocused)
                        },
                    visualTransformation = visualTransformation,
                    decorationBox = { innerTextField ->
                        Box {
                            // The hint and the inner field share one Box, so the hint sits under
                            // the cursor. It disappears as soon as the text is non-empty, or at
                            // any time if isPlaceholderShown is false.
                            if (isPlaceholderShown && value.text.isEmpty()) {
                                Text(
                                    text = hint,
                                    color = colorResource(R.color.textColor_charDetail_chat_textField_placeholder)
                                )
                            }
                            innerTextField()
                        }
                    }
                )
                // The icon is only laid out when isSendVisible is set. Its tint switches to the
                // disabled colour together with the clickable flag inside sendModifier.
                if (isSendVisible) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_send),
                        contentDescription = stringResource(R.string.charDetail_textField_send),
                        modifier = sendModifier
                            .size(dimensionResource(R.dimen.iconSize_charDetail_chat_textField_sender)),
                        tint = colorResource(
                            if (isSendEnabled) R.color.iconTint_charDetail_chat_textField_sender
                            else R.color.iconTint_charDetail_chat_textField_sender_disabled
                        )
                    )
                }
            }
        }
    }
}

/**
 * Back icon and title stacked in one box. The icon has an empty content description and no ripple
 * on tap.
 */
@Composable
fun CharDetailTopBar(
    onBackNavPress: () -> Unit,
    title: String
) {
    FillBox {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_back),
            contentDescription = "",
            modifier = Modifier.noRippleClickable(true, onBackNavPress)
        )
        Text(text = title)
    }
}

/**
 * Renders one top-level comment, its loaded replies and a footer row. The footer is either a
 * loading animation or a row offering to load the replies that are not yet fetched.
 */
@Composable
fun CommentItem(
    userMe: UserDomainEntity,
    comment: CommentCharItemUiModel,
    onClickReplyAction: (
        fatherComment: CommentDetailDomainEntity,
        commenter: UserDomainEntity
    ) -> Unit,
    onClickReactLikeAction: () -> Unit,
    onClickReplyCommentReactLikeAction: (
        replyCommentDetail: CommentDetailDomainEntity,
    ) -> Unit,
    onClickActionMore: (
        commentDetail: CommentDetailDomainEntity,
        offset: IntOffset
    ) -> Unit,
    onClickReplyCommentActionMore: (
        replyCommentDetail: CommentDetailDomainEntity,
        offset: IntOffset
    ) -> Unit,
    onClickReplyToReply: (replyCommentDetail: CommentDetailDomainEntity) -> Unit = {},
    onClickShowReplyComment: () -> Unit,
    onParseTimeError: (errorLog: String) -> Unit,
    onClickCommenter: (commenterId: String) -> Unit
) {
    // The parent row gets no connector line. Its overflow action goes straight to
    // onClickActionMore, and reply taps pass the parent together with its author.
    CommentReplyItem(
        userMe = userMe,
        commentDetail = comment.commentDetail,
        onClickReactLike = onClickReactLikeAction,
        onClickReply = {
            onClickReplyAction(comment.commentDetail, comment.commentDetail.user)
        },
        replyContent = onClickActionMore,
        onParseTimeError = onParseTimeError,
        onClickCommenter = onClickCommenter
    )
    val hasReplies = comment.replies.isNotEmpty()
    AnimatedVisibility(
        visible = hasReplies,
        enter = expandVertically(animationSpec = tween(300), expandFrom = Alignment.CenterVertically),
        exit = shrinkVertically(animationSpec = tween(300), shrinkTowards = Alignment.CenterVertically)
    ) {
        Column {
            // Each reply is indented by a dimension resource and drawn with its connector. Its
            // like, reply and overflow actions are routed to the reply-specific callbacks with
            // that reply as the argument.
            comment.replies.values.forEach { reply ->
                CommentReplyItem(
                    Modifier.padding(start = dimensionResource(R.dimen.marginStart_commentChar_commentItem_reply)),
                    userMe = userMe,
                    commentDetail = reply,
                    showDivider = true,
                    onClickReactLike = {
                        onClickReplyCommentReactLikeAction(reply)
                    },
                    onClickReply = {
                        onClickReplyToReply(reply)
                    },
                    replyContent = onClickReplyCommentActionMore,
                    onParseTimeError = onParseTimeError,
                    onClickCommenter = onClickCommenter
                )
            }
        }
    }

    // While replies are being fetched, the loading animation takes the footer's place; any other
    // state falls through to the expand row.
    when (comment.visibilityState) {
        CommentCharItemUiModel.VisibilityState.Loading -> {
            LoadingShowReplyComment()
        }

        else -> {
            // The count of replies not yet loaded. With replyCount 7 and 3 replies loaded,
            // remaining is 4 and the plural label gets 4. If loaded replies reach or exceed
            // replyCount, the row is hidden.
            val remaining = comment.commentDetail.replyCount - comment.replies.size
            AnimatedVisibility(
                remaining > 0
                        && comment.visibilityState == CommentCharItemUiModel.VisibilityState.Expand,
                enter = expandVertically(
                    animationSpec = tween(300),
                    expandFrom = Alignment.CenterVertically
                ),
                exit = shrinkVertically(
                    animationSpec = tween(300),
                    shrinkTowards = Alignment.CenterVertically
                )
            ) {
                ExpandCommentsReply(
                    modifier = Modifier,
                    content = pluralStringResource(R.plurals.commentChar_expandCommentsReply, remaining, remaining),
                    onClick = {
                        onClickShowReplyComment()
                    }
                )
            }
        }
    }


}

/**
 * Renders a single comment or reply: the commenter name, the mention-formatted text, like and
 * reply actions, and, for the user's own comments, an overflow icon. When showDivider is set, a
 * connector is drawn beside it using heights measured on each layout pass.
 */
@Composable
fun CommentReplyItem(
    modifier: Modifier = Modifier,
    userMe: UserDomainEntity,
    commentDetail: CommentDetailDomainEntity,
    showDivider: Boolean = false,
    isHighlighted: Boolean = false,
    onClickReactLike: () -> Unit,
    onClickReply: () -> Unit,
    isLiked: Boolean = commentDetail.reactionsMap.like.isNotBlank(),
    replyContent: ((commentDetail: CommentDetailDomainEntity, offset: IntOffset) -> Unit)?,
    onParseTimeError: (errorLog: String) -> Unit,
    onClickCommenter: (commenterId: String) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val startX = remember { mutableStateOf(0f) }
    val startY = remember { mutableStateOf(0f) }
    // The arc size in whole pixels, read once from resources. It is passed to RelationReplyLine as
    // the curve size, not as the stroke width.
    val lineArc = remember {
        context.resources.getDimensionPixelSize(
            R.dimen.height_commentChar_commentItem_relationReply_lineArc
        ).toFloat()
    }
    // Track positions and changes; the array keys are new on every call, so both offsets are rebuilt on each recomposition
    val xOffset = remember(arrayOf(startX.value, startY.value)) {
        // Worked numbers: with startX 120, startY 100 and lineArc 16, an unhighlighted row starts
        // the line at y 120 and a highlighted one at y 92. The end point from yOffset sits at y
        // 84.
        mutableStateOf(
            Offset(0f, if (!isHighlighted) startX.value else startY.value - lineArc / 2)
        )
    }
    val yOffset = remember(arrayOf(xOffset.value)) {
        mutableStateOf(Offset(0f, startY.value - lineArc))
    }
    val commenterId = commentDetail.user.id
    // Keyed on the commenter id, so the click modifier is rebuilt only when the row shows a
    // different user.
    val commenterModifier = remember(commenterId) {
        Modifier.noRippleClickable(true) {
            onClickCommenter(commentDetail.user.id)
        }
    }
    // Keyed on the raw text only. If mentionsById changes while the text stays the same, the old
    // annotated string is kept.
    val content = remember(commentDetail.content) {
        commentDetail.toMentionAnnotatedString(context)
    }
    FillBox(
        modifier = modifier
            .graphicsLayer {
                // This block runs when the layer is drawn and stores the whole box's pixel height
                // into startX, which the connector offsets read.
                startX.value = size.height
            }
    ) {
        FillRow {
            // The connector stands beside the reply, so the reply sits indented under its parent.
            if (showDivider) {
                RelationReplyLine(xOffset.value, yOffset.value, lineArc)
            }
            // The column's measured height is stored in startY; converting from pixels to dp and
            // back again leaves a pixel value.
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        startY.value = with(density) { coordinates.size.height.toDp().toPx() }
                    }
            ) {
                // A commenter with no profile is shown under the deleted-user name from resources.
                Text(
                    text = commentDetail.user.profile?.displayName
                        ?: context.getString(R.string.all_deletedUser_alternativeDisplayName),
                    modifier = commenterModifier
                )
                Text(content)
                FillRow(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label counts the likes once there are any.
                    val likeCount = commentDetail.reactionsDistribution.like
                    ReactionItem(
                        if (isLiked) R.drawable.ic_like_full else R.drawable.ic_like_empty,
                        if (likeCount == 0) stringResource(R.string.commentChar_commentItem_react_like)
                        else pluralStringResource(R.plurals.commentChar_commentItem_count_like, likeCount, likeCount),
                        onClickReactLike
                    )
                    ReactionItem(
                        R.drawable.ic_reply,
                        stringResource(R.string.commentChar_commentItem_reply),
                        onClickReply
                    )
                    // The overflow icon appears only when an action handler is supplied, and only
                    // on the user's own comments. It reports where it sits, so a menu opens there.
                    if (replyContent != null && commentDetail.user.id == userMe.id) {
                        // Holds the icon's top-left corner in root coordinates, updated on every
                        // layout pass. A tap passes the last recorded value, so the caller gets
                        // the icon's current screen position.
                        val iconOffset = remember { mutableStateOf(IntOffset.Zero) }
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_more),
                            contentDescription = stringResource(R.string.all_popUp_popUpAction_title),
                            modifier = Modifier
                                .onGloballyPositioned { iconOffset.value = it.positionInRoot().round() }
                                .noRippleClickable(true) { replyContent(commentDetail, iconOffset.value) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Centres a title above a description, for a tab that has no items.
 */
@Composable
fun EmptyTabState(
    modifier: Modifier,
    title: String,
    description: String
) {
    ShortColumn(
        modifier,
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        Text(text = title)
        Text(text = description)
    }
}

/**
 * Clickable row with a connector curve and a label such as "4 more replies". The curve is placed
 * from the measured height of the label.
 */
@Composable
fun ExpandCommentsReply(
    modifier: Modifier,
    content: String,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val itemHeight = remember { mutableStateOf(0f) }
    val lineArc = remember {
        context.resources.getDimensionPixelSize(
            R.dimen.height_commentChar_commentItem_relationReply_lineArc
        ).toFloat()
    }
    // The array keys are new on every call, so both offsets are rebuilt on each recomposition
    val lineStart = remember(arrayOf(itemHeight.value)) {
        mutableStateOf(Offset(0f, itemHeight.value / 2 - lineArc / 2))
    }
    val lineEnd = remember(arrayOf(lineStart.value)) {
        mutableStateOf(Offset(0f, itemHeight.value / 2 - lineArc))
    }
    FillRow(
        modifier = modifier.clickable(onClick = onClick)
    ) {
        // With a label 48 px tall and lineArc 16, the line runs from y 16 to y 8, then curves out
        // to x 16, y 24. The curve therefore ends at the label's vertical midline.
        RelationReplyLine(lineStart.value, lineEnd.value, lineArc)
        Text(
            text = content,
            modifier = Modifier.onGloballyPositioned { coordinates ->
                itemHeight.value = coordinates.size.height.toFloat()
            }
        )
    }
}

/**
 * Looping Lottie animation tinted with a single colour resource, used as the footer while replies
 * load.
 */
@Composable
fun LoadingShowReplyComment(
    modifier: Modifier = Modifier
) {
    val loadingNext by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.voice_loading),
    )
    // The "**" key path matches every layer, so the whole animation is tinted. The filter's SRC_ATOP
    // mode keeps each layer's alpha and replaces its colour.
    val loadingNextDynamicProperty = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            SimpleColorFilter(
                colorResource(R.color.iconTint_commentChar_loadingReply).toArgb()
            ),
            "**"
        )
    )
    // Until the raw resource has been parsed the composition is null and nothing is drawn, but the
    // vertical padding is still applied. The animation is aligned to the start edge.
    FillBox(
        modifier.padding(
            vertical = dimensionResource(R.dimen.paddingVertical_all_loadMoreAnimation)
        ),
        alignment = Alignment.CenterStart
    ) {
        LottieAnimation(
            composition = loadingNext,
            iterations = LottieConstants.IterateForever,
            dynamicProperties = loadingNextDynamicProperty
        )
    }
}

/**
 * One clickable row in the mention suggestion list, showing the user's display name.
 */
@Composable
fun MentionUserItem(
    user: UserDomainEntity, onClick: () -> Unit
) {
    val density = LocalDensity.current
    FillRow(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_commentChar_mentionItem),
                vertical = dimensionResource(R.dimen.paddingVertical_commentChar_mentionItem)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A user with no profile or no display name gets a row with empty text that can still be
        // clicked.
        Text(
            text = user.profile?.displayName.orEmpty(),
        )
    }
}

/**
 * Dims the screen behind an overlay box and shows an edit and delete menu at a fixed root
 * position. Dismissal requests from the Popup go to onDismiss.
 */
@Composable
fun PopUpCharDetail(
    offset: IntOffset,
    onDismiss: () -> Unit,
    onClickEdit: () -> Unit,
    onClickDelete: () -> Unit
) {
    // The array key is a new object on each call, so the position provider is rebuilt on every
    // recomposition and always holds the latest offset.
    val popupPositionProvider by remember(arrayOf(offset)) {
        mutableStateOf(
            object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ): IntOffset {
                    // The anchor, window size and popup size are all ignored: the popup's top-left
                    // corner goes exactly at the given offset, with no flipping or clamping to
                    // stay inside the window.
                    return offset
                }
            }
        )
    }
    // Remembered without keys, so these modifiers keep the onClickEdit and onClickDelete lambdas
    // from the first composition for as long as the popup stays in composition.
    val editModifier = remember { Modifier.noRippleClickable(true, onClickEdit) }
    val deleteModifier = remember { Modifier.noRippleClickable(true, onClickDelete) }
    // Draws the overlay colour behind the popup.
    ShortBox(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_charDetail_popUp_overlay))
    ) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismiss
        ) {
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.bgColor_charDetail_popUp_dialog))
                    .padding(dimensionResource(R.dimen.padding_charDetail_popUp_dialog))
            ) {
                Row(
                    modifier = editModifier
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_edit),
                        contentDescription = stringResource(R.string.all_empty_text),
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_charDetail_popUp_dialog_icon)),
                        tint = colorResource(R.color.iconTint_charDetail_popUp_dialog)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.spaceBetween_charDetail_popUp_dialog_action))
                    )
                    Text(
                        text = stringResource(R.string.charDetail_popUp_dialog_edit),
                        color = colorResource(R.color.textColor_charDetail_popUp_dialog)
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.spaceBetween_charDetail_popUp_dialog_item))
                )
                Row(
                    modifier = deleteModifier
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
                        contentDescription = stringResource(R.string.all_empty_text),
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_charDetail_popUp_dialog_icon)),
                        tint = colorResource(R.color.iconTint_charDetail_popUp_dialog)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.spaceBetween_charDetail_popUp_dialog_action))
                    )
                    Text(
                        text = stringResource(R.string.charDetail_popUp_dialog_delete),
                        color = colorResource(R.color.textColor_charDetail_popUp_dialog)
                    )
                }
            }
        }
    }
}

/**
 * An icon and a label side by side that act as one tap target without a ripple. Used for the like
 * and reply actions.
 */
@Composable
fun ReactionItem(
    icon: Int,
    content: String,
    onClick: () -> Unit,
    isError: Boolean = false
) {
    Row(
        modifier = Modifier
            .noRippleClickable(true, onClick),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBetween_commentChar_commentItem_reactionItem)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the vector's own colours; only isError switches to the red
        // status tint.
        Icon(
            ImageVector.vectorResource(icon),
            contentDescription = "",
            tint = if (isError) colorResource(R.color.composeSystem_status_red) else Color.Unspecified
        )
        CommonText(
            content,
            color = colorResource(R.color.textColor_commentChar_commentItem_reactionItem),
            fontSize = getTextSizeResource(R.dimen.textSize_commentChar_commentItem_reactionItem)
        )
    }
}

/**
 * Draws one connector in a fixed-width, full-height canvas: a straight segment from startX to
 * endX, then a quarter curve bending toward the end edge. The strokeWidth parameter sets the size
 * of that curve; the drawn line thickness comes from a dimension resource.
 */
@Composable
fun RelationReplyLine(
    startX: Offset,
    endX: Offset,
    strokeWidth: Float
) {
    val context = LocalContext.current
    // Pixel stroke thickness, read once and remembered for the life of this composable.
    val lineWidth = remember {
        context.resources.getDimensionPixelSize(
            R.dimen.strokeWidth_commentChar_commentItem_relationReply
        ).toFloat()
    }
    Canvas(
        modifier = Modifier.fillMaxHeight()
            .width(dimensionResource(R.dimen.width_commentChar_commentItem_relationReply))
    ) {
        val path = Path().apply {
            moveTo(startX.x, startX.y)
            lineTo(endX.x, endX.y)
            // The control point is directly below the end point. With endX at (0, 40) and
            // strokeWidth 12, the curve runs from (0, 40) around (0, 52) to (12, 52).
            quadraticBezierTo(endX.x, endX.y + strokeWidth, endX.x + strokeWidth, endX.y + strokeWidth)
        }
        drawPath(
            path = path,
            color = Color(
                context.getColor(R.color.textColor_commentChar_commentItem_content)
            ),
            style = Stroke(width = lineWidth)
        )
    }
}

/**
 * A flat, rounded progress bar for one star level; progress is the filled fraction that
 * LinearProgressIndicator expects, from 0 to 1.
 */
@Composable
fun TrackingStarProgress(
    modifier: Modifier = Modifier,
    progress: Float
) {
    // A zero gap and an empty stop indicator make the bar draw as one plain fill over its track.
    // The Butt cap leaves the rounded ends to the clip.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier
            .height(dimensionResource(R.dimen.height_charDetail_trackingStar_item))
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.cornerRadius_charDetail_trackingStar_item)
                )
            ),
        color = colorResource(R.color.bgColor_charDetail_trackingStar_item_highlight),
        trackColor = colorResource(R.color.bgColor_charDetail_trackingStar_item),
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
        drawStopIndicator = {}
    )
}

/**
 * Wraps the shared review content in a box and connects its callbacks. A tap on the reviewer goes
 * to onClickReviewer; the action callback receives this review and a point derived from the bounds
 * it is given.
 */
@Composable
fun ReviewItem(
    modifier: Modifier = Modifier,
    reviewCharacter: ReviewDomainEntity,
    showAction: Boolean = false,
    onParseTimeError: (String) -> Unit,
    onClickReviewer: () -> Unit,
    onAction: (ReviewDomainEntity, IntOffset) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val reviewerModifier = remember(onClickReviewer) { Modifier.noRippleClickable(true, onClickReviewer) }
    FillBox {
        // The bounds' left and bottom edges are truncated to whole pixels, so the action point is
        // the bottom-left corner; for example, left 12.7 and bottom 80.2 give (12, 80). The
        // returned content is then invoked with this box's scope.
        with(
            ReviewItemBoxContent(
                rootModifier = modifier,
                showAction = showAction,
                onAction = { bounds -> onAction(reviewCharacter, IntOffset(bounds.left.toInt(), bounds.bottom.toInt())) },
                review = reviewCharacter,
                itemModifier = reviewerModifier,
                density = density,
                context = context,
                onReviewClick = {},
            )
        ) { invoke(this@FillBox) }
    }
}

/**
 * Lays out the character's review summary in one vertically centred row by invoking the shared
 * overview content with the row's scope.
 */
@Composable
fun ReviewOverview(characterDetail: CharacterDomainEntity) {
    FillRow(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ReviewOverviewContent(characterDetail).invoke(this)
    }
}

/**
 * Row of count stars where the stars numbered up to index are lit. A tap on a star reports its
 * 1-based number only when onSelect is given; spacing sets each star's size.
 */
@Composable
fun StarRatingBar(
    modifier: Modifier = Modifier,
    count: Int = 5,
    index: Int,
    spacing: Dp = dimensionResource(R.dimen.size_charDetail_starRatingBar_item_default),
    onSelect: ((Int) -> Unit)? = null
) {
    // With count 5 and index 3, stars 1 to 3 use the selected tint and 4 to 5 the unselected one.
    // An index of 0 lights none, and a count of 0 or less draws no stars.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        (1..count).forEach { clickIndex ->
            val isSelected = clickIndex <= index
            // A bar that can be rated labels each star with its count ("2 stars"), so it can be
            // found and tapped; a bar that only shows a rating takes no taps.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_star),
                contentDescription = if (onSelect == null) "" else pluralStringResource(R.plurals.reviewChar_starRatingBar_item, clickIndex, clickIndex),
                modifier = Modifier
                    .size(spacing)
                    .noRippleClickable(onSelect != null) { onSelect?.invoke(clickIndex) },
                tint = colorResource(id = if (isSelected) R.color.iconTint_charDetail_starRatingBar_selected else R.color.iconTint_charDetail_starRatingBar_unselected)
            )
        }
    }
}

/**
 * Turns the comment's content into styled text by replacing every mention token with "@" followed
 * by a name. The text between and after tokens is copied unchanged, and content with no tokens
 * comes back as plain text.
 */
fun CommentDetailDomainEntity.toMentionAnnotatedString(context: Context): AnnotatedString {
    val regex = Regex("@\\d+\u000e?")
    val end = this.content.length
    var current = 0
    return AnnotatedString.Builder().apply {
        fun appendWithoutTag(start: Int, end: Int, content: String) {
            val cleanContent = content.removeSurrounding("@", "\u000e").removePrefix("@").removeSuffix("\u000e")
            val mentionedUserId = CommentDetailDomainEntity.MentionedUserId(cleanContent)
            append(this@toMentionAnnotatedString.content.substring(start, end))
            // Unknown mentions keep their raw text
            if (!mentionsById.containsKey(mentionedUserId)) {
                append(content)
                return
            }
            val mentionedUser = mentionsById[mentionedUserId]
            // A known mention whose user has a non-blank id is drawn in the mention colour, with
            // the display name, or the deleted-user name when there is no profile.
            mentionedUser?.id.takeUnless { it.isNullOrBlank() }?.also {
                withStyle(
                    SpanStyle(
                        color = Color(
                            context.getColor(
                                R.color.textColor_commentChar_mentionText
                            )
                        )
                    )
                ) {
                    append("@")
                    append(
                        mentionedUser?.profile?.displayName ?: context.getString(R.string.all_deletedUser_alternativeDisplayName)
                    )
                }
            } ?: run {
                // A known mention whose user is null or has a blank id is drawn in the normal
                // content colour with the deleted-user name.
                withStyle(
                    SpanStyle(
                        color = Color(
                            context.getColor(
                                R.color.textColor_commentChar_commentItem_content
                            )
                        )
                    )
                ) {
                    append("@")
                    append(
                        context.getString(R.string.all_deletedUser_alternativeDisplayName)
                    )
                }
            }
        }
        regex.findAll(content).forEach { matchResult ->
            appendWithoutTag(
                current,
                matchResult.range.first,
                matchResult.value
            )
            current = matchResult.range.last + 1
        }
        // Appends the text after the last match; with no matches current is still 0, so this
        // copies the whole content.
        append(content.substring(current, end))
    }.toAnnotatedString()
}
