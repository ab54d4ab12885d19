package com.velneno.core.presentation

/**
 * Intent extra keys of the main screen.
 */
object Constants {
    /** The NotificationDetailType that a tapped push (or the splash) hands to MainActivity. */
    const val EXTRA_NOTIFICATION = "notification"
}
