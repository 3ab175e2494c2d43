/*
 * Represents a task's progress as pending, loading, finished, or an error carrying optional
 * details.
 */
package com.privovio.discussblock.model.vo

sealed class WorkingState {
    object Pending : WorkingState()
    object Loading : WorkingState()
    object Finished : WorkingState()
    data class Error(val whatHappened: String = "", val throwable: Throwable? = null): WorkingState()
}
