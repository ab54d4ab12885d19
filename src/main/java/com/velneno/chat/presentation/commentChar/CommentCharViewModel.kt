package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.domain.usecase.CreateCommentCharacterUseCase
import com.velneno.chat.domain.usecase.CreateReactionCommentUseCase
import com.velneno.chat.domain.usecase.DeleteCommentUseCase
import com.velneno.chat.domain.usecase.DeleteReactionCommentUseCase
import com.velneno.chat.domain.usecase.GetCommentByIdUseCase
import com.velneno.chat.domain.usecase.ListCommentsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateCommentCharacterUseCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.search_engine.domain.usecase.SearchUseCase
import com.datadog.android.log.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Comments of one character: the paged list, the comments posted (or opened from a notification)
 * on this screen above it, replies, likes, edits and deletes, and the comment box with its
 * @mentions.
 *
 * Local changes lie over the pages until the next refresh: [newCommentItems] holds the comments
 * shown above the pages, [commentItems] the changed copies of paged comments (replies opened or
 * posted, likes, edits, deletes).
 */
@HiltViewModel(assistedFactory = CommentCharViewModel.CommentCharViewModelFactory::class)
class CommentCharViewModel @AssistedInject constructor(
    @Assisted val characterId: String,
    val listCommentsCharacterUseCase: ListCommentsCharacterUseCase,
    val createCommentCharacterUseCase: CreateCommentCharacterUseCase,
    val updateCommentCharacterUseCase: UpdateCommentCharacterUseCase,
    val deleteCommentUseCase: DeleteCommentUseCase,
    val createReactionCommentUseCase: CreateReactionCommentUseCase,
    val deleteReactionCommentUseCase: DeleteReactionCommentUseCase,
    val searchUseCase: SearchUseCase,
    val getCommentByIdUseCase: GetCommentByIdUseCase,
    val dispatchers: AppDispatchers,
    val logger: Logger,
) : ViewModel() {

    /** Where a comment is held: above the pages, as a changed paged comment, or only in the pages. */
    enum class CommentSourceType { New, InList, Other }

    val uiState = MutableStateFlow(CommentCharUiModel())
    val uiStateFlow: StateFlow<CommentCharUiModel> = uiState.asStateFlow()

    val newCommentItems = MutableStateFlow<Map<String, CommentCharItemUiModel>>(emptyMap())
    val commentItems = MutableStateFlow<Map<String, CommentCharItemUiModel>>(emptyMap())

    /** The paged comments as last shown, so an action on one finds its replies. */
    private val pagedItems = ConcurrentHashMap<String, CommentCharItemUiModel>()

    /** Set while a preloaded comment must survive the first page load. */
    var skipNextReset = false

    /** The text typed for each mention ("@name") and the user it names. */
    val mentionedUsers = mutableMapOf<String, UserDomainEntity>()

    var isSending = false
    var isEditingComment = false

    val resourceChannel = Channel<Resource<Unit>>(Channel.BUFFERED)

    /** Deletes that went through, for the "comment deleted" toast. */
    val contentRemovedEvent: Flow<Resource<Unit>> = resourceChannel.receiveAsFlow()

    val commentChannel = Channel<Resource<CommentDetailDomainEntity>>(Channel.CONFLATED)

    /** The comment opened from a notification, as the server answered. */
    val preloadCommentEvents: Flow<Resource<CommentDetailDomainEntity>> = commentChannel.receiveAsFlow()

    /**
     * The paged comments with the local changes laid over them; the comments shown above the
     * pages are left out of them.
     */
    val commentPagingFlow: Flow<PagingData<CommentCharItemUiModel>> =
        listCommentsCharacterUseCase(characterId)
            .onEach { paginatedCommentsResetBlock(it, this) }
            .cachedIn(viewModelScope)
            .combine(commentItems) { pagingData, items ->
                pagingData.map { comment ->
                    paginatedCommentMapBlock(comment, items).also { pagedItems[comment.id] = it }
                }
            }
            .combine(newCommentItems) { pagingData, news -> paginatedUnseenFilterTransform(pagingData, news) }

    /** The comments shown above the pages, newest first. */
    val newComments: StateFlow<List<CommentCharItemUiModel>> = newCommentItems
        .map { it.values.toList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Users whose name starts with what follows the last "@" typed. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val userPagingFlow: Flow<PagingData<UserDomainEntity>> = uiState
        .distinctUntilChanged { old, new -> old.query == new.query }
        .flatMapLatest { value -> flow { emitDataMentionSearch(this, value) } }
        .cachedIn(viewModelScope)

    fun commentItemOf(commentId: String): CommentCharItemUiModel? =
        newCommentItems.value[commentId] ?: commentItems.value[commentId] ?: pagedItems[commentId]

    fun getCommentSourceType(commentId: String): CommentSourceType = when {
        newCommentItems.value.containsKey(commentId) -> CommentSourceType.New
        commentItems.value.containsKey(commentId) -> CommentSourceType.InList
        else -> CommentSourceType.Other
    }

    /**
     * A main item goes above the pages, newest first; any other item replaces its copy where it
     * is held.
     */
    fun updateCommentList(isForItemMain: Boolean, newBaseComment: CommentCharItemUiModel) {
        val id = newBaseComment.comment.id
        if (isForItemMain) newCommentItems.update { mapOf(id to newBaseComment) + (it - id) }
        else updateCommentItem(newBaseComment)
    }

    fun updateCommentItem(newBaseComment: CommentCharItemUiModel) {
        val id = newBaseComment.comment.id
        if (newCommentItems.value.containsKey(id)) newCommentItems.update { it + (id to newBaseComment) }
        else commentItems.update { it + (id to newBaseComment) }
    }

    /** Applies [transform] to a comment, or to the reply [comment] inside its [parent]. */
    private fun updateComment(
        parent: CommentDetailDomainEntity?,
        comment: CommentDetailDomainEntity,
        transform: (CommentDetailDomainEntity) -> CommentDetailDomainEntity
    ) {
        if (parent == null || parent.id.isBlank() || parent.id == comment.id) {
            val item = commentItemOf(comment.id) ?: CommentCharItemUiModel(comment)
            updateCommentItem(item.copy(comment = transform(item.comment)))
        } else {
            val item = commentItemOf(parent.id) ?: CommentCharItemUiModel(parent)
            val reply = item.replies[comment.id] ?: comment
            updateCommentItem(item.copy(replies = item.replies + (comment.id to transform(reply))))
        }
    }

    /** A blank reactionId takes the user's like away, any other records it. */
    fun updateReaction(parent: CommentDetailDomainEntity?, comment: CommentDetailDomainEntity, reactionId: String) =
        updateComment(parent, comment) {
            it.copy(
                reactionsMap = it.reactionsMap.withLike(reactionId),
                reactionsDistribution = it.reactionsDistribution.addLikes(if (reactionId.isBlank()) -1 else 1)
            )
        }

    fun addLikeReaction(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) {
        viewModelScope.launch {
            reactionComment(commentDetail, commentDetailTarget ?: CommentDetailDomainEntity())
        }
    }

    /** The like leaves the comment at once; the server is told afterwards. */
    fun removeLikeReaction(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) {
        val reactionId = commentDetail.reactionsMap.like
        if (reactionId.isBlank()) return
        updateReaction(commentDetailTarget, commentDetail, "")
        viewModelScope.launch { disableReactionCommentOnIo(reactionId) }
    }

    fun addReaction(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) =
        addLikeReaction(commentDetailTarget, commentDetail)

    fun removeReaction(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) =
        removeLikeReaction(commentDetailTarget, commentDetail)

    /** Likes the comment, or takes the like back when the user already liked it. */
    fun toggleLike(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) {
        if (commentDetail.reactionsMap.like.isNotBlank()) removeLikeReaction(commentDetailTarget, commentDetail)
        else addLikeReaction(commentDetailTarget, commentDetail)
    }

    /** Opens the next page of a comment's replies. */
    fun loadCommentReply(commentItem: CommentCharItemUiModel) {
        val sourceType = getCommentSourceType(commentItem.comment.id)
        val loading = commentItem.copy(visibilityState = CommentCharItemUiModel.VisibilityState.Loading)
        updateCommentItem(loading)
        viewModelScope.launch {
            loadCommentReplyBlock(this@CommentCharViewModel, characterId, commentItem.comment.id, sourceType, loading)
        }
    }

    fun showReplyComment(commentDetail: CommentDetailDomainEntity) = startReplyComment(commentDetail, null)

    /**
     * Turns the comment box into a reply under [parent]. Answering another user's reply starts
     * the text with a mention of that user.
     */
    fun startReplyComment(parent: CommentDetailDomainEntity, target: CommentDetailDomainEntity?) {
        val answered = target ?: parent
        mentionedUsers.clear()
        val mention = answered.user.username
        val text = if (target != null && target.id != parent.id && mention.isNotBlank()) {
            mentionedUsers["@$mention"] = answered.user
            "@$mention "
        } else ""
        uiState.update {
            it.copy(
                commentAction = CommentCharUiModel.CommentAction.Reply,
                parentComment = parent,
                selectedComment = answered,
                commentInput = TextFieldValue(text, TextRange(text.length)),
                query = "",
                allowExpendedMentionDropdown = false,
            )
        }
    }

    fun sendReply(parent: CommentDetailDomainEntity, target: CommentDetailDomainEntity?, user: UserDomainEntity) =
        startReplyComment(parent, target)

    fun submitComment(parent: CommentDetailDomainEntity, target: CommentDetailDomainEntity?, user: UserDomainEntity) =
        startReplyComment(parent, target)

    /** The comment whose menu was opened: a top-level one (no target) or a reply under its target. */
    fun selectCommentToModify(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) {
        uiState.update {
            it.copy(selectedComment = commentDetail, parentComment = commentDetailTarget ?: CommentDetailDomainEntity())
        }
    }

    fun selectComment(commentDetail: CommentDetailDomainEntity) = selectCommentToModify(null, commentDetail)

    fun selectComment(commentDetailTarget: CommentDetailDomainEntity?, commentDetail: CommentDetailDomainEntity) =
        selectCommentToModify(commentDetailTarget, commentDetail)

    /** Puts the selected comment's text in the box for editing. */
    fun startModifyComment() {
        uiState.update {
            val text = it.selectedComment.content
            it.copy(commentAction = CommentCharUiModel.CommentAction.Edit, commentInput = TextFieldValue(text, TextRange(text.length)))
        }
    }

    fun startEditingComment() = startModifyComment()

    fun clearSelectedComment() {
        mentionedUsers.clear()
        uiState.update { CommentCharUiModel(scrollToTopKey = it.scrollToTopKey) }
    }

    fun resetUiState() = clearSelectedComment()

    fun onStopReplyComment() = clearSelectedComment()

    fun onStopEditAndDeleteComment() = clearSelectedComment()

    /**
     * The typed text; a word starting with "@" at the end becomes the mention query. Mentions
     * whose text was erased are forgotten.
     */
    fun onCommentChange(value: TextFieldValue) {
        val text = value.text
        val query = Regex("(?<!\\S)@([^@\\s]*)$").find(text.substring(0, value.selection.end.coerceIn(0, text.length)))
            ?.groupValues?.get(1)
        mentionedUsers.keys.retainAll { text.contains(it) }
        uiState.update {
            it.copy(commentInput = value, query = query.orEmpty(), allowExpendedMentionDropdown = query != null)
        }
    }

    fun onTextChanged(value: TextFieldValue) = onCommentChange(value)

    /** Replaces the "@query" being typed with the chosen user's name. */
    fun onSelectUserToMention(user: UserDomainEntity) {
        val state = uiState.value
        val text = state.commentInput.text
        val end = state.commentInput.selection.end.coerceIn(0, text.length)
        val start = text.lastIndexOf('@', end - 1).takeIf { it >= 0 } ?: end
        val mention = "@${user.username}"
        mentionedUsers[mention] = user
        val newText = text.substring(0, start) + "$mention " + text.substring(end)
        val cursor = start + mention.length + 1
        uiState.update {
            it.copy(commentInput = TextFieldValue(newText, TextRange(cursor)), query = "", allowExpendedMentionDropdown = false)
        }
    }

    fun onUserSelected(user: UserDomainEntity) = onSelectUserToMention(user)

    fun onAllowExpendedMentionDropdownChange(allow: Boolean) {
        uiState.update { it.copy(allowExpendedMentionDropdown = allow) }
    }

    fun onFocusChanged(isFocused: Boolean) {
        if (!isFocused) onAllowExpendedMentionDropdownChange(false)
    }

    /**
     * Saves the box: a new comment, a reply under the parent, or the edited text. One save runs
     * at a time.
     */
    fun sendComment(user: UserDomainEntity) {
        val state = uiState.value
        val content = state.commentInput.text.trim()
        if (content.isBlank()) return
        when (state.commentAction) {
            CommentCharUiModel.CommentAction.Edit -> saveEditedComment(content)
            else -> {
                if (isSending) return
                isSending = true
                val parent = if (state.commentAction == CommentCharUiModel.CommentAction.Reply) state.parentComment
                else CommentDetailDomainEntity()
                viewModelScope.launch {
                    sendComment(parent, user, content)
                    if (parent.id.isBlank()) uiState.update { it.copy(scrollToTopKey = it.scrollToTopKey + 1) }
                }
            }
        }
    }

    /** The new text shows at once; the server is told afterwards. */
    private fun saveEditedComment(content: String) {
        if (isEditingComment) return
        val state = uiState.value
        val comment = state.selectedComment
        if (comment.id.isBlank()) return
        isEditingComment = true
        updateComment(state.parentComment, comment) { it.copy(content = content, updateTime = Instant.now().toString()) }
        clearSelectedComment()
        viewModelScope.launch { editCommentOnIo(comment, content) }
    }

    /** Deletes the selected comment; a deleted comment takes its replies with it. */
    fun deleteComment() {
        val state = uiState.value
        val comment = state.selectedComment
        val parent = state.parentComment
        if (comment.id.isBlank()) return
        clearSelectedComment()
        viewModelScope.launch {
            if (!deleteCommentOnIo(comment).isSuccess()) return@launch
            if (parent.id.isBlank() || parent.id == comment.id) {
                newCommentItems.update { it - comment.id }
                val item = commentItemOf(comment.id) ?: CommentCharItemUiModel(comment)
                commentItems.update { it + (comment.id to item.copy(commentState = CommentCharItemUiModel.CommentState.Deleted)) }
            } else {
                val item = commentItemOf(parent.id) ?: CommentCharItemUiModel(parent)
                updateCommentItem(
                    item.copy(
                        comment = item.comment.copy(replyCount = (item.comment.replyCount - 1).coerceAtLeast(0)),
                        replies = item.replies - comment.id
                    )
                )
            }
        }
    }

    /** Opens the comment a notification points at, above the pages. */
    fun loadTargetComment(commentId: String) {
        if (commentId.isBlank()) return
        skipNextReset = true
        viewModelScope.launch { preloadComment(commentId, characterId) }
    }

    /** Drops the local changes; the pages are reloaded by their own refresh. */
    fun refresh() {
        newCommentItems.value = emptyMap()
        commentItems.value = emptyMap()
        pagedItems.clear()
    }

    fun refreshComments(user: UserDomainEntity) = refresh()

    fun onCommentsRefreshed() = refresh()

    @AssistedFactory
    interface CommentCharViewModelFactory {
        fun create(characterId: String): CommentCharViewModel
    }
}
