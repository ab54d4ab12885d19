/*
 * Two search-bar overloads wrap text fields, one holding a TextFieldValue and one a plain String.
 * Each adds a leading search icon, a clear button shown only while the text is non-empty,
 * single-line mode from flag, and a Search IME action that reports the current text. The caller
 * owns the text: every edit and every clear goes back through onValueChange.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Clearing passes a fresh empty TextFieldValue, so the selection resets along with the text; this
 * overload is always enabled.
 */
@Composable
fun CustomSearchBar(
    modifier: Modifier,
    hint: String,
    value:TextFieldValue,
    flag:Boolean = true,
    onValueChange: (TextFieldValue) -> Unit,
    onSearch: (TextFieldValue) -> Unit,

) {
    // The search lambda is remembered on value and onSearch, so it is rebuilt after each edit and
    // reports the latest text.
    TextField(value = value,
        onValueChange =  onValueChange,
        modifier = modifier,
        hint = hint,
        leadingIcon = { secondSearchIcon() },
        trailingIcon = {
            if ( value.text.isNotEmpty()) {
                // Keyed on onValueChange, the same click lambda is reused across recompositions
                // until the callback changes.
                val onClick = remember(onValueChange) { { onValueChange(TextFieldValue("")) } }
                IconButton(onClick = onClick) {
                    secondClearIcon()
                }
            }

        },
        singleLine = flag,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = remember(value,onSearch) { { onSearch(value) } }
        ),
        enabled = true,
    )
}
/**
 * With onSearch left null, pressing Search does nothing, and enabled is passed through rather than
 * fixed to true.
 */
@Composable
fun CustomSearchBar(
    modifier: Modifier,
    hint: String,
    value:String,
    flag:Boolean = true,
    onValueChange: (String) -> Unit,
    onSearch: ((String) -> Unit)? = null,
    enabled: Boolean = true,

    ) {
    StringTextField(value = value,
        onValueChange =  onValueChange,
        modifier = modifier,
        hint = hint,
        trailingIcon = {
            if (value.isNotEmpty()) {
                val onClick = remember(onValueChange) { { onValueChange("") } }
                IconButton(onClick = onClick) {
                    clearIcon()
                }
            }

        },
        leadingIcon = { searchIcon() },
        singleLine = flag,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = remember(value,onSearch) { { onSearch?.invoke(value) } }
        ),
        enabled = enabled,
    )
}
