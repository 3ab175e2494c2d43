/*
 * Models how many pictures an article shows: fixed cases for one, two or three, otherwise a case
 * carrying the count.
 */
package com.privovio.productionline.template.view.notification.comment.data

sealed class ArticleMultiplePictureSetting {
    object SinglePicture : ArticleMultiplePictureSetting()
    object DoublePicture : ArticleMultiplePictureSetting()
    object TriplePicture : ArticleMultiplePictureSetting()
    data class MultiplePicture(val pictureAmount: Int) : ArticleMultiplePictureSetting()
}
