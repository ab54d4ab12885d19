/*
 * Converts two bitmaps into byte arrays and passes them to the view model's character creation as
 * a suspend call. The first bitmap is sent as the avatar and the second as the background, which
 * comes first in the call.
 */
package com.solratia.character.presentation.createChar.information

import android.graphics.Bitmap
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.media.extension.bitmapToByteArray
import kotlinx.coroutines.CoroutineScope

internal class InformationImageUploadEffect(
    private val firstBitmap: Bitmap,
    private val secondBitmap: Bitmap,
    private val viewModel: CreateCharacterViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val avatarByte = firstBitmap.bitmapToByteArray()
        val backgroundByte = secondBitmap.bitmapToByteArray()

        viewModel.createCharacter(backgroundByte, avatarByte)
    }

}
