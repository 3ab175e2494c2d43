/*
 * Supplies the group-editing page as one selectable fragment type, identified by whatever tag
 * string it was constructed with.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

class EditCustomGroupGroup(
    private val fragmentTag: String
) : EditCustomGroupFragmentType() {
    override val tag: String
        get() = fragmentTag

    override fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment {
        // Any argument other than EditGroupArgument yields a plain empty Fragment instead of
        // failing.
        return if (argument is EditGroupArgument) {
            EditCustomGroupGroupFragment.newInstance(argument.editViewStyle)
        } else {
            Fragment()
        }
    }
}
