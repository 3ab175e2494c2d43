/*
 * Declares a file-private key-name string that only code in this file can reference.
 */
package com.privovio.productionline.template.model.remoteconfig

private const val FORUM_EMAIL_WhITE_LIST = "forumEmailWhitelist"
