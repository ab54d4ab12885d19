package com.velneno.core.presentation

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed

/**
 * Suspends until [Lifecycle.State.RESUMED], then processes the [deepLink] via Superwall.
 *
 * If the lifecycle is already at or past [Lifecycle.State.RESUMED] (and
 * we are on the main thread), the block executes **synchronously** — no
 * suspension point is created.
 */
internal suspend inline fun MainActivity.onDeepLinking(deepLink: Uri) {
    // Because this is inline, the call runs in the caller's coroutine. withResumed throws if the
    // lifecycle is destroyed first.
    lifecycle.withResumed { handleSuperwallDeepLink(deepLink) }
}
