/*
 * Holds the inputs for the notification management sheet in a function object, and invoking it
 * inside composition renders ManageNotificationsBottomSheet with them. Null menu items become an
 * empty list, and the sheet always gets no trailing contents.
 */
package com.velneno.account.presentation.notification

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.velneno.common.domain.entity.NotificationDomainEntity
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

private class ListNotificationSheetContent(
    val manageNotificationBottomSheet: SheetState,
    val isManageVisible: Boolean,
    val notifications: PersistentList<NotificationDomainEntity>?,
    val manageIconDrawableRes: PersistentList<Int>,
    val onClick: PersistentList<() -> Unit>,
    val bottomItems: PersistentList<String>?,
    val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    /**
     * Builds the sheet afresh on every call from the stored fields, so new input values mean
     * constructing a new instance.
     */
    @Composable
    override fun invoke(): Unit =
        ManageNotificationsBottomSheet(
            sheetState = manageNotificationBottomSheet,
            isVisible = isManageVisible,
            menuItems = bottomItems ?: persistentListOf(),
            leadingIcons = manageIconDrawableRes,
            onItemClicks = onClick,
            trailingContents = persistentListOf(),
            onDismiss = onDismiss,
        )
}
