/*
 * Loads a channel's owner and managers, publishes them as a Community, and raises the current
 * user's ranking when the user is among them. getManagerList reads the channel id from shared
 * preferences and turns each returned record into an Author through one shared builder. On success
 * it sets community, then calls checkUserRanking, which updates the user's author and the stored
 * rank and fires userRankingChange. A failure goes only to fetchManagerListError.
 */
package com.privovio.community.page.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.Author

import kotlinx.coroutines.launch

class CommunityMainViewModel(
    private var user: User,
    private val imageResources: Int,
    private val sharedPreferences: CommunitySharedPreferences,
    private val oceanSource: OceanDataSource
) : ViewModel() {

    private val _fetchManagerListError: MutableEvent<Throwable> by lazy {
        MutableEvent()
    }
    val fetchManagerListError: Event<Throwable> = _fetchManagerListError

    private val _community by lazy {
        MutableLiveData<Community>()
    }
    val community: LiveData<Community> = _community

    private val _userRankingChange: MutableEvent<Boolean> by lazy {
        MutableEvent()
    }
    val userRankingChange: Event<Boolean> = _userRankingChange

    /**
     * One builder is reused for every conversion; its build returns null for a record it cannot
     * turn into an Author.
     */
    private val authorBuilder: Author.Builder by lazy {
        Author.builder()
    }

    /**
     * get current management list of channel
     */
    fun getManagerList() {
        viewModelScope.launch {
            val channelId = sharedPreferences.communityChannelId
            oceanSource.getManagerList(channelId = channelId)
                .onSuccess {
                    // If the creator cannot be built, the whole result is dropped: no community,
                    // no ranking check and no error event.
                    val owner = authorBuilder.build(it.creator) ?: return@onSuccess
                    // A null manager list becomes empty, and managers that fail to build are
                    // skipped rather than failing the load.
                    val supervisors = it.managers?.mapNotNull { info ->
                        authorBuilder.build(info)
                    } ?: emptyList()
                    // The id is read from preferences again here rather than reusing channelId
                    // captured above.
                    _community.value = Community(
                        id = sharedPreferences.communityChannelId,
                        owner = owner,
                        supervisor = supervisors,
                        backgroundImgId = imageResources
                    )
                    // Runs after community is set, so observers see the new Community before any
                    // ranking event.
                    checkUserRanking(owner, supervisors)
                }
                .onFailure {
                    _fetchManagerListError.value = it
                }
        }
    }

    /**
     * Owner takes priority over supervisor. For example, a user whose id matches the second
     * supervisor and not the owner becomes Supervisor, and the event fires once. If the user
     * matches no one, the ranking, the stored rank and the event are all left untouched.
     */
    private fun checkUserRanking(owner: Author, supervisors: List<Author>) {
        if (user.author.id == owner.id) {
            user.author.ranking = Author.UserRanking.Owner
            sharedPreferences.userRank = Author.UserRanking.Owner
            _userRankingChange.value = true
        } else {
            for (supervisor in supervisors) {
                if (user.author.id == supervisor.id) {
                    user.author.ranking = Author.UserRanking.Supervisor
                    sharedPreferences.userRank = Author.UserRanking.Supervisor
                    _userRankingChange.value = true
                    break
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_NEED_INFO = 26623L
    }
}
