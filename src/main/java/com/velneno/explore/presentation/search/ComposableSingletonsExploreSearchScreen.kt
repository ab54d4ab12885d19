/*
 * Keeps the fixed composable pieces of the explore search screen as lambdas held in fields of one
 * object, so each is created once and every read returns the same instance. None of them capture
 * state; what they show comes from resources or from the composables they call. The LazyItemScope
 * lambdas are item bodies for a lazy list, the ColumnScope one fills a column, and the plain one
 * fills an icon slot.
 */
package com.velneno.explore.presentation.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal object ComposableSingletonsExploreSearchScreenKt {
    /**
     * Back arrow drawn from ic_back and tinted with the search bar's icon tint color.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(
                R.drawable.ic_back
            ),
            contentDescription = "",
            tint = colorResource(
                R.color.iconTint_search_searchBar
            )
        )
    }

    /**
     * List item that shows the trending searches heading; lambda_5 renders the same thing.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        TrendingSearchResultLabel()
    }

    /**
     * List item showing a progress bar; lambda_6 renders the same thing.
     */
    @JvmField
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        ProgressBar(null)
    }

    /**
     * fillParentMaxSize(1f) makes this item as large as the lazy list's own viewport in both
     * directions, so the container fills the visible area instead of sizing to its content;
     * lambda_7 renders the same thing.
     */
    @JvmField
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        ExploreSearchContainer(
            Modifier.fillParentMaxSize(1f)
        )
    }

    @JvmField
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        TrendingSearchResultLabel()
    }

    @JvmField
    val lambda_6: @Composable LazyItemScope.() -> Unit = {
        ProgressBar(null)
    }

    @JvmField
    val lambda_7: @Composable LazyItemScope.() -> Unit = {
        ExploreSearchContainer(
            Modifier.fillParentMaxSize(1f)
        )
    }

    /**
     * Empty-results body: an illustration, a resource-sized gap, then the description text
     * centered so wrapped lines stay aligned under the image.
     */
    @JvmField
    val lambda_8: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(
                R.drawable.empty_state_searchResult
            ),
            contentDescription = ""
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    R.dimen.marginTop_exploreSearch_emptyState_description
                )
            )
        )
        TextWithLineHeight(
            text = stringResource(
                R.string.exploreSearch_emptyState_description
            ),
            textColor = colorResource(
                R.color.textColor_exploreSearch_emptyState_description
            ),
            textSize = textSizeResource(
                R.dimen.textSize_exploreSearch_emptyState_description
            ),
            textAlign = TextAlign.Center
        )
    }
}
