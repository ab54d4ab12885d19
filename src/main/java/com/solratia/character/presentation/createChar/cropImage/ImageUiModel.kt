/*
 * Background and avatar bitmaps together with the pan offset and zoom applied to them. By default
 * there is no pan and the scale is 1.
 */
package com.solratia.character.presentation.createChar.cropImage

import android.graphics.Bitmap
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset

@Immutable
data class ImageUiModel(
    val background: Bitmap? = null,
    val avatar: Bitmap? = null,
    val transform: Offset = Offset(0f, 0f),
    val scale: Float = 1f
) {
    /**
     * This is computed at construction, and copy() recomputes it.
     */
    val hasImages: Boolean = background != null && avatar != null
}
