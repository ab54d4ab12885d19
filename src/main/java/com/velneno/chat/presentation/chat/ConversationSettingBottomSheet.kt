/*
 * Builds a modal bottom sheet of conversation settings, shown as two rounded groups of option
 * rows. ConversationSettingBottomSheet turns its boolean flags into parallel lists of titles, icon
 * resources, click handlers and trailing composables. It hands each set of lists to ListOption,
 * which draws one row per title and matches the entries that share the same index.
 * ConversationSettingItem is the trailing widget that shows the persona name followed by an arrow.
 * A screen_view analytics event is logged whenever the sheet's visible flag turns true.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.vectorResource

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.Switch
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every option list is built inside a remember block, so it is rebuilt only when its keys change.
 * The click lists also use their callbacks as keys, so a new lambda from the caller replaces the
 * old one in the list.
 */
@Composable
fun ConversationSettingBottomSheet(
    characterDetailBottomSheetState: SheetState,
    isConversationSettingsVisible: Boolean,
    isBackgroundEnabled: Boolean,
    isVoiceEnabled: Boolean,
    onDismissCharacterDetailBottomSheet: () -> Unit,
    isRestartEnabled: Boolean,
    isDeleteEnabled: Boolean,
    isReportEnabled: Boolean,
    persona: UserPersonaDomainEntity,
    onUpdateConversationBackgroundEnableState: (isEnabled: Boolean) -> Unit,
    onClickRestart: () -> Unit,
    onClickDelete: () -> Unit,
    onClickReport: () -> Unit,
    onClickUserPersona: () -> Unit,
    onClickVoiceSetting: () -> Unit,
    onClickShareConversation: () -> Unit,
) {
    val context = LocalContext.current
    // Because the effect is keyed on visibility, it restarts on every change of the flag. It logs
    // only when the flag is true, so hiding the sheet records nothing and reopening it records a
    // fresh view.
    LaunchedEffect(isConversationSettingsVisible) {
        if (isConversationSettingsVisible) {
            AnalyticsLogger.logEvent(
                AnalyticsEvent("screen_view", mapOf("screen_name" to "Conversation_Detail_Model")),
                false
            )
        }
    }
    // Titles are resolved through the context inside remember, so the strings are fetched again
    // only when isDeleteEnabled changes. When isDeleteEnabled is true the group is background,
    // persona and voice; otherwise it is persona and voice.
    val listOptionTitle1 = remember(isDeleteEnabled) {
        if (isDeleteEnabled)
            persistentListOf(
                context.getString(R.string.chat_conversationSetting_configBackgroundImage),
                context.getString(R.string.chat_conversationSetting_persona),
                context.getString(R.string.chat_conversationSetting_voiceSetting)
            )
        else persistentListOf(
            context.getString(R.string.chat_conversationSetting_persona),
            context.getString(R.string.chat_conversationSetting_voiceSetting)
        )
    }
    // This list must keep the same length and order as listOptionTitle1. ListOption reads icons
    // with a plain index and would throw on a shorter list.
    val listOptionIcon1 = remember(isDeleteEnabled) {
        if (isDeleteEnabled)
            persistentListOf(
                R.drawable.ic_conversation_background_setting,
                R.drawable.ic_user_persona,
                R.drawable.ic_voice_setting
            )
        else persistentListOf(R.drawable.ic_user_persona, R.drawable.ic_voice_setting)
    }
    // The null first entry leaves the background row without a click handler, because ListOption
    // adds clickable only for non-null entries.
    val listOnClick1 = remember(isDeleteEnabled, onClickUserPersona, onClickVoiceSetting) {
        if (isDeleteEnabled)
            persistentListOf<(() -> Unit)?>(null, onClickUserPersona, onClickVoiceSetting)
        else persistentListOf<(() -> Unit)?>(
            onClickUserPersona,
            onClickVoiceSetting
        )
    }

    // The cases are checked from top to bottom. For example, voice on, background off and restart
    // on gives share, restart and delete character. Voice off with background on gives only
    // report, and both off gives an empty group.
    val listOptionTitle2 = remember(isRestartEnabled, isBackgroundEnabled, isVoiceEnabled) {
        when {
            !isVoiceEnabled && !isBackgroundEnabled -> persistentListOf()
            !isVoiceEnabled -> persistentListOf(context.getString(R.string.chat_conversationSetting_report))
            isBackgroundEnabled -> persistentListOf(
                context.getString(R.string.chat_conversationSetting_shareConversation),
                context.getString(R.string.chat_conversationSetting_restart),
                context.getString(R.string.chat_conversationSetting_delete),
                context.getString(R.string.chat_conversationSetting_report)
            )

            // Only the title list reads isRestartEnabled. Here the icon and click lists fall to
            // their else branch, which also has three entries, so the indexes stay aligned.
            isRestartEnabled -> persistentListOf(
                context.getString(R.string.chat_conversationSetting_shareConversation),
                context.getString(R.string.chat_conversationSetting_restart),
                context.getString(R.string.chat_conversationSetting_deleteCharacter)
            )

            else -> persistentListOf(
                context.getString(R.string.chat_conversationSetting_shareConversation),
                context.getString(R.string.chat_conversationSetting_restart),
                context.getString(R.string.chat_conversationSetting_delete)
            )
        }
    }
    // Mirrors the when in listOptionTitle2, so the icon at each index belongs to the title at the
    // same index.
    val listOptionIcon2 = remember(isBackgroundEnabled, isVoiceEnabled) {
        when {
            !isVoiceEnabled && !isBackgroundEnabled -> persistentListOf()
            !isVoiceEnabled -> persistentListOf(R.drawable.ic_report)
            isBackgroundEnabled -> persistentListOf(
                R.drawable.ic_share,
                R.drawable.ic_restart,
                R.drawable.ic_delete,
                R.drawable.ic_report
            )
            else -> persistentListOf(
                R.drawable.ic_share,
                R.drawable.ic_restart,
                R.drawable.ic_delete
            )
        }
    }
    // The handlers follow the order of the titles. For example, with voice and background both on,
    // index 3 is report in the titles and onClickReport here.
    val listOnClick2 =
        remember(
            isVoiceEnabled,
            isBackgroundEnabled,
            onClickShareConversation,
            onClickRestart,
            onClickDelete,
            onClickReport
        ) {
            when {
                !isVoiceEnabled && !isBackgroundEnabled -> persistentListOf()
                !isVoiceEnabled -> persistentListOf(onClickReport)
                isBackgroundEnabled -> persistentListOf(
                    onClickShareConversation,
                    onClickRestart,
                    onClickDelete,
                    onClickReport
                )

                else -> persistentListOf(onClickShareConversation, onClickRestart, onClickDelete)
            }
        }
    VelneNoBottomSheet(
        modalSheetState = characterDetailBottomSheetState,
        visible = isConversationSettingsVisible,
        true,
        onDismiss = onDismissCharacterDetailBottomSheet
    ) {
        Box {
            MaxWidthColumn(
                Modifier
                    .background(
                        color = colorResource(R.color.bgColor_chat_conversationSetting_parentView),
                        shape = RectangleShape
                    )
                    .padding(all = dimensionResource(R.dimen.paddingAll_chat_conversationSetting_bottomSheet))
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_chat_charDetail_groupRestartAndShare)))
                // This list is aligned by index with listOptionTitle1. The voice row has no entry
                // here, so ListOption's getOrNull returns null and no trailing content is drawn
                // for that row.
                val listTrailingContent1 =
                    if (isDeleteEnabled)
                        persistentListOf<@Composable () -> Unit>(
                            {
                                // The switch shows isReportEnabled as its checked state and passes
                                // each toggle's new value to
                                // onUpdateConversationBackgroundEnableState.
                                Switch(
                                    checked = isReportEnabled,
                                    onCheckedChange = onUpdateConversationBackgroundEnableState
                                )
                            },
                            {
                                // A blank display name leaves the persona row without trailing
                                // content, but the row stays clickable through listOnClick1.
                                if (persona.displayName.isNotBlank())
                                    ConversationSettingItem(text = persona.displayName)
                            },
                        )
                    else persistentListOf<@Composable () -> Unit>(
                        {
                            if (persona.displayName.isNotBlank())
                                ConversationSettingItem(text = persona.displayName)
                        },
                    )
                ListOption(
                    listOptionTitle1,
                    listOptionIcon1,
                    listOnClick1,
                    listTrailingContent1
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_chat_charDetail_groupDeleteAndReport)))
                // When voice and background are both off this group is empty and ListOption draws
                // no rows, but the spacer above still adds its height.
                ListOption(listOptionTitle2, listOptionIcon2, listOnClick2)
            }
        }
    }
}

/**
 * Draws one row per title and reads listIcon by index, so listIcon needs at least as many entries
 * as listTitle. listOnClick and trailingContents may be shorter: a missing or null entry gives a
 * row that is not clickable, or a row with no trailing content.
 */
@Composable
fun ListOption(
    listTitle: PersistentList<String>,
    listIcon: PersistentList<Int>,
    listOnClick: PersistentList<(() -> Unit)?>,
    trailingContents: PersistentList<@Composable () -> Unit> = persistentListOf()
) {
    val cornerRadius = dimensionResource(R.dimen.cornerRadius_chat_charDetail_option)
    // The top and bottom shapes are rebuilt only when the radius resource changes, and they are
    // reused for every row.
    val topCornerRadius = remember(cornerRadius) { RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius) }
    val bottomCornerRadius =
        remember(cornerRadius) { RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius) }
    val allCornerRadius = remember { RoundedCornerShape(cornerRadius) }
    val noRadius = remember { RectangleShape }

    MaxWidthColumn {
        listTitle.forEachIndexed { index, title ->
            val isDivider = index != listTitle.size - 1
            // The modifier is remembered per row and rebuilt when the click list instance changes,
            // which happens whenever the caller's callbacks change.
            val onClickModifier = remember(listOnClick, index) {
                val listener = listOnClick.getOrNull(index)
                if (listener != null) Modifier.clickable(onClick = listener) else Modifier
            }
            // A single row is rounded on all corners. Otherwise the first row rounds its top, the
            // last row rounds its bottom and middle rows stay square, so three rows read as one
            // card. Clipping comes before background and clickable so that the fill and the ripple
            // both follow the shape. Padding comes last, so the clickable area includes the
            // padding.
            MaxWidthRow(
                modifier = Modifier
                    .clip(
                        if (listTitle.size == 1) allCornerRadius
                        else if (index == 0) topCornerRadius
                        else if (index == listTitle.size - 1) bottomCornerRadius else noRadius
                    )
                    .background(
                        color = colorResource(R.color.bgColor_chat_conversationSetting_optionGroup),
                        shape = RectangleShape
                    )
                    .then(onClickModifier)
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_conversationSetting_groupOption),
                        vertical = dimensionResource(R.dimen.marginVertical_chat_charDetail_buttonText)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = ImageVector.vectorResource(listIcon[index]),
                    contentDescription = null,
                    tint = colorResource(R.color.iconTint_conversationSettingBottomSheet_optionIcon)
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.marginHorizontal_chat_charDetail_groupOption_text)))
                // The title takes weight 1, so it fills the space left after the icon and any
                // trailing content, and it ellipsizes on a single line.
                TextWithLineHeight(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = colorResource(R.color.textColor_conversationSettingBottomSheet_optionName),
                    fontSize = getTextSizeResource(R.dimen.textSize_chat_charDetail_option),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                val trailingContent = trailingContents.getOrNull(index)
                if (trailingContent != null) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.marginHorizontal_chat_charDetail_groupOption_text)))
                    trailingContent()
                }
            }
            // A 1dp spacer follows every row except the last, which leaves a thin gap between the
            // rows of a group.
            if (isDivider) {
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                )
            }
        }
    }
}

/**
 * A trailing widget that shows a secondary text followed by a right arrow; the sheet uses it for
 * the persona name.
 */
@Composable
fun ConversationSettingItem(
    text: String
) {
    // The row takes 40 percent of the width it is offered. Inside it, the weighted text fills
    // whatever the spacer and arrow leave, stays right-aligned so it sits next to the arrow, and
    // ellipsizes long names on one line.
    Row(
        modifier = Modifier.fillMaxWidth(0.4f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextWithLineHeight(
            modifier = Modifier.weight(1f),
            text = text,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_chat_conversationSetting_trailingOptionItem_title)))
        Icon(
            modifier = Modifier.size(dimensionResource(R.dimen.size_chat_conversationSetting_trailingOptionItem_arrowRight)),
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = colorResource(R.color.iconTint_conversationSettingBottomSheet_optionIcon)
        )
    }
}
