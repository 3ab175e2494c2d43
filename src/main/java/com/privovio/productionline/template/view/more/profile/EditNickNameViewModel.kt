/*
 * Holds the draft nickname and uploads it through the use case, reporting progress to the screen
 * as EditNickNameEvent values. The draft starts from the shared User. It is replaced with the
 * server's returned name only when the upload succeeds.
 */
package com.privovio.productionline.template.view.more.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.usecase.user.ChangeUserNickNameUseCase
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.more.profile.data.EditNickNameEvent
import kotlinx.coroutines.launch

class EditNickNameViewModel(
    private val user: User,
    private val changeUserNickNameUseCase: ChangeUserNickNameUseCase
) : ViewModel() {

    private val _event = MutableLiveData<EditNickNameEvent>()

    val event: LiveData<EditNickNameEvent>
        get() = _event

    /**
     * Starts as the user's current nickname; the activity overwrites it on every text change.
     */
    var tempNickname: String = user.nickname

    fun changeNickName() {
        // Ignore repeated requests while an upload is in progress
        if (_event.value == EditNickNameEvent.UploadNickName) return
        viewModelScope.launch {
            // Setting the value here makes the guard above take effect at once; setValue is
            // allowed because viewModelScope runs on the main thread.
            _event.setValue(EditNickNameEvent.UploadNickName)

            val result = changeUserNickNameUseCase.invoke(tempNickname)

            if (result.isSuccess) {
                // getOrThrow cannot throw inside this branch; the returned name is stored, not the
                // draft.
                user.nickname = result.getOrThrow()
                _event.setValue(EditNickNameEvent.UploadNickNameSuccess)
            } else {
                _event.setValue(EditNickNameEvent.UploadNickNameFailure)
            }
        }
    }
}
