/*
 * Renders the body of the dialog that asks the user to confirm deleting a review. The class
 * implements `@Composable () -> Unit` itself, so an instance serves as the dialog's content
 * lambda, and invoke is what gets called to draw it. The constructor fixes the review being shown
 * and a Density, which invoke needs to turn the avatar's dp size into the pixel size put in the
 * image URL. Nothing is remembered between recompositions; each call reads the review's fields
 * again.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.chat.presentation.charDetail.StarRatingBar
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Body of the delete-confirmation dialog: a prompt, then the author's avatar and name, the star
 * rating and a preview of the review text.
 */
class DeleteReviewConfirmDialogBody(
    private val review: ReviewDomainEntity,
    private val density: Density
) : @Composable () -> Unit {

    /**
     * GlideImage belongs to Glide's experimental Compose API, so invoke has to opt in before it
     * can use it.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // The parts below are emitted in this order from top to bottom, so moving a call here also
        // moves that part within the dialog.
        MaxWidthColumn {
            // The prompt comes from resources alone and does not depend on the review being
            // deleted.
            TextWithLineHeight(
                text = stringResource(R.string.reviewChar_deleteReview_confirmDialog_body),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.textColor_reviewChar_confirmDialog_body),
                fontSize = getTextSizeResource(R.dimen.textSize_reviewChar_confirmDialog_body)
            )
            // Separates the prompt from the review details below it.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.marginTop_reviewChar_deleteReview_confirmDialog_reviewDetail)
                )
            )
            // The avatar and the display name sit side by side in one row.
            MaxWidthRow {
                // The same dp value sizes the view and, once converted to pixels, the requested
                // avatar image.
                val avatarSize =
                    dimensionResource(R.dimen.size_reviewChar_deleteReview_confirmDialog_reviewDetail_avatar)
                // Size is applied before clip, so the circle is cut from the avatarSize square.
                val modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                // The avatar URL is requested at the displayed pixel size. For example, 40dp at
                // density 2.0 gives 80 px. The placeholder shows both while loading and when
                // loading fails.
                GlideImage(
                    model = review.user.profile.avatarUrl(
                        with(density) { avatarSize.toPx() }.toInt()
                    ),
                    contentDescription = "",
                    modifier = modifier,
                    loading = placeholder(R.drawable.character_image_placeholder),
                    failure = placeholder(R.drawable.character_image_placeholder)
                )
                // Horizontal gap between the avatar and the name, taken from a dimension resource.
                CreateCharUtils.addWidthSpacer(
                    R.dimen.marginEnd_reviewChar_deleteReview_confirmDialog_reviewDetail_avatar
                )
                // Unlike the review text further down, the name gets no line limit here.
                TextWithFontWeight(
                    text = review.user.profile.displayName,
                    color = colorResource(R.color.textColor_reviewChar_deleteReview_confirmDialog_reviewDetail_displayName),
                    fontSize = getTextSizeResource(R.dimen.textSize_reviewChar_deleteReview_confirmDialog_reviewDetail_displayName)
                )
            }
            // The same dimension sits above and below the rating, so both gaps stay equal.
            CreateCharUtils.addHeightSpacer(R.dimen.spaceBetween_reviewChar_deleteReview_confirmDialog_reviewDetail)
            // The rating is passed on as it is, with no clamping in this method.
            StarRatingBar(
                index = review.rating
            )
            CreateCharUtils.addHeightSpacer(R.dimen.spaceBetween_reviewChar_deleteReview_confirmDialog_reviewDetail)
            // Long reviews are cut to three lines with an ellipsis, so the dialog height stays
            // bounded.
            TextWithLineHeight(
                text = review.content,
                color = colorResource(R.color.textColor_reviewChar_deleteReview_confirmDialog_reviewDetail_content),
                fontSize = getTextSizeResource(R.dimen.textSize_reviewChar_deleteReview_confirmDialog_reviewDetail_content),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }

}
