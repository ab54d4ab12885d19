/*
 * Builds the category list from listCategoriesUseCase, keeping the original status and error, and
 * chooses debug or info logging from the error's status category.
 */
package com.solratia.character.presentation.createChar

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory

/**
 * Reloads the categories, drops the ones named in filterCategoryKeywords, publishes the result to
 * categoriesState, and logs it if it failed.
 */
internal suspend fun CreateCharacterViewModel.filterCategories() {
    val result =
        listCategoriesUseCase()

    // Status and error carry over; data is filtered only when present, so names [A, B] with B in
    // filterCategoryKeywords give [A].
    val filteredResources =
        Resource(
            status = result.status,
            data =
                result.data?.filter { category ->
                    category.displayName !in filterCategoryKeywords
                },
            message = result.error,
        )

    // Published before logging, so a failed result still reaches categoriesState.
    categoriesState.value = filteredResources
    if (filteredResources.isError()) {
        val exception = result.error
        val requestUrl = exception?.requestUrl
        // Falls back from the response body to the message, then to the whole filtered resource.
        val errorResponse = exception?.response ?: exception?.message ?: filteredResources

        // Client errors go to logDebug; everything else, including a null exception, goes to
        // logInfo.
        when (exception?.category) {
            StatusCodeCategory.CLIENT_ERROR -> {
                logDebug(
                    "CreateCharacterViewModel - getListCategories(): ",
                    requestUrl,
                    " \n",
                    errorResponse,
                    dataDogLogger,
                )
            }
            else -> {
                logInfo(
                    "CreateCharacterViewModel - getListCategories(): ",
                    requestUrl,
                    " \n",
                    errorResponse,
                    dataDogLogger,
                )
            }
        }
    }
}
