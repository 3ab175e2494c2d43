/*
 * Sealed hierarchy of trial settings in three variants, Long, Short and StockInfo, which carry
 * identical fields and differ only by type. Each subclass forwards all eight constructor arguments
 * unchanged to the parent, so a when over TrialConfig can branch on the variant while reading the
 * shared properties. Neither the parent nor the subclasses are data classes, so there is no
 * generated equals or copy.
 */
package com.privovio.productionline.template.model.remoteconfig.trial.data

sealed class TrialConfig(
    val trialStatus: kotlin.Long,
    val trialKey: String,
    val trialText: String,
    val trialButtonUp: String,
    val trialButtonDown: String,
    val trialButtonControl: kotlin.Long,
    val trialButtonUpLink: String,
    val trialTitle: String
){
    /**
     * The nested class named Long shadows kotlin.Long inside this body, which is why every numeric
     * parameter and field spells out kotlin.Long.
     */
    class Long(trialStatus: kotlin.Long, trialKey: String, trialText: String, trialButtonUp: String, trialButtonDown: String, trialButtonControl: kotlin.Long, trialButtonUpLink: String, trialTitle: String) : TrialConfig(trialStatus, trialKey, trialText, trialButtonUp, trialButtonDown, trialButtonControl, trialButtonUpLink, trialTitle)
    class Short(trialStatus: kotlin.Long, trialKey: String, trialText: String, trialButtonUp: String, trialButtonDown: String, trialButtonControl: kotlin.Long, trialButtonUpLink: String, trialTitle: String) : TrialConfig(trialStatus, trialKey, trialText, trialButtonUp, trialButtonDown, trialButtonControl, trialButtonUpLink, trialTitle)
    class StockInfo(trialStatus: kotlin.Long, trialKey: String, trialText: String, trialButtonUp: String, trialButtonDown: String, trialButtonControl: kotlin.Long, trialButtonUpLink: String, trialTitle: String) : TrialConfig(trialStatus, trialKey, trialText, trialButtonUp, trialButtonDown, trialButtonControl, trialButtonUpLink, trialTitle)
}
