/*
 * Renders the in-app notification settings list and routes each switch toggle either to a
 * permission prompt or to the shared account view model. NotificationSettingScreen reads the
 * settings map from AccountViewModel's notificationSettingFlow, checks the system notification
 * permission once, and passes the map's values to ListNotificationSettings. That list draws one
 * NotificationSettingItem per entry, with a Switch as trailing content, and each switch change
 * calls the screen's action lambda. When notifications are blocked the toggle only asks the caller
 * to show a permission modal; otherwise it updates the view model and logs an analytics event on a
 * composition-scoped coroutine.
 */
package com.velneno.account.presentation.notificationSetting

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.Switch
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.VelneNoTopBar
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

@Composable
fun NotificationSettingScreen(
    navigateBack: NavUnitActionHandler,
    showModelRequireNotificationPermission: (Boolean) -> Unit,
) {
    // Hides the bottom bar and the ad banner. This
    // runs on every recomposition, not once.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // The scope is tied to this composition, so a pending analytics launch is cancelled if the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The cast throws if the hosting context is not a ComponentActivity; the activity is needed
    // both as the view model owner and for the permission checks.
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as owner scopes the view model to the activity, so this screen shares
    // one AccountViewModel with any other destination that requests it the same way.
    val accountViewModel: AccountViewModel = hiltViewModel(activity)
    val accountUiState by accountViewModel.notificationSettingFlow.collectAsStateWithLifecycle()
    // Holds true when notifications are blocked; it starts false, so a toggle made before the
    // effect below has run goes straight to the view model.
    val notificationSupport = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, the check runs once when the screen enters composition; a permission change
    // while the screen stays composed is not re-read here.
    LaunchedEffect(Unit) {
        // On Android 13 and above the runtime POST_NOTIFICATIONS permission decides, and a denied
        // permission sets the flag to true.
        notificationSupport.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        } else {
            // Below Android 13 there is no runtime permission, so the app-level notifications
            // setting is read instead and negated to mean blocked.
            !NotificationManagerCompat.from(activity).areNotificationsEnabled()
        }
    }
    MaxSizeColumn(
        modifier = Modifier
            .background(colorResource(R.color.bgColor_notificationSetting_parentView))
            .safeDrawingPadding()
    ) {
        VelneNoTopBar(
            title = stringResource(R.string.inAppSetting_notification_title),
            onClickBackIcon = navigateBack
        )
        MaxSizeColumn(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
                .verticalScroll(rememberScrollState())
        ) {
            // top margin
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_notificationSetting_groupNotification)))
            ListNotificationSettings(
                title = stringResource(R.string.inAppSetting_notification_title),
                notificationTypes = accountUiState.inAppNotificationSettings.values.toPersistentList(),
                actions = { notificationType ->
                    if (notificationSupport.value) {
                        // With notifications blocked the setting is left untouched and the caller
                        // is asked to show the permission modal.
                        showModelRequireNotificationPermission(true)
                    } else {
                        // The view model owns the change; the new state reaches this screen
                        // through notificationSettingFlow, not through this lambda.
                        accountViewModel.updateInAppNotificationSetting(notificationType)
                        coroutineScope.launch {
                            // The event name is the item's type value, and the status string comes
                            // from isOn on the item passed to this callback.
                            AnalyticsLogger.logEvent(
                                AnalyticsEvent(
                                    "in_app_notification",
                                    mapOf(
                                        "name" to notificationType.inAppNotificationItem.type.value,
                                        "status" to if (notificationType.isOn) "on" else "off"
                                    )
                                ),
                                true
                            )
                        }
                    }
                }
            )
            // bottom margin
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_notificationSetting_parentView)))
        }
    }
}

/**
 * Draws a titled, rounded card with one row per setting; it holds no state and reports every
 * switch change through actions with that row's setting.
 */
@Composable
fun ListNotificationSettings(
    title: String,
    notificationTypes: PersistentList<NotificationSettingType>,
    actions: (NotificationSettingType) -> Unit
) {
    MaxWidthColumn {
        // title
        Text(
            text = title,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = textSizeResource(R.dimen.textSize_body2_compose)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_notificationSetting_groupTitle)))
        MaxWidthColumn(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        dimensionResource(R.dimen.cornerRadius_notificationSetting_optionsList_item)
                    )
                )
                .background(colorResource(R.color.bgColor_notificationSetting_optionsList_parentView))
        ) {
            // Each row's title and description are string resource ids resolved here; the switch's
            // new value is ignored, and the callback receives the setting itself.
            notificationTypes.forEachIndexed { index, notification ->
                NotificationSettingItem(
                    title = stringResource(notification.inAppNotificationItem.title),
                    subtitle = stringResource(notification.inAppNotificationItem.description),
                    content = {
                        Switch(
                            checked = notification.isOn,
                            onCheckedChange = { _ ->
                                actions(notification)
                            },
                        )
                    }
                )
                // Dividers go only between rows: with three settings, indexes 0 and 1 get one, and
                // index 2, the last, does not.
                if (notificationTypes.isNotEmpty() && index < notificationTypes.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.paddingStart_notificationSetting_optionsList_item),
                            end = dimensionResource(R.dimen.paddingEnd_notificationSetting_optionsList_item)
                        ),
                        thickness = dimensionResource(R.dimen.divider_notificationSetting_optionsList_item),
                        color = colorResource(R.color.dividerColor_notificationSetting_optionsList_item)
                    )
                }
            }
        }
    }
}

/**
 * Lays out one settings row: a stretching text column and an arbitrary trailing composable, such
 * as a switch, vertically centered against it.
 */
@Composable
fun NotificationSettingItem(
    title: String,
    subtitle: String?,
    content: @Composable () -> Unit
) {
    MaxWidthRow(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.paddingStart_notificationSetting_optionsList_item),
            end = dimensionResource(R.dimen.paddingEnd_notificationSetting_optionsList_item)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all width left after the spacer and trailing content,
        // so long text ellipsizes instead of pushing the switch off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = dimensionResource(R.dimen.paddingVertical_notificationSetting_optionsList_item))
        ) {
            // The title is capped at one line and the subtitle below at two, both ending in an
            // ellipsis when cut.
            Text(
                text = title,
                color = colorResource(R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_body1_compose),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null subtitle drops both the spacer and the text, so the title sits alone with no
            // gap reserved.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginEnd_notificationSetting_optionsList_item_subTitle)))
                Text(
                    text = subtitle,
                    color = colorResource(R.color.textColor_all_sub),
                    fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_notificationSetting_optionsList_item_groupText)))
        content()
    }
}
