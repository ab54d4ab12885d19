/*
 * Starts a Google credential sign-in when invoked and reports its outcome to the authentication
 * view model. A progress flag is raised at once; the error and cancel callbacks lower it, while a
 * success hands the id token and the device's Android ID to loginWithGoogle and leaves the flag as
 * it is.
 */
package com.velneno.authentication.presentation

import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.credentials.GetCredentialRequest
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginCredentialAction(
    private val showProgressBar: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val credentialRequest: GetCredentialRequest,
    private val context: AppCompatActivity,
    private val viewModel: AuthViewModel,
) : () -> Unit {
    override fun invoke() {
        showProgressBar.value = true
        scope.launch {
            googleSignIn(
                request = credentialRequest,
                context = context,
                onSuccess = { idToken ->
                    viewModel.loginWithGoogle(Settings.Secure.getString(context.contentResolver, "android_id"), idToken)
                },
                onError = { error ->
                    showProgressBar.value = false
                    viewModel.logError(error)
                },
                onCancel = { showProgressBar.value = false },
            )
            // Logged in the same coroutine after googleSignIn returns, whichever callback ran.
            AnalyticsLogger.logEvent(AnalyticsEvent("login", mapOf("provider" to "google")), true)
        }
    }
}
