/*
 * Gson model for a category, with an id taken from the constructor and two fields declared in the
 * body. Equality, hashing and the text form all cover all three properties.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    @SerializedName("id")
    val id: String?
) {
    /**
     * The constructor never assigns these two fields, so they stay null unless Gson fills them
     * from JSON.
     */
    @SerializedName("description")
    val description: String? = null

    @SerializedName("displayName")
    val displayName: String? = null

    // description and displayName live outside the constructor, so they are compared here explicitly
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryDto) return false
        if (description != other.description) return false
        if (displayName != other.displayName) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        // A null property hashes as 0, and each later step multiplies by 31. For example, with id
        // "a" and both other properties null, the result is 97.
        var result = description?.hashCode() ?: 0
        result = result * 31 + (displayName?.hashCode() ?: 0)
        result = result * 31 + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CategoryDto(description=$description, displayName=$displayName, id=$id)"
}
