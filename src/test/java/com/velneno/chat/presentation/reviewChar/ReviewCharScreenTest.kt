/*
 * Tests the character page's review section on Robolectric against a backend started for each
 * test. It writes a four-star review and edits it to two stars, opens a review notification whose
 * review no longer exists, and checks that a user with no conversation gets no review box. UI
 * steps wait for their text, and stored ratings are checked by polling the character's userReview
 * over the API.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import com.velneno.chat.presentation.charDetail.CharacterPage
import com.velneno.chat.presentation.charDetail.CharacterPage.api
import com.velneno.chat.presentation.charDetail.CharacterPage.await
import com.velneno.chat.presentation.charDetail.CharacterPage.awaitThat
import com.velneno.chat.presentation.charDetail.CharacterPage.tap
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.RunningBackend

/** Reviews of a character (issue 9): written, shown and counted on the page, then edited. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class ReviewCharScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule(order = 1) val backend = RunningBackend()

    /**
     * Returns the signed-in user's own rating, or null while there is no userReview, so awaitThat
     * keeps polling.
     */
    private fun myRating(): Int? = api("GET", "characters/chr-fennick").optJSONObject("userReview")?.optInt("rating")

    @Test fun fourStarReviewShowsAndIsCountedThenIsEditedToTwoStars() {
        // The review box is for users who have chatted with the character.
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick")) { api("POST", "conversations", """{"characters":[{"id":"chr-fennick"}]}""") }
        compose.tap("Reviews")
        // Two reviews are listed before this test writes one, so after sending, the same label
        // must read (3).
        compose.await(hasText("(2)"))
        compose.tap("Write a review")
        compose.tap("4 stars")
        compose.await(hasSetTextAction()).performTextInput("Riddles all the way up the tower")
        compose.tap("Send")
        compose.await(hasText("Riddles all the way up the tower"))
        // Checks that the stored rating is the four stars tapped, not only that the text shows.
        compose.awaitThat("4 stars kept") { myRating() == 4 }
        compose.await(hasText("(3)"))

        // The edit goes through the review's Actions menu, and only the stars change.
        compose.tap("Actions")
        compose.tap("Edit")
        compose.tap("2 stars")
        compose.tap("Send")
        compose.awaitThat("edited to 2 stars") { myRating() == 2 }
    }

    @Test fun reviewOpenedFromANotificationThatWasDeletedSaysItIsRemoved() {
        // The notification names a review id that the backend does not have.
        CharacterPage.open(NotificationDetailType.ReviewCharacter("chr-fennick", "rev-gone", ""))
        // The character's page itself still loads; the missing review is reported only through a
        // toast.
        compose.await(hasText("Elder Fennick"))
        // Toasts are not in the compose tree, so the check polls ShadowToast for the latest toast
        // text.
        compose.awaitThat("removed toast") { ShadowToast.getTextOfLatestToast() == "This content has been removed." }
    }

    @Test fun userWhoHasNotChattedWithTheCharacterGetsNoReviewBox() {
        CharacterPage.open(NotificationDetailType.PublicCharacter("chr-fennick"))
        compose.tap("Reviews")
        compose.await(hasText("Nothing here yet."))
        // onAllNodes gives an empty list instead of failing, so absence is asserted only after the
        // empty-reviews text has appeared.
        assertTrue(compose.onAllNodes(hasText("Write a review")).fetchSemanticsNodes().isEmpty())
    }
}
