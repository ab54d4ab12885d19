/*
 * Acts as a click handler whose meaning depends on callbackType. The firstValue and secondValue
 * fields hold the inputs each case needs and are cast on every call, so wrong types throw. Type 0
 * opens the FAQ web view. Any other type edits the view model's bottom-sheet category selection,
 * which is capped by maxNumberCategories.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.activity.ComponentActivity
import androidx.compose.ui.text.AnnotatedString
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CategoryDomainEntity
import kotlinx.coroutines.flow.update

class OverviewCharCallback(
    private val callbackType: Int,
    private val firstValue: Any,
    private val secondValue: Any,
) : (Any) -> Unit {
    /**
     * The parameter shadows the field of the same name, so the field is reached through
     * this.firstValue.
     */
    override fun invoke(firstValue: Any) {
        when (callbackType) {
            0 -> {
                // Opens the FAQ when the LEARN_MORE annotation at the clicked offset is hit
                val offset = firstValue as Int
                val message = this.firstValue as AnnotatedString
                val activity = secondValue as ComponentActivity

                // With start and end both at the offset, only annotations covering that character
                // match. A click elsewhere does nothing, and the annotation's content is never
                // read.
                message
                    .getStringAnnotations(
                        tag = "LEARN_MORE",
                        start = offset,
                        end = offset
                    )
                    .firstOrNull()
                    ?.let {
                        val question = activity.getString(R.string.all_faq)
                        openWebView(activity, question)
                    }
            }
            else -> {
                // Toggles the category in the bottom sheet selection
                val toAdd = firstValue as Boolean
                val viewModel = this.firstValue as CreateCharacterViewModel
                val category = secondValue as CategoryDomainEntity
                val mutableUiState = viewModel.uiModelState
                val uiState = viewModel.uiModel
                val key = category.id
                // A true flag removes the category if it is present, and a false flag adds it if
                // it is absent. The map is read from uiModel, copied, changed and written back
                // through uiModelState.
                if (toAdd) {
                    val map = uiState.value.categoriesBottomSheet.toMutableMap()
                    if (map.keys.contains(key)) {
                        map.remove(key)
                        mutableUiState.update {
                            it.copy(categoriesBottomSheet = map)
                        }
                    }
                } else {
                    val map = uiState.value.categoriesBottomSheet.toMutableMap()
                    // Example: with a limit of 3 and ids 1 and 2 chosen, id 5 is added. A further
                    // id 6 is then ignored, because a size of 3 is not below 3.
                    if (map.keys.contains(key).not()
                        && map.size < uiState.value.maxNumberCategories
                    ) {
                        map[key] = category
                        mutableUiState.update {
                            it.copy(categoriesBottomSheet = map)
                        }
                    }
                }
            }
        }
    }
}
