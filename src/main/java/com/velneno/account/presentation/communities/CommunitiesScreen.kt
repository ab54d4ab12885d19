/*
 * Shows a full-screen list of community links under a back button and a centered title. While
 * composed it hides the bottom bar and ad banner, and it logs a screen view when it first enters
 * composition. CommunitiesScreen reads the community list from a Hilt-provided
 * CommunitiesViewModel. It passes each entry, plus a flag saying whether a divider follows, to
 * CommunityItem. CommunityItem picks a logo from the entry's type and opens the entry's URL when
 * tapped.
 */
package com.velneno.account.presentation.communities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.account.domain.entity.CommunitiesListEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavUnitActionHandler

/**
 * Entry composable for the screen; onBack is passed straight through as the back button's click
 * handler, so navigation is left to the caller.
 */
@Composable
fun CommunitiesScreen(onBack: NavUnitActionHandler) {
    val (showBottomBar, setShowBottomBar) = LocalBottomBarVisible.current
    // These setters run on every recomposition, not once in an effect, so the bottom bar
    // and the ad banner stay hidden the whole time this screen is composed.
    setShowBottomBar(false)
    val (showAdBanner, setShowAdBanner) = LocalAdBannerVisible.current
    setShowAdBanner(false)

    // Keyed on Unit, so the screen_view event is sent once per entry into composition, not on
    // recompositions; leaving and re-entering the screen sends it again.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "Communities")), true)
    }
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, so the same instance
    // and list are returned across recompositions.
    val viewModel: CommunitiesViewModel = hiltViewModel()

    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.backgroundColor_communities_parentView))
            .safeDrawingPadding()
    ) {
        // The back button and the title share one box, so the title is centered over the full
        // width, not the space left beside the button.
        MaxWidthBox {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            TextWithFontWeight(
                text = stringResource(id = R.string.communities_title),
                textSize = getTextSizeResource(id = R.dimen.textSize_getFreeMessage_all_title),
                color = colorResource(id = R.color.textColor_all_title),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center
            )
        }

        // The same spacing is used above and below the label, so it sits evenly between the header
        // and the list.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginVertical_communities_listCommunities_label)))

        TextWithFontWeight(
            text = stringResource(id = R.string.communities_listCommunity_label),
            textSize = getTextSizeResource(id = R.dimen.textSize_communities_label),
            color = colorResource(id = R.color.textColor_communities_label),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_communities_parentView))
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginVertical_communities_listCommunities_label)))

        // Padding comes before clip and background, so the list is inset from the screen edges and
        // its background is drawn only inside the rounded corners.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_communities_parentView))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_communities_listCommunities)))
                .background(colorResource(id = R.color.backgroundColor_communities_listCommunity)),
        ) {
            // The item count comes from the view model's list, and each item reads the same list
            // to fetch its entry by index.
            items(viewModel.communitiesList.communities.size) { index ->
                val communities = viewModel.communitiesList.communities
                // Only the last row gets no divider; for example, with 3 communities, indices 0
                // and 1 show a divider and index 2 does not, so no line sits against the rounded
                // bottom edge.
                val isDividerRequired = index != communities.size - 1
                CommunityItem(
                    community = communities[index],
                    showDivider = isDividerRequired
                )
            }
        }
    }
}
/**
 * Draws one tappable row: logo, name, trailing arrow and an optional bottom divider.
 */
@Composable
fun CommunityItem(
    community: CommunitiesListEntity.Community,
    showDivider: Boolean,
) {
    val uriHandler = LocalUriHandler.current
    // The clickable modifier is rebuilt only when the URL changes. A blank URL leaves the row
    // clickable, but tapping it opens nothing.
    val modifier = remember(community.url) {
        Modifier.clickable {
            if (community.url.isNotBlank()) uriHandler.openUri(community.url)
        }
    }

    // The when covers every CommunityType value, so adding a new type means adding a branch here;
    // UNKNOWN falls back to a generic logo.
    val icon = remember(community.type) {
        when (community.type) {
            CommunitiesListEntity.CommunityType.REDDIT -> R.drawable.reddit_logo
            CommunitiesListEntity.CommunityType.DISCORD -> R.drawable.discord_logo
            CommunitiesListEntity.CommunityType.TWITTER -> R.drawable.twitter_logo
            CommunitiesListEntity.CommunityType.YOUTUBE -> R.drawable.youtube_logo
            CommunitiesListEntity.CommunityType.INSTAGRAM -> R.drawable.instagram_logo
            CommunitiesListEntity.CommunityType.FACEBOOK -> R.drawable.facebook_logo
            CommunitiesListEntity.CommunityType.UNKNOWN -> R.drawable.unknown_community_logo
        }
    }

    // The clickable modifier is applied before padding, so the padded area is part of the tap
    // target too.
    MaxWidthRow(
        modifier = modifier
            .padding(
                start = dimensionResource(id = R.dimen.paddingStart_communities_listCommunity),
                end = dimensionResource(id = R.dimen.paddingEnd_communities_listCommunity)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the logo's own colors instead of tinting it.
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier
            .width(dimensionResource(id = R.dimen.marginEnd_communities_listCommunities_itemBlock_leadingIcon)))
        // The box lets the divider be aligned to the bottom over the text row, so it starts after
        // the logo rather than under it.
        MaxWidthBox(
        ) {
            MaxWidthRow(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.paddingVertical_communities_listCommunity_itemBlock))
            ) {
                // weight(1f) lets the name take all remaining width, pushing the arrow to the
                // row's end.
                TextWithFontWeight(
                    text = community.name,
                    textSize = getTextSizeResource(id = R.dimen.textSize_communities_itemBlock_title),
                    color = colorResource(id = R.color.textColor_communities_itemBlock_title),
                    modifier = Modifier.weight(1f)
                )

                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_right_arrow_24),
                    contentDescription = null,
                    tint = colorResource(id = R.color.iconTint_all_primary)
                )
            }

            if (showDivider) {
                Divider(
                    color = colorResource(id = R.color.dividerColor_communities_itemBlock),
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }
        }
    }
}
