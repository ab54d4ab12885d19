/*
 * Emits one SettingOptionItem per entry in contents, pairing each by index with an icon, an
 * optional trailing composable and an optional click handler.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.PersistentList

@Composable
fun ColumnScope.ListSettingOptionsContent(
    contents : PersistentList<@Composable() () -> Unit>,
    iconIds : PersistentList<Int>,
    subTitles: PersistentList<@Composable() () -> Unit>,
    onClicks : PersistentList<(() -> Unit)?>,
) {
    // The number of rows comes from contents. iconIds is indexed directly, so it must be at least
    // as long, or the index throws IndexOutOfBoundsException. subTitles and onClicks use
    // getOrNull, so any missing entry is passed as null.
    contents.forEachIndexed { index, content ->
        SettingOptionItem(
            groupText = content,
            iconId = iconIds[index],
            content = subTitles.getOrNull(index),
            onClick = onClicks.getOrNull(index)
        )
    }
}
