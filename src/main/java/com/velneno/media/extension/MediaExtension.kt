package com.velneno.media.extension

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream

/** Largest picked image that may be uploaded, in bytes. */
const val MAX_UPLOAD_IMAGE_SIZE = 10L * 1024 * 1024

/**
 * The bitmap as PNG bytes, the form the upload (presigned for image/png) sends.
 */
fun Bitmap.bitmapToByteArray(): ByteArray =
    ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.toByteArray()
    }

/**
 * True when the picked file is no larger than [MAX_UPLOAD_IMAGE_SIZE]. A size the provider does
 * not report is read from the stream itself.
 */
fun ContentResolver.isWithinSizeLimit(uri: Uri): Boolean {
    val reported = query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
    }
    val size = reported ?: openInputStream(uri)?.use { input ->
        var total = 0L
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read < 0 || total > MAX_UPLOAD_IMAGE_SIZE) break
            total += read
        }
        total
    } ?: return false
    return size <= MAX_UPLOAD_IMAGE_SIZE
}

/** True when the content behind the uri can be opened for reading. */
fun ContentResolver.isUriAccessible(uri: Uri): Boolean =
    runCatching { openInputStream(uri)?.use { true } ?: false }.getOrDefault(false)

/**
 * Decodes the picked image; null when it cannot be read. ImageDecoder needs API 28, older
 * devices use BitmapFactory.
 */
fun getBitmap(context: Context, uri: Uri): Bitmap? = runCatching {
    val contentResolver = context.contentResolver
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri)) { decoder, _, _ ->
            decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        }
    } else {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}.getOrNull()
