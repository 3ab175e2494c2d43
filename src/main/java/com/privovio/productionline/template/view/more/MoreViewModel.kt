/*
 * Exposes the model's appDataList as read-only LiveData. The value is set once at construction and
 * is not changed afterwards, so observers only ever receive that single list.
 */
package com.privovio.productionline.template.view.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.productionline.template.view.more.data.MoreAppData
import com.privovio.productionline.template.view.more.data.MoreToolsModel

class MoreViewModel(moreToolsModel: MoreToolsModel) : ViewModel() {

    private val _showMoreAppData = MutableLiveData<List<MoreAppData>>(moreToolsModel.appDataList)
    val showMoreAppData: LiveData<List<MoreAppData>> get() = _showMoreAppData

}
