/*
 * Adapts Play services Task callbacks to two kinds of receiver. Success results are cast to
 * AppUpdateInfo and passed to an update-info listener. Completion results are treated as a token
 * string and sent to the view model's token update use case. The target passed in must match the
 * callback that is registered, or the casts throw ClassCastException at callback time.
 */
package com.velneno.core.presentation

import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo

import kotlinx.coroutines.launch

/**
 * Shared task listener: [target] is an [AppUpdateInfoListener] for success callbacks
 * and a [MainViewModel] for completion callbacks.
 */
class SuccessListenerWrapper<T>(
    private val target: Any,
    private val kind: Int
) : OnSuccessListener<T>, OnCompleteListener<T>{
    /**
     * Both branches of the when do the same thing, so kind has no effect here. The result must be
     * an AppUpdateInfo.
     */
    override fun onSuccess(result: T) {
        when (kind) {
            1 -> (target as AppUpdateInfoListener).invoke(result as AppUpdateInfo)
            else -> (target as AppUpdateInfoListener).invoke(result as AppUpdateInfo)
        }
    }

    override fun onComplete(task: Task<T>) {
        val viewModel = target as MainViewModel
        if (task.isSuccessful) {
            // Read only after the isSuccessful check, because reading result from a failed task
            // throws. A non-String result fails the cast.
            val tokenId = task.result as String

            // Blank tokens are dropped, so the use case only receives non-blank values.
            if (!tokenId.isBlank()) {
                viewModel.apply {
                    // The launch is tied to viewModelScope, so the update is cancelled if the view
                    // model is cleared. The work runs on the view model's IO dispatcher.
                    viewModelScope.launch(dispatchers.io) {
                        updateFcmTokenUseCase(tokenId)
                    }
                }

            }
        }
    }
}
