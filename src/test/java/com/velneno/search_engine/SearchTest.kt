package com.velneno.search_engine

import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.velneno.explore.SignedInExplore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.RunningBackend

/** Search jobs (S1-S4) on ExploreSearchScreen, opened from the Explore tab's search bar. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : SignedInExplore() {
    @Before fun openSearch() {
        waitFor("Search characters").performClick()
        waitFor("Trending")
    }

    private fun followers(userId: String) = JSONObject(RunningBackend.call("GET", "users/$userId", session.getString("accessToken")).second)
        .getJSONObject("statistic").getInt("totalFollowers")

    private fun awaitFollowers(userId: String, expected: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (followers(userId) != expected && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(expected, followers(userId))
    }

    /** S1: part of a name pages the matching characters under the results label (trending stays above). */
    @Test fun searchFindsCharacterByPartOfItsName() {
        compose.onNode(hasSetTextAction()).performTextInput("wren")
        waitFor("Results")
        waitFor("Inspector Wren Hale", index = 1)
        waitFor("Captain Sola Marrow", index = 1, present = false)
    }

    /** S1 with no match: the empty state shows under the results label. */
    @Test fun searchWithNoMatchShowsEmptyState() {
        compose.onNode(hasSetTextAction()).performTextInput("zzqxv")
        waitFor("No results found.")
    }

    /** S2: a tapped result is saved as a recent search, listed after coming back, and Clear empties the list. */
    @Test fun recentSearchesAreSavedListedAndCleared() {
        waitFor("Recent searches")
        waitFor("Inspector Wren Hale").performClick()
        waitFor("Recent searches", present = false)
        activity.get().onBackPressedDispatcher.onBackPressed()
        waitFor("Inspector Wren Hale", index = 1)
        waitFor("Clear").performClick()
        waitFor("Inspector Wren Hale", index = 1, present = false)
    }

    /** S3: trending characters on the characters tab, rising creators on the creators tab. */
    @Test fun trendingCharactersAndRisingCreators() {
        waitFor("Unit K-7")
        waitFor("Creators").performClick()
        waitFor("Mara Quill")
        waitFor("Tobin Reyes")
    }

    /** S4: Follow on a found creator raises their follower count at the server; the row opens their profile. */
    @Test fun followCreatorFromSearch() {
        waitFor("Creators").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("tobin")
        waitFor("Tobin Reyes", index = 1)
        val before = followers("u-tobin")
        compose.onAllNodes(hasText("Follow") and hasParent(hasText("Tobin Reyes")))[1].performClick()
        waitFor("Following")
        awaitFollowers("u-tobin", before + 1)
        // The row opens the creator's profile, with their characters.
        waitFor("Tobin Reyes", index = 1).performClick()
        waitFor("Dax Holloway")
    }

    /** Following again on a followed creator unfollows (DELETE follows), and the count at the server drops back. */
    @Test fun followingButtonUnfollows() {
        waitFor("Creators").performClick()
        waitFor("Tobin Reyes")
        val tobin = hasParent(hasText("Tobin Reyes"))
        val before = followers("u-tobin")
        compose.onAllNodes(hasText("Follow") and tobin)[0].performClick()
        awaitFollowers("u-tobin", before + 1)
        waitFor("Following")
        compose.onAllNodes(hasText("Following") and tobin)[0].performClick()
        waitFor("Following", present = false)
        awaitFollowers("u-tobin", before)
    }
}
