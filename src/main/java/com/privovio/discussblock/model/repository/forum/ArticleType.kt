package com.privovio.discussblock.model.repository.forum

/**
 * The kinds of article the board shows: a regular article, a reply to one, a question, an answer to
 * a question and a retweet of another article.
 */
enum class ArticleType {
    Regular,
    Reply,
    Question,
    Answer,
    Retweet
}
