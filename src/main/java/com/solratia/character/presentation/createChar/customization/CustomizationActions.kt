/*
 * Bundles several unrelated UI callbacks into one invokable object. The integer type picks a
 * branch in invoke, and there the three untyped slots are cast to whatever that branch needs: view
 * models, Compose states, callbacks or a context. Callers must pair each type with slots of
 * matching runtime types, or invoke fails with a ClassCastException. Most branches read or write
 * Compose state and then fire a navigation or close callback. Branch 3 instead builds and returns
 * a paging source, and every other branch returns Unit.
 */
package com.solratia.character.presentation.createChar.customization

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagUiModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource.Companion.CharacterPagingSourceType
import com.velneno.account.data.repository.AccountRepositoryImpl
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.account.presentation.listFollows.ListFollowsViewModel
import com.velneno.account.presentation.profileDetail.generateProfileInviteLink
import com.velneno.account.presentation.profileOther.ProfileOtherUiModel
import com.velneno.chat.presentation.reviewChar.BottomReviewDetailType
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavControllerShortcutAction
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.voice.domain.entity.VoiceDomainEntity
import kotlinx.coroutines.flow.update

/**
 * Implements a no-argument function, so an instance can be passed wherever a callback or factory
 * lambda is expected; the Any result is what lets branch 3 return its paging source.
 */
class CustomizationActions : () -> Any {
    val firstState: Any?
    val secondState: Any?
    val thirdState: Any?
    val type: Int

    /**
     * This overload wins when the first two arguments are both MutableState, and it swaps them
     * into the fields: the second argument becomes thirdState and the third becomes secondState.
     * For example, (index, visible, viewModel, 0) gives the layout branch 0 reads.
     */
    constructor(firstState: MutableState<*>, thirdState: MutableState<*>, secondState: Any?, type: Int) {
        this.type = type
        this.firstState = firstState
        this.thirdState = thirdState
        this.secondState = secondState
    }

    /**
     * This overload is chosen when only the first argument is a MutableState, and arguments map to
     * fields in their listed order.
     */
    constructor(firstState: MutableState<*>, secondState: Any?, thirdState: Any?, type: Int) {
        this.type = type
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
    }

    /**
     * Fallback for a first argument that is not a MutableState: the first argument becomes
     * secondState and the second becomes firstState, so positional order differs from field order.
     */
    constructor(secondState: Any?, firstState: Any?, thirdState: Any?, type: Int) {
        this.type = type
        this.secondState = secondState
        this.firstState = firstState
        this.thirdState = thirdState
    }

    override fun invoke(): Any {
        when (type) {
            // The greeting at the selected index is removed, then the index is reset to -1 and the
            // dialog flag to false; the removal has to read the index before it is cleared.
            0 -> {
                (secondState as CreateCharacterViewModel).removeGreetingMessage(
                    (firstState as MutableState<Int>).value
                )
                (firstState as MutableState<Int>).value = -1
                (thirdState as MutableState<Boolean>).value = false
            }

            // Passes the current hashtags, together with an empty string, to the hashtag view
            // model, then runs the follow-up callback.
            1 -> {
                (secondState as HashtagViewModel).setDataClick(
                    (firstState as State<CreateCharacterUiModel>).value.hashTags,
                    ""
                )
                (thirdState as () -> Unit).invoke()
            }

            // The voice is read from state when invoke runs, not when the action was built, so the
            // latest selection is stored before navigation runs.
            2 -> {
                (secondState as CreateCharacterViewModel).setVoice((firstState as State<VoiceDomainEntity>).value)
                (thirdState as NavControllerShortcutAction).invoke()

            }

            3 -> {
                // Paging source factory: the created source is the result of this action
                val repository = (secondState as AccountRepositoryImpl)
                // Each call creates a new source, since a Paging source cannot be reused after it
                // is invalidated; the source is scoped to the captured account id and character
                // type.
                return CharacterRelateToAccountPagingSource(
                    remoteDataSource = repository.remoteDataSource,
                    dataDogLogger = repository.dataDogLogger,
                    accountId = (thirdState as String),
                    characterPagingSourceType = CharacterPagingSourceType.ForMe((firstState as CharacterDomainEntity.CharacterType))
                )
            }

            // Cached users by id are cleared first. Each paging list is then refreshed only if its
            // refresh state is idle, so a list that is loading or in error is left alone.
            4 -> {
                (secondState as ListFollowsViewModel).usersById.value = emptyMap()
                if (((firstState as LazyPagingItems<*>).loadState.refresh is LoadState.NotLoading)) {
                    firstState.refresh()
                }
                if (((thirdState as LazyPagingItems<*>).loadState.refresh is LoadState.NotLoading)) {
                    (thirdState as LazyPagingItems<*>).refresh()
                }
            }

            5 -> {
                val profileOtherUiModelState = firstState as State<ProfileOtherUiModel>
                // A follow change is pushed to the shared model only when the toggled value
                // differs from the cached profile. For example, cached false with userFollow true
                // sends a copy with isFollowing true; the handler runs in either case.
                if (profileOtherUiModelState.value.userFollow != profileOtherUiModelState.value.cachedUserProfile.isFollowing) {
                    (secondState as SharedViewModel).updateFollowedUser(
                        profileOtherUiModelState.value.cachedUserProfile.copy(isFollowing = profileOtherUiModelState.value.userFollow))
                }
                (thirdState as NavUnitActionHandler).invoke()
            }

            // The busy flag is raised before link generation and lowered only after a link is
            // generated; with null user data no link is generated.
            6 -> {
                (firstState as MutableState<Boolean>).value = true

                val user = (thirdState as State<Resource<UserDomainEntity>>).value.data
                user?.let {
                    generateProfileInviteLink(secondState as ComponentActivity, it)
                    firstState.value = false
                }
            }

            // Unsaved persona edits open the confirmation state instead of running the handler;
            // without changes the handler runs with false.
            7 -> {
                if ((firstState as State<FormPersonaUiModel>).value.hasChanges) {
                    (thirdState as MutableState<Boolean>).value = true
                } else {
                    (secondState as NavActionHandler).invoke(false)
                }
            }

            // Toggles the gender: tapping the value already selected clears it to an empty string,
            // while any other value replaces it. For example, "X" tapped while "X" is selected
            // becomes "".
            8 -> {
                if ((firstState as State<FormPersonaUiModel>).value.gender == (secondState as String)) {
                    (thirdState as FormPersonaViewModel).uiState.update {
                        it.copy(gender = "")
                    }
                } else {
                    (thirdState as FormPersonaViewModel).uiState.update {
                        it.copy(gender = (secondState))
                    }
                }
            }
            // The callback runs first, whatever the post is, and a null post stops there.
            // Otherwise "r/" plus the subreddit goes to the clipboard, and a view intent opens
            // that subreddit's submit page with the title and body URL-encoded as query values.
            9 -> {
                (secondState as () -> Unit)()
                val redditPost = (firstState as GenerateRedditPostDomainEntity?)
                if (redditPost != null) {
                    val context = (thirdState as Context)
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(null, "r/${redditPost.subreddit}")
                    clipboard.setPrimaryClip(clip)
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                StringBuilder()
                                    .append("https://old.reddit.com/r/")
                                    .append(redditPost.subreddit)
                                    .append("/submit?&title=")
                                    .append(Uri.encode(redditPost.title))
                                    .append("&text=")
                                    .append(Uri.encode(redditPost.body))
                                    .toString()
                            )
                        )
                    )
                }
            }

            else -> {
                (secondState as SoftwareKeyboardController?)?.hide()
                // The keyboard is hidden in every case. The review draft (target, star count,
                // content) is reset and the sheet closed only when the change-review box is open.
                if ((firstState as State<ReviewCharacterUiModel>).value.bottomReviewDetailType == BottomReviewDetailType.ChangeReviewBox) {
                    (thirdState as ReviewCharViewModel).uiState.update {
                        it.copy(
                            bottomReviewDetailType = BottomReviewDetailType.None,
                            reviewCharacterModify = ReviewDomainEntity(),
                            reviewCharacterStar = 0,
                            reviewCharacterContent = TextFieldValue()
                        )
                    }
                }
            }
        }
        // Every branch except 3 reaches here, so their result is Unit.
        return Unit
    }
}
