/*
 * Exposes the paged notification list for the UI and marks notifications as read through the read
 * use case. Each page passes through two overlays: a read-all flag that maps every item through
 * markAsRead, then a per-id map that swaps in replacement entities. Each new PagingData from the
 * list use case clears both overlays, so they only cover the current data. The read calls run on
 * the io dispatcher and send failed results to the logger, choosing the log level from the error
 * category.
 */
package com.velneno.account.presentation.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.domain.usecase.ListNotificationsUseCase
import com.velneno.account.domain.usecase.ReadNotificationUseCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity.Companion.markAsRead
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

@HiltViewModel
class ListNotificationViewModel @Inject constructor(
    listNotificationsUseCase: ListNotificationsUseCase,
    private val readNotificationUseCase: ReadNotificationUseCase,
    internal val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * While true, every emitted item is passed through markAsRead; it returns to false with the
     * next PagingData emission.
     */
    internal val isReadingAllNotifications = MutableStateFlow(false)

    // Per-id replacements applied on top of the paged list; cleared whenever new paging data arrives.
    internal val notificationsById =
        MutableStateFlow<Map<String, NotificationDomainEntity>>(emptyMap())

    /**
     * For overrides {"a" to readA}, the item with id "a" becomes readA and all other items pass
     * through unchanged, after any read-all mapping has run.
     */
    val paginatedNotifications: Flow<PagingData<NotificationDomainEntity>> =
        combine(
            listNotificationsUseCase(params = null)
                .onEach {
                    // The reset sits before cachedIn, so it runs once per upstream PagingData and
                    // not for each collector of the cached flow.
                    notificationsById.value = emptyMap()
                    isReadingAllNotifications.value = false
                }
                .cachedIn(viewModelScope)
                .combine(isReadingAllNotifications) { data, _ ->
                    if (isReadingAllNotifications.value) data.map { it.markAsRead() } else data
                },
            notificationsById
        ) { data, overrides ->
            data.map { notification ->
                overrides[notification.id] ?: notification
            }
        }

    /**
     * A failed result is only logged and not returned, so the caller learns nothing of the
     * outcome.
     */
    suspend fun onClickReadAllNotification() =
        withContext(dispatchers.io) {
            val result = readNotificationUseCase.readAllNotifications()
            if (result.isError()) {
                logFailure("ListNotificationViewModel - onClickReadAllNotification(): ", result)
            }
        }

    suspend fun onClickReadNotification(notification: NotificationDomainEntity) =
        withContext(dispatchers.io) {
            val result = readNotificationUseCase.readNotification(notification.id)
            if (result.isError()) {
                logFailure("ListNotificationViewModel - onClickReadNotification(): ", result)
            }
        }

    /** Logs a notification time that could not be read. */
    fun logError(message: String) = dataDogLogger.e("ListNotificationViewModel - parseCreateTime(): $message")

    /**
     * The logged details use the exception's response, then its message, then the whole result
     * when there is no exception.
     */
    private fun logFailure(prefix: String, result: Resource<*>) {
        val exception = result.exception
        val url = exception?.requestUrl
        val details = exception?.response ?: exception?.message ?: result
        val category = exception?.category
        // Only the first status category goes through logDebug; every other case, null included, through logInfo.
        if (category?.ordinal == 0) {
            CreateCharUtils.logDebug(prefix, url, " \n", details, dataDogLogger)
        } else {
            CreateCharUtils.logInfo(prefix, url, " \n", details, dataDogLogger)
        }
    }
}
