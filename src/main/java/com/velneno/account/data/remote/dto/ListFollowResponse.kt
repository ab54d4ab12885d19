/*
 * One page of users from a follow listing, with the token used to request the next page.
 */
package com.velneno.account.data.remote.dto

import com.velneno.common.data.remote.dto.UserDto
import com.google.gson.annotations.SerializedName

data class ListFollowResponse(
    @SerializedName("nextPageToken")
    var nextPageToken: String?,

    @SerializedName("users")
    var users: List<UserDto>?,
)
