/*
 * Shows one of four HTML documents kept in Firebase Remote Config inside a WebView, under a white
 * header with a back button and a title. The activity reads the "titleWebView" extra and compares
 * it with the localized privacy policy, terms of service and community guideline strings to pick a
 * Remote Config key. Any other title, or a missing one, falls back to the FAQ content. The HTML is
 * Base64-encoded and loaded into a WebView built before composition, and Compose then hosts that
 * WebView through AndroidView.
 */
package com.solratia.common_compose.presentation

import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.solratia.common_compose.presentation.component.Text
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig

class OtherServiceActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        // A null extra matches none of the titles, so it selects the FAQ content and leaves the
        // header title empty.
        val title = intent.getStringExtra("titleWebView")
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        var content = ""

        if (title == getString(R.string.all_privacy_policy)) {
            content = remoteConfig.getString("privacyPolicyHTMLContent")
        } else if (title == getString(R.string.all_terms_of_service)) {
            content = remoteConfig.getString("termsOfUseHTMLContent")
        } else if (title == getString(R.string.all_community_guide)) {
            content = remoteConfig.getString("communityGuidelineHTMLContent")
        } else {
            content = remoteConfig.getString("faqsHTMLContent")
        }
        // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL syntax by
        // loadData. NO_PADDING drops the trailing '=' signs.
        val base64Content: String =
            Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)

        // The WebView is created once per onCreate and returned by the AndroidView factory, so
        // recomposition reuses it instead of loading the page again.
        val webView = WebView(this)

        webView.loadData(base64Content, "text/html", "base64")
        setContent {
            MaxSizeColumn(modifier = Modifier.background(Color.White)) {
                // zIndex 1f keeps the header drawn above sibling content wherever the two overlap.
                MaxWidthBox(modifier = Modifier.background(Color.White).zIndex(1f)) {

                    // finish() closes this activity and returns to whatever screen started it.
                    IconButton(
                        onClick = { finish() }, modifier = Modifier.align(
                            Alignment.CenterStart
                        )
                    ) {
                        Image(
                            modifier = Modifier,
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = "",
                            contentScale = ContentScale.None
                        )
                    }


                    // The title is centered in the header box while the back button sits at its
                    // start edge.
                    Text(
                        text = title ?: "",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Black,
                        fontSize = getTextSizeResource(R.dimen.textSize_heading2_compose)
                    )
                }
                // fillMaxSize lets the WebView take the rest of the column below the header.
                AndroidView(
                    factory = {
                        webView
                    }, modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
