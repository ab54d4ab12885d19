package com.solratia.common_compose.presentation

import android.app.Application
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The FAQ / Privacy / Terms page: the screens open OtherServiceActivity with the page title (openWebView), and the
 * activity shows that title over the HTML that Remote Config holds for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherServiceActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app's resource id (the test sources are compiled without the generated R). */
    private fun res(type: String, name: String) = app.resources.getIdentifier(name, type, app.packageName)

    @Before
    fun remoteConfigWithTheAppDefaults() {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.fromResource(app)!!)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(res("xml", "remote_config_defaults"))
    }

    @Test
    fun showsThePrivacyPolicyPageUnderItsTitle() {
        val title = app.getString(res("string", "all_privacy_policy"))
        val page = open(title)
        compose.onNodeWithText(title).assertExists()
        assertTrue(page, page.contains("We do not sell your data"))
    }

    @Test
    fun anUnknownTitleFallsBackToTheFaq() {
        val page = open("Something else")
        assertTrue(page, page == FirebaseRemoteConfig.getInstance().getString("faqsHTMLContent"))
    }

    /** Starts the activity as openWebView does and returns the HTML its WebView was given. */
    private fun open(title: String): String {
        val intent = Intent(app, OtherServiceActivity::class.java).putExtra("titleWebView", title)
        val activity = Robolectric.buildActivity(OtherServiceActivity::class.java, intent).setup().get()
        compose.waitForIdle()
        val loaded = shadowOf(findWebView(activity.window.decorView)!!).lastLoadData
        return String(Base64.decode(loaded.data, Base64.DEFAULT), Charsets.UTF_8)
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
