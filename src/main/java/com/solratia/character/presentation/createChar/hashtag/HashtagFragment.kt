/*
 * Renders the hashtag picker used while creating a character: the chosen tags with remove icons, a
 * list of suggested tags, and a text field for creating a new tag. HashtagScreen reads state from
 * HashtagViewModel and CreateCharacterViewModel, both scoped to the passed back-stack entry, and
 * passes their methods down as callbacks. ListHashtagsWithTitle drops suggestions that are already
 * chosen and sends each tap either to its callback or to a toast, depending on `enabled`.
 * HashtagItem draws a single chip, and only its icon reacts to taps. The trending list is
 * requested once on entry, and the suggestions switch from trending to similar results as soon as
 * the input text is non-empty.
 */
package com.solratia.character.presentation.createChar.hashtag

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.solratia.common_compose.presentation.component.StringTextField
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

@Composable
fun HashtagScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    onBack: () -> Unit,
) {
    // These writes run on every recomposition, not just once, and nothing in this file sets either
    // flag back to true.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    // Scoping to customCharGraphBackStackEntry ties the instance's lifetime to that entry rather
    // than to this destination, so the save action reaches the same CreateCharacterViewModel held
    // by that entry.
    val createCharViewModel: CreateCharacterViewModel = hiltViewModel(customCharGraphBackStackEntry)

    // Same scope as above, so the current selection and input text stay in this instance for as
    // long as that entry is on the back stack.
    val hashtagViewModel: HashtagViewModel = hiltViewModel(customCharGraphBackStackEntry)

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val keyboardController = LocalSoftwareKeyboardController.current


    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // read of `.value` below subscribes this composable to recomposition.
    val uiState = hashtagViewModel.uiState.collectAsStateWithLifecycle()
    val trendingHashTags = hashtagViewModel.trendingResource.collectAsStateWithLifecycle()
    // searchResults is collected with an explicit initial value, so the similar list is empty
    // until its first emission.
    val similarHashtags =
        hashtagViewModel.searchResults.collectAsStateWithLifecycle(initialValue = emptyList())
    // Tapping outside the text field hides the keyboard
    val hideKeyboardAction = remember {
        // remember has no key here, so the modifier keeps the keyboard controller seen on the
        // first composition.
        Modifier.noRippleClickable(true) {
            keyboardController?.hide()
        }
    }

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition; returning to the screen starts it again.
    LaunchedEffect(Unit) {
        hashtagViewModel.getListTrendingHashtags()
    }

    // imePadding lifts the whole column above the soft keyboard so the text field at the bottom
    // stays visible while typing.
    MaxWidthColumn(
        modifier = Modifier
            .background(colorResource(id = R.color.bgColor_createChar_parentView))
            .imePadding()
    ) {

        // The save action hands the selection over to the character before onBack, so it is
        // kept when navigating away. Logging runs in a launched coroutine and does not hold up
        // either call.
        CustomHashtagTopBar(
            onBackPress = onBack,
            showSave = uiState.value.isSaveEnabled,
            onSaveTag = HashtagClickAction(coroutineScope, createCharViewModel, uiState, onBack)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_createChar_hashtag_mainItem)))

        // weight(1f, true) gives this scrolling area all leftover height, which pins the divider
        // and text field to the bottom and gives verticalScroll a bounded height. Because
        // hideKeyboardAction comes first in the chain, a tap anywhere in this area hides the
        // keyboard.
        MaxWidthColumn(
            modifier = hideKeyboardAction
                .weight(1f, true)
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_createChar_mainItem_item)
            )
        ) {

            // The title takes two format arguments, the count of chosen tags and the maximum, e.g.
            // 3 and 5. No selectedHashtags and the default enabled = true are passed, so nothing
            // is filtered and removal works even at the limit.
            ListHashtagsWithTitle(
                title = stringResource(
                    id = R.string.createChar_hashtag_listHashTag_addHashtag_title,
                    uiState.value.hashtags.size,
                    uiState.value.maxNumberHashtags
                ),
                hashtags = uiState.value.hashtags.values.toPersistentList(),
                onClickHashtagItem = hashtagViewModel::removeTagToCustomList,
                iconRes = R.drawable.ic_close,
            )

            Divider(
                thickness = dimensionResource(R.dimen.thickness_createChar_divider),
                color = colorResource(id = R.color.dividerColor_createChar),
            )

            // An empty input shows trending suggestions; any typed text, even one character,
            // switches to the similar results for that text.
            if (uiState.value.createNewHashtag.isEmpty()) {
                // trendingHashTags.value.data is null while nothing has loaded, and it becomes an
                // empty list, so only the title is drawn. When canAddHashtag is false, taps show
                // the limit toast instead of adding.
                ListHashtagsWithTitle(
                    title = stringResource(id = R.string.createChar_hashtag_listHashTag_trending_title),
                    selectedHashtags = uiState.value.hashtags,
                    hashtags = trendingHashTags.value.data?.toPersistentList() ?: persistentListOf(),
                    enabled = uiState.value.canAddHashtag,
                    onClickHashtagItem = hashtagViewModel::addHashtag,
                    iconRes = R.drawable.ic_add_more,
                )
            } else {
                ListHashtagsWithTitle(
                    title = stringResource(id = R.string.createChar_hashtag_listHashTag_similar_title),
                    selectedHashtags = uiState.value.hashtags,
                    hashtags = similarHashtags.value.toPersistentList(),
                    enabled = uiState.value.canAddHashtag,
                    onClickHashtagItem = hashtagViewModel::addHashtag,
                    iconRes = R.drawable.ic_add_more,
                )
            }

        }


        Divider(
            thickness = dimensionResource(R.dimen.thickness_createChar_divider),
            color = colorResource(id = R.color.dividerColor_createChar),
        )


        // The input is capped at 20 characters. The create button is enabled only when
        // isValidHashtag holds, and its click goes through a different HashtagClickAction overload
        // from the one used for saving.
        StringTextField(
            value = uiState.value.createNewHashtag,
            hint = stringResource(id = R.string.createChar_hashtag_createBox_hint),
            onValueChange = hashtagViewModel::onValueChangeHashtagNew,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    start = dimensionResource(R.dimen.paddingStart_createChar_hashtag_createBox),
                    top = dimensionResource(R.dimen.paddingVertical_createChar_hashtag_createBox),
                    end = dimensionResource(R.dimen.paddingEnd_createChar_hashtag_createBox),
                ),
            maxLength = 20,
            trailingIcon = {
                SmallFilledButton(
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.marginEnd_hashtag_createBox_createHashtag_action)),
                    text = stringResource(id = R.string.createChar_hashtag_createBox_createHashtag_action),
                    fontSize = getTextSizeResource(R.dimen.textSize_createChar_hashtag_createBox_createHashtag_action),
                    cornerRadius = dimensionResource(R.dimen.cornerRadius_createChar_hashtag_createBox_createHashtag_action),
                    horizontalPadding = dimensionResource(R.dimen.paddingHorizontal_createChar_hashtag_createBox_createHashtag_action),
                    verticalPadding = dimensionResource(R.dimen.paddingVertical_createChar_hashtag_createBox_createHashtag_action),
                    enabled = uiState.value.isValidHashtag,
                    onClick = HashtagClickAction(uiState, coroutineScope, hashtagViewModel, context),
                )
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            singleLine = true,
        )

    }
}

/**
 * Lays out the back button at the start edge and, only when showSave is true, a tappable save
 * label at the end edge.
 */
@Composable
fun CustomHashtagTopBar(
    modifier: Modifier = Modifier,
    onBackPress: () -> Unit,
    showSave: Boolean,
    onSaveTag: () -> Unit
) {

    MaxWidthBox(modifier) {
        IconButton(
            onClick = onBackPress,
            modifier = Modifier.align(Alignment.CenterStart),
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = null
                )
            },
        )

        // When showSave is false the save row is not composed at all, so there is nothing to tap
        // rather than a disabled control.
        if (showSave) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable(true, onSaveTag),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                TextWithFontWeight(
                    text = stringResource(id = R.string.createChar_hashtag_topBar_saveTag),
                    color = colorResource(id = R.color.textColor_hashtag_topBar_privacy_saveTag),
                    fontSize = getTextSizeResource(R.dimen.textSize_createChar_hashtag_topBar_privacy_saveTag)
                )
                // The spacer sits inside the clickable row, so the end margin is part of the save
                // label's tap area.
                Spacer(
                    Modifier.width(
                        dimensionResource(R.dimen.marginEnd_createChar_hashtag_topBar_saveTag)
                    )
                )
            }
        }
    }
}


/**
 * Shows a title and, when any tags remain after filtering, a wrapping row of chips that all use
 * the same icon and tap callback.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ListHashtagsWithTitle(
    modifier: Modifier = Modifier,
    title: String,
    selectedHashtags: Map<String, HashtagDomainEntity>? = null,
    hashtags: PersistentList<HashtagDomainEntity>,
    enabled: Boolean = true,
    onClickHashtagItem: (HashtagDomainEntity) -> Unit,
    iconRes: Int,
) {
    val context = LocalContext.current

    // Hides the hashtags that are already selected
    val hashtagList = remember(selectedHashtags, hashtags) {
        // The remember block reruns only when selectedHashtags or hashtags changes. The filter
        // compares each suggestion's id with the map keys, so the selection map must be keyed by
        // id. For example, chosen keys {a} with suggestions [a, b, c] give [b, c].
        if (selectedHashtags != null) {
            hashtags.filterNot { suggestion ->
                selectedHashtags.containsKey(suggestion.id)
            }
        } else {
            hashtags
        }
    }

    MaxWidthColumn(modifier = modifier) {


        TextWithFontWeight(
            text = title,
            color = colorResource(R.color.textColor_hashtag_listHashtag_title),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_hashtag_listHashtag_title),
        )

        // If every suggestion is already chosen, or none arrived, only the title is drawn, without
        // the spacer or the FlowRow.
        if (!hashtagList.isEmpty()) {
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.marginTop_createChar_hashtag_listHashtag_listItem)
                )
            )
            // FlowRow wraps chips onto new lines when the width runs out, using the same spacing
            // both between chips and between lines.
            FlowRow(modifier = Modifier
                .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.spaceBy_createChar_hashtag_listHashtag_item)
                ),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.spaceBy_createChar_hashtag_listHashtag_item)
                ),
                content = {
                    for (hashtag in hashtagList)
                        HashtagItem(
                            hashtag.displayName,
                            iconRes,
                            onClick = {
                                if (enabled) {
                                    // `enabled` is the value from the latest composition, so a tap
                                    // made after the limit is reached goes to the toast branch.
                                    onClickHashtagItem(hashtag)
                                } else {
                                    // A new toast is created on each tap while disabled, so
                                    // repeated taps queue repeated messages.
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.createChar_hashtag_maxHashtag_toast),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        )
                })
        }
    }
}

/**
 * Draws one rounded chip holding the tag text, a thin vertical divider, and the action icon.
 */
@Composable
fun HashtagItem(
    title: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    // IntrinsicSize.Min height lets the VerticalDivider stretch to the text's height instead of
    // the full available height, and IntrinsicSize.Max width sizes the chip to its content inside
    // the FlowRow.
    Row(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Min)
            .background(
                colorResource(R.color.bgColor_hashtag_hashtagItem),
                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_createChar_hashtag_hashtagItem))
            )
            .padding(vertical = dimensionResource(R.dimen.paddingVertical_createChar_hashtag_hashtagItem))
            .padding(
                start = dimensionResource(R.dimen.paddingStart_createChar_hashtag_hashtagItem),
                end = dimensionResource(R.dimen.paddingEnd_createChar_hashtag_hashtagItem),
            ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBy_createChar_hashtag_hashtagItem)
        ),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The weight, together with maxLines = 1 and ellipsis, lets a long tag shrink and be cut
        // off when the chip is narrower than its text.
        TextWithLetterSpacing(
            modifier = Modifier.weight(1f, true),
            text = title,
            color = colorResource(R.color.textColor_hashtag_hashtagItem),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_hashtag_hashtagItem),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        VerticalDivider(
            color = colorResource(R.color.dividerColor_hashtag_hashtagItem),
            thickness = dimensionResource(R.dimen.thickness_createChar_hashtag_hashtagItem_divider)
        )

        // Only the icon is clickable, not the whole chip. clip comes before clickable so the touch
        // feedback stays inside the circle.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(
                    dimensionResource(R.dimen.size_createChar_hashtag_hashtagItem_icon)
                )
                .clip(CircleShape)
                .clickable(onClick = onClick),
            tint = colorResource(R.color.iconTint_hashtag_hashtagItem)
        )

    }
}
