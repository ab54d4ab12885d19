/*
 * Shows the notification list screen: a full-screen pull-to-refresh box with a top bar and a lazy
 * list fed by paged notifications from a Hilt view model, plus a bottom sheet of notification
 * actions. The screen keeps one boolean state that the top bar's trailing icon sets to true and
 * the sheet's dismiss callback and settings action set back to false.
 * ManageNotificationsBottomSheet draws one row per menu title from parallel lists of titles,
 * icons, click actions and trailing content matched by index. NotificationItem draws one
 * notification row with an avatar or image, a body in which double-asterisk segments are styled,
 * and a formatted creation time.
 */
package com.velneno.account.presentation.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.AnnotatedTextWithFontWeight
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.VelneNoTopBar
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.theme.interFontFamily
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.core.presentation.MainActivityActionHandler
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Needs the experimental Material 3 opt-in for the bottom sheet state it creates and passes down
 * to ManageNotificationsBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListNotificationScreen(
    navigateBack: NavUnitActionHandler,
    navigateToSettingNotification: NavUnitActionHandler,
    navigateToCommentChar: NavBiActionHandler,
    navigateToCharDetail: NavTriActionHandler,
    navigateToGetFreeMessageScreen: NavUnitActionHandler,
    navigateToListFollow: MainActivityActionHandler,
) {
    // These run on every recomposition and keep the ad banner and bottom bar hidden while
    // this screen is shown. Nothing here sets them back.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // hiltViewModel returns the view model scoped to the current ViewModelStoreOwner, so the same
    // instance and its paging flow survive recomposition.
    val listNotificationViewModel: ListNotificationViewModel = hiltViewModel()

    val paginatedItems =
        listNotificationViewModel.paginatedNotifications.collectAsLazyPagingItems()
    // skipPartiallyExpanded = false lets the sheet rest half-open as well as fully expanded.
    val manageNotificationSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Single source of truth for whether the manage sheet is shown; it is passed to
    // ManageNotificationsBottomSheet as isVisible on every recomposition.
    val isShowManageNotificationSheet = remember { mutableStateOf(false) }

    // Keyed on Unit, so the screen_view event is logged once when the screen enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "screen_view",
                mapOf("screen_name" to "Notification")
            ),
            false
        )
    }

    // The refresh indicator shows only while the paging refresh load state is Loading, and pulling
    // calls refresh on the paged items, which reloads from the first page.
    VelneNoPullToRefreshBox(
        refreshing = paginatedItems.loadState.refresh == LoadState.Loading,
        onRefresh = paginatedItems::refresh,
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_primary_compose))
            .safeDrawingPadding()
    ) {
        MaxSizeColumn {
            VelneNoTopBar(
                title = stringResource(R.string.inAppSetting_notification_title),
                onClickBackIcon = navigateBack,
                onClickTrailingIcon = { isShowManageNotificationSheet.value = true }
            )
            // The list body comes from NotificationListContent, which is given the paged items,
            // the view model and the navigation handlers.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = NotificationListContent(
                    paginatedItems,
                    listNotificationViewModel,
                    navigateToCharDetail,
                    navigateToCommentChar,
                    navigateToListFollow,
                    navigateToGetFreeMessageScreen,
                )
            )
        }
    }

    // The four lists below are parallel and matched by index: index 0 is the read-all row and
    // index 1 is the settings row. Adding a row means adding an entry at the same index in each
    // list.
    val menuItems = persistentListOf(
        stringResource(R.string.notification_bottomSheet_manageNotification_readAll),
        stringResource(R.string.notification_bottomSheet_manageNotification_setting)
    )

    val leadingIcons = persistentListOf(
        R.drawable.ic_mark_readed,
        R.drawable.ic_setting_app
    )

    // The settings action navigates first and then hides the sheet. The read-all entry is built by
    // ReadAllNotificationsAction from the sheet flag and the view model.
    val onItemClicks = persistentListOf<(() -> Unit)?>(
        ReadAllNotificationsAction(isShowManageNotificationSheet, listNotificationViewModel),
        { navigateToSettingNotification(); isShowManageNotificationSheet.value = false }
    )

    // The null at index 0 means the read-all row has no trailing content. The back icon at index 1
    // is mirrored with scaleX = -1 so it points the opposite way.
    val trailingContent = persistentListOf<(@Composable () -> Unit)?>(
        null,
        {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer(scaleX = -1f)
            )
        }
    )
    // The trailing lambda is onDismiss, which only clears the visibility flag.
    ManageNotificationsBottomSheet(
        sheetState = manageNotificationSheetState,
        isVisible = isShowManageNotificationSheet.value,
        menuItems = menuItems,
        leadingIcons = leadingIcons,
        onItemClicks = onItemClicks,
        trailingContents = trailingContent,
    ) {
        isShowManageNotificationSheet.value = false
    }
}

/**
 * Draws a modal sheet with one clickable row per entry in menuItems. The other lists are read at
 * the same index: leadingIcons is indexed directly, so it must have at least as many entries as
 * menuItems or an IndexOutOfBoundsException is thrown. onItemClicks and trailingContents are read
 * with getOrNull, so they may be shorter or hold nulls. Visibility is driven only by isVisible,
 * and dismissal is reported through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageNotificationsBottomSheet(
    sheetState: SheetState,
    isVisible: Boolean,
    menuItems: PersistentList<String>,
    leadingIcons: PersistentList<Int>,
    onItemClicks: PersistentList<(() -> Unit)?>,
    trailingContents: PersistentList<(@Composable () -> Unit)?>,
    onDismiss: () -> Unit,
) {
    VelneNoBottomSheet(
        modalSheetState = sheetState,
        visible = isVisible,
        onDismiss = onDismiss
    ) {
        MaxWidthColumn(
            modifier = Modifier
                .background(colorResource(R.color.bgColor_listNotification_bottomSheet_manageNotification_parentView))
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_listNotification_bottomSheet_manageNotification_parentView),
                    vertical = dimensionResource(R.dimen.paddingVertical_listNotification_bottomSheet_manageNotification_parentView),
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_listNotification_bottomSheet_manageNotification_item)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Row order and count follow menuItems alone. Extra entries in the other lists are
            // ignored.
            menuItems.forEachIndexed { index, title ->
                // Items without a click action stay non-clickable
                val clickModifier =
                    onItemClicks.getOrNull(index)?.let { Modifier.clickable(onClick = it) } ?: Modifier
                // clip comes before background and clickable, so both the fill and the click
                // ripple stay inside the rounded corners. Padding comes after clickable, so the
                // padded area is part of the touch target.
                MaxWidthRow(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_listNotification_bottomSheet_manageNotification_item)))
                        .background(colorResource(R.color.bgColor_listNotification_bottomSheet_manageNotification_item))
                        .then(clickModifier)
                        .padding(dimensionResource(R.dimen.padding_listNotification_bottomSheet_manageNotification_item)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(leadingIcons[index]),
                        contentDescription = null,
                        tint = colorResource(R.color.textColor_all_title)
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_listNotification_bottomSheet_manageNotification_item_title)))
                    // weight(1f, true) makes the title take all remaining width, which keeps any
                    // trailing content pinned to the end. Long titles are cut to one ellipsized
                    // line.
                    TextWithFontWeight(
                        modifier = Modifier.weight(1f, true),
                        color = colorResource(R.color.textColor_all_title),
                        fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The spacer is added only when a trailing composable exists, so rows without
                    // one have no extra end gap.
                    trailingContents.getOrNull(index)?.let {
                        Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_listNotification_bottomSheet_manageNotification_item_trailingContent)))
                        it()
                    }
                }
            }
        }
    }
}

/**
 * Draws one notification row. The creation time is formatted once, the image source is chosen by
 * detail type, and the body's **segments** are restyled. A time that fails to parse is reported
 * through onParseTimeError and shown as empty text, without throwing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NotificationItem(
    item: NotificationDomainEntity,
    onParseTimeError: (String) -> Unit,
    onClick: () -> Unit
) {
    val localDensity = LocalDensity.current
    // Keyed on onClick, so the clickable modifier is rebuilt only when a different lambda instance
    // is passed.
    val itemModifier = remember(onClick) { Modifier.clickable(onClick = onClick) }
    // remember has no key, so the parse and format run on first composition only and are not rerun
    // on later recompositions of this row.
    val createdAt = remember {
        try {
            // Instant.parse expects an ISO-8601 instant. The result is shown in the device time
            // zone and default locale as full month name, two-digit day, year, and a 12-hour time
            // with an AM/PM marker. Any exception, including a parse failure, falls into the catch
            // block.
            Instant.parse(item.createTime).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("MMMM dd, yyyy 'at' hh:mm a"))
        } catch (err: Exception) {
            onParseTimeError(err.toString())
            null
        }
    }

    // Unread items get a tinted background and read items a transparent one. The background is
    // applied before the padding, so the tint covers the padded area.
    MaxWidthRow(
        modifier = Modifier
            .background(
                if (!item.read) colorResource(R.color.bgColor_listNotification_notificationItem_unread) else Color.Transparent
            )
            .then(itemModifier)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_listNotification_notificationItem_parentView),
                vertical = dimensionResource(R.dimen.paddingVertical_listNotification_notificationItem_parentView)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image dimension is converted to pixels and truncated to Int for the URL query. For
        // example, 48dp at density 2.75 gives 132, producing ?w=132&h=132.
        val size: Int =
            with(localDensity) { dimensionResource(R.dimen.size_listNotification_notificationItem_image).toPx() }.toInt()
        GlideImage(
            model = item.notificationDetailType.run {
                // Types with an acting user show that user's avatar URL as given. Every other type
                // uses item.imageUrl with the size query, appended with "?".
                when (this) {

                    is NotificationDomainEntity.NotificationDetailType.CommentReaction -> this.userAvatar
                    is NotificationDomainEntity.NotificationDetailType.CommentCharacter -> this.userAvatar
                    is NotificationDomainEntity.NotificationDetailType.CommentMention -> this.userAvatar
                    is NotificationDomainEntity.NotificationDetailType.NewFollower -> this.userAvatar
                    is NotificationDomainEntity.NotificationDetailType.ReplyComment -> this.userAvatar
                    is NotificationDomainEntity.NotificationDetailType.ReviewCharacter -> this.userAvatar
                    else -> item.imageUrl + "?w=$size&h=$size"
                }
            },
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_listNotification_notificationItem_image))
                .clip(CircleShape),
            loading = placeholder(R.drawable.notification_placeholder),
            failure = placeholder(R.drawable.notification_placeholder),
            transition = MyCrossFade,
            requestBuilderTransform = { it.diskCacheStrategy(DiskCacheStrategy.ALL) },
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_listNotification_notificationItem_image)))
        MaxWidthColumn {
            // There are multi bold parts in one String, so i need to split it into annotated string to style
            val annotatedString = buildAnnotatedString {
                val text = item.body
                // Asterisks are regex metacharacters, so each tag is escaped. Start and end tags
                // use the same pattern.
                val boldStartTag = "\\*\\*"
                val boldEndTag = "\\*\\*"
                // [^*]+ needs at least one character and no asterisk between the tags. Text like
                // **a*b** or **** finds no match and is appended literally with its asterisks.
                val regex = "$boldStartTag([^*]+)$boldEndTag".toRegex()
                var lastIndex = 0
                regex.findAll(text).forEach { matchResult ->
                    val matchRange = matchResult.range
                    val startIndex = matchRange.first
                    // range.last is inclusive, so adding 1 gives the exclusive end used for
                    // lastIndex. For example, for "**Ann** replied" the match covers 0..6, so
                    // endIndex is 7.
                    val endIndex = matchRange.last + 1

                    // Append non-bold text before the match
                    if (lastIndex < startIndex) {
                        append(text.substring(lastIndex, startIndex))
                    }

                    // Apply bold style to the matched part
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.textColor_all_title),
                            fontFamily = interFontFamily
                        )
                    ) {
                        // Only capture group 1 is appended, so the asterisks are dropped. In the
                        // example, "Ann" gets the title color and Inter font, while " replied"
                        // keeps the default sub color.
                        append(matchResult.groupValues[1])
                    }

                    // Moving lastIndex past the match stops the plain-text step from appending the
                    // tagged text a second time.
                    lastIndex = endIndex
                }

                // Append any remaining non-bold text
                if (lastIndex < text.length) {
                    // Appends the text after the last match. When nothing matched, lastIndex is
                    // still 0 and the whole body is appended unchanged.
                    append(text.substring(lastIndex))
                }
            }
            // The body is limited to two lines and ellipsized.
            AnnotatedTextWithFontWeight(
                color = colorResource(R.color.textColor_all_sub),
                fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                text = annotatedString,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_listNotification_notificationItem_createTime)))
            // createdAt is null after a parse failure, so an empty string is shown, but the spacer
            // above still takes its height.
            TextWithFontWeight(
                color = colorResource(R.color.textColor_all_sub),
                fontSize = getTextSizeResource(R.dimen.textSize_body3_compose),
                text = createdAt ?: "",
            )
        }
    }
}
