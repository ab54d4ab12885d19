// Stand-in for the AppsFlyer SDK's ShareInviteHelper (see com/appsflyer/AppsFlyerLib.kt): called members only.
package com.appsflyer.share

import android.content.Context
import com.appsflyer.AppsFlyerLib

object ShareInviteHelper {
    /** A link builder for the OneLink that the app set, on its custom domain unless the caller sets a brand domain. */
    @JvmStatic
    fun generateInviteUrl(context: Context): LinkGenerator =
        AppsFlyerLib.getInstance().let { LinkGenerator(it.oneLinkId, it.oneLinkDomain) }
}
