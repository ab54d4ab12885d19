package com.velneno.core

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.util.applyTheme
import com.velneno.core.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.RunningBackend
import start.Session

/** A signed-in user lands on Explore under the four bottom tabs, and each tab opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * With order 1 this rule is inner to the Compose rule, so the backend starts after the Compose
     * rule's setup and stops before its teardown.
     */
    @get:Rule(order = 1)
    val backend = RunningBackend()

    /**
     * Matches on substring. compose.waitUntil throws a timeout exception if no node has shown the
     * text within 15 seconds.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun bottomTabsOpenTheirScreens() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Session.signIn()
        applyTheme(UserDomainEntity.Theme.System) {} // as the launcher does before the main screen
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before the waits begin.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitText("Search characters")
        // The bar's items are icon-only tabs (the account screen's own tabs carry text).
        val tabs = compose.onAllNodes(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        )
        // The matcher keeps only Tab-role nodes without text, so the account screen's text tabs
        // are not counted and the bar must yield exactly four.
        assertEquals(4, tabs.fetchSemanticsNodes().size)

        // Index 0 is Explore, which is already shown, so the clicks start at the second tab.
        tabs[1].performClick(); awaitText("Search chats")
        tabs[2].performClick(); awaitText("Start from a blank character")
        tabs[3].performClick(); awaitText("My personas")
    }
}
