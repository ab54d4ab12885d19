package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity.ArchiveVisibility
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity.Metadata
import com.velneno.chat.domain.repository.ChatRepository
import com.velneno.common.data.remote.util.ConflictException
import com.velneno.common.data.remote.util.Resource

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ShareConversationUseCase @Inject constructor(private val repository: ChatRepository) {
    /**
     * Makes the archive shareable: unlisted, with preview metadata and a fresh share link. Returns
     * the metadata only when the visibility and share link calls both succeed; otherwise it
     * returns their error with null data.
     */
    suspend operator fun invoke(
        archive: ConversationArchiveDomainEntity,
    ): Resource<Metadata?> = coroutineScope {
        // Start the visibility update, metadata generation and share link update in parallel
        val updateVisibilityDeferred = async {
            // Only Private archives call the repository; others succeed without a call.
            if (archive.visibility == ArchiveVisibility.Private) {
                repository.updateConversationArchiveVisibility(archive.id)
            } else {
                Resource.success(Unit)
            }
        }

        val generateMetadataDeferred = async {
            // A non-empty share link skips the repository call and reuses the existing metadata.
            if (archive.metadata.shareLink.isNotEmpty()) {
                Resource.success(archive.metadata)
            } else {
                val leaveResult = repository.generateMetadataForConversationArchive(archive.id)
                when {
                    leaveResult.isSuccess -> leaveResult
                    // Metadata that already exists on the server is treated as success
                    leaveResult.exception is ConflictException -> Resource.success(archive.metadata)
                    else -> leaveResult
                }
            }
        }

        val updateShareLinkDeferred = async {
            repository.updateArchiveShareLink(archive.id)
        }

        // Fail early if the visibility update failed
        val visibilityResult = updateVisibilityDeferred.await()
        // An early return still waits for the other two calls, because coroutineScope completes
        // only after its children.
        if (visibilityResult.isError) {
            return@coroutineScope Resource.error(visibilityResult.exception!!, null)
        }

        val shareResult = updateShareLinkDeferred.await()
        if (shareResult.isError) {
            return@coroutineScope Resource.error(shareResult.exception!!, null)
        }

        // Return metadata
        generateMetadataDeferred.await()
    }
}
