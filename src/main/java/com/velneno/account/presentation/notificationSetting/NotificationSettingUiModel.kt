/*
 * Holds in-app notification settings keyed by string in a persistent map.
 */
package com.velneno.account.presentation.notificationSetting

import kotlinx.collections.immutable.PersistentMap

data class NotificationSettingUiModel(
    val inAppNotificationSettings: PersistentMap<String, NotificationSettingType>,
)
