/*
 * Models the trial dialog as one of two states: hidden, or shown with its title, description, two
 * button labels and upgrade type. Being Parcelable, either state can travel in a Bundle.
 */
package com.privovio.productionline.template.view.trial.data

import android.os.Parcelable
import com.privovio.productionline.template.model.usecase.trial.data.UpgradeType
import kotlinx.android.parcel.Parcelize

sealed class TrialDialogVisibleEvent : Parcelable {
    @Parcelize
    object InVisible : TrialDialogVisibleEvent()

    @Parcelize
    data class Visible(
        val title: String,
        val description: String,
        val buttonUpText: String,
        val buttonDownText: String,
        val upgradeType: UpgradeType
    ) : TrialDialogVisibleEvent()
}
