/*
 * Crops a bitmap on the Default dispatcher. It first scales the whole image, then cuts a window
 * centered on the scaled image and shifted by the pan offset, clamping every coordinate so the
 * region stays inside the bitmap.
 */
package com.solratia.character.presentation.createChar.cropImage

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.cropImage(cropSize: Size, cropOffset: Offset, scalingRatio: Float): Bitmap =
    withContext(Dispatchers.Default) {
        // A ratio of exactly 1 skips the scaling pass and crops the receiver directly.
        val finalBitmap = if (scalingRatio != 1f) {
            val matrix = Matrix()
            matrix.postScale(scalingRatio, scalingRatio)
            Bitmap.createBitmap(
                this@cropImage, 0, 0,
                width, height, matrix, true
            )
        } else this@cropImage

        // Calculate dimensions and offsets, ensuring they are within bounds
        val calculatedOffsetX = ((finalBitmap.width - cropSize.width) / 2 - cropOffset.x).toInt()
        // Example: width 1000, crop 600 and offset.x 50 give (1000 − 600) / 2 − 50 = 150. A pan
        // past the edge is clamped into 0..999.
        val offsetX = calculatedOffsetX.coerceIn(0, finalBitmap.width - 1)

        val calculatedOffsetY =
            ((finalBitmap.height - cropSize.height) / 2 - cropOffset.y).toInt()
        val offsetY = calculatedOffsetY.coerceIn(0, finalBitmap.height - 1)

        // The size must be at least 1 and must fit right of offsetX, or createBitmap would reject
        // the region.
        val newWidth = cropSize.width.toInt().coerceIn(1, finalBitmap.width - offsetX)
        val newHeight = cropSize.height.toInt().coerceIn(1, finalBitmap.height - offsetY)

        Bitmap.createBitmap(
            finalBitmap,
            offsetX,
            offsetY,
            newWidth,
            newHeight
        )
    }
