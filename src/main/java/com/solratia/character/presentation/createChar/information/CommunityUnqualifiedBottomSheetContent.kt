/*
 * Builds a bottom sheet. A full-width banner sits on top, then a padded, centred column holds a
 * title, a description with one embedded phrase bolded, a confirm button and a read-policy button.
 * The standard phrase is resolved first and passed as the format argument of the description
 * string, and its position in the result sets the bold span. The buttons only forward clicks to
 * the two constructor callbacks, and the sheet keeps no state of its own.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.NeutralTonalTextButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Both callbacks go straight to the buttons' onClick, so this class never closes the sheet itself;
 * that is up to whoever supplies onUnderstand and policyAction.
 */
internal class CommunityUnqualifiedBottomSheetContent(
    private val onUnderstand: () -> Unit,
    private val policyAction: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // std is resolved on its own so the same text can be both substituted into the description
        // and searched for inside it.
        val std = stringResource(R.string.createChar_information_bottomSheet_community_description_standard)
        val description = stringResource(
            R.string.createChar_information_bottomSheet_community_description,
            std
        )
        // Range of the standard text inside the description, shown highlighted
        val start = remember(description, std) { description.indexOf(std) }
        // end is exclusive. For example, if description is "Read the rules carefully" and std is
        // "the rules", start is 5 and end is 5 + 9 = 14. If std does not occur in description,
        // indexOf gives -1 for start.
        val end = remember(std) { start + std.length }

        MaxWidthColumn {
            // The banner spans the full width and is cropped to fit. It is decorative, so it has
            // no content description.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.banner_bottomsheet_violate_community_policy),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(1f),
                contentScale = ContentScale.Crop
            )

            // Only this inner column gets the background colour and horizontal padding, so the
            // banner above stays edge to edge.
            MaxWidthColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.bgColor_createChar_parentView),
                        shape = RectangleShape
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each gap in this column comes from its own dimension resource through
                // CreateCharUtils.addHeightSpacer, except the one before the description, which is
                // a plain Spacer.
                CreateCharUtils.addHeightSpacer(
                    R.dimen.marginTop_createChar_information_bottomSheet_community_title,
                    currentComposer,
                    Modifier,
                    currentComposer
                )

                Text(
                    text = stringResource(R.string.createChar_information_bottomSheet_community_title),
                    color = colorResource(R.color.textColor_all_title),
                    fontSize = getTextSizeResource(R.dimen.textSize_heading2_compose),
                    align = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.marginTop_createChar_information_bottomSheet_community_description)
                    )
                )

                // The whole description is appended first, then the bold, title-coloured style is
                // laid over start until end. The span overrides the sub colour passed below, so
                // only the standard phrase stands out.
                val annotatedString = buildAnnotatedString {
                    append(description)
                    addStyle(
                        SpanStyle(
                            color = colorResource(R.color.textColor_all_title),
                            fontWeight = FontWeight.Bold
                        ),
                        start = start,
                        end = end
                    )
                }
                AnnotatedTextWithLineHeight(
                    text = annotatedString,
                    color = colorResource(R.color.textColor_all_sub),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    align = TextAlign.Center
                )

                CreateCharUtils.addHeightSpacer(
                    R.dimen.marginTop_createChar_information_bottomSheet_community_understand,
                    currentComposer,
                    Modifier,
                    currentComposer
                )

                // Full-width primary button. Its click runs onUnderstand directly.
                FilledButton(
                    modifier = Modifier.fillMaxWidth(1f),
                    text = stringResource(R.string.createChar_information_bottomSheet_community_understand),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    onClick = onUnderstand
                )

                CreateCharUtils.addHeightSpacer(
                    R.dimen.marginTop_createChar_information_bottomSheet_community_readPolicy,
                    currentComposer,
                    Modifier,
                    currentComposer
                )

                // Secondary full-width button placed under the primary one. Its click runs
                // policyAction.
                NeutralTonalTextButton(
                    modifier = Modifier.fillMaxWidth(1f),
                    text = stringResource(R.string.createChar_information_bottomSheet_community_readPolicy),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    onClick = policyAction
                )

                // Bottom gap that closes the sheet's content.
                CreateCharUtils.addHeightSpacer(
                    R.dimen.marginBottom_createChar_information_bottomSheet_community_readPolicy,
                    currentComposer,
                    Modifier,
                    currentComposer
                )
            }
        }
    }
}
