/*
 * Shows the invite-code step of sign-in: a title, a description naming the free coins for
 * invitees, a code field, a Next button and a Skip button. The field text and the submission
 * result come from the activity-scoped AuthViewModel's invite-code and message flows. Typing goes
 * back through setInviteCode, and Next calls submitInviteCode. Entering the screen logs a screen
 * view and stores a flag that the screen was shown. A successful submission, or Skip, hands
 * control to one of two callbacks, depending on whether the logged-in user is already onboarded.
 */
package com.velneno.authentication.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.NeutralTextButton
import com.solratia.common_compose.presentation.component.StringTextField
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger

import kotlinx.coroutines.launch

/**
 * Both exits follow the same routing rule. A non-null user with isOnboarded goes to
 * presentPostLoggedInPromotionActivity. A null user, or one not onboarded, goes to
 * presentOnboardingActivity, which receives the user even when it is null.
 */
@Composable
fun InputReferralCodeScreen(
    presentPostLoggedInPromotionActivity: () -> Unit,
    presentOnboardingActivity: (user: UserDomainEntity?) -> Unit,
) {
    // The host must be an AppCompatActivity, because any other context makes this cast throw.
    val activity = LocalContext.current as AppCompatActivity
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Passing the activity as owner scopes the view model to the activity, not to this composable,
    // so the login state read below is the one held for the whole activity.
    val viewModel: AuthViewModel = hiltViewModel<AuthViewModel>(activity)
    val inviteCodeStateFlow = viewModel.inviteCodeStateFlow.collectAsStateWithLifecycle()
    val inviteMessageStateFlow = viewModel.inviteMessageStateFlow.collectAsStateWithLifecycle()

    // Tapping outside the inputs hides the keyboard
    val hideKeyboardModifier = remember {
        // remember has no keys, so this lambda keeps the keyboard controller captured on first
        // composition.
        Modifier.noRippleClickable(enabled = true) {
            keyboardController?.hide()
        }
    }

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logFbaseEvent(
            AnalyticsEvent(
                "screen_view", mapOf(
                    "screen_name" to "Input_Referral",
                )
            ), logConversion = false
        )
        // The flag is written on entry, before any submission, so it is set even if the user
        // leaves without entering a code.
        viewModel.keyValueStore.putBoolean("SHOWED_INVITE_CODE", true)
    }

    // Keyed on the message value, this effect restarts whenever a different value arrives. Only a
    // success result acts; loading and error values fall through with no effect.
    LaunchedEffect(inviteMessageStateFlow.value) {
        if (inviteMessageStateFlow.value.isSuccess) {
            focusManager.clearFocus()
            // The user is read from the login flow's current value at this moment, so a later
            // change to the login state does not rerun this effect.
            val user = viewModel.loginStateFlow.value.data?.user
            if (user != null && user.isOnboarded) {
                presentPostLoggedInPromotionActivity()
            } else {
                presentOnboardingActivity(user)
            }
        }
    }

    MaxSizeColumn(
        modifier = hideKeyboardModifier
            .background(
                color = colorResource(R.color.bgColor_inviteCode_parentView),
                shape = RectangleShape
            )
            .navigationBarsPadding()
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_inviteCode_parentView))
    ) {

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inviteCode_title))
        )

        Text(
            text = stringResource(R.string.inviteCode_title),
            color = colorResource(R.color.textColor_inviteCode_title),
            fontSize = getTextSizeResource(R.dimen.textSize_inviteCode_title)
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inviteCode_description))
        )

        // freeCoinToInvitee is passed as the format argument of the description string resource.
        val inviteCodeDesc = stringResource(R.string.inviteCode_description,
            viewModel.freeCoinToInvitee)

        TextWithLineHeight(
            text = inviteCodeDesc,
            color = colorResource(R.color.textColor_inviteCode_description),
            fontSize = getTextSizeResource(R.dimen.textSize_inviteCode_description),
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inviteCode_inputCodeTextField))
        )

        // The field is read-only while a submission is loading, so the code cannot change under a
        // request that is still running.
        StringTextField(
            value = inviteCodeStateFlow.value,
            hint = stringResource(R.string.inviteCode_hintCode),
            onValueChange = viewModel::setInviteCode,
            modifier = Modifier.fillMaxWidth(),
            readOnly = inviteMessageStateFlow.value.isLoading
        )

        // A code the server rejects shows the error under the field until the next result.
        AnimatedVisibility(visible = inviteMessageStateFlow.value.isError, content = lambda_inviteCode_error)

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inviteCode_submitButton))
        )

        // isNotBlank keeps the button disabled for empty or whitespace-only input, such as "   ".
        FilledButton(
            text = stringResource(R.string.all_next),
            enabled = inviteCodeStateFlow.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                focusManager.clearFocus()
                viewModel.submitInviteCode()
                scope.launch {
                    // The event is logged right after submitInviteCode is called, before its
                    // result is known, so it records the attempt whether or not the code is
                    // accepted.
                    AnalyticsLogger.logFbaseEvent(
                        AnalyticsEvent(
                            "freemessage_get", mapOf(
                                "placement" to "invitation_code_submit"
                            )
                        ), logConversion = true
                    )
                }
            }
        )

        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.marginTop_inviteCode_skipButton))
        )

        // Skip uses the same routing as a successful submission. It never calls submitInviteCode
        // or logs an event, and it does not clear focus first.
        NeutralTextButton(
            text = stringResource(R.string.inviteCode_skip),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                val user = viewModel.loginStateFlow.value.data?.user
                if (user != null && user.isOnboarded) {
                    presentPostLoggedInPromotionActivity()
                } else {
                    presentOnboardingActivity(user)
                }
            }
        )

    }
}
