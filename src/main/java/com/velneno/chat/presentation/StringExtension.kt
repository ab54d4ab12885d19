package com.velneno.chat.presentation

import com.velneno.common.domain.entity.CharacterDomainEntity

/**
 * Fills a greeting's placeholders: {{user}} with the user's name, {{char}} with this character's.
 */
fun CharacterDomainEntity.replaceUserPlaceholder(text: String, userName: String): String =
    text.replace("{{user}}", userName, ignoreCase = true).replace("{{char}}", displayName, ignoreCase = true)

/** The short description as a list item shows it, with {{user}} read as [you]. */
fun CharacterDomainEntity.getDescription(you: String): String = replaceUserPlaceholder(shortDescription, you)
