/*
 * Renders the in-app settings screen and runs its logout and delete-account flows.
 * InAppSettingScreen owns the dialog and spinner flags and the ViewModel state, and passes them
 * down to AccountFragmentContent, which draws the grouped option rows through SettingOptionItem.
 * Confirming logout or delete first hides the dialog and shows the spinner. A coroutine then runs
 * local cleanup (analytics, Superwall reset, credential clearing) and calls the ViewModel.
 * LaunchedEffects watch the resulting delete and preference flows: success moves to the auth
 * activity, and an error only hides the spinner. Web rows open OtherServiceActivity through
 * openWebView.
 */
package com.velneno.account.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.OtherServiceActivity
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.NeutralTextButton
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.ApiVersionEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.MainActivityAction
import com.velneno.core.presentation.NavUnitActionHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.superwall.sdk.Superwall
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun InAppSettingScreen(
    navigateBack: NavUnitActionHandler,
    navigateToAuthActivity: MainActivityAction,
    navigateToEditProfile: NavUnitActionHandler,
    navigateToDisplay: NavUnitActionHandler,
    navigateToCommunities: NavUnitActionHandler,
    navigateToNotificationSetting: NavUnitActionHandler
) {
    // The cast throws ClassCastException if the composition's context is not a ComponentActivity
    // itself, for example a ContextWrapper. The activity is needed both as the ViewModel owner and
    // for starting intents below.
    val context = LocalContext.current as ComponentActivity
    // These writes run on every recomposition and keep the navigation bar and ad banner
    // hidden while this screen is shown. Nothing here sets them back.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false

    // This scope is cancelled when the screen leaves composition, which also cancels any logout or
    // delete coroutine that is still running.
    val coroutineScope = rememberCoroutineScope()
    // Kept across recompositions so every tap reads from the same Remote Config instance. The
    // support email is read at tap time, not at composition time.
    val remoteConfig = remember { Firebase.remoteConfig }
    // The activity is passed as the ViewModelStoreOwner, so the ViewModel is scoped to the
    // activity rather than to this screen. It outlives leaving this screen and is shared with
    // anything else that asks the same activity for it.
    val viewModel: AccountViewModel = hiltViewModel(context)

    // Keyed on Unit, so this runs once each time the screen enters composition, not on each
    // recomposition. It starts the API version fetch whose result fills the second version line.
    LaunchedEffect(Unit) {
        viewModel.getAPIVersion()
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                mapOf(FirebaseAnalytics.Param.SCREEN_NAME to "Account")
            ),
            false
        )
    }

    // The three flags live only in this composable. The children change them through the lambdas
    // passed to AccountFragmentContent, never directly.
    var isShowCircularProgressBar by remember { mutableStateOf(false) }
    var isShowLogoutDialog by remember { mutableStateOf(false) }
    var isShowDeleteAccountDialog by remember { mutableStateOf(false) }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates that arrive in the background are picked up on return.
    val userState by viewModel.userMeFlow.collectAsStateWithLifecycle()
    val deleteUserState by viewModel.deleteUserFlow.collectAsStateWithLifecycle()
    val updatePreferenceState by viewModel.updatePreferenceFlow.collectAsStateWithLifecycle()
    val apiVersionState by viewModel.apiVersionFlow.collectAsStateWithLifecycle()

    // The effect restarts whenever deleteUserState changes. Success leaves for the auth activity
    // with the spinner still showing. Error clears the spinner and leaves the user here, and the
    // dialog does not reopen.
    LaunchedEffect(deleteUserState) {
        if (deleteUserState.isSuccess) {
            navigateToAuthActivity.invoke()
        } else if (deleteUserState.isError) {
            isShowCircularProgressBar = false
        }
    }

    // Uses the same success and error handling as the delete flow, applied to the
    // preference-update result. Whichever flow succeeds first triggers navigation to the auth
    // activity.
    LaunchedEffect(updatePreferenceState) {
        if (updatePreferenceState.isSuccess) {
            navigateToAuthActivity.invoke()
        } else if (updatePreferenceState.isError) {
            isShowCircularProgressBar = false
        }
    }

    if (isShowLogoutDialog) {
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(R.string.account_logout),
            body = stringResource(R.string.inAppSetting_confirmLogOutDialog_body),
            positiveButtonText = stringResource(R.string.account_logout),
            {
                // Order matters: the dialog closes and the spinner shows before any async work.
                // Local cleanup then runs before viewModel.logout(). If handleRelatedLogoutLogic
                // throws, viewModel.logout() is still called.
                isShowLogoutDialog = false
                isShowCircularProgressBar = true
                // Cleanup errors are swallowed on purpose so they never block the server-side
                // logout. Cancellation is the one exception and is let through.
                coroutineScope.launch {
                    try {
                        handleRelatedLogoutLogic(context)
                    } catch (e: CancellationException) {
                        // Rethrowing keeps cancellation working. If the generic catch below also
                        // caught it, viewModel.logout() would still run after the screen's scope
                        // had been cancelled.
                        throw e
                    } catch (e: Exception) {
                    }
                    viewModel.logout()
                }
            },
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = {
                isShowLogoutDialog = false
            },
            {
                // Dismissing by any other route only hides the dialog, the same as cancel, and
                // starts no work.
                isShowLogoutDialog = false
            }
        )
    }

    if (isShowDeleteAccountDialog) {
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(R.string.account_delete_account),
            body = stringResource(R.string.inAppSetting_confirmDeleteAccountDialog_body),
            positiveButtonText = stringResource(R.string.inAppSetting_confirmDeleteAccountDialog_positiveButton),
            {
                // Same order as logout: local cleanup first, then the server delete. A throw from
                // handleRelatedDeleteAccountLogic does not skip viewModel.deleteUserMe().
                isShowDeleteAccountDialog = false
                isShowCircularProgressBar = true
                coroutineScope.launch {
                    try {
                        // If the screen is left mid-flow, cancellation here also stops
                        // viewModel.deleteUserMe() from running, because the rethrow exits the
                        // coroutine first.
                        handleRelatedDeleteAccountLogic(context)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                    }
                    viewModel.deleteUserMe()
                }
            },
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = {
                isShowDeleteAccountDialog = false
            },
            {
                isShowDeleteAccountDialog = false
            }
        )
    }

    // The root column paints the parent background colour. Divider lines in the rows reuse that
    // colour, so they read as gaps between items.
    MaxSizeColumn(
        Modifier
            .background(
                color = colorResource(R.color.background_inAppSetting_parentView),
                shape = RectangleShape
            )
            .statusBarsPadding()
    ) {
        // The show-dialog lambdas only write the local flags. The dialogs above then appear on the
        // next recomposition. The edit-profile row gets an AccountActionRunner built from the
        // scope, the navigation handler and the ViewModel as its click handler.
        AccountFragmentContent(
            navigateBack,
            navigateToNotificationSetting,
            navigateToDisplay,
            userState,
            navigateToCommunities,
            showLogoutDialog = { isShowLogoutDialog = it },
            context,
            apiVersionState,
            showDeleteAccountDialog = { isShowDeleteAccountDialog = it },
            coroutineScope,
            AccountActionRunner(coroutineScope, navigateToEditProfile, viewModel, 0),
            remoteConfig
        )
    }
    // The spinner is cleared only by the error branches above. After a success it stays up until
    // the auth activity replaces this screen.
    if (isShowCircularProgressBar) {
        ProgressBar()
    }
}

/**
 * Lays out the scrolling settings list. Rows are grouped into card-like blocks: the first row has
 * rounded top corners, the middle rows are rectangles, and the last row has rounded bottom
 * corners. A group of one is fully rounded. Each row's action is wired here from the callbacks and
 * the activity passed in.
 */
@Composable
private fun AccountFragmentContent(
    navigateBack: NavUnitActionHandler,
    navigateToNotificationSetting: NavUnitActionHandler,
    navigateToDisplay: NavUnitActionHandler,
    userState: Resource<UserDomainEntity>,
    navigateToCommunities: NavUnitActionHandler,
    showLogoutDialog: (Boolean) -> Unit,
    context: ComponentActivity,
    apiVersionState: Resource<ApiVersionEntity>,
    showDeleteAccountDialog: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
    navigateToEditProfile: () -> Unit,
    remoteConfig: FirebaseRemoteConfig
) {
    AccountTopBar(stringResource(R.string.inAppSetting_title), true, navigateBack)

    // Padding comes before verticalScroll, so the margins stay fixed around the viewport and the
    // content scrolls inside them.
    MaxSizeColumn(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
            .padding(bottom = dimensionResource(R.dimen.marginBottom_inAppSetting_parentView))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label)))

        TextWithFontWeight(
            stringResource(R.string.inAppSetting_groupOptionLabel_general),
            Modifier.align(Alignment.Start),
            color = colorResource(R.color.textColor_inAppSetting_label),
            size = TextSizeResource(R.dimen.textSize_inAppSetting_label)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_settingOptionList)))

        // This row starts a group, so only its top corners are rounded and its bottom edge joins
        // the rectangle below.
        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                topEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            R.drawable.ic_nav_acc,
            stringResource(R.string.account_title),
            showDivider = true,
            // Logs the tap, seeds the edit form from the user and opens edit profile.
            onClick = navigateToEditProfile
        )

        SettingOptionItem(
            shape = RectangleShape,
            R.drawable.ic_notification,
            stringResource(R.string.inAppSetting_notification_title),
            showDivider = true,
            onClick = navigateToNotificationSetting
        )

        // This row closes the General group: the top corners are square and the bottom corners are
        // rounded, with no divider under it.
        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem)
            ),
            R.drawable.ic_paint,
            stringResource(R.string.account_display),
            onClick = navigateToDisplay
        )

        // The upgrade group shows unless isPremium is true. For example, data is null while
        // loading or after an error, and null != true, so non-premium layout is the default until
        // the user is known to be premium.
        if (userState?.data?.isPremium != true) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label)))

            TextWithFontWeight(
                stringResource(R.string.inAppSetting_groupOptionLabel_upgrade),
                Modifier.align(Alignment.Start),
                color = colorResource(R.color.textColor_inAppSetting_label),
                size = TextSizeResource(R.dimen.textSize_inAppSetting_label)
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_settingOptionList)))

            // This row only launches the analytics log for the tap, tagged with the account_screen
            // placement. It does nothing else.
            SettingOptionItem(
                shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem)),
                R.drawable.ic_premium,
                stringResource(R.string.inAppSetting_become_premium),
                showDivider = false,
                onClick = {
                    coroutineScope.launch {
                        AnalyticsLogger.logEvent(
                            AnalyticsEvent("premium_upgrade_tap", mapOf("placement" to "account_screen")),
                            true
                        )
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label)))

        TextWithFontWeight(
            stringResource(R.string.inAppSetting_groupOptionLabel_connection),
            Modifier.align(Alignment.Start),
            color = colorResource(R.color.textColor_inAppSetting_label),
            size = TextSizeResource(R.dimen.textSize_inAppSetting_label)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_settingOptionList)))

        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                topEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            R.drawable.ic_communities,
            stringResource(R.string.communities_title),
            showDivider = true,
            onClick = navigateToCommunities
        )

        // Shares a plain-text store listing link built from this app's package name. A system
        // chooser with no title picks the target app.
        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem)
            ),
            R.drawable.ic_share,
            stringResource(R.string.inAppSetting_shareApp),
            showDivider = false,
            onClick = {
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=${context.packageName}"
                    )
                context.startActivity(Intent.createChooser(shareIntent, null))
            }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_label)))

        TextWithFontWeight(
            stringResource(R.string.inAppSetting_groupOptionLabel_support),
            Modifier.align(Alignment.Start),
            color = colorResource(R.color.textColor_inAppSetting_label),
            size = TextSizeResource(R.dimen.textSize_inAppSetting_label)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_settingOptionGroup_settingOptionList)))

        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                topEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            R.drawable.ic_faq,
            stringResource(R.string.all_faq),
            showDivider = true,
            onClick = {
                coroutineScope.launch {
                    // Logging is launched on its own coroutine, so the web view opens at once
                    // without waiting for the log call.
                    AnalyticsLogger.logEvent(AnalyticsEvent("account_faq", null), true)
                }
                openWebView(context, context.getString(R.string.all_faq))
            }
        )

        // The mailto recipient comes from the support_email Remote Config value at tap time. If no
        // app can handle SENDTO, the ActivityNotFoundException is caught and the tap has no
        // visible effect.
        SettingOptionItem(
            shape = RectangleShape,
            R.drawable.icon_email,
            stringResource(R.string.account_email_support),
            showDivider = true,
            onClick = {
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + remoteConfig.getString("support_email"))
                )
                try {
                    context.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        )

        // The localized row title is also passed as the web view title, so changing the string
        // resource changes both.
        SettingOptionItem(
            shape = RectangleShape,
            R.drawable.icon_shield,
            stringResource(R.string.all_privacy_policy),
            showDivider = true,
            onClick = {
                openWebView(context, context.getString(R.string.all_privacy_policy))
            }
        )

        SettingOptionItem(
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem),
                bottomStart = dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem)
            ),
            R.drawable.ic_term,
            stringResource(R.string.all_terms_of_service),
            showDivider = false,
            onClick = {
                openWebView(context, context.getString(R.string.all_terms_of_service))
            }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_logOut)))

        // This is the only row with a custom title colour and no arrow. It opens the confirmation
        // dialog rather than acting straight away.
        SettingOptionItem(
            shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_inAppSetting_settingOptionItem)),
            R.drawable.icon_logout,
            stringResource(R.string.account_logout),
            titleColor = colorResource(R.color.textColor_inAppSetting_logout),
            showArrow = false,
            onClick = { showLogoutDialog(true) }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_version)))

        // The package info is read on each recomposition. With versionName 1.2.0 and versionCode
        // 42, the text is "1.2.0 (42)" inserted into the account_version format string.
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        TextWithLineHeight(
            context.getString(R.string.account_version, "${pInfo.versionName} (${pInfo.versionCode})"),
            color = colorResource(R.color.textColor_inAppSetting_version),
            size = TextSizeResource(R.dimen.textSize_inAppSetting_version),
            align = TextAlign.Center
        )

        // This shows an empty line until the API version fetch started on entry has data, so the
        // layout slot is kept either way.
        TextWithLineHeight(
            apiVersionState.data?.version ?: "",
            color = colorResource(R.color.textColor_inAppSetting_version),
            size = TextSizeResource(R.dimen.textSize_inAppSetting_version),
            align = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inAppSetting_deleteAccount)))

        // Like logout, this only raises the confirmation dialog. The deletion itself runs from the
        // dialog's positive button.
        NeutralTextButton(
            text = stringResource(R.string.account_delete_account),
        ) {
            showDeleteAccountDialog(true)
        }
    }
}


/**
 * Draws one tappable settings row: the icon, a title that fills the free width, an optional
 * trailing arrow and an optional bottom divider. Callers choose the shape to build grouped cards,
 * and the default title colour is read from resources at call time.
 */
@Composable
fun SettingOptionItem(
    shape: Shape,
    icon: Int,
    title: String,
    titleColor: Color = colorResource(R.color.textColor_inAppSetting_settingOptionItem),
    showArrow: Boolean = true,
    showDivider: Boolean = false,
    onClick: () -> Unit
) {
    // The click modifier is built once and reused on later recompositions
    val clickModifier = remember { Modifier.clickable(onClick = onClick) }
    // The clip is applied before clickable, so the press ripple is confined to the row's rounded
    // shape. The background then fills the clipped area as a plain rectangle.
    MaxWidthRow(
        Modifier
            .clip(shape)
            .then(clickModifier)
            .background(
                color = colorResource(R.color.background_inAppSetting_settingOptionItem),
                shape = RectangleShape
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no end padding. The spacer after it sets the gap, and its start, top and
        // bottom padding match the text row's so the heights line up.
        Icon(
            ImageVector.vectorResource(icon),
            contentDescription = null,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem),
                top = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem),
                bottom = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem)
            ),
            tint = colorResource(R.color.iconTint_inAppSetting_settingOptionItem)
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_inAppSetting_settingOptionItem_title)))
        // The box lets the divider sit aligned to the bottom start of the text area, overlapping
        // the row. The line therefore starts after the icon instead of spanning the whole width.
        MaxWidthBox {
            MaxWidthRow(
                Modifier.padding(
                    top = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem),
                    end = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem),
                    bottom = dimensionResource(R.dimen.paddingAll_inAppSetting_settingOptionItem)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1f takes up all leftover width, which pushes the arrow to the
                // trailing edge even for short titles.
                TextWithFontWeight(
                    title,
                    Modifier.weight(1f),
                    color = titleColor,
                    size = TextSizeResource(R.dimen.textSize_inAppSetting_settingOptionItem)
                )
                if (showArrow) {
                    Icon(
                        ImageVector.vectorResource(R.drawable.ic_right_arrow_24),
                        contentDescription = null,
                        tint = colorResource(R.color.iconTint_inAppSetting_settingOptionItem)
                    )
                }
            }
            if (showDivider) {
                HorizontalDivider(
                    Modifier.align(Alignment.BottomStart),
                    color = colorResource(R.color.background_inAppSetting_parentView)
                )
            }
        }
    }
}

/**
 * Performs local account-delete cleanup before the server call. It logs the delete event, resets
 * the Superwall SDK state and asks Credential Manager to clear stored sign-in state. Any step may
 * throw, and callers catch everything except cancellation.
 */
suspend fun handleRelatedDeleteAccountLogic(context: Context) {
    AnalyticsLogger.logEvent(AnalyticsEvent("account_delete", null), true)
    Superwall.instance.reset()
    val credentialManager = CredentialManager.create(context)
    val clearCredentialStateRequest = ClearCredentialStateRequest()
    // clearCredentialState suspends until the credential providers are told to clear their state,
    // so this function returns only after that request finishes or throws.
    credentialManager.clearCredentialState(clearCredentialStateRequest)
}

/**
 * Repeats the delete cleanup step for step, differing only in the analytics event name. A change
 * to one cleanup flow likely needs the same change in the other.
 */
suspend fun handleRelatedLogoutLogic(context: Context) {
    AnalyticsLogger.logEvent(AnalyticsEvent("logout", null), true)
    Superwall.instance.reset()
    val credentialManager = CredentialManager.create(context)
    val clearCredentialStateRequest = ClearCredentialStateRequest()
    credentialManager.clearCredentialState(clearCredentialStateRequest)
}

/**
 * Starts OtherServiceActivity with the given title as its only extra, under the key titleWebView.
 * Passing a non-activity context would need FLAG_ACTIVITY_NEW_TASK, and every caller here passes
 * the activity.
 */
fun openWebView(context: Context, title: String) {
    val intent = Intent(context, OtherServiceActivity::class.java)
    intent.putExtra("titleWebView", title)
    context.startActivity(intent)
}
