/*
 * Turns the account screens' click handlers into one callable object, with caseIndex choosing
 * which action runs. Case 0 prepares the edit-profile form, cases 1 and 4 set the content-category
 * filter and close the NSFW sheet, case 2 starts invite-link sharing, and case 3 opens a support
 * email. Any other index asks before leaving a profile form that has unsaved edits. The three
 * untyped slots are filled at construction time and cast inside invoke, so each slot must hold the
 * type its case expects.
 */
package com.velneno.account.presentation

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.const_.ForceShowCategory
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.appsflyer.generateInviteUrl
import com.velneno.core.presentation.NavUnitActionHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click action of the account screens; caseIndex selects which action runs.
class AccountActionRunner : () -> Unit {

    /**
     * The slots hold different types for each case; for example, firstArg is a CoroutineScope in
     * case 0 but a SharedViewModel in cases 1 and 4.
     */
    private val firstArg: Any?
    private val secondArg: Any?
    private val thirdArg: Any?
    private val caseIndex: Int

    /**
     * The second argument goes into thirdArg and the third into secondArg, which is the opposite
     * of the other constructor, so callers must order their arguments to match the case they
     * select.
     */
    constructor(a1: Any?, a2: Any?, a3: Any?, caseIdx: Int) {
        caseIndex = caseIdx
        firstArg = a1
        thirdArg = a2
        secondArg = a3
    }

    /**
     * Kotlin picks this more specific overload whenever the third argument is statically an
     * AccountViewModel, and then the slots are filled in order.
     */
    constructor(a1: Any?, a2: Any?, a3: AccountViewModel, caseIdx: Int) {
        caseIndex = caseIdx
        firstArg = a1
        secondArg = a2
        thirdArg = a3
    }

    /**
     * A slot whose type does not match the selected case throws ClassCastException at its cast,
     * before any of that case's side effects run.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val scope = firstArg as CoroutineScope
                val vm = thirdArg as AccountViewModel
                val callback = secondArg as NavUnitActionHandler

                // The effect runs in its own coroutine, so the state reset and the navigation
                // below do not wait for it.
                scope.launch {
                    inAppSettingScreenEffect1()
                }
                // Resets the last update result so the edit screen opens idle rather than showing
                // an earlier success or error.
                vm.updateProfileState.value = Resource.idle()
                val resource = vm.userMeFlow.value
                val user = resource.data
                // If the user or profile is null, all four form fields start as empty strings
                // instead of failing.
                val name = user?.profile?.displayName ?: ""
                val about = user?.profile?.bio ?: ""
                val username = user?.profile?.uniqueName ?: ""
                val avatar = user?.profile?.avatar ?: ""

                vm.editProfileUiState.value = EditProfileUiModel(
                    currentDisplayName = name,
                    currentBio = about,
                    currentUsername = username,
                    currentAvatarUrl = avatar,
                )
                // Navigates only after the form state is seeded, so the edit screen reads the
                // current profile on first composition.
                callback()
                Unit
            }

            1 -> {
                val viewModelRef = firstArg as SharedViewModel
                val showNsfwSheet = secondArg as MutableState<Boolean>
                val vm = thirdArg as AccountViewModel

                // Declining clears the forced category, hides the sheet and stores the preference
                // as off.
                viewModelRef.forceShowCategory = ForceShowCategory.NONE
                showNsfwSheet.value = false
                vm.updateNsfwUserPreference(false)
                Unit
            }

            2 -> {
                val showProgressBar = firstArg as MutableState<Boolean>
                val inviteStatusFlow = thirdArg as State<Resource<UserDomainEntity>>
                val activity = secondArg as ComponentActivity
                val currentStatus = inviteStatusFlow.value
                val domainEntity = currentStatus.data

                // With no user data loaded yet the click does nothing and the progress bar stays
                // hidden.
                if (domainEntity != null) {
                    showProgressBar.value = true
                    // The handler passed here, when called with a link string, opens a share
                    // chooser and sets the progress flag back to false.
                    domainEntity.generateInviteUrl(
                        activity,
                        SettingChangeHandler(activity, domainEntity, showProgressBar)
                    )
                }
                Unit
            }

            3 -> {
                val activity = firstArg as ComponentActivity
                val remoteConfig = secondArg as FirebaseRemoteConfig
                val vm = thirdArg as AccountViewModel

                // The SENDTO action with a mailto URI limits the chooser to email apps; the
                // recipient comes from the emailSupport remote-config key.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    setData(Uri.parse("mailto:"))
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(remoteConfig.getString("emailSupport")))
                    val version = Build.VERSION.RELEASE
                    val resource = vm.userMeFlow.value
                    // displayName may be null if the user is not loaded, and it is passed to the
                    // formatted subject as it is.
                    val displayName = resource.data?.profile?.displayName
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.account_emailSupport_subject, version, displayName)
                    )
                    // The body combines the Android release, the app versionName, the server API
                    // version and the device manufacturer and model.
                    val pkgName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                    val apiResource = vm.apiVersionFlow.value
                    val apiVersion = apiResource.data?.version
                    putExtra(
                        Intent.EXTRA_TEXT,
                        activity.getString(
                            R.string.account_emailSupport_body,
                            version,
                            pkgName,
                            apiVersion,
                            "${Build.MANUFACTURER} ${Build.MODEL}"
                        )
                    )
                }
                activity.startActivity(Intent.createChooser(emailIntent, "Send email support"))
                Unit
            }

            4 -> {
                val viewModelRef = firstArg as SharedViewModel
                val callback = secondArg as NavUnitActionHandler
                val showNsfwSheet = thirdArg as MutableState<Boolean>

                // Unlike case 1, this leaves the stored NSFW preference unchanged and only forces
                // the unfiltered category before navigating.
                viewModelRef.forceShowCategory = ForceShowCategory.UNFILTER
                showNsfwSheet.value = false
                callback()
                Unit
            }

            else -> {
                val formState = firstArg as State<EditProfileUiModel>
                val exitState = thirdArg as MutableState<Boolean>
                val handler = secondArg as NavUnitActionHandler

                // Unsaved edits: ask before leaving
                if (formState.value.canSave()) {
                    // Setting this flag shows the exit confirmation; navigation happens only when
                    // there is nothing to save.
                    exitState.value = true
                } else {
                    handler()
                }
                Unit
            }
        }
    }
}
