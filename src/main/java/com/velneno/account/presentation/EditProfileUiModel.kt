/*
 * Holds the edit-profile state, with the saved profile values next to the edited values and
 * validation flags, and decides whether saving is allowed.
 */
package com.velneno.account.presentation

import android.net.Uri
import androidx.compose.runtime.Immutable

@Immutable
data class EditProfileUiModel (
    val currentDisplayName: String,
    val currentBio: String,
    val currentUsername: String,
    val currentAvatarUrl: String,
    val displayName: String,
    val bio: String,
    val username: String,
    val avatarUri: Uri,
    val isInvalidUserName: Boolean,
    val isUsernameExist: Boolean,
    val isChangedAvatar: Boolean
    ) {
    /**
     * Starts with each edited field equal to its saved value and every flag false, so canSave()
     * stays false until a change.
     */
    constructor(currentDisplayName: String, currentBio: String, currentUsername: String, currentAvatarUrl: String): this(
        currentDisplayName, currentBio, currentUsername, currentAvatarUrl,
        currentDisplayName, currentBio, currentUsername, Uri.parse(currentAvatarUrl),
        false,false,false)

    fun canSave(): Boolean {
        // A blank display name or username blocks saving even when other fields changed. For
        // example, an edited bio with a cleared username returns false.
        if (displayName.isBlank()) return false
        if (username.isBlank()) return false
        if (displayName != currentDisplayName) return true
        if (bio != currentBio) return true
        if (username != currentUsername) return true
        if (isChangedAvatar) return true
        return false
    }

    companion object
}
