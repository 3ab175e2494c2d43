/*
 * Records the route a user took through activities and fragments as a chain of nodes linked back
 * toward the root, each holding a tag, a type and a stack of action events. A new screen gets its
 * node from createNextNode on the current one, and every lookup walks preNode links upward without
 * checking the starting node. Parceling keeps the ancestor chain but not the events, so a restored
 * node begins with none.
 */
package com.example.forum.model.logger

import android.os.Parcel
import android.os.Parcelable
import com.example.forum.model.logger.event.ForumActionEvent

class AnalyzeNode(
    val preNode: AnalyzeNode? = null,
    val tag: String,
    val type: Type,
) : Parcelable {
    private val _actionEvents = mutableListOf<ForumActionEvent>()
    val actionEvents: List<ForumActionEvent>
        get() = _actionEvents

    fun putActionEvent(forumActionEvent: ForumActionEvent) {
        _actionEvents.add(forumActionEvent)
    }

    fun popActionEvent(): ForumActionEvent? {
        // Returns null on an empty list; otherwise it removes an entry equal to the last event and
        // then returns that event.
        val event = _actionEvents.lastOrNull()
        if (event != null) {
            _actionEvents.remove(event)
        }
        return event
    }

    fun createNextNode(tag: String, type: Type): AnalyzeNode {
        return AnalyzeNode(this, tag, type)
    }

    fun getActionCount(forumActionEvent: ForumActionEvent): Int {
        return _actionEvents.count { it == forumActionEvent }
    }

    fun isFrom(tag: String): Boolean {
        // For a chain A to B to C, C.isFrom("B") and C.isFrom("A") are true, while C.isFrom("C")
        // is false.
        if (preNode == null) { return false }
        if (preNode.tag == tag) { return true }
        return preNode.isFrom(tag)
    }

    fun getPreNode(type: Type): AnalyzeNode? {
        return if (preNode?.type == type) {
            preNode
        } else {
            preNode?.getPreNode(type)
        }
    }

    fun getPreNode(tag: String): AnalyzeNode? {
        return if (preNode?.tag == tag) {
            preNode
        } else {
            preNode?.getPreNode(tag)
        }
    }

    enum class Type {
        ACTIVITY,
        FRAGMENT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 flag is followed by the parent's whole chain, so the root's fields come first in the
        // parcel.
        if (preNode != null) {
            parcel.writeInt(1)
            preNode.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(tag)
        parcel.writeString(type.name)
    }

    class Creator : Parcelable.Creator<AnalyzeNode> {
        override fun createFromParcel(parcel: Parcel): AnalyzeNode {
            val hasPreNode = parcel.readInt() != 0
            val preNode = if (hasPreNode) {
                createFromParcel(parcel)
            } else {
                null
            }
            // Arguments are evaluated in written order, so tag is read before type, matching
            // writeToParcel.
            return AnalyzeNode(
                preNode = preNode,
                tag = parcel.readString().toString(),
                type = Type.valueOf(parcel.readString().toString()),
            )
        }

        override fun newArray(size: Int): Array<AnalyzeNode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
