/*
 * Lays out the profile header row: the user's unique name shown as an @handle that takes the spare
 * width, followed by a notification button and a settings button. The name is read from the
 * observed user resource during composition, so the text updates when that state changes. The
 * button actions are injected handlers: notification goes to the activity-scoped action and
 * settings to the navigation handler.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

// ─── header row ───────────────────────────────────────────────────────────────

/** Header row (display name + notification & settings icons). */
internal class ProfileUserHeaderRowContent(
    private val userState: State<Resource<UserDomainEntity>>,
    private val navUnitActionHandler: NavUnitActionHandler,
    private val activityScopedAction: ActivityScopedAction,
    private val scope: CoroutineScope,
) {
    @Composable
    fun RowScope.Content() {
        // Weight 1 with fill makes the name take all width left over after the icon row, which
        // pushes the icons to the end.
        val modifierWeight1 = Modifier
            .weight(1f, true)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_profileUser_parentView)
            )
        // Prefixes a non-blank unique name with @, so mira becomes @mira. Missing data, profile or
        // name, or a blank name, shows an empty string. The text wraps to at most two lines.
        TextWithFontWeight(
            userState.value.data?.profile?.uniqueName?.takeIf { it.isNotBlank() }?.let { "@$it" } ?: "",
            modifierWeight1,
            colorResource(R.color.textColor_profileUser_topBar_displayName),
            TextSize = getTextSizeResource(R.dimen.textSize_profileUser_topBar_displayName),
            maxLines = 2,
            )
        Row {
            IconButton(
                onClick = activityScopedAction,
                content = ProfileUserScreenSingletons.notificationIcon,
            )
            IconButton(
                onClick = navUnitActionHandler,
                content = ProfileUserScreenSingletons.settingIcon,
            )
        }
    }
}
