/*
 * Provides the two click handlers used from the notification management sheet, and both set the
 * sheet's visibility state to false before doing their work. One starts marking every notification
 * read through the view model, and the other opens the notification settings screen.
 */
package com.velneno.account.presentation.notification

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ReadAllNotificationsAction(
    private val isShowManagerNotificationBottomSheet: MutableState<Boolean>,
    private val listNotificationViewModel: ListNotificationViewModel,
) : () -> Unit {
    override fun invoke(): Unit {
        isShowManagerNotificationBottomSheet.value = false
        with(listNotificationViewModel) {
            // The flag is raised synchronously, before the coroutine starts, so observers see the
            // read-all in progress right away.
            isReadingAllNotifications.update { true }
            // Runs in viewModelScope on the io dispatcher, so the work is cancelled if the view
            // model is cleared.
            viewModelScope.launch(dispatchers.io) {
                onClickReadAllNotification()
            }
        }
    }
}

private class ManageSheetDismissAction(
    private val isShowManagerNotificationBottomSheet: MutableState<Boolean>,
    private val navigateToSettingNotification: NavUnitActionHandler,
) : () -> Unit {
    override fun invoke(): Unit {
        // Closing the sheet first means it is no longer shown when the user comes back from
        // settings.
        isShowManagerNotificationBottomSheet.value = false
        navigateToSettingNotification.invoke()
    }
}
