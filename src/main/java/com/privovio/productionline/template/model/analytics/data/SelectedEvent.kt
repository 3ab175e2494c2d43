/*
 * Tags a tab selection by how it was made, a click or a page slide.
 */
package com.privovio.productionline.template.model.analytics.data

enum class SelectedEvent(val tag: String) {
    Click("ClickTab"),
    Slide("SlidePage");
}
