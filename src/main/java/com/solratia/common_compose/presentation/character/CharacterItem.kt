/*
 * Draws the rows of a character list with Jetpack Compose: a full item with avatar, name,
 * description and rating and conversation statistics, a compact variant, a purchasable variant
 * with a price or purchased badge, and two rows with no content. Each avatar row loads its image
 * through Glide, using a pixel size taken from a dimension resource. The rows share
 * CharacterTextRow for the name line and CharacterStatistic for the statistic entries. In
 * CharacterItem one callback serves two taps: a tap on the row reports the character with false,
 * and a tap on the symbol after the name reports it with true. The only mutable state is the
 * remembered position and size of the optional trailing button in CharacterItem.
 */
package com.solratia.common_compose.presentation.character

import com.velneno.chat.presentation.getDescription
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.shimmerEffectDefault
import com.bumptech.glide.integration.compose.placeholder
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

/**
 * Full list row. If onClickAvatar is null, no trailing button is composed and the row holds only
 * the avatar and the text column. If it is given, the button reports its own bounds in root
 * coordinates, so the caller knows where on screen it sits.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CharacterItem(
    character: CharacterDomainEntity,
    onClickAvatar: ((Rect) -> Unit)? = null,
    onClickCharacter: (CharacterDomainEntity, Boolean) -> Unit
) {
    val density = LocalDensity.current

    MaxWidthRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = remember(character) {
            // The clickable part is rebuilt only when character changes. The padding is chained
            // outside remember, so it still follows the current dimension resources on every
            // recomposition.
            Modifier
                .noRippleClickable(true) {
                    onClickCharacter.invoke(character, false)
                }
        }
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_characterItem_parentView),
                vertical = dimensionResource(id = R.dimen.paddingVertical_characterItem_mainItem)
            )
    ) {
        // Converts the dp dimension to whole pixels with the current density before it is passed
        // to avatarUrl. toInt truncates: 50.dp at density 2.625 is 131.25 px, which becomes 131.
        val avatarSize = dimensionResource(id = R.dimen.size_characterItem_characterImage).let {
            with(density) { it.toPx().toInt() }
        }
        // Loading and failure show the same placeholder drawable. The identity
        // requestBuilderTransform is remembered once, so the same lambda instance is passed on
        // every recomposition.
        GlideImage(
            model = character.avatarUrl(avatarSize),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_characterItem_characterImage))
                .clip(
                    RoundedCornerShape(
                        dimensionResource(
                            R.dimen.cornerRadius_characterItem_characterImage
                        )
                    )
                )
            ,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { request: RequestBuilder<Drawable> -> request } }
        )
        Spacer(
            modifier = Modifier
                .width(
                    dimensionResource(id = R.dimen.marginEnd_characterItem_mainItem_characterAvatar)
                )
        )
        // weight(1f) gives this column all the width left over by the avatar, the spacer and the
        // optional button, which keeps the button against the end edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // onClickCharacter doubles as the symbol handler, so a symbol tap arrives as
            // (character, true). A row tap uses the same callback with false.
            CharacterTextRow(
                character = character,
                color = colorResource(id = R.color.textColor_characterItem_mainItem_characterName),
                size = textSizeResource(id = R.dimen.textSize_characterItem_characterName),
                onClickSimulinkSymbol = onClickCharacter
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.marginTop_characterItem_mainItem_characterDescription)
                )
            )
            // getDescription receives the localized "all_you" string. The text is capped at two
            // lines but, unlike SpecialCharacterItem, has no minimum, so a one-line description
            // makes a shorter row.
            Text(
                text = character.getDescription(stringResource(id = R.string.all_you)),
                color = colorResource(id = R.color.textColor_characterItem_mainItem_characterDescription),
                size = textSizeResource(id = R.dimen.textSize_characterItem_characterDescription),
                maxLines = 2
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.marginTop_characterItem_mainItem_characterStatistic)
                )
            )
            // IntrinsicSize.Min sets this row's height to its tallest child. This gives the
            // divider's fillMaxHeight a bounded height to fill.
            MaxWidthRow(
                modifier = Modifier
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The values are shown with their plain toString. No rounding or locale formatting
                // is done here.
                CharacterStatistic(
                    icon = R.drawable.ic_character_statistic_rating,
                    text = character.statistic.avgRating.toString()
                )
                // padding comes before width in the chain, so the drawn line keeps the given
                // thickness and the horizontal padding adds space on both sides of it.
                Divider(
                    thickness = dimensionResource(id = R.dimen.thickness_characterItem_mainItem_characterStatistic_divider),
                    color = colorResource(id = R.color.iconTint_characterItem_mainItem_characterStatistic_divider),
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(
                            horizontal = dimensionResource(
                                id = R.dimen.paddingHorizontal_characterItem_mainItem_characterStatistic_divider
                            ),
                            vertical = dimensionResource(
                                id = R.dimen.paddingVertical_characterItem_mainItem_characterStatistic_divider
                            ),
                        )
                        .width(dimensionResource(id = R.dimen.thickness_characterItem_mainItem_characterStatistic_divider))
                )
                CharacterStatistic(
                    icon = R.drawable.ic_character_statistic_total_conversation,
                    text = character.statistic.totalConversations.toString()
                )
            }
        }
        // Inside this let block, it is the onClickAvatar callback. The position and size are
        // remembered per item, so each row tracks its own button.
        onClickAvatar?.let {
            // Written from onGloballyPositioned after layout. It stays Offset.Zero until the
            // button has been placed.
            var pos by remember { mutableStateOf(Offset.Zero) }
            // Written from the graphicsLayer block during drawing. It stays Size.Zero until the
            // button has been drawn once.
            var size by remember { mutableStateOf(androidx.compose.ui.geometry.Size.Zero) }
            // The Rect is built from the top-left corner and the size. For example, pos (300, 120)
            // and size 48 x 48 give Rect(300, 120, 348, 168) in root pixels.
            IconButton(
                onClick = {
                    it.invoke(Rect(pos, size))
                },
                modifier = Modifier
                    .onGloballyPositioned {
                        // Here it is the LayoutCoordinates, which shadows the outer callback.
                        // positionInRoot is measured from the Compose root, not from the screen.
                        pos = it.positionInRoot()
                    }
                    .graphicsLayer {
                        // The bare size is the local var, because Kotlin resolves locals before
                        // members of the receiver. this.size is the layer's pixel size. Renaming
                        // the local would make this line assign the layer's own property instead.
                        size = this.size
                    }
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_character_statistic_rating),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Same outer row and padding as CharacterItem, but with no children, so only the padding and
 * whatever MaxWidthRow itself adds take up space.
 */
@Composable
fun CharacterItemPlaceholder() {
    MaxWidthRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_characterItem_parentView),
                vertical = dimensionResource(id = R.dimen.paddingVertical_characterItem_mainItem)
            )
    ) {
    }
}


/**
 * One statistic entry: a tinted icon, a gap and a label. icon must be the id of a vector drawable,
 * because it is loaded through ImageVector.vectorResource.
 */
@Composable
fun CharacterStatistic(icon: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = "",
            tint = colorResource(id = R.color.iconTint_characterItem_mainItem_characterStatistic)
        )
        Spacer(
            modifier = Modifier
                .width(
                    width = dimensionResource(
                        id = R.dimen.marginStart_characterItem_mainItem_characterStatistic_data
                    )
                )
        )
        Text(
            text = text,
            color = colorResource(id = R.color.textColor_characterItem_mainItem_characterStatistic),
            size = textSizeResource(id = R.dimen.textSize_characterItem_characterStatistic),
        )
    }
}

/**
 * An empty row whose look comes only from shimmerEffectDefault. Unlike the other rows, no padding
 * or size is set here.
 */
@Composable
fun LoadingCharacterItem() {
    MaxWidthRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.shimmerEffectDefault()
    ) {
    }
}

/**
 * Tapping the whole row calls `onclick` (by default `onClick` with the character). Tapping the
 * symbol after the name calls `onClick` with the character, and does nothing when it is null.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SimpleCharacterItem(
    character: CharacterDomainEntity,
    onClick: ((CharacterDomainEntity) -> Unit)? = null,
    onclick: () -> Unit = { onClick?.invoke(character) }
) {
    // Used only to read the pixel dimension below.
    val context = LocalContext.current
    // The clickable modifier is rebuilt whenever a different onclick instance is passed. The
    // padding is added after remember, at the use site.
    val modifier = remember(onclick) { Modifier.clickable(onClick = onclick) }
    // Remembered with no key, so the value is read once for this composition.
    // getDimensionPixelSize rounds instead of truncating: 131.6 px gives 132, where
    // CharacterItem's toInt would give 131.
    val avatarSize = remember {
        context.resources.getDimensionPixelSize(R.dimen.size_characterItem_simpleCharacterItem_avatar)
    }

    MaxWidthRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_characterItem_simpleCharacterItem_parentView),
                vertical = dimensionResource(id = R.dimen.paddingVertical_characterItem_simpleCharacterItem_parentView)
            )
    ) {
        // Same avatar setup as CharacterItem, with its own size and corner resources.
        GlideImage(
            model = character.avatarUrl(avatarSize),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_characterItem_simpleCharacterItem_avatar))
                .clip(
                    RoundedCornerShape(
                        dimensionResource(
                            id = R.dimen.cornerRadius_characterItem_simpleCharacterItem_avatar
                        )
                    )
                ),
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = remember { { request: RequestBuilder<Drawable> -> request } }
        )
        // Gap between the avatar and the text block.
        Spacer(
            Modifier.width(
                dimensionResource(id = R.dimen.marginStart_characterItem_simpleCharacterItem_groupText)
            )
        )
        // Arrangement.Center centers the name and subtitle vertically in the column.
        MaxWidthColumn(
            verticalArrangement = Arrangement.Center
        ) {
            MaxWidthRow {
                // The Boolean is dropped here. With the default onclick, a row tap and a symbol
                // tap both end up as onClick(character), and the two cannot be told apart.
                CharacterTextRow(
                    character = character,
                    size = textSizeResource(id = R.dimen.textSize_body1_compose),
                    color = colorResource(id = R.color.textColor_all_title),
                    onClickSimulinkSymbol = { item, _ -> onClick?.invoke(item) }
                )
            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.marginTop_characterItem_simpleCharacterItem_subTitle
                    )
                )
            )
            // Uses shortDescription rather than getDescription, ellipsized to a single line.
            Text(
                text = character.shortDescription,
                size = textSizeResource(id = R.dimen.textSize_body2_compose),
                color = colorResource(id = R.color.textColor_all_sub),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * The name line: the display name, followed by a tappable symbol when the character has a
 * non-blank simulinkId. Only the symbol is clickable. The name carries no click handler of its
 * own.
 */
@Composable
fun CharacterTextRow(
    character: CharacterDomainEntity,
    color: Color,
    size: TextUnit,
    onClickSimulinkSymbol: (CharacterDomainEntity, Boolean) -> Unit
) {
    Row {
        TextWithFontWeight(
            text = character.displayName,
            color = color,
            size = size,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // isNotBlank hides the symbol for an empty simulinkId and for one made only of whitespace.
        if (character.simulinkId.isNotBlank()) {
            // The symbol uses the same color, size and overflow settings as the name.
            TextWithFontWeight(
                stringResource(R.string.characterItem_simulink_symbol),
                color = color,
                size = size,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.clickable {
                    // Always passes true, which marks the tap as a symbol tap for callers that
                    // also receive row taps through the same callback.
                    onClickSimulinkSymbol(character, true)
                }
            )
        }
    }
}

/**
 * Row for a purchasable character. A tap on the row reports (model.character, false). There is no
 * CharacterTextRow, so no symbol tap exists here. A badge in the top-start corner of the avatar
 * shows either a tick or the store price.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SpecialCharacterItem(
    model: PurchasableCharacterUiModel,
    onClickCharacter: (CharacterDomainEntity, Boolean) -> Unit,
    showLabelPrice: Boolean = true
) {
    // Keyed on both model and onClickCharacter, so a new callback is picked up even when the model
    // stays the same.
    val modifier = remember(model, onClickCharacter) {
        Modifier.noRippleClickable(true) {
            onClickCharacter.invoke(model.character, false)
        }
    }
    // Used only to turn the avatar dimension into pixels.
    val density = LocalDensity.current
    MaxWidthRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_characterItem_parentView),
                vertical = dimensionResource(id = R.dimen.paddingVertical_characterItem_mainItem)
            )
    ) {
        // The Box stacks the badge on top of the avatar. align(TopStart) on the badge comes from
        // this BoxScope.
        Box {
            // Same truncating dp-to-pixel conversion as in CharacterItem.
            val avatarSize = dimensionResource(id = R.dimen.size_characterItem_characterImage).let {
                with(density) { it.toPx().toInt() }
            }
            GlideImage(
                model = model.character.avatarUrl(avatarSize),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_characterItem_characterImage))
                    .clip(
                        RoundedCornerShape(
                            dimensionResource(
                                R.dimen.cornerRadius_characterItem_characterImage
                            )
                        )
                    )
                ,
                loading = placeholder(R.drawable.character_image_placeholder),
                failure = placeholder(R.drawable.character_image_placeholder),
                transition = MyCrossFade,
                requestBuilderTransform = remember { { request: RequestBuilder<Drawable> -> request } }
            )
            // The tick shows only when both conditions hold. Every other case shows the price
            // label, including purchased = true with showLabelPrice = false.
            if (model.character.purchased && showLabelPrice) {
                // The order of the modifiers matters. The first padding offsets the badge from the
                // corner outside its background, the second pads the icon inside the background,
                // and size then fixes the icon area.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_toast_tick),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(
                            start = dimensionResource(
                                id = R.dimen.marginStart_characterItem_specialCharacterCategory_specialCharacter_label
                            ),
                            top = dimensionResource(
                                id = R.dimen.marginTop_characterItem_specialCharacterCategory_specialCharacter_label
                            )
                        )
                        .background(
                            color = colorResource(id = R.color.bgColor_characterItem_specialCharacter_label),
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.cornerRadius_characterItem_specialCharacter_label)
                            )
                        )
                        .padding(
                            dimensionResource(id = R.dimen.paddingVertical_characterItem_specialCharacter_label)
                        )
                        .size(
                            dimensionResource(id = R.dimen.size_characterItem_specialCharacterCategory_specialCharacter_purchasedIcon),
                        ),
                    contentDescription = "",
                    tint = Color.White
                )
            } else {
                // If storeProduct or its price is null, the text is "". The background and padding
                // are still drawn.
                TextWithLineHeight(
                    text = model.storeProduct?.price?.formatted ?: "",
                    color = colorResource(id = R.color.textColor_characterItem_specialCharacter_label),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(
                            start = dimensionResource(
                                id = R.dimen.marginStart_characterItem_specialCharacterCategory_specialCharacter_label
                            ),
                            top = dimensionResource(
                                id = R.dimen.marginTop_characterItem_specialCharacterCategory_specialCharacter_label
                            )
                        )
                        .background(
                            color = colorResource(id = R.color.bgColor_characterItem_specialCharacter_label),
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.cornerRadius_characterItem_specialCharacter_label)
                            )
                        )
                        .padding(
                            horizontal = dimensionResource(
                                id = R.dimen.paddingHorizontal_characterItem_specialCharacter_label
                            ),
                            vertical = dimensionResource(
                                id = R.dimen.paddingVertical_characterItem_specialCharacter_label
                            )
                        ),
                    size = textSizeResource(
                        id = R.dimen.textSize_characterItem_specialCharacterCategory_specialCharacter_label
                    )
                )
            }
        }

        // Gap between the avatar and the text column, the same as in CharacterItem.
        Spacer(
            modifier = Modifier
                .width(
                    dimensionResource(id = R.dimen.marginEnd_characterItem_mainItem_characterAvatar)
                )
        )
        // Not weighted, unlike CharacterItem's column. This row has no trailing button to leave
        // room for.
        MaxWidthColumn {
            // Plain name without CharacterTextRow, so no symbol appears even when simulinkId is
            // set.
            TextWithFontWeight(
                text = model.character.displayName,
                color = colorResource(id = R.color.textColor_characterItem_mainItem_characterName),
                size = textSizeResource(id = R.dimen.textSize_characterItem_characterName),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.marginTop_characterItem_mainItem_characterDescription)
                )
            )
            // minLines and maxLines are both 2, so the description area always stays two lines
            // tall, whether the text is shorter or longer.
            Text(
                text = model.character.getDescription(stringResource(id = R.string.all_you)),
                color = colorResource(id = R.color.textColor_characterItem_mainItem_characterDescription),
                size = textSizeResource(id = R.dimen.textSize_characterItem_characterDescription),
                minLines = 2,
                maxLines = 2
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.marginTop_characterItem_mainItem_characterStatistic)
                )
            )
            // Same intrinsic-height row as in CharacterItem, so the divider can fill the
            // statistics' height.
            MaxWidthRow(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CharacterStatistic(
                    icon = R.drawable.ic_character_statistic_rating,
                    text = model.character.statistic.avgRating.toString()
                )
                // Thickness and width use a literal 1.dp, not the dimension resource that
                // CharacterItem uses.
                Divider(
                    thickness = 1f.dp,
                    color = colorResource(id = R.color.iconTint_characterItem_mainItem_characterStatistic_divider),
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(
                            horizontal = dimensionResource(
                                id = R.dimen.paddingHorizontal_characterItem_mainItem_characterStatistic_divider
                            ),
                            vertical = dimensionResource(
                                id = R.dimen.paddingVertical_characterItem_mainItem_characterStatistic_divider
                            ),
                        )
                        .width(1f.dp)
                )
                // The total conversations are shown with their plain toString, like the rating.
                CharacterStatistic(
                    icon = R.drawable.ic_character_statistic_total_conversation,
                    text = model.character.statistic.totalConversations.toString()
                )
            }
        }
    }
}
