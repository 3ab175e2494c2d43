/*
 * Builds Open Graph link previews for the URLs of one message. URLs already in OGCache are reused,
 * and the rest are fetched in parallel on Dispatchers.IO. parseHtml turns each page into OGData
 * and caches it when the page was non-empty. The previews, in input order, replace ogData on the
 * message stored in messageMap. The whole map is then sorted and rebuilt with getShowMessages, so
 * this shares state with OGCache and messageMap.
 */
package com.privovio.chat.model

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatMessage.ShowMessage
import com.privovio.chat.model.variable.OGData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.Request

/**
 * 透過服務，去get OG資料
 */
internal fun ChatRoomModel.fetchOgPage(request: Request): Result<String> {
    // Network exceptions become a failed Result, and a missing body becomes "", which parseHtml
    // treats as no page and does not cache.
    return runCatching {
        FirebasePerfOkHttpClient.execute(client.newCall(request)).body?.string() ?: ""
    }
}

/**
 * OG(Open Graph) data parser
 *
 * @param urls The OG data extract from it
 * @param messageId The OG data will be append on specific message
 * */
suspend fun ChatRoomModel.getOGData(
    urls: List<String>,
    messageId: Long
): Result<List<ChatMessage>> = coroutineScope {
    // coroutineScope returns only after the async fetches below finish. A malformed URL makes
    // Request.Builder throw, which fails the whole Result here.
    runCatching {
        val ogResult = mutableMapOf<String, OGData>()

        //篩選出還沒有cache的url
        val notCache = mutableListOf<String>()
        // Duplicate uncached URLs are fetched once per occurrence. For urls [a, a], a is requested
        // twice, and ogList ends up as [A, A].
        urls.forEach { url ->
            OGCache.get(url)?.let { ogData -> ogResult[url] = ogData } ?: run {
                notCache.add(url)
            }
        }

        //async去取得每個url的html
        val htmlDeferred = notCache.map { url ->
            Request
                .Builder()
                .url(url)
                .get()
                .build()
        }.map { request ->
            async(Dispatchers.IO) {
                // The call is blocking, so it runs on the IO dispatcher, and its failure stays
                // inside the returned Result.
                fetchOgPage(request)
            }
        }

        //等待每個url的html都取得後
        val htmls = htmlDeferred.awaitAll()

        //將html及url一一對應，並轉成map格式，(url to html)
        //html會變成OGData
        notCache.mapIndexed { index, url ->
            val html = htmls[index].getOrNull() ?: ""
            // A failed fetch still gives a URL-only OGData, so every input URL has an entry and
            // ogList matches urls in length.
            url to parseHtml(htmlString = html, url = url)
        }.toMap().also { map ->
            ogResult.putAll(map)
        }

        //OG data按照輸入順序排序
        val ogList = urls.mapNotNull { url ->
            ogResult[url]
        }

        //append OG data
        messageMap[messageId]?.let { message ->
            messageMap[messageId] = when (message) {
                is ShowMessage.Read -> {
                    // ogList replaces any earlier preview list rather than adding to it, and copy
                    // keeps the other fields. An unknown messageId leaves the map unchanged.
                    message.copy(ogData = ogList)
                }
                is ShowMessage.UnRead -> {
                    message.copy(ogData = ogList)
                }
            }
        }

        // Every message is returned, not just the updated one, sorted by ChatMessage's natural
        // order.
        val latestMessages = messageMap.values.sorted()
        getShowMessages(latestMessages)
    }
}

/**
 * 從 html 取出 og:title、og:description、og:image (沒有時用 <title> 與 description)，取得的頁面存進 [OGCache]
 */
internal fun parseHtml(htmlString: String, url: String): OGData {
    // Names are tried in the order given, and the first tag matching a name wins. For example,
    // with only <meta name="description" content="x">, meta("og:description", "description")
    // returns x. If nothing matches, it returns "".
    fun meta(vararg names: String): String = names.firstNotNullOfOrNull { name ->
        META_TAG_REGEX.findAll(htmlString).firstNotNullOfOrNull { tag ->
            val attributes = META_ATTRIBUTE_REGEX.findAll(tag.value)
                .associate { it.groupValues[1].lowercase() to it.groupValues[3] }
            // The property attribute is preferred, and name is used only when property is absent.
            val key = attributes["property"] ?: attributes["name"]
            if (key.equals(name, ignoreCase = true)) attributes["content"] else null
        }
    }.orEmpty()

    // When there is no og:title, the trimmed <title> text is used instead.
    val title = meta("og:title").ifEmpty {
        TITLE_REGEX.find(htmlString)?.groupValues?.get(1)?.trim().orEmpty()
    }
    val ogData = OGData(
        sourceUrl = url,
        title = title,
        description = meta("og:description", "description"),
        imageUrl = meta("og:image")
    )
    // 取不到頁面時不快取，下次再取
    if (htmlString.isNotEmpty()) OGCache.put(url, ogData)
    return ogData
}

private val META_TAG_REGEX = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
/**
 * Group 1 is the attribute name, group 2 the quote character, and group 3 the value up to the
 * matching quote, so an apostrophe inside double quotes is kept. Unquoted attributes are not
 * matched.
 */
private val META_ATTRIBUTE_REGEX = Regex("([a-zA-Z:-]+)\\s*=\\s*([\"'])(.*?)\\2")
/**
 * DOT_MATCHES_ALL lets a title that spans several lines match.
 */
private val TITLE_REGEX = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
