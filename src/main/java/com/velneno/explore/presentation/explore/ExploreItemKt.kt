/*
 * Builds Compose UI pieces for the explore screen: a community cast character row, a community
 * cast card with its shimmer placeholder, category header chips, a scrolling category bar, and a
 * special character carousel card. The item composables take an entity and a click callback, and
 * route taps through a remembered noRippleClickable modifier back to the caller. Images load
 * through GlideImage, which shows a placeholder drawable while loading and on failure, uses a
 * cross fade, and passes its request builder through NavOptionsConfigurator. ExploreCategoryList
 * owns one LazyListState and reads edge items from its layout info. On a chip tap it scrolls an
 * edge chip toward the middle, then reports the id and display name.
 */
package com.velneno.explore.presentation.explore

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.consumeTaps
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.solratia.common_compose.presentation.component.shimmerEffectDefault
import com.velneno.chat.presentation.replaceUserPlaceholder
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavOptionsConfigurator
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity.CommunityCast
import kotlinx.coroutines.launch

/**
 * Full-width row for one character: a rounded avatar on the left, then a column with the name, a
 * description of up to two lines and the creator's handle. A tap anywhere on the row calls
 * onClickCharacter.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CommunityCastCharacterItem(
    character: CharacterDomainEntity,
    onClickCharacter: () -> Unit
) {
    val density = LocalDensity.current
    // Keyed on the callback so a new lambda from the caller produces a new clickable modifier,
    // while recompositions with the same lambda reuse the old one.
    val mainItemModifier = remember(onClickCharacter) {
        Modifier.noRippleClickable(enabled = true, onClick = onClickCharacter)
    }
    val paddingHorizontal = dimensionResource(R.dimen.paddingHorizontal_characterItem_parentView)
    val paddingVertical = dimensionResource(R.dimen.paddingVertical_characterItem_mainItem)
    MaxWidthRow(
        modifier = mainItemModifier.padding(paddingHorizontal, paddingVertical),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imageSize = dimensionResource(R.dimen.size_characterItem_characterImage)
        // Converts the dp image size to whole pixels so the avatar URL can ask for an image of
        // that pixel size. For example, 48dp at density 2.5 gives 120.
        val imagePixelSize = with(density) { imageSize.toPx() }.toInt()
        val characterImageUrl = character.avatarUrl(imagePixelSize)
        GlideImage(
            model = characterImageUrl,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_characterItem_characterImage))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_characterItem_characterImage))),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { builder: RequestBuilder<Drawable> -> NavOptionsConfigurator(20)(builder) as RequestBuilder<Drawable> } },
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_characterItem_mainItem_characterAvatar)))
        // weight(1f) lets the text column take all width left after the avatar and spacer, so long
        // names are ellipsized at the row's end rather than pushing the row wider.
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextWithFontWeight(
                modifier = Modifier,
                text = character.displayName,
                textColor = colorResource(R.color.textColor_characterItem_mainItem_characterName),
                textSize = textSizeResource(R.dimen.textSize_characterItem_characterName),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_characterItem_mainItem_characterDescription)))
            // Substitutes the localized "you" string for the user placeholder in the short
            // description before it is shown.
            val description = character.replaceUserPlaceholder(character.shortDescription, stringResource(R.string.all_you))
            TextWithLineHeight(
                modifier = Modifier,
                text = description,
                textColor = colorResource(R.color.textColor_characterItem_mainItem_characterDescription),
                textSize = textSizeResource(R.dimen.textSize_characterItem_characterDescription),
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_characterItem_mainItem_characterStatistic)))
            // The handle is prefixed with "@". When the unique name is blank, the fallback string
            // is shown after the "@" instead.
            MaxWidthRow(verticalAlignment = Alignment.CenterVertically) {
                // Creators whose account was deleted have a blank unique name
                val nickname = character.creator.profile.uniqueName.takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.all_deletedUser_alternativeUniqueName)
                TextWithLineHeight(
                    modifier = Modifier,
                    text = "@$nickname",
                    textColor = colorResource(R.color.textColor_characterItem_mainItem_characterStatistic),
                    textSize = textSizeResource(R.dimen.textSize_characterItem_characterStatistic),
                )
            }
        }
    }
}

/**
 * Fixed-size card with rounded corners showing a community cast avatar, with the category display
 * name centered along the bottom edge. A tap on the card calls onClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CommunityCastItem(item: CommunityCast, onClick:()->Unit) {
    val context = LocalContext.current
    val parentViewModifier = remember(onClick) {
        Modifier.noRippleClickable(enabled = true, onClick = onClick)
    }
    // Pixel dimensions are read once from resources and remembered. They feed the image URL query,
    // while the Box below uses the same dimensions in dp for layout.
    val width = remember { context.resources.getDimensionPixelSize(R.dimen.width_explore_communityCast_item) }
    val height = remember { context.resources.getDimensionPixelSize(R.dimen.height_explore_communityCast_item) }
    Box(modifier = parentViewModifier
        .width(dimensionResource(R.dimen.width_explore_communityCast_item))
        .height(dimensionResource(R.dimen.height_explore_communityCast_item))
        .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explore_communityCast_item))),
    contentAlignment = Alignment.TopStart) {
        // The URL asks the server for an image at the card's exact pixel width and height. With
        // ContentScale.None the loaded image is drawn at its own size, without scaling, inside the
        // clipped card.
        GlideImage(
            model = "${item.characterAvatar}?w=${width}&h=${height}",
            contentDescription = "",
            modifier = Modifier
                .drawWithContent {
                    drawContent()
                },
            loading = placeholder(R.drawable.community_cast_image_placeholder),
            failure = placeholder(R.drawable.community_cast_image_placeholder),
            contentScale = ContentScale.None,
            transition = MyCrossFade,
            requestBuilderTransform = remember { { builder: RequestBuilder<Drawable> -> NavOptionsConfigurator(18)(builder) as RequestBuilder<Drawable> } }
        )
        // Drawn after the image inside the Box, so the name sits on top of the picture at the
        // bottom center.
        TextWithFontWeight(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(dimensionResource(R.dimen.paddingAll_explore_communityCast_item_name)),
            text = item.categoryDisplayName,
            textColor = colorResource(R.color.textColor_explorer_communityCast_name),
            textSize = textSizeResource(R.dimen.textSize_explore_communityCast_name),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun communityCastItemPlaceholder() {
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.width_explore_communityCast_item))
            .height(dimensionResource(R.dimen.height_explore_communityCast_item))
            .shimmerEffectDefault(shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explore_communityCast_item))),
    )
}

/**
 * Pill-shaped category chip whose background and text colors depend on isSelected. The category
 * with id "special" gets an extra drawWithCache layer from CategoryGradientDrawer.
 */
@Composable
fun CategoryHeaderItem(category: CategoryDomainEntity, isSelected:Boolean, onClick:()->Unit) {
    val context = LocalContext.current
    val categoryId = category.id
    // Keyed on the category id only, so the clickable modifier is rebuilt when the id changes. A
    // new onClick lambda with the same id keeps the modifier built earlier.
    val headerItemModifier = remember(categoryId) {
        Modifier.noRippleClickable(enabled = true, onClick = onClick)
    }
    val backgroundColor = when{
        isSelected -> colorResource(R.color.background_explorer_category_header_selected)
        else -> colorResource(R.color.background_explorer_category_header_default)
    }
    // The premium icon painter is created on every call, but it is used only by the "special"
    // category's drawer.
    val premiumIcon = rememberVectorPainter(image = ImageVector.vectorResource(R.drawable.ic_premium))
    val iconColor = when{
        isSelected -> colorResource(R.color.textColor_explorer_category_header_selected)
        else -> colorResource(R.color.textColor_explorer_category_header_default)
    }
    // Text and icon share one color, so both switch together between the selected and default
    // colors.
    val textColor = iconColor
    val textSize = textSizeResource(R.dimen.textSize_explorer_headerItem_category)
    val categoryHeaderItemModifier = Modifier
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explorer_headerItem_category))
        )
        .then(
            if(categoryId == "special"){
                Modifier
                    .drawWithCache(
                        CategoryGradientDrawer(context, backgroundColor, premiumIcon, isSelected)
                    )
            } else Modifier
        )
    // Modifier order matters here. The clickable comes first, then the background and optional
    // drawer, and the padding comes last, so the background and the tap area both cover the padded
    // chip.
    TextWithFontWeight(
        modifier = headerItemModifier
            .then(categoryHeaderItemModifier)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_explorer_headerItem_category),
                vertical = dimensionResource(R.dimen.paddingVertical_explorer_headerItem_category)
            ),
        text = category.displayName,
        textColor = textColor,
        textSize = textSize,
    )
}

/**
 * Horizontal bar of category chips with a next arrow. It keeps the selected chip in view when
 * categories load, and nudges chips at the visible edges toward the center when they are tapped.
 */
@Composable
fun ExploreCategoryList(
    categories: List<CategoryDomainEntity>,
    selectedCategoryId:String,
    onClickCategory: (String, String) -> Unit,
) {
    val listState = rememberLazyListState()
    // Each derivedStateOf recomputes only when the list layout changes, so reading these values in
    // a click handler costs no extra work per frame.
    val firstVisibleItem by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()
        }
    }
    val firstCompletelyVisibleItem by remember {
        derivedStateOf {
            // The first item whose leading edge lies strictly inside the viewport. An item
            // starting exactly at viewportStartOffset does not count, so the choice falls to the
            // next item.
            listState.layoutInfo.visibleItemsInfo.firstOrNull {
                it.offset > listState.layoutInfo.viewportStartOffset
            }
        }
    }
    val lastVisibleItem by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()
        }
    }
    val lastCompletelyVisibleItem by remember {
        derivedStateOf {
            // The last item whose trailing edge, offset plus size, does not pass
            // viewportEndOffset. That is the rightmost chip with nothing clipped on its end.
            listState.layoutInfo.visibleItemsInfo.lastOrNull {
                it.offset + it.size <= listState.layoutInfo.viewportEndOffset
            }
        }
    }
    val density = LocalDensity.current
    // Holds the screen width converted from dp to pixels as a Float, because the scroll distances
    // below are measured in pixels.
    val screenWidthDpInt =
        density.run { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val scope = rememberCoroutineScope()
    // Runs again only when the categories list changes, not when selectedCategoryId changes. It
    // jumps the list to the selected category if that id is in the list. When indexOfFirst returns
    // -1, no scroll happens.
    LaunchedEffect(key1 = categories) {
        if (categories.isNotEmpty()) {
            val selectedCategoryIndex = categories.indexOfFirst { it.id == selectedCategoryId }
            if (selectedCategoryIndex != -1) {
                listState.animateScrollToItem(selectedCategoryIndex)
            }
        }
    }
    // With no categories the whole bar is skipped, so it takes up no space.
    if (categories.isNotEmpty()) {
            MaxWidthBox(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.bgColor_explore_parentView),
                        shape = RectangleShape,
                    )
                    .padding(
                        start = dimensionResource(R.dimen.paddingHorizontal_explore_parentView),
                        top = dimensionResource(R.dimen.paddingVertical_explorer_headerItem_categoryList),
                        bottom = dimensionResource(R.dimen.paddingVertical_explorer_headerItem_categoryList),
                    )
                    .consumeTaps(),
            ) {
                // End padding equal to the next-button size keeps the last chip from sitting under
                // the arrow button, which is aligned to the end of the same Box.
                val categoryItemModifier = Modifier.padding(
                    end = dimensionResource(R.dimen.size_explore_headerItem_nextCategoryButton)
                )
                LazyRow(
                    state = listState,
                    modifier = categoryItemModifier,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBy_explorer_headerItem_category))
                ) {
                    // Items are keyed by category id, which lets the key comparisons against
                    // visible item info below identify the tapped chip.
                    items(categories, key = { it.id }) {
                        val isSelected = it.id == selectedCategoryId
                        CategoryHeaderItem(
                            it,
                            isSelected,
                            onClick = {
                                scope.launch {
                                    // The derived values are copied at tap time. The scroll below
                                    // changes the layout while it runs, so every branch works from
                                    // one consistent snapshot.
                                    val firstVisibleItem = firstVisibleItem
                                    val firstCompletelyVisibleItem = firstCompletelyVisibleItem
                                    val lastCompletelyVisibleItem = lastCompletelyVisibleItem
                                    val lastVisibleItem = lastVisibleItem
                                    // Scroll an edge item further into view
                                    when {
                                        // Branches are checked in order, and only the first match
                                        // runs. A chip that is partly cut off at the start matches
                                        // here before the completely-visible check.
                                        it.id == firstVisibleItem?.key -> {
                                            if (listState.canScrollBackward) {
                                                firstVisibleItem?.let {
                                                    // Scrolls backward so the chip's start lands at 40%
                                                    // of the screen width. For example, on a 1080px
                                                    // screen an offset of -30 gives -30 - 432 = -462,
                                                    // which moves the content right so the chip starts
                                                    // near 432px.
                                                    listState.animateScrollBy(it.offset - (screenWidthDpInt * 0.4f))
                                                }
                                            }
                                        }

                                        it.id == firstCompletelyVisibleItem?.key -> {
                                            // Same 40% target for the first fully visible chip.
                                            // The canScrollBackward check skips the scroll when
                                            // the list is already at its start.
                                            if (listState.canScrollBackward) {
                                                firstCompletelyVisibleItem?.let {
                                                    listState.animateScrollBy(it.offset - (screenWidthDpInt * 0.4f))
                                                }
                                            }
                                        }

                                        it.id == lastVisibleItem?.key -> {
                                            if (listState.canScrollForward) {
                                                lastVisibleItem?.let {
                                                    // Scrolls forward so the chip's end lands at 60% of
                                                    // the screen width. For example, if a chip ends at
                                                    // 1200px on a 1080px screen, it scrolls by 1200 -
                                                    // 648 = 552.
                                                    listState.animateScrollBy((it.offset + it.size) - (screenWidthDpInt * 0.6f))
                                                }
                                            }
                                        }

                                        it.id == lastCompletelyVisibleItem?.key -> {
                                            // Same 60% target for the last fully visible chip. A
                                            // chip between the edges matches no branch and causes
                                            // no scroll.
                                            if (listState.canScrollForward) {
                                                lastCompletelyVisibleItem?.let {
                                                    listState.animateScrollBy((it.offset + it.size) - (screenWidthDpInt * 0.6f))
                                                }
                                            }
                                        }
                                    }
                                }
                                onClickCategory(it.id, it.displayName)
                            })
                    }
                }
                // The arrow is shown only while there is content past the end. It disappears once
                // the list reaches its end, because canScrollForward is state that triggers
                // recomposition.
                if (listState.canScrollForward) {
                    IconButton(
                        onClick = {
                            scope.launch {
                                // Each arrow press scrolls forward by 80% of the screen width. For
                                // example, that is 864px on a 1080px screen. At the end, the
                                // scroll stops at the end of the list.
                                listState.animateScrollBy(screenWidthDpInt * 0.8f)
                            }
                        },
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_explore_headerItem_nextCategoryButton))
                            .align(Alignment.CenterEnd)
                    ) {
                        iconRightArrowLambda()
                    }
                }
            }

    }
}

/**
 * Square carousel card with the character image, a top-start label for price or purchased status,
 * and the name and description stacked at the bottom. A tap passes the wrapped
 * CharacterDomainEntity to onClickCharacter.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SpecialCharacterCarouselItem(
    character: PurchasableCharacterUiModel,
    modifier: Modifier,
    onClickCharacter: (CharacterDomainEntity) -> Unit,
) {
    // Keyed on both the character and the callback, because the click lambda captures both.
    val parentViewModifier = remember(character, onClickCharacter) {
        Modifier.noRippleClickable(enabled = true) {
            onClickCharacter(character.character)
        }
    }
    val itemSize = dimensionResource(R.dimen.size_explorer_carouselItem_characterImage)
    val characterImageSize = dimensionResource(R.dimen.size_explorer_characterImage)
    val density = LocalDensity.current
    Box(
        modifier = modifier
                .then(parentViewModifier)
            .width(itemSize)
            .height(itemSize),
        contentAlignment = Alignment.Center
    ) {
        val characterEntity = character.character
        // The URL's requested pixel size is computed from size_explorer_characterImage, while the
        // image is laid out at size_explorer_carouselItem_characterImage.
        val characterImagePixelSize = with(density) { characterImageSize.toPx() }.toInt()
        val characterImageUrl = characterEntity.avatarUrl(characterImagePixelSize)
        GlideImage(
            model = characterImageUrl,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_explorer_carouselItem_characterImage))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explorer_characterImage))),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { builder: RequestBuilder<Drawable> -> NavOptionsConfigurator(19)(builder) as RequestBuilder<Drawable> } },
        )
        // Purchased characters show the localized purchased label. Otherwise the label shows the
        // store product's formatted price, or an empty string when there is no product or price.
        val specialCharacterLabel: String = when {
            characterEntity.purchased -> {
                stringResource(R.string.explorer_specialCharacter_labelPurchased)
            }
            else -> {
                (character.storeProduct?.price?.formatted ?: "")
            }
        }
        // The first padding offsets the label from the card's top-start corner. The background is
        // drawn inside that offset, and the second padding adds space around the text within the
        // pill.
        TextWithLetterSpacing(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = dimensionResource(R.dimen.marginStart_explore_specialCharacterCarousel_specialCharacter_label),
                    top = dimensionResource(R.dimen.marginTop_explore_specialCharacterCarousel_specialCharacter_label)
                )
                .background(
                    color = colorResource(R.color.bgColor_explore_specialCharacter_label),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_explorer_specialCharacter_label))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_explore_specialCharacter_label),
                    vertical = dimensionResource(R.dimen.paddingVertical_explore_specialCharacter_label)
                ),
            text = specialCharacterLabel,
            textSize = textSizeResource(R.dimen.textSize_explore_specialCharacterCarousel_specialCharacter_label),
            textColor = colorResource(R.color.textColor_explorer_specialCharacter_label),
        )
        // matchParentSize with bottom arrangement pins the name and description to the card's
        // lower edge over the image. It does not change the size of the Box.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .matchParentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextWithFontWeight(
                modifier = Modifier,
                text = characterEntity.displayName,
                textSize = textSizeResource(R.dimen.textSize_explorer_characterName),
                textColor = colorResource(R.color.textColor_explorer_carouselItem),
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            // After the user placeholder is replaced, the description is cut to 150 characters
            // before display, and maxLines then limits it to two lines.
            val description = characterEntity.replaceUserPlaceholder(characterEntity.shortDescription, stringResource(R.string.all_you)).take(150)
            TextWithLineHeight(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.marginHorizontal_explorer_carouselItem_characterNameAndDescription)
                    ),
                maxLines = 2,
                textAlign = TextAlign.Center,
                text = description,
                textColor = colorResource(R.color.textColor_explorer_carouselItem),
                textSize = textSizeResource(R.dimen.textSize_explorer_characterDescription)
            )
            // The bottom spacer keeps the description from touching the card's lower edge.
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_explorer_carouselItem_characterDescription))
            )
        }
    }

}
