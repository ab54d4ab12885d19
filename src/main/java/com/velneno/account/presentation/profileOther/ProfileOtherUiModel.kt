package com.velneno.account.presentation.profileOther

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Another user's profile as last loaded, whether the viewer follows them (changed at once on a
 * tap, before the server answers) and the report text being typed.
 */
@Immutable
data class ProfileOtherUiModel(
    val cachedUserProfile: UserDomainEntity = UserDomainEntity(),
    val userFollow: Boolean = false,
    val reportContent: String = "",
) {
    /** The tabs of another user's profile, in pager order. */
    enum class TabProfileOther { Public }
}
