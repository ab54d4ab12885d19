/*
 * Bundles several screen callbacks into one function object, with the branch chosen by an integer
 * kind and the data held in four untyped slots. Each call casts the slots and its single argument
 * to the types that branch expects, so a handler built with the wrong slot order fails with a
 * ClassCastException only when it is invoked. Kind 0 refreshes account data and starts a countdown
 * to the next UTC day, kind 1 opens the terms or privacy page for tapped text, kind 2 opens the
 * review edit popup, and every other kind opens a creator profile.
 */
package com.velneno.account.presentation.freeMessage

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import com.solratia.common_compose.presentation.OtherServiceActivity
import com.velneno.account.presentation.AccountViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.core.presentation.UserProfileNavigation
import com.velneno.explore.presentation.search.SearchViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.update

/**
 * The two secondary constructors fix the slot order for kinds 2 and 3. Kinds 0 and 1 must be built
 * with this primary constructor, putting each value in the slot its branch casts.
 */
class FreeMessageActionHandler(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?
) : (Any?) -> Any? {

    // Constructor for offset change (kind = 2)
    constructor(
        offsetPopUp: MutableState<IntOffset>,
        isOpenPopUpModifyReview: MutableState<Boolean>,
        viewModel: ReviewCharViewModel,
        reviewChar: ReviewDomainEntity
    ) : this(2, isOpenPopUpModifyReview, viewModel, offsetPopUp, reviewChar)

    // Constructor for user click (kind = 3)
    constructor(
        navigateToOtherProfile: UserProfileNavigation,
        searchViewModel: SearchViewModel,
        creator: UserDomainEntity,
        shouldShowSearchResult: MutableState<Boolean>
    ) : this(3, navigateToOtherProfile, searchViewModel, shouldShowSearchResult, creator)

    /**
     * Kind 0 returns the object built from the ad service and timer. Every other branch returns
     * Unit, so callers of those kinds can ignore the result.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val disposableEffectScope = param as DisposableEffectScope
                val sharedViewModel = primary as SharedViewModel
                val accountViewModel = secondary as AccountViewModel
                val countDownTime = tertiary as MutableState<String>
                val wrappedAdService = quaternary as WrappedAdService
                // The flag is cleared after the fetch, so later runs skip the refetch until
                // something sets it again. Reward info is reloaded on every run either way.
                if (sharedViewModel.shouldRefresh) {
                    accountViewModel.fetchUserMe()
                    sharedViewModel.shouldRefresh = false
                }
                accountViewModel.loadCommunityRewardInfo()
                // Count down until the start of the next day (UTC)
                val now = Instant.now().toEpochMilli()
                // Gives the next UTC midnight. At 22:30:00 UTC, adding a day and truncating gives
                // the following 00:00, so the timer gets 5,400,000 ms.
                val nextDay = Instant.now().plus(1L, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).toEpochMilli()
                val countDownTimerCompose = FreeMessageCountDownTimer(
                    { countDownTime.value = it },
                    SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
                        // Formatting the remaining milliseconds in GMT makes them read as a plain
                        // duration, so 5,400,000 shows as 01:30:00. A local zone would add its own
                        // offset.
                        timeZone = TimeZone.getTimeZone("GMT")
                    },
                    nextDay - now
                )
                countDownTimerCompose.start()

                // The returned object receives the ad service and the running timer. This handler
                // keeps no other reference to the timer.
                return AdDisposeEffect(wrappedAdService, countDownTimerCompose)

            }

            1 -> {  // Handle Terms & Privacy clicks
                val offset = param as Int
                val text = primary as AnnotatedString
                val context = secondary as Context
                val termsLabel = tertiary as String
                val privacyLabel = quaternary as String

                // Passing the tapped offset as both start and end returns only annotations that
                // span that character. The terms and privacy checks are independent, so a
                // character tagged with both would start both activities.
                text.getStringAnnotations("TERMS", offset, offset).firstOrNull()?.let {
                    // Navigate to Terms of Service
                    context.startActivity(
                        Intent(
                            context,
                            OtherServiceActivity::class.java
                        ).putExtra("titleWebView", termsLabel)
                    )
                }

                text.getStringAnnotations("PRIVACY", offset, offset)
                    .firstOrNull()?.let {
                        // Navigate to Privacy Policy
                        context.startActivity(
                            Intent(
                                context,
                                OtherServiceActivity::class.java
                            ).putExtra("titleWebView", privacyLabel)
                        )
                    }
                return Unit
            }

            2 -> {
                val position = param as IntOffset
                val offset = tertiary as MutableState<IntOffset>
                val isOpenPopUpModifyReview = primary as MutableState<Boolean>
                val viewModel = secondary as ReviewCharViewModel
                val reviewChar = quaternary as ReviewDomainEntity

                offset.value = position
                isOpenPopUpModifyReview.value = true
                // The edit fields are filled from the review, with the cursor collapsed at the end
                // of its text. For example, content "Nice" gives TextRange(4).
                viewModel.uiState.update {
                    it.copy(
                        reviewCharacterModify = reviewChar,
                        reviewCharacterContent = TextFieldValue(
                            text = reviewChar.content,
                            selection = TextRange(reviewChar.content.length)
                        ), reviewCharacterStar = reviewChar.rating
                    )
                }
                return Unit
            }

            else -> {
                // Reached for kind 3 and any other kind not matched above. Navigation runs before
                // the search view model is told about the click, and it is passed the negation of
                // the current result-visibility flag.
                val userId = param as String
                val navigateToOtherUserProfile = primary as UserProfileNavigation
                val searchViewModel = secondary as SearchViewModel
                val creator = quaternary as UserDomainEntity
                val shouldShowSearchResult = tertiary as MutableState<Boolean>
                navigateToOtherUserProfile.invoke(userId)
                searchViewModel.onCreatorClick(
                    creator, shouldShowSearchResult.value.not()
                )
                return Unit
            }

        }


    }
}
