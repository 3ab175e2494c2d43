package com.privovio.productionline.template.view.more.functionlist.data

/**
 * 對應到handle不了的 [MoreFunctionListItemType]會拋出這個例外
 */
class NoHolderTypeException : Exception()
