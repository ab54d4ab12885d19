package com.velneno.common.domain.entity

import android.os.Parcelable
import com.velneno.common.const_.NotificationType
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user or any other user the backend returns. Every field has a default, so
 * UserDomainEntity() is an empty user; toUserDomain() fills it from UserDto. Parcelable, since it
 * travels in a Bundle under "onboardingUser".
 */
@Parcelize
data class UserDomainEntity(
    val credit: Credit = Credit(),
    val email: String = "",
    val id: String = "",
    val isPremium: Boolean = false,
    val lastActive: LastActive = LastActive(),
    val loginMethod: LoginMethod = LoginMethod(),
    val phoneNumber: String = "",
    val preference: Preference = Preference(),
    val premium: Premium = Premium(),
    val profile: Profile = Profile(),
    val referral: Referral = Referral(),
    val referralId: String = "",
    val username: String = "",
    val isFollowing: Boolean = false,
    val statistic: Statistic = Statistic(),
    val personaId: String = "",
    val isNewbie: Boolean = false,
    val isOnboarded: Boolean = false,
    val notificationSettings: List<NotificationSetting> = emptyList(),
) : Parcelable {

    @Parcelize
    data class Credit(val balance: Int = 0) : Parcelable

    @Parcelize
    data class LastActive(val time: String = "") : Parcelable

    @Parcelize
    data class LoginMethod(
        val identifier: String = "",
        val lastLoggedIn: String = "",
        val provider: String = "",
    ) : Parcelable

    @Parcelize
    data class Preference(
        val nsfw: Boolean = false,
        val appearance: Theme = Theme.System,
        val streaming: Boolean = false,
        val conversationBackgroundEnabled: Boolean = false,
        val rewardInterstitialAd: Boolean = false,
        val ageGroup: String = "",
        val preferredArtTypes: List<OnboardingPreferredTypeDomainEntity> = emptyList(),
        val preferredCharacterTypes: List<OnboardingPreferredTypeDomainEntity> = emptyList(),
        val preferredStoryTypes: List<OnboardingPreferredTypeDomainEntity> = emptyList(),
    ) : Parcelable

    @Parcelize
    data class Premium(val expireTime: String = "") : Parcelable

    @Parcelize
    data class Profile(
        val avatar: String = "",
        val bio: String = "",
        val dateOfBirth: String = "",
        val displayName: String = "",
        val uniqueName: String = "",
        val gender: String = "",
        val stopSequence: String = "",
    ) : Parcelable {
        /**
         * Asks for a square image: size 64 appends "?w=64&h=64" to avatar.
         */
        fun avatarUrl(size: Int): String {
            return "$avatar?w=${size}&h=${size}"
        }
    }

    @Parcelize
    data class Referral(val code: String = "") : Parcelable

    @Parcelize
    data class Statistic(
        val totalFollowers: Long = 0,
        val totalFollowings: Long = 0,
        val totalCreatedCharacters: Long = 0,
    ) : Parcelable

    @Parcelize
    data class NotificationSetting(
        val enabled: Boolean,
        val type: NotificationType,
    ) : Parcelable

    /** value is the wire form of preference.appearance. */
    enum class Theme(val value: String) {
        Dark("dark"),
        Light("light"),
        System("system"),
    }

    /** True while no signed-in account stands behind this user (an empty user has no id). */
    val isGuest: Boolean
        get() = id.isEmpty()

    companion object {
        /** Placeholder for a list item whose user is missing. */
        val EMPTY = UserDomainEntity()
    }
}
