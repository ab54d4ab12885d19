/*
 * Empties the voice and images folders under dataDir by deleting each directory tree and then
 * recreating the empty directory.
 */
package com.velneno.core.presentation

internal fun MainActivity.clearVoiceAndImageFolders() {
    java.io.File(dataDir, "voice").deleteRecursively()
    java.io.File(dataDir, "voice").mkdir()
    java.io.File(dataDir, "images").deleteRecursively()
    java.io.File(dataDir, "images").mkdir()
}
