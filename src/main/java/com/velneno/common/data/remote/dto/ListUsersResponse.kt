/*
 * Parsed page of UserDto items plus its nextPageToken string; either may be null.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListUsersResponse(
    @SerializedName("users")
    var users: List<UserDto>?,
    @SerializedName("nextPageToken")
    var nextPageToken: String?
)
