/*
 * Holds one voice for the domain layer. It is Parcelable so it can travel in a Bundle, and each
 * field defaults to an empty string.
 */
package com.velneno.voice.domain.entity

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
@Parcelize
data class VoiceDomainEntity(
    val description: String = "",
    val displayName: String = "",
    val id: String = "",
    val seed: String = ""
) : Parcelable
