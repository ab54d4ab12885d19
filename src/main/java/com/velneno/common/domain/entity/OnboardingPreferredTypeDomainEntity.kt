package com.velneno.common.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One onboarding option (story type, art type or character type) that a user can prefer.
 */
@Parcelize
data class OnboardingPreferredTypeDomainEntity(
    val id: String = "",
    val displayName: String = "",
    val description: String = "",
    val thumbnail: String = "",
) : Parcelable {

    /** Which onboarding list an option belongs to. */
    enum class Type {
        STORY,
        ART,
        CHARACTER,
    }
}
