/*
 * Adds a single entry to the More screen's function list: a classmate item with its own label and
 * icon that opens a fixed web page inside CMoneyWebActivity.
 */
package com.privovio.productline.president_peng

import android.view.View
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionSetting
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionSettingAdapter
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity

class MoreFunctionSettingAdapterImpl : MoreFunctionSettingAdapter {
    override val functionList: List<MoreFunctionSetting>
        get() = listOf(
                MoreFunctionSetting(R.string.author_classmate,
                        R.drawable.icon_classmate,
                        View.OnClickListener {
                            // The clicked view supplies the context. Inside let, it refers to that
                            // context rather than the view, so it.startActivity runs on the
                            // context, and the page title is read from the same string resource as
                            // the item label.
                            val context = it.context
                            context.let {
                                val title = context.getString(R.string.author_classmate)
                                val url = "https://www.portal.example/follow/channel/articles-1000001#/wall"
                                val intent = CMoneyWebActivity.createIntent(context, url, title)
                                it.startActivity(intent)
                            }
                        })
        )

}
