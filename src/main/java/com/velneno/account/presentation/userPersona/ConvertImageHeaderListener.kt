/*
 * Sets up each ImageDecoder header callback so the image decodes at full size, without
 * subsampling, into a mutable bitmap.
 */
package com.velneno.account.presentation.userPersona

import android.graphics.ImageDecoder

object ConvertImageHeaderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.setTargetSampleSize(1)
        decoder.isMutableRequired = true
    }
}
