/*
 * Describes the JSON shape of a user record for Gson: top-level account fields plus nested types
 * for credit, activity, login, preferences, premium status, profile, referral and counters. Each
 * @SerializedName ties a property to its JSON key, so renaming a Kotlin property leaves the wire
 * format unchanged, but editing the string changes it. Every field is nullable, so a key missing
 * from the payload becomes null instead of failing the parse, and callers must handle null at
 * every level.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: isOnboarded reads "onboarding" and isNewbie reads
 * "newbie". The isPremium flag and the premium object are separate keys, and nothing here keeps
 * them consistent.
 */
data class UserDto(
    @SerializedName("credit")
    val credit: Credit?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("isPremium")
    val isPremium: Boolean?,
    @SerializedName("lastActive")
    val lastActive: LastActive?,
    @SerializedName("loginMethod")
    val loginMethod: LoginMethod?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("preference")
    val preference: Preference?,
    @SerializedName("premium")
    val premium: Premium?,
    @SerializedName("profile")
    val profile: Profile?,
    @SerializedName("referral")
    val referral: Referral?,
    @SerializedName("referralId")
    val referralId: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("followed")
    val followed: Boolean?,
    @SerializedName("statistic")
    val statistic: Statistic?,
    @SerializedName("personaId")
    val personaId: String?,
    @SerializedName("onboarding")
    val isOnboarded: Boolean?,
    @SerializedName("newbie")
    val isNewbie: Boolean?,
    @SerializedName("notificationSettings")
    val notificationSettings: List<NotificationSetting>?
) {
    /**
     * A null balance means the key was absent, which is distinct from a balance of 0.
     */
    data class Credit(
        @SerializedName("balance")
        val balance: Int?
    )


    /**
     * The time is kept as the raw string from the payload; no date parsing happens in this type.
     */
    data class LastActive(
        @SerializedName("time")
        val time: String?
    )

    data class LoginMethod(
        @SerializedName("identifier")
        val identifier: String?,
        @SerializedName("lastLoggedIn")
        val lastLoggedIn: String?,
        @SerializedName("provider")
        val provider: String?
    )


    data class NotificationSetting(
        @SerializedName("enabled")
        val enabled: Boolean?,
        @SerializedName("notificationType")
        val notificationType: NotificationTypeDto?
    )


    /**
     * conversationBackgroundEnabled is read from the longer key
     * "conversationBackgroundImageEnabled". The three preferred-type lists can each be null as
     * well as empty.
     */
    data class Preference(
        @SerializedName("nsfw")
        val nsfw: Boolean?,
        @SerializedName("appearance")
        val appearance: String?,
        @SerializedName("streaming")
        val streaming: Boolean?,
        @SerializedName("conversationBackgroundImageEnabled")
        val conversationBackgroundEnabled: Boolean?,
        @SerializedName("rewardInterstitialAd")
        val rewardInterstitialAd: Boolean?,
        @SerializedName("ageGroup")
        val ageGroup: String?,
        @SerializedName("preferredArtTypes")
        val preferredArtTypes: List<OnboardingPreferredTypeDto>?,
        @SerializedName("preferredCharacterTypes")
        val preferredCharacterTypes: List<OnboardingPreferredTypeDto>?,
        @SerializedName("preferredStoryTypes")
        val preferredStoryTypes: List<OnboardingPreferredTypeDto>?
    )

    /**
     * expireTime stays an unparsed string, so any comparison with the current time must parse it
     * first.
     */
    data class Premium(
        @SerializedName("expireTime")
        val expireTime: String?
    )

    data class Profile(
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("bio")
        val bio: String?,
        @SerializedName("dateOfBirth")
        val dateOfBirth: String?,
        @SerializedName("displayName")
        val displayName: String?,
        @SerializedName("uniqueName")
        val uniqueName: String?,
        @SerializedName("gender")
        val gender: String?,
        @SerializedName("stopSequence")
        val stopSequence: String?
    )

    data class Referral(
        @SerializedName("code")
        val code: String?,
    )

    /**
     * The counters are Long, and a missing count is null rather than zero.
     */
    data class Statistic(
        @SerializedName("totalFollowers")
        val totalFollowers: Long?,
        @SerializedName("totalFollowings")
        val totalFollowings: Long?,
        @SerializedName("totalCreatedCharacters")
        val totalCreatedCharacters: Long?
    )
}
