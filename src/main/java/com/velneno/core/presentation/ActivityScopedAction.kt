/*
 * A single () -> Unit class whose index picks one of several main-activity UI actions. These are:
 * opening character creation, switching between bottom sheets, hiding a sheet, handling the
 * notification permission before opening the notification list, or starting Simulink character
 * creation. Each constructor stores its arguments in three untyped slots that invoke casts back by
 * position, so each slot's meaning depends on the index. The typed constructors set indexes 2, 1
 * and 4, while indexes 0 and 3 are reachable only through the general constructor.
 */
package com.velneno.core.presentation

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.velneno.navigation.destination.CreateCharacterScreen
import com.velneno.navigation.destination.CreateSimulinkCharacterScreen
import com.velneno.navigation.destination.ListNotificationScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivityScopedAction : () -> Unit {
    /**
     * Selects the branch in invoke, and any value outside 0 to 3 runs the else branch.
     */
    private val index: Int
    /**
     * Each slot is cast in invoke to the type the chosen index expects, and a mismatch throws
     * ClassCastException.
     */
    private val obj1: Any
    private val obj2: Any
    private val obj3: Any

    constructor(simulinkCharacterBottomSheetState: SheetState, isShowSimulinkCharacterBottomSheet: MutableState<Boolean>, scope: CoroutineScope) {
        index = 2
        obj1 = isShowSimulinkCharacterBottomSheet
        obj2 = scope
        obj3 = simulinkCharacterBottomSheetState
    }

    constructor(isShowCreateCharacterBottomSheet: MutableState<Boolean>, isShowSimulinkCharacterBottomSheet: MutableState<Boolean>, scope: CoroutineScope) {
        index = 1
        obj1 = isShowCreateCharacterBottomSheet
        obj2 = scope
        obj3 = isShowSimulinkCharacterBottomSheet
    }

    constructor(activity: MainActivity, navController: NavHostController, isShowConfirmCreateSimulinkAlterDialog: MutableState<Boolean>) {
        index = 4
        obj1 = isShowConfirmCreateSimulinkAlterDialog
        obj2 = activity
        obj3 = navController
    }

    /**
     * The argument order is obj3, obj1, obj2, index. Index 0 expects a visibility state, a scope
     * and a NavHostController. Index 3 expects a SetFlagAction, a NavController and a
     * MainActivity.
     */
    constructor(obj3: Any, obj1: Any, obj2: Any, index: Int) {
        this.index = index
        this.obj3 = obj3
        this.obj1 = obj1
        this.obj2 = obj2
    }

    override fun invoke() {
        when (index) {
            0 -> {
                val alterViewVisibility = obj1 as MutableState<Boolean>
                val coroutineScope = obj2 as CoroutineScope
                (obj3 as NavHostController).navigate(CreateCharacterScreen)
                alterViewVisibility.value = false
                coroutineScope.launch {
                    logCharCreateTap()
                }
            }

            // Hides one state and shows the other, for example closing the create-character sheet
            // and opening the Simulink sheet, then logs the tap asynchronously.
            1 -> {
                val alterViewVisibility = obj1 as MutableState<Boolean>
                val alterViewVisibility2 = obj3 as MutableState<Boolean>
                val scope = obj2 as CoroutineScope
                alterViewVisibility.value = false
                alterViewVisibility2.value = true
                scope.launch {
                    logSimulinkCreateTap()
                }
            }

            2 -> {
                val visibility = obj1 as MutableState<Boolean>
                val scope = obj2 as CoroutineScope
                val bottomSheetState = obj3 as SheetState
                visibility.value = false
                // hide suspends while the sheet animates, so it needs the scope, whereas the
                // visibility flag is cleared at once.
                scope.launch {
                    bottomSheetState.hide()
                }
            }

            3 -> {
                val activity = obj3 as MainActivity
                val lambda = obj1 as SetFlagAction
                val nacController  = obj2 as NavController

                // On Android 13 and later with the permission denied, the system prompt is
                // launched unless a rationale is due and the view model allows asking, in which
                // case the flag action runs instead. Otherwise, the flag action runs only when
                // notifications are disabled and the view model allows it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        activity, POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED) {
                    if (activity.shouldShowRequestPermissionRationale(POST_NOTIFICATIONS) &&
                        activity.mainViewModel.shouldRequestNotificationPermission()) {
                        lambda()
                    } else {
                        activity.requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                    }
                } else if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    if (activity.mainViewModel.shouldRequestNotificationPermission()) {
                        lambda()
                    }
                }

                // Navigation to the notification list happens in every case, after any prompt is
                // launched.
                nacController.navigate(ListNotificationScreen)
            }

            else -> {
                val activity = obj2 as MainActivity
                val navController = obj3 as NavHostController
                val alterViewVisibility3 = obj1 as MutableState<Boolean>
                // The id of the character currently held by the shared view model becomes the
                // destination's argument.
                val id = activity.sharedViewModel.characterStateFlow.value.id
                navController.navigate(CreateSimulinkCharacterScreen(id))
                alterViewVisibility3.value = false
            }
        }
    }
}
