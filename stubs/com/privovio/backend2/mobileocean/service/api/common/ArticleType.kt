// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.common

/** The kind of an article; [value] is its number in the service's answers. */
enum class ArticleType(val value: Byte) {
    GeneralArticle(0),
    Question(1),
    GeneralCommet(2),
    QuestionCommet(3),
    RetweetArticle(4)
}
