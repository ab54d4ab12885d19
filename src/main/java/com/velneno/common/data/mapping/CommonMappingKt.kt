/*
 * Converts nullable remote DTOs into domain entities. Missing strings become empty, missing
 * numbers become zero, missing flags become false, missing lists become empty, and missing nested
 * objects become a default-constructed entity. Character conversion calls the category, hashtag,
 * user and review converters. User conversion calls the onboarding type converter, and the list
 * responses run their element converter on every item. The functions keep no shared state and work
 * only on their receiver, so they can be called in any order.
 */
package com.velneno.common.data.mapping

import com.velneno.common.const_.NotificationType
import com.velneno.common.data.remote.dto.CategoryDto
import com.velneno.common.data.remote.dto.CharacterDto
import com.velneno.common.data.remote.dto.HashtagDto
import com.velneno.common.data.remote.dto.ListCharactersResponse
import com.velneno.common.data.remote.dto.ListUsersResponse
import com.velneno.common.data.remote.dto.OnboardingPreferredTypeDto
import com.velneno.common.data.remote.dto.ReviewDto
import com.velneno.common.data.remote.dto.UserDto
import com.velneno.common.data.remote.dto.UserPersonaDto
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity

/**
 * Builds a character entity in which every shown field is non-null. visibility is matched against
 * the value of each CharacterType, and a null or unrecognised visibility falls back to Public.
 * purchased and nsfw count as true only when they are exactly true, so null means false. A missing
 * creator or userReview becomes an empty default entity rather than null.
 */
fun CharacterDto.toCharacterDomain(): CharacterDomainEntity {
    return CharacterDomainEntity(
        avatar = avatar ?: "",
        categories = categories?.map { it.toCategoryDomain() } ?: emptyList(),
        conversationId = conversationId ?: "",
        createTime = createTime ?: "",
        displayName = displayName ?: "",
        exampleMessage = exampleMessage ?: "",
        firstMessage = firstMessage ?: "",
        id = id ?: "",
        longDescription = longDescription ?: "",
        personality = personality ?: "",
        scenario = scenario ?: "",
        shortDescription = shortDescription ?: "",
        type = CharacterDomainEntity.CharacterType.entries.find { it.value == visibility }
            ?: CharacterDomainEntity.CharacterType.Public,
        alternativeGreetings = alternativeGreetings ?: emptyList(),
        creatorId = creatorId ?: "",
        backgroundImage = backgroundImage ?: "",
        sku = sku ?: "",
        purchased = purchased == true,
        currentArchiveId = currentArchiveId ?: "",
        voiceId = voiceId ?: "",
        creatorNote = creatorNote ?: "",
        creator = creator?.toUserDomain() ?: UserDomainEntity(),
        hashtags = hashtags?.map { hashtag -> hashtag.toHashtagDomain() } ?: emptyList(),
        isNfsw = nsfw == true,
        statistic = statistic?.run {
            // There are two fallback levels. An absent statistic object yields a default
            // StatisticEntity. A present statistic whose distribution is absent yields a default
            // RatingsDistributionEntity, and each missing rating count inside a present
            // distribution becomes 0.
            CharacterDomainEntity.StatisticEntity(
                avgRating = avgRating ?: 0.0f,
                ratingsDistribution = ratingsDistributionDto?.run {
                    CharacterDomainEntity.StatisticEntity.RatingsDistributionEntity(
                        rating1 = this.rating1 ?: 0,
                        rating2 = this.rating2 ?: 0,
                        rating3 = this.rating3 ?: 0,
                        rating4 = this.rating4 ?: 0,
                        rating5 = this.rating5 ?: 0
                    )
                } ?: CharacterDomainEntity.StatisticEntity.RatingsDistributionEntity(),
                totalConversations = totalConversations ?: 0,
                totalRatings = totalRatings ?: 0,
                totalSentMessages = totalSentMessages ?: 0,
                updateTime = updateTime ?: ""
            )
        } ?: CharacterDomainEntity.StatisticEntity(),
        userReview = userReview?.toReviewDomain() ?: ReviewDomainEntity(),
        systemPrompt = systemPrompt ?: "",
        exampleMessages = this.exampleMessages?.mapNotNull { dialogue ->
            try {
                // Each raw dialogue string becomes one ExampleDialoguesEntity. Any exception
                // thrown while building it makes the lambda return null, and mapNotNull then drops
                // that dialogue instead of failing the whole character. A string with only a first
                // line still produces an entity, but its round list is empty.
                CharacterDomainEntity.ExampleDialoguesEntity(
                    mutableListOf<CharacterDomainEntity.RoundExampleDialogueEntity>().apply {
                        // The first line is skipped; the rest alternate user and character lines
                        val lines = dialogue.split("\n").drop(1)
                        // Stepping by two pairs line i with line i+1. For example,
                        // "header\n{{user}}: Hi\n{{char}}: Hello\n{{user}}: Bye" leaves three
                        // lines after the drop. When i is 0, the pair is Hi and Hello. When i is
                        // 2, there is no partner line, so the trailing Bye is discarded.
                        for (i in lines.indices step 2) {
                            if (i + 1 < lines.size) {
                                // The marker is removed before trimming, so it is stripped only
                                // when it starts the line exactly. A line with leading spaces
                                // keeps its marker in the message text. Lines are taken by
                                // position, not by checking which marker they carry.
                                val user = lines[i].removePrefix("{{user}}:").trim()
                                val char = lines[i + 1].removePrefix("{{char}}:").trim()
                                add(
                                    CharacterDomainEntity.RoundExampleDialogueEntity(
                                        userMessage = user,
                                        characterMessage = char
                                    )
                                )
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                null
            }
        } ?: emptyList(),
        simulinkId = simulinkId ?: ""
    )
}

/**
 * Converts every character through toCharacterDomain. nextPageToken is passed through unchanged,
 * so it can stay null, unlike the other fields in this file.
 */
fun ListCharactersResponse.toListCharactersDomain(): ListCharacterDomainEntity {
    return ListCharacterDomainEntity(
        characters = characters?.map { it.toCharacterDomain() } ?: emptyList(),
        nextPageToken = nextPageToken
    )
}

/**
 * Maps each missing text field to an empty string.
 */
fun CategoryDto.toCategoryDomain(): CategoryDomainEntity {
    return CategoryDomainEntity(
        description = description ?: "",
        displayName = displayName ?: "",
        id = id ?: ""
    )
}

fun HashtagDto.toHashtagDomain(): HashtagDomainEntity {
    return HashtagDomainEntity(
        id = id ?: "",
        displayName = displayName ?: ""
    )
}

/**
 * The review's author goes through toUserDomain. A missing author becomes a default
 * UserDomainEntity, and missing counts and the rating become 0.
 */
fun ReviewDto.toReviewDomain(): ReviewDomainEntity {
    return ReviewDomainEntity(
        id = id ?: "",
        content = content ?: "",
        helpful = helpful ?: 0,
        rating = rating ?: 0,
        title = title ?: "",
        unHelpful = unHelpful ?: 0,
        createTime = createTime ?: "",
        updateTime = updateTime ?: "",
        user = user?.toUserDomain() ?: UserDomainEntity()
    )
}

/**
 * Produces the entries used for the art, character and story preference lists in toUserDomain.
 */
fun OnboardingPreferredTypeDto.toOnboardingPreferredTypeDomain(): OnboardingPreferredTypeDomainEntity {
    return OnboardingPreferredTypeDomainEntity(
        id = id ?: "",
        displayName = displayName ?: "",
        description = description ?: "",
        thumbnail = thumbnail ?: ""
    )
}

/**
 * Converts every user through toUserDomain and keeps nextPageToken as it is, including null.
 */
fun ListUsersResponse.toListUsersDomain(): ListUsersDomainEntity {
    return ListUsersDomainEntity(
        users = users?.map { it.toUserDomain() } ?: emptyList(),
        nextPageToken = nextPageToken
    )
}

/**
 * Builds a user entity with each nested section filled in. A missing section becomes its
 * default-constructed entity, except credit, which is built explicitly as Credit(0). isFollowing
 * is taken from the DTO's followed field.
 */
fun UserDto.toUserDomain(): UserDomainEntity {
    return UserDomainEntity(
        credit = credit?.run {
            UserDomainEntity.Credit(
                balance = balance ?: 0
            )
        } ?: UserDomainEntity.Credit(0),
        email = email ?: "",
        id = id ?: "",
        isPremium = isPremium ?: false,
        lastActive = lastActive?.run {
            UserDomainEntity.LastActive(
                time = time ?: ""
            )
        } ?: UserDomainEntity.LastActive(),
        loginMethod = loginMethod?.run {
            UserDomainEntity.LoginMethod(
                identifier = identifier ?: "",
                lastLoggedIn = lastLoggedIn ?: "",
                provider = provider ?: "",
            )
        } ?: UserDomainEntity.LoginMethod(),
        phoneNumber = phoneNumber ?: "",
        preference = preference?.run {
            // appearance is matched against the value of each Theme, and an unrecognised or null
            // value falls back to System. Each of the three preferred-type lists is converted on
            // its own, so a missing list becomes empty without affecting the others.
            UserDomainEntity.Preference(
                nsfw = nsfw ?: false,
                appearance = UserDomainEntity.Theme.entries.find { it.value == appearance }
                    ?: UserDomainEntity.Theme.System,
                streaming = streaming ?: false,
                conversationBackgroundEnabled = conversationBackgroundEnabled ?: false,
                rewardInterstitialAd = rewardInterstitialAd ?: false,
                ageGroup = ageGroup ?: "",
                preferredArtTypes = preferredArtTypes?.map { it.toOnboardingPreferredTypeDomain() }
                    ?: emptyList(),
                preferredCharacterTypes = preferredCharacterTypes?.map { it.toOnboardingPreferredTypeDomain() }
                    ?: emptyList(),
                preferredStoryTypes = preferredStoryTypes?.map { it.toOnboardingPreferredTypeDomain() }
                    ?: emptyList(),
            )
        } ?: UserDomainEntity.Preference(),
        premium = premium?.run {
            UserDomainEntity.Premium(
                expireTime = expireTime ?: "",
            )
        } ?: UserDomainEntity.Premium(),
        profile = profile?.run {
            UserDomainEntity.Profile(
                avatar = avatar ?: "",
                bio = bio ?: "",
                dateOfBirth = dateOfBirth ?: "",
                displayName = displayName ?: "",
                uniqueName = uniqueName ?: "",
                gender = gender ?: "",
                stopSequence = stopSequence ?: "",
            )
        } ?: UserDomainEntity.Profile(),
        referral = referral?.run {
            UserDomainEntity.Referral(
                code = code ?: ""
            )
        } ?: UserDomainEntity.Referral(),
        referralId = referralId ?: "",
        username = username ?: "",
        isFollowing = followed ?: false,
        statistic = statistic?.run {
            UserDomainEntity.Statistic(
                totalFollowers = totalFollowers ?: 0,
                totalFollowings = totalFollowings ?: 0,
                totalCreatedCharacters = totalCreatedCharacters ?: 0
            )
        } ?: UserDomainEntity.Statistic(),
        personaId = personaId ?: "",
        isNewbie = isNewbie ?: false,
        isOnboarded = isOnboarded ?: false,
        notificationSettings = notificationSettings?.map {
            // One setting is produced per DTO entry, in the same order. enabled is true only when
            // the DTO flag is exactly true. The type is found by comparing notificationType.title
            // with each NotificationType value, and both a missing notificationType and an
            // unmatched title give UNKNOWN.
            UserDomainEntity.NotificationSetting(
                enabled = (it.enabled == true),
                type = it.notificationType?.let { notificationType ->
                    NotificationType.entries.find { type -> type.value == notificationType.title }
                        ?: NotificationType.UNKNOWN
                } ?: NotificationType.UNKNOWN
            )
        } ?: emptyList()
    )
}

/**
 * Maps a persona DTO field by field. A missing default flag becomes false, so the persona is then
 * treated as not the default.
 */
fun UserPersonaDto.toUserPersonaDomain(): UserPersonaDomainEntity {
    return UserPersonaDomainEntity(
        avatar = avatar ?: "",
        backgroundStory = backgroundStory ?: "",
        displayName = displayName ?: "",
        gender = gender ?: "",
        personality = personality ?: "",
        selfDescription = selfDescription ?: "",
        id = id ?: "",
        default = default ?: false
    )
}
