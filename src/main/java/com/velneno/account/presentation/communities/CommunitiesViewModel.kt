/*
 * Builds the community list once, when the view model is constructed, from the "communityUrls"
 * remote config string parsed with Gson. Missing titles and urls become empty strings, and a slug
 * matching no CommunityType becomes UNKNOWN. If parsing throws, the error message is logged and
 * the list is empty.
 */
package com.velneno.account.presentation.communities

import androidx.lifecycle.ViewModel

import com.velneno.account.data.remote.dto.CommunitiesListDto
import com.velneno.account.domain.entity.CommunitiesListEntity
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class CommunitiesViewModel @Inject constructor(
    gson: Gson,
    private val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * Reads whatever remote config holds at construction, and the value is never refreshed
     * afterwards.
     */
    val communitiesList: CommunitiesListEntity = Firebase.remoteConfig.getString("communityUrls").let { jsonString ->
        try {
            val communitiesList: CommunitiesListDto? = gson.fromJson(jsonString, CommunitiesListDto::class.java)
            // A null parse result or a null communities field gives an empty list instead of an
            // error.
            val listCommunities: List<CommunitiesListEntity.Community> = if (communitiesList != null && communitiesList!!.communities != null) {
                communitiesList!!.communities!!.map { t ->
                    CommunitiesListEntity.Community(
                        name = t.title ?: "",
                        type = CommunitiesListEntity.CommunityType.entries.find { it.slug == t.slug } ?: CommunitiesListEntity.CommunityType.UNKNOWN,
                        url = t.url ?: ""
                    )
                }
            } else {
                emptyList()
            }
            CommunitiesListEntity(communities = listCommunities)
        } catch (e: Exception) {
            // Logged at info level, and the screen then shows no communities.
            dataDogLogger.i("${CommunitiesViewModel::class.java.simpleName} - fetchListCommunity(): ${e.message}")
            CommunitiesListEntity(emptyList())
        }
    }
}
