/*
 * Gson-mapped request body carrying one nullable characterId field for serialization.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CharacterImpersonateRequest(
    @SerializedName("characterId") val characterId: String?
)
