/*
 * Draws a character's rating summary as two parts of a row. On the left are the average rating as
 * text, a star bar and the total count in brackets. On the right are five progress bars, from five
 * stars at the top down to one star. Each bar shows that star's count divided by the total number
 * of ratings, using a guarded division that keeps the value between 0 and 1. It reads only the
 * character's statistic and must be invoked inside a RowScope, since the right column uses weight.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.Text
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

class ReviewOverviewContent(private val characterDetail: CharacterDomainEntity) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        rowScope.run {
            val statistic = characterDetail.statistic
            // The total is a Float so the per-star shares below divide without integer truncation.
            val total = statistic.totalRatings.toFloat()
            val ratingsRatio = statistic.ratingsDistribution

            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_charDetail_reviewOverview)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = statistic.avgRating.toString(),
                    color = colorResource(R.color.textColor_charDetail_reviewOverview_averageRating),
                    fontSize = getTextSizeResource(R.dimen.textSize_charDetail_reviewOverview_averageRating)
                )
                // toInt truncates, so an average of 4.7 passes 4.
                StarRatingBar(
                    index = statistic.avgRating.toInt(),
                )
                Text(
                    text = "(${statistic.totalRatings})",
                    color = colorResource(R.color.textColor_charDetail_reviewOverview_totalRatings),
                    fontSize = getTextSizeResource(R.dimen.textSize_charDetail_reviewOverview_totalRatings)
                )
            }
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.marginStart_charDetail_reviewOverview_chartRatting))
            )

            // weight(1f) gives the bars all the row width left after the summary column and the
            // spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_charDetail_reviewOverview_chartRatting)),
                horizontalAlignment = Alignment.Start
            ) {
                // For example, 30 five-star ratings out of 120 give a progress of 0.25.
                TrackingStarProgress(
                    modifier = Modifier.fillMaxWidth(1f),
                    progress = ratingsRatio.rating5.toFloat().sdiv(total),
                )
                TrackingStarProgress(
                    modifier = Modifier.fillMaxWidth(1f),
                    progress = ratingsRatio.rating4.toFloat().sdiv(total),
                )
                TrackingStarProgress(
                    modifier = Modifier.fillMaxWidth(1f),
                    progress = ratingsRatio.rating3.toFloat().sdiv(total),
                )
                TrackingStarProgress(
                    modifier = Modifier.fillMaxWidth(1f),
                    progress = ratingsRatio.rating2.toFloat().sdiv(total),
                )
                TrackingStarProgress(
                    modifier = Modifier.fillMaxWidth(1f),
                    progress = ratingsRatio.rating1.toFloat().sdiv(total),
                )
            }
        }
    }

    /**
     * Returns this divided by other, clamped to 0..1. It returns 0 when other is zero or negative
     * or the quotient is NaN, so an empty statistic draws empty bars instead of failing.
     */
    private fun Float.sdiv(other: Float): Float {
        return if (other > 0 && !(this / other).isNaN()) {
            (this / other).coerceIn(0f, 1f)
        } else {
            0f
        }
    }
}
