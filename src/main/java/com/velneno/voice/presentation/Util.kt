package com.velneno.voice.presentation

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.common.util.getFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The file name depends only on voiceId, so calls with an equal id share one file.
 */
fun sampleVoiceFile(context: Context, voiceId: String) = context.getFile("sample_voice_${voiceId}")

fun playAudioFile(exoPlayer: ExoPlayer, audioFile: File) {
    val mediaItem = MediaItem.fromUri(Uri.fromFile(audioFile))
    exoPlayer.setMediaItem(mediaItem)
    exoPlayer.prepare()
    exoPlayer.play()
}

/**
 * Write errors are swallowed and cancellation is rethrown; in both cases any partly written
 * file is deleted, so after a failed copy the file is missing.
 */
suspend fun writeAndSaveAudioFile(file: File, inputStream: InputStream) {
    try {
        // Write the input stream to the file
        withContext(Dispatchers.IO) {
            val outputStream = FileOutputStream(file)
            inputStream.use { input ->
                outputStream.use { output ->
                    input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                }
            }
            outputStream.close()
            inputStream.close()
        }
    } catch (e: CancellationException) {
        file.delete()
        throw e
    } catch (e: Exception) {
        // Write failures are ignored; drop any partly written file
        file.delete()
    }
}
