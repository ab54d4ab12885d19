/*
 * Holds the age-group labels, the selected position and the submit result for the onboarding age
 * step. Top-level functions in this package write the underscore flows directly. The grid writes
 * the selected index, and the button action reads it. submitAgeGroup then writes the submit state,
 * which the read-only views expose.
 */
package com.velneno.onboarding.presentation.agegroup

import androidx.lifecycle.ViewModel
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.onboarding.domain.usecase.SubmitOnboardingInfoUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages age-group selection state and coordinates the onboarding submission
 * flow through [SubmitOnboardingInfoUseCase].
 */
@HiltViewModel
class AgeGroupViewModel @Inject constructor(
    val submitOnboardingInfoUseCase: SubmitOnboardingInfoUseCase,
    val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {
    /**
     * Read once, when the view model is built. Brackets and double quotes are stripped, and the
     * rest is split on commas. For example, ["0-17","18-24"] yields "0-17" and "18-24". Spaces
     * after commas are kept.
     */
    val ageGroups =
        Firebase.remoteConfig.getString("onboardingAgeGroups").replace(Regex("[\\[\\]\"]"), "")
            .split(",")
    /**
     * -1 means nothing is chosen yet. Code that indexes ageGroups with this value must run only
     * after a selection.
     */
    val _selectedIndexState: MutableStateFlow<Int> = MutableStateFlow(-1)
    val selectedIndex: StateFlow<Int> = _selectedIndexState.asStateFlow()

    /**
     * Starts as loading, not null, although the type allows null.
     */
    val _submitState: MutableStateFlow<Resource<Any>?> = MutableStateFlow(Resource.loading())
    val submitStateFlow: StateFlow<Resource<Any>?> = _submitState.asStateFlow()

    companion object
}
