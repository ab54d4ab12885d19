/*
 * Gson form of the in-app review settings: each field is read from the JSON key of the same name
 * and is nullable, so a missing key leaves it null.
 */
package com.velneno.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InAppReviewSettingsDTO(
    @SerializedName("delayHoursNextTimeToShow") var delayHoursNextTimeToShow: Int?,
    @SerializedName("minutesToShowForNewUsers") var minutesToShowForNewUsers: Int?,
    @SerializedName("numberCharactersCreatedToShow") var numberCharactersCreatedToShow: Int?,
    @SerializedName("showAfterSubscriptionPaid") var showAfterSubscriptionPaid: Boolean? = null,
    @SerializedName("showAfterWatchedRewardAd") var showAfterWatchedRewardAd: Boolean? = null,
)
