package com.velneno.authentication.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.credentials.GetCredentialRequest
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
        // The progress bar is shown before the coroutine starts. The same state object goes to the
        // block.
        showProgressBar.value = true
        scope.launch(
            block = LoginFragmentKtLoginScreenCredentialBlock(
                credentialRequest,
                context,
                viewModel,
                showProgressBar,
            ),
        )
    }
}
