package com.velneno.explore

import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.velneno.core.presentation.MainActivity
import com.velneno.explore.presentation.explore.ExploreViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.RunningBackend

/** Explore tab jobs (E1-E4) of a signed-in free user, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest : SignedInExplore() {
    /** E1: the seeded categories show as tabs after "All" and "Special"; a category tab pages that category only. */
    @Test fun categoryTabSwitchesThePagedCharacters() {
        waitFor("Professor Ada Quell")
        // Community cast row first, then the tabs: the tab is the second "Fantasy".
        waitFor("Fantasy", index = 1).performClick()
        waitFor("Professor Ada Quell", present = false)
        waitFor("Captain Sola Marrow")
    }

    /** E2: the special tab lists the paid characters (GET characters:paid) that the store stand-in has products for. */
    @Test fun specialTabListsPaidCharacters() {
        waitFor("Special").performClick()
        waitFor("Nyra of the Reeds")
        waitFor("Professor Ada Quell", present = false)
    }

    /** E3: a community-cast card opens that category's characters, curated or not. */
    @Test fun communityCastOpensTheCategorysCharacters() {
        waitFor("Mystery").performClick()
        waitFor("Inspector Wren Hale")
        waitFor("Professor Ada Quell", present = false)
    }

    /** A free user's community-cast category longer than the native-ad interval lists the characters past its first ad row. */
    @Test fun communityCastListsCharactersPastTheFirstAdRow() {
        val charPerAd = ViewModelProvider(activity.get())[ExploreViewModel::class.java].nativeAdConfig.charPerAd!!
        repeat(charPerAd) {
            RunningBackend.call("POST", "characters", session.getString("accessToken"),
                """{"displayName":"Detective No. $it","categories":[{"id":"cat-mystery"}]}""")
        }
        waitFor("Mystery").performClick()
        waitFor("Inspector Wren Hale")
    }

    /** E4: a free user's tap that completes the ad interval goes through the interstitial, then opens the character. */
    @Test fun characterTapShowsInterstitialThenOpensCharacter() {
        val explore = ViewModelProvider(activity.get())[ExploreViewModel::class.java]
        val tapPerAd = explore.interAdConfig.tapPerAd!!
        explore.adCounter = tapPerAd - 1
        waitFor("Elder Fennick").performClick()
        assertEquals(0, explore.adCounter % tapPerAd)
        waitFor("Fennick spent forty years")
    }

    /** The interstitial interval's progress, kept at each stop, carries over to the next start the same day only. */
    @Test fun adIntervalProgressCarriesOverOnlyWithinTheDay() {
        val store = MMKV.defaultMMKV()
        fun restoredCounter(savedAt: Long): Int {
            store.encode("LOG_CHARACTER_CLICK_COUNT", 7)
            store.encode("LAST_LOG_CHARACTER_CLICK_COUNT_TIMESTAMP", savedAt)
            val next = Robolectric.buildActivity(MainActivity::class.java).create()
            return ViewModelProvider(next.get())[ExploreViewModel::class.java].adCounter.also { next.destroy() }
        }
        assertEquals(7 % 5, restoredCounter(System.currentTimeMillis()))
        assertEquals(0, restoredCounter(System.currentTimeMillis() - 86_400_000L))
    }
}
