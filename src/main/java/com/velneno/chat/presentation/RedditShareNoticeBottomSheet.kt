/*
 * Shows a bottom sheet that tells the user about sharing to a subreddit: a title, a centered body
 * naming the subreddit, and one full-width button. The caller controls visibility and dismissal
 * through isVisible, modalSheetState and onDismiss, which are handed to VelneNoBottomSheet
 * unchanged. Colors, paddings, gaps and text sizes all come from resource ids. To change the
 * layout, change those resources rather than this code.
 */
package com.velneno.chat.presentation

import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.character.presentation.createChar.customization.CustomizationActions
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * entity may be null. In that case the sheet still renders, and the body shows an empty subreddit
 * name.
 */
@Composable
fun RedditShareNoticeBottomSheet(
    modalSheetState: SheetState,
    isVisible: Boolean,
    entity: GenerateRedditPostDomainEntity?,
    onDismiss: () -> Unit
) {
    // The context is read here, during composition, because LocalContext.current can only be read
    // in composable code. The onClick lambda below runs outside composition, so it could not read
    // it there.
    val context = LocalContext.current

    VelneNoBottomSheet(
        modalSheetState = modalSheetState,
        visible = isVisible,
        onDismiss = onDismiss
    ) {
        // The background comes before the padding in the modifier chain, so the color also fills
        // the horizontal padding area and not only the content.
        MaxWidthColumn(
            modifier =
                Modifier
                    .background(
                        color = colorResource(id = R.color.bgColor_chat_redditShareNotice_bottomSheet),
                        shape = RectangleShape
                    )
                    .padding(
                        horizontal =
                            dimensionResource(
                                id =
                                    R.dimen.paddingHorizontal_chat_redditShareNotice_bottomSheet
                            )
                    ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A resource-sized vertical gap sits above the title. Two more gaps separate the title
            // from the body and the body from the button.
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_redditShareNotice_bottomSheet_title)
            Text(
                text = stringResource(R.string.chat_redditShareNotice_bottomSheet_title),
                color =
                    colorResource(
                        id =
                            R.color.textColor_chat_redditShareNotice_bottomSheet_title
                    ),
                fontSize =
                    getTextSizeResource(
                        id =
                            R.dimen
                                .textSize_chat_redditShareNotice_bottomSheet_title
                    )
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_redditShareNotice_bottomSheet_body)

            // The name falls back to an empty string when entity is null, so the format call below
            // always gets a value for both arguments.
            val subreddit = entity?.subreddit ?: ""
            // The subreddit name is passed twice as format arguments. This lets the body string
            // place the name at two positions.
            TextWithLineHeight(
                text =
                    stringResource(
                        R.string.chat_redditShareNotice_bottomSheet_body,
                        subreddit,
                        subreddit
                    ),
                color =
                    colorResource(
                        id =
                            R.color.textColor_chat_redditShareNotice_bottomSheet_body
                    ),
                fontSize =
                    getTextSizeResource(
                        id =
                            R.dimen
                                .textSize_chat_redditShareNotice_bottomSheet_body
                    ),
                textAlign = TextAlign.Center
            )
            CreateCharUtils.addHeightSpacer(R.dimen.marginTop_chat_redditShareNotice_bottomSheet_actionButton)
            // Each click builds a new CustomizationActions from onDismiss, the entity, the context
            // read above and case value 9, then calls it at once. This sheet does not call
            // onDismiss itself on click.
            FilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.chat_redditShareNotice_bottomSheet_actionButton),
                onClick = { CustomizationActions(onDismiss, entity, context, 9)() }
            )
        }
    }
}
