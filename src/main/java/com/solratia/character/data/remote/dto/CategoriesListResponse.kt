/*
 * Gson model for a response body that holds a list of categories.
 */
package com.solratia.character.data.remote.dto

import com.velneno.common.data.remote.dto.CategoryDto
import com.google.gson.annotations.SerializedName

data class CategoriesListResponse(
    @SerializedName("categories")
    val categories: List<CategoryDto>
)
