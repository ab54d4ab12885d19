/*
 * Builds a bottom sheet that shows every ListOptionSettingCharacterType entry as a selectable row
 * with a radio icon. For each entry, invoke picks a row shape by position, binds onClick to that
 * entry and renders SettingOptionItem with the entry's icon, title and description. The row whose
 * entry equals selected gets the selected radio drawable. Tapping a row only reports the entry
 * through onClick, so the marked row changes only when the caller supplies a new selected value.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString


import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The three shapes are given out to rows by their position in the entry list. selected decides
 * which row shows the filled radio icon.
 */
class SettingCommunityBottomSheetContent(
    val topShape: RoundedCornerShape,
    val bottomShape: RoundedCornerShape,
    val middleShape: Shape,
    val onClick: (ListOptionSettingCharacterType) -> Unit,
    val selected: ListOptionSettingCharacterType,
) {
    @Composable
    operator fun invoke() {
        MaxWidthColumn(
            modifier = Modifier
                .background(
                    colorResource(R.color.bgColor_createChar_information_bottomSheet_parentView),
                    shape = RectangleShape
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)
                ),
        ) {
            // The outer modifier pads only horizontally, so matching spacers here and at the
            // bottom supply the vertical padding inside the background.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.paddingVertical_createChar_information_bottomSheet_parentView)
                )
            )
            MaxWidthColumn {
                ListOptionSettingCharacterType.entries.forEachIndexed { index, item ->

                    val shape =
                        when (index) {
                            // With three entries, index 0 gets topShape, index 2 gets bottomShape
                            // and index 1 gets middleShape. With a single entry, index 0 matches
                            // this branch first, so that row gets topShape rather than
                            // bottomShape.
                            0 -> topShape
                            ListOptionSettingCharacterType.entries.size - 1 -> bottomShape
                            else -> middleShape
                        }

                    // Remembering the lambda, keyed on onClick and item, keeps the same instance
                    // across recompositions. A new onClick from the caller produces a fresh
                    // lambda.
                    val action = remember(onClick, item) {
                        { onClick(item) }
                    }

                    SettingOptionItem(
                        shape = shape,
                        iconId = item.iconRes,
                        groupText = {
                            SettingGroupText(
                                title = stringResource(item.titleRes),
                                subtitle = buildAnnotatedString {
                                    // The description goes into an AnnotatedString with no
                                    // styling, because the subtitle argument is passed in that
                                    // form.
                                    append(stringResource(item.descriptionRes))
                                }
                            )
                        },
                        content = {
                            Icon(
                                imageVector = ImageVector.vectorResource(
                                    if (item == selected) {
                                        // Entries are enum values compared by equality, so at most
                                        // one row shows the selected drawable. Color.Unspecified
                                        // as the tint keeps the drawable's own colours.
                                        R.drawable.ic_radio_button_selected
                                    } else {
                                        R.drawable.ic_radio_button_unselected
                                    }
                                ), contentDescription = null, tint = Color.Unspecified
                            )
                        },
                        onClick = action
                    )

                    // Add a divider between items except the last one
                    if (index != ListOptionSettingCharacterType.entries.size - 1) {
                        // For three entries this draws two dividers, one after index 0 and one
                        // after index 1.
                        Divider(
                            thickness = dimensionResource(R.dimen.thickness_createChar_divider),
                            color = colorResource(R.color.dividerColor_createChar),
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.paddingVertical_createChar_information_bottomSheet_parentView)
                )
            )
        }

    }
}
