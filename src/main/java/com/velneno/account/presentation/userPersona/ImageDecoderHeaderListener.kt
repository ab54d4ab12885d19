/*
 * Once the image header is read, tells each decoder using it to decode at sample size 3, about a
 * third of each dimension, and sets memory policy 0.
 */
package com.velneno.account.presentation.userPersona

import android.graphics.ImageDecoder

object ImageDecoderHeaderListener : ImageDecoder.OnHeaderDecodedListener {
  public override fun onHeaderDecoded(
    decoder: ImageDecoder,
    info: ImageDecoder.ImageInfo,
    source: ImageDecoder.Source,
  ) {
    decoder.setTargetSampleSize(3)
    decoder.setMemorySizePolicy(0)
    }
}
