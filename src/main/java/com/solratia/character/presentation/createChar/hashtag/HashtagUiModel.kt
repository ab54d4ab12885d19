/*
 * Immutable state of the hashtag screen: the chosen hashtags keyed by string, the text being
 * typed, the limit and a changed flag. Computed properties turn these into the checks that the
 * click actions and the save button read.
 */
package com.solratia.character.presentation.createChar.hashtag

import com.velneno.common.domain.entity.HashtagDomainEntity
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import java.util.Locale

data class HashtagUiModel(
    val hashtags: PersistentMap<String, HashtagDomainEntity>,
    val createNewHashtag: String,
    val maxNumberHashtags: Int,
    val isChangedListHashtags: Boolean,
) {
    /**
     * Starts with no hashtags, empty input and no changes, so isSaveEnabled stays false until a
     * hashtag exists and the flag is set.
     */
    constructor(maxNumberHashtags: Int) : this(
        hashtags = persistentMapOf(),
        createNewHashtag = "",
        maxNumberHashtags = maxNumberHashtags,
        isChangedListHashtags = false
    )

    // Shortcut properties
    val canAddHashtag: Boolean
        get() = hashtags.size < maxNumberHashtags
    val hasNewHashtagText: Boolean
        get() = createNewHashtag.isNotBlank()
    val isSaveEnabled: Boolean
        get() = hashtags.isNotEmpty() && isChangedListHashtags

    /**
     * Whitespace is removed and the case lowered before matching, so " Cozy Cats " becomes
     * "cozycats" and passes. Any other character fails. Empty text also fails, because matches
     * needs the whole string to fit the pattern and + needs at least one character.
     */
    val isValidHashtag: Boolean
        get() {
            val pattern = Regex("[A-Za-z0-9]+")
            val validateText = createNewHashtag
                .replace(
                    Regex("\\s+"),
                    ""
                )
                .lowercase(Locale.ROOT)
            return pattern.matches(validateText)
        }
}
