/*
 * Once an ImageDecoder has read an image header, sets it to allocate the bitmap in software memory
 * and to make it mutable, so its pixels can be changed.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.graphics.ImageDecoder

internal object ImageBitmapHeaderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.apply {
            allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            isMutableRequired = true
        }
    }
}
