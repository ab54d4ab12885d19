/*
 * Holds two dialog click actions selected by id: id 0 opens the FAQ page in a web view and
 * launches a screen effect, while any other id closes the dialog and then runs the navigation
 * handler.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FaqDialogAction(
    private val id: Int,
    private val scope: Any?,
    private val activity: Any?
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                // For id 0 the field named scope holds the activity and the field named activity
                // holds the coroutine scope.
                val appCompatActivity = scope as ComponentActivity
                val scopeCtx = activity as CoroutineScope
                val faqUrl = appCompatActivity.getString(R.string.all_faq)
                openWebView(appCompatActivity, faqUrl)
                scopeCtx.launch {
                    inAppSettingScreenEffect4()
                }
            }

            else -> {
                val dialogContainer = scope as MutableState<Boolean>
                val handler = activity as NavUnitActionHandler
                // The dialog is hidden before the handler runs.
                dialogContainer.value = false
                handler()
            }
        }
    }
}
