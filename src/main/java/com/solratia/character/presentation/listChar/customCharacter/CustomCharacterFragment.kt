/*
 * Builds the Compose pieces of the custom-character creation flow. There is a sheet offering to
 * create a character or, when enabled, a Simulink, and a paged sheet listing characters to pick
 * from. A shared clickable option row and a confirmation dialog that names the chosen character
 * complete the set. All state lives with the callers: sheet visibility, sheet states, paging items
 * and every click action arrive as parameters, and these functions only render them and report
 * clicks back. Both text-heavy pieces find a substring inside a localized sentence and style just
 * that range, so the highlight follows wherever a translation places the word.
 */
package com.solratia.character.presentation.listChar.customCharacter

import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.net.toUri
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.character.SimpleCharacterItem
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.ClickableAnnotatedText
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.DialogActions
import com.velneno.core.presentation.ItemClickAction

/**
 * Shows the creation options sheet: a create-character row that is always present, a Simulink row
 * only when isCreateEnabled is true, and a description whose learn-more phrase opens a web page
 * when tapped. Visibility and dismissal are driven entirely by the caller through isSheetOpen, the
 * sheet state and onDismiss.
 */
@Composable
fun CreateCharOptionsBottomSheet(
    isSheetOpen: Boolean,
    createCharacterBottomSheetState: SheetState,
    isCreateEnabled: Boolean,
    onClickCreateChar: ActivityScopedAction,
    onClickCreateSimulink: ActivityScopedAction,
    onDismiss: () -> Unit
) {
    // Captured during composition because the click lambda below runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // Fetched separately and also passed as the format argument, so the exact same text ends up
    // inside description and its position can be found by indexOf.
    val learnMoreTag = stringResource(R.string.customChar_bottomSheet_createChar_bottom_description_learnMore)
    val description = stringResource(
        R.string.customChar_bottomSheet_createChar_bottom_description,
        learnMoreTag
    )
    // Recomputed only when either localized string changes. Example: description "Read terms.
    // Learn more" with tag "Learn more" gives startIndex 12.
    val startIndex = remember(description, learnMoreTag) { description.indexOf(learnMoreTag) }
    // Exclusive end of the highlighted range; in the example 12 + 10 = 22, which covers "Learn
    // more" exactly.
    val endIndex = remember(startIndex, learnMoreTag) { startIndex + learnMoreTag.length }
    // Highlights the learn-more part and tags it so clicks on it can be detected
    val annotatedText = buildAnnotatedString {
        append(description)
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.composeSystem_primary_50),
                fontWeight = FontWeight.Medium
            ),
            start = startIndex,
            end = endIndex
        )
        // The tag must match the one queried in onClick below. Renaming only one of them makes
        // taps on the phrase do nothing.
        addStringAnnotation(
            tag = "LEARN_MORE",
            annotation = "learn_more",
            start = startIndex,
            end = endIndex
        )
    }
    // The content lambda is passed to the sheet, which shows it while visible is true and forwards
    // dismissal to onDismiss.
    VelneNoBottomSheet(
        modalSheetState = createCharacterBottomSheetState,
        visible = isSheetOpen,
        onDismiss = onDismiss,
        content = {
            MaxWidthColumn(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.bgColor_customChar_bottomSheet_createChar_parentView))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView),
                        vertical = dimensionResource(id = R.dimen.paddingVertical_customChar_bottomSheet_parentView)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Rendered regardless of isCreateEnabled, so creating a plain character is always
                // offered.
                BottomSheetOptionItem(
                    title = stringResource(id = R.string.customChar_bottomSheet_createChar_optionItem_createCharacter_title),
                    subTitle = stringResource(id = R.string.customChar_bottomSheet_createChar_optionItem_createCharacter_subTitle),
                    icon = ImageVector.vectorResource(id = R.drawable.ic_new_symbol),
                    onClick = onClickCreateChar
                )
                // The spacer sits inside the branch so that no empty gap is left above the
                // description when the Simulink row is hidden.
                if(isCreateEnabled) {
                    Spacer(
                        modifier = Modifier.height(
                            height = dimensionResource(id = R.dimen.marginTop_customChar_bottomSheet_createChar_createSimulink_optionItem)
                        )
                    )
                    BottomSheetOptionItem(
                        title = stringResource(id = R.string.customChar_bottomSheet_createChar_createSimulink_optionItem_title),
                        subTitle = stringResource(id = R.string.customChar_bottomSheet_createChar_createSimulink_optionItem_subTitle),
                        icon = ImageVector.vectorResource(id = R.drawable.ic_link),
                        onClick = onClickCreateSimulink
                    )
                }
                Spacer(
                    modifier = Modifier.height(
                        height = dimensionResource(id = R.dimen.marginTop_customChar_bottomSheet_createChar_bottomDescription)
                    )
                )
                // onClick receives the character offset of the tap. Querying annotations with
                // start and end both equal to that offset returns only those covering it. In the
                // example, offset 15 falls inside 12..22 and opens the page, while offset 5
                // returns an empty list and nothing happens.
                ClickableAnnotatedText(
                    text = annotatedText,
                    fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                    color = colorResource(id = R.color.textColor_all_sub),
                    onClick = { offset ->
                        annotatedText.getStringAnnotations(
                            tag = "LEARN_MORE",
                            start = offset,
                            end = offset
                        ).firstOrNull()?.let {
                            // A view intent carrying only a URI, left for the system to resolve to
                            // a handler such as a browser.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = "https://app.example/terms/".toUri()
                            }
                            context.startActivity(intent)
                        }
                    }
                )
            }
        }
    )
}

/**
 * Shows a full-height sheet with a header and a lazily paged list of characters. Tapping a loaded
 * row hands that character to onClickItem; opening, closing and the paging source are owned by the
 * caller.
 */
@Composable
fun SimulinkCharactersBottomSheet(
    isSheetOpen: Boolean,
    simulinkCharacterBottomSheetState: SheetState,
    paginatedCharacter: androidx.paging.compose.LazyPagingItems<CharacterDomainEntity>,
    onClickItem: ItemClickAction,
    onDismiss: ActivityScopedAction
) {
    VelneNoBottomSheet(
        modalSheetState = simulinkCharacterBottomSheetState,
        visible = isSheetOpen,
        onDismiss = onDismiss,
        content = {
            MaxSizeColumn(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.bgColor_customChar_bottomSheet_createSimulink_parentView))
                    .padding(
                        top = dimensionResource(id = R.dimen.paddingVertical_customChar_bottomSheet_parentView)
                    )
            ) {
                TextWithFontWeight(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)
                    ),
                    text = stringResource(id = R.string.customChar_bottomSheet_simulinkChar_header),
                    color = colorResource(id = R.color.textColor_all_title),
                    textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                )
                Spacer(
                    modifier = Modifier.height(
                        height = dimensionResource(id = R.dimen.marginBottom_customChar_bottomSheet_simulinkChar_title)
                    )
                )
                // The row count comes from itemCount. Indexing paginatedCharacter inside each row
                // is what lets Paging know which positions are being shown, so it can load further
                // pages as the user scrolls toward the end.
                LazyColumn(
                    content = {
                        items(
                            count = paginatedCharacter.itemCount
                        ) { index ->
                            val item = paginatedCharacter[index]
                            // A null entry is a position whose data is not loaded yet; it renders
                            // nothing rather than a placeholder row.
                            item?.let {
                                // The click passes the loaded entity itself, not its index, so the
                                // caller does not need to look it up again.
                                SimpleCharacterItem(
                                    character = item,
                                    onClick = { onClickItem(item) }
                                )
                            }
                        }
                    }
                )
            }
        }
    )
}

/**
 * Draws one tappable option: a tinted icon beside a one-line title and a one-line subtitle, both
 * ellipsized when too long. It is used for both rows of the creation sheet.
 */
@Composable
fun BottomSheetOptionItem(
    title: String,
    subTitle: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // Created once; later compositions keep the first click handler
    val clickableModifier = remember { Modifier.clickable(onClick = onClick) }
    // Modifier order matters here. Clipping before background rounds the fill, clickable after
    // clip keeps the ripple inside the rounded shape, and padding after clickable keeps the padded
    // area part of the touch target.
    MaxWidthRow(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.cornerRadius_customChar_bottomSheet_createChar_optionItem)
                )
            )
            .background(
                color = colorResource(id = R.color.bgColor_customChar_bottomSheet_createChar_optionItem)
            )
            .then(clickableModifier)
            .padding(
                start = dimensionResource(id = R.dimen.paddingStart_customChar_bottomSheet_createChar_optionItem),
                end = dimensionResource(id = R.dimen.paddingEnd_customChar_bottomSheet_createChar_optionItem),
                top = dimensionResource(id = R.dimen.paddingVertical_customChar_bottomSheet_createChar_optionItem),
                bottom = dimensionResource(id = R.dimen.paddingVertical_customChar_bottomSheet_createChar_optionItem)
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = R.dimen.spaceBy_customChar_bottomSheet_createChar_optionItem)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services; the
        // title text carries the meaning.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = colorResource(id = R.color.textColor_all_title)
        )
        MaxWidthColumn(
            verticalArrangement = Arrangement.Center
        ) {
            // Limited to one line so long localized titles cannot grow the row; overflowing text
            // ends in an ellipsis.
            TextWithFontWeight(
                text = title,
                color = colorResource(id = R.color.textColor_all_title),
                textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.marginTop_customChar_bottomSheet_createChar_optionItem_subTitle)
                )
            )
            TextWithLineHeight(
                text = subTitle,
                color = colorResource(id = R.color.textColor_all_sub),
                textSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Confirmation dialog for creating a Simulink from the given character, with the character's name
 * shown in bold inside the description. Button clicks and dismissal are forwarded to the caller
 * unchanged.
 */
@Composable
fun AlterDialogConfirmCreateSimulink(
    character: CharacterDomainEntity,
    onPositiveButtonClick: ActivityScopedAction,
    onNegativeButtonClick: DialogActions,
    onDismiss: () -> Unit
) {
    // displayName is inserted through the format argument and then located again with indexOf. If
    // the name text also occurs earlier in the template, that first occurrence is the one that
    // gets bolded.
    val description = stringResource(
        R.string.customChar_createSimulink_alterDialog_description,
        character.displayName
    )
    val characterName = character.displayName
    // Example: description "Create a Simulink for Mia?" with name "Mia" gives start 22 and end 25.
    // Both are recomputed only when the description or the name changes.
    val start = remember(description, characterName) { description.indexOf(characterName) }
    val end = remember(start, characterName) { start + characterName.length }
    val annotatedText = buildAnnotatedString {
        append(description)
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.textColor_all_title),
                fontWeight = FontWeight.Bold
            ),
            start = start,
            end = end
        )
    }
    // The dialog supplies the title and buttons, while the content slot holds the annotated
    // description so the bold name survives rendering.
    PrimaryPositiveButtonAlertDialog(
        title = stringResource(id = R.string.customChar_createSimulink_alterDialog_title),
        positiveButtonText = stringResource(id = R.string.customChar_createSimulink_alterDialog_positive),
        negativeButtonText = stringResource(id = R.string.customChar_createSimulink_alterDialog_negative),
        onPositiveButtonClick = onPositiveButtonClick,
        onNegativeButtonClick = onNegativeButtonClick,
        onDismiss = onDismiss,
        content = {
            AnnotatedTextWithLineHeight(
                text = annotatedText,
                textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                color = colorResource(id = R.color.textColor_all_body)
            )
        }
    )
}
