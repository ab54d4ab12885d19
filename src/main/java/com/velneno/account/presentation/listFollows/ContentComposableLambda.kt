/*
 * Renders one of three two-text composables chosen by mode, passing the stored modifier and both
 * strings through. This lets a single class serve as the content lambda for an empty follows list,
 * a metric row or an empty tab.
 */
package com.velneno.account.presentation.listFollows

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.account.presentation.profileDetail.metricUserItem
import com.velneno.chat.presentation.charDetail.EmptyTabState

class ContentComposableLambda {
    /**
     * 0 selects EmptyListFollows, 1 selects metricUserItem, and any other value selects
     * EmptyTabState.
     */
    val mode: Int
    val modifier: Modifier
    val firstText: String
    val secondText: String
    // Compose change flags of the original call
    val changed: Int

    constructor(
        firstText: String,
        secondText: String,
        modifier: Modifier,
        changed: Int,
        mode: Int
    ) {
        this.mode = mode
        this.modifier = modifier
        this.firstText = firstText
        this.secondText = secondText
        this.changed = changed
    }

    @Composable
    operator fun invoke() {
        when(mode){
            0 -> {
                EmptyListFollows(
                    modifier = modifier,
                    title=firstText,
                    subtitle=secondText
                )
            }
            // Here firstText is the label and secondText the value, while the other branches treat
            // them as title and subtitle or description.
            1 -> {
                metricUserItem(
                    modifier = modifier,
                    label = firstText,
                    value = secondText
                )
            }
            else -> {
                EmptyTabState(
                    modifier = modifier,
                    title=firstText,
                    description=secondText
                )
            }
        }
    }
}
