/*
 * Builds the body of a character profile column as a lambda to be run inside a Column, with the
 * callbacks and platform objects passed in rather than read from the composition. The lambda shows
 * one row with the avatar and a column of text: the name with an optional tappable symbol, then
 * either the character's visibility (when the viewer created it) or the creator's handle, then the
 * publish age of a public character. The caller's content follows that row, between two vertical
 * spacers. The symbol tap goes to clickHandler, the creator tap goes to listener, and a failure to
 * read the publish time goes to onError.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The function itself is not composable; only the returned lambda is, so it must be invoked from a
 * ColumnScope during composition.
 */
@OptIn(ExperimentalGlideComposeApi::class)
internal fun characterProfileColumnLambda(
    content: @Composable () -> Unit,
    character: CharacterDomainEntity,
    density: Density,
    user: UserDomainEntity,
    context: Context,
    onError: (String) -> Unit,
    clickHandler: (CharacterDomainEntity) -> Unit,
    listener: (CharacterDomainEntity) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    MaxWidthRow {
        // The size and the rounded clip are applied to the avatar only, so the placeholder is
        // clipped to the same corners as the loaded image.
        val modifier = Modifier
            .size(dimensionResource(R.dimen.size_charDetail_characterProfile_avatar))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_charDetail_characterProfile_avatar)))

        // Avatar size in pixels, used to request a fitting image size
        val avatarSizePx = with(density) {
            // toPx converts the dp dimension with the given density; for example, 48dp at density
            // 2.625 gives 126px.
            dimensionResource(R.dimen.size_charDetail_characterProfile_avatar).toPx()
        }

        // toInt truncates, so a fractional size such as 126.7px requests a 126px image.
        val imageUrl = character.avatarUrl(avatarSizePx.toInt())
        // The same placeholder drawable is used while loading and on failure, and
        // requestBuilderTransform passes the request through unchanged.
        GlideImage(
            model = imageUrl,
            contentDescription = "",
            modifier = modifier,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            requestBuilderTransform = { it },
        )

        // Sets the gap between the avatar and the text column.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_charDetail_characterProfile_avatar)))

        // The weight with fill set makes this column take the width left after the avatar and
        // spacer, so a long name is cut to one ellipsized line.
        Column(modifier = Modifier.weight(1f, true)) {
            Row {
                Text(
                    text = character.displayName,
                    color = colorResource(R.color.textColor_charDetail_characterProfile_title),
                    fontSize = textSizeResource(R.dimen.textSize_charDetail_characterProfile_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The symbol appears only when simulinkId has a non-whitespace character, and a
                // click passes the whole character to clickHandler.
                if (character.simulinkId.isNotBlank()) {
                    TextWithFontWeight(
                        text = stringResource(R.string.characterItem_simulink_symbol),
                        modifier = Modifier.clickable { clickHandler(character) },
                    )
                }
            }

            // When the viewer is the creator, the visibility setting is shown instead of the
            // creator's handle.
            if (character.creatorId == user.id) {
                // The option is matched by its value. When no entry matches, neither the spacer
                // nor the row is drawn.
                val visibility = ListOptionSettingCharacterType.entries.firstOrNull { it.value == character.type.value }
                if (visibility != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spaceBetween_charDetail_characterProfile_item)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = ImageVector.vectorResource(visibility.iconRes),
                            contentDescription = "",
                            tint = colorResource(R.color.iconTint_charDetail_characterProfile_characterVisibility),
                        )
                        TextWithFontWeight(
                            text = stringResource(visibility.titleRes),
                            color = colorResource(R.color.textColor_charDetail_characterProfile_characterVisibility),
                            fontSize = textSizeResource(R.dimen.textSize_charDetail_characterProfile_characterVisibility),
                        )
                    }
                }
            } else {
                val creator = character.creator
                // The handle is recomputed only when uniqueName changes. A blank name falls back
                // to the deleted-user string, and both cases get a leading "@".
                val creatorName = remember(creator.profile.uniqueName) {
                    var uniqueName = creator.profile.uniqueName
                    if (uniqueName.isBlank()) {
                        uniqueName = context.getString(R.string.all_deletedUser_alternativeUniqueName)
                    }
                    "@$uniqueName"
                }
                // Only an existing creator can be opened
                val creatorModifier = remember(creator.id) {
                    // The remember is keyed only on creator.id, so the click lambda keeps the
                    // listener and character captured when that id was first composed.
                    if (creator.id.isNotBlank()) {
                        Modifier.noRippleClickable(true) { listener(character) }
                    } else {
                        Modifier
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spaceBetween_charDetail_characterProfile_item)))
                Text(
                    text = creatorName,
                    modifier = creatorModifier,
                    color = colorResource(R.color.textColor_charDetail_characterProfile_creator),
                    fontSize = textSizeResource(R.dimen.textSize_charDetail_characterProfile_creator),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // The publish time shows only for a public character with a creation time.
            if (character.type == CharacterDomainEntity.CharacterType.Public) {
                // A blank createTime skips the whole publish-time block.
                val publicTime = character.createTime
                if (publicTime.isNotBlank()) {
                    // Time since publishing, in the largest fitting unit
                    val quantityString: String? = try {
                        // Instant.parse needs an ISO-8601 instant string. Any other format throws,
                        // and the catch below handles it.
                        val time = Instant.parse(publicTime).atZone(ZoneId.systemDefault())
                        val now = Instant.now().atZone(ZoneId.systemDefault())
                        // Counts whole minutes, truncated, between publishing and now in the same
                        // zone.
                        val between = ChronoUnit.MINUTES.between(time, now)
                        val resources = context.resources
                        // Under one minute, or a time slightly ahead of this clock, uses the minute
                        // plural with a count of 0.
                        if (between <= 0L) {
                            val count = 0
                            resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_minute, count, count)
                        } else if (between < 60L) {
                            // Covers 1 to 59 minutes, with the count used directly.
                            val count = between.toInt()
                            resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_minute, count, count)
                        } else if (between < 1440L) {
                            // Covers up to 1439 minutes, with the count truncated to whole hours;
                            // for example, 150 minutes shows 2 hours.
                            val count = (between / 60).toInt()
                            resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_hour, count, count)
                        } else if (between < 43200L) {
                            // 1440 minutes is one day and 43200 is 30 days; for example, 3000
                            // minutes shows 2 days.
                            val count = (between / 1440).toInt()
                            resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_day, count, count)
                        } else if (between < 525600L) {
                            // A month here is a block of 30 days and 525600 minutes is 365 days,
                            // so 364 days shows 12 months.
                            val count = (between / 43200).toInt()
                            resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_month, count, count)
                        } else {
                            // Years are counted in 365-day blocks; for example, 800 days shows 2
                            // years.
                            val count = (between / 525600).toInt()
                            context.resources.getQuantityString(R.plurals.charDetail_characterProfile_publicTime_year, count, count)
                        }
                    } catch (e: Exception) {
                        // The exception text goes to onError, and the null result hides the time
                        // text and its spacer.
                        onError(e.toString())
                        null
                    }
                    if (quantityString != null) {
                        // The spacer is drawn only together with the text, so no blank gap appears
                        // when the time is missing or fails to parse.
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spaceBetween_charDetail_characterProfile_item)))
                        TextWithLineHeight(
                            text = quantityString,
                            color = colorResource(R.color.textColor_charDetail_characterProfile_publicTime),
                            fontSize = textSizeResource(R.dimen.textSize_charDetail_characterProfile_publicTime),
                        )
                    }
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_charDetail_characterProfile_chatDetail)))
    content()
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_charDetail_characterProfile_chatDetail)))
}
