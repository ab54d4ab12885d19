/*
 * Draws one review as a callable object: the caller builds it with the review, a modifier, the
 * screen density, a context and a tap callback, then calls invoke() inside its own layout. invoke
 * emits two siblings, a header row and the review text below it, so the caller's layout decides
 * how they stack.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.utils.formatRelativeTime
import com.velneno.common.domain.entity.ReviewDomainEntity

/**
 * The body of one review: the reviewer's avatar and name ([modifier] opens the reviewer), the
 * stars, the time of the last change, and the text.
 */
class ReviewItemDetailsContent(
    private val review: ReviewDomainEntity,
    private val modifier: Modifier,
    private val density: Density,
    private val context: Context,
    private val onReviewClick: (ReviewDomainEntity) -> Unit,
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke() {
        // The row puts the avatar first, the name and stars in a column that takes the free width,
        // and the time last.
        MaxWidthRow(verticalAlignment = Alignment.CenterVertically) {
            val avatarSize = dimensionResource(R.dimen.size_charDetail_commentItem_avatar)
            // avatarUrl is asked for an image in pixels: the dimension is converted through
            // density and truncated, so 40dp at density 2.5 asks for 100.
            GlideImage(
                model = review.user.profile.avatarUrl(with(density) { avatarSize.toPx() }.toInt()),
                contentDescription = "",
                modifier = modifier.size(avatarSize).clip(CircleShape),
                loading = placeholder(R.drawable.character_image_placeholder),
                failure = placeholder(R.drawable.character_image_placeholder),
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_reviewChar_starRatingBar_description)))
            // Weight 1 lets the name column fill the space between the avatar and the time, which
            // keeps the time at the end.
            Column(modifier = Modifier.weight(1f)) {
                // A blank display name shows the deleted-user text instead.
                TextWithFontWeight(
                    text = review.user.profile.displayName
                        .ifBlank { stringResource(R.string.all_deletedUser_alternativeDisplayName) },
                    modifier = modifier,
                )
                // The review's rating goes in as the bar's index.
                StarRatingBar(index = review.rating)
            }
            // A time that cannot be read is left out.
            formatRelativeTime(context, review.updateTime.ifBlank { review.createTime }) {}?.let {
                // Falls back to the creation time when the review has no update time.
                TextWithLineHeight(text = it)
            }
        }
        // Only the text body calls onReviewClick with this review.
        TextWithLineHeight(
            text = review.content,
            modifier = Modifier.noRippleClickable(true) { onReviewClick(review) },
        )
    }
}
