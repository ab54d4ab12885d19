package com.solratia.character.presentation.createChar.avatar

import android.graphics.ImageDecoder

internal object AvatarImageHeaderListener : ImageDecoder.OnHeaderDecodedListener {

    // Decodes into a software, mutable bitmap so it can be compressed to bytes afterwards
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        src: ImageDecoder.Source
    ) {
        // The default allocator may choose hardware memory, which cannot give a mutable bitmap, so
        // decoding would fail.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
        decoder.isMutableRequired = true
    }
}
