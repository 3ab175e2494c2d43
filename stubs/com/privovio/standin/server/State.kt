/*
 * Part of the stand-in backend server (see StandInServer.kt): everything it is sent, kept in memory by
 * kind, as plain data classes and maps. Callers hold StandInServer.lock while they read or change it.
 * Nothing here is VIP unless a purchase says so, and trial quotas count down and run out.
 */
package com.privovio.standin.server

import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

data class Member(
    val id: Long,
    val guid: String,
    var cellphone: String?,
    var email: String?,
    var password: String?,
    var nickname: String,
    var avatarUrl: String?,
    val guest: Boolean,
    var token: String,
    var refreshToken: String,
    var phoneBound: Boolean,
    val createdAt: Long
)

data class VerifyCode(val target: String, val purpose: String, val code: String, val sentAt: Long, var used: Boolean = false)

data class Purchase(val memberId: Long, val productId: String, val orderId: String, val expiresAt: Long)

data class StockTag(val code: String, val bullish: Boolean?)

data class Article(
    val id: Long,
    val authorId: Long,
    /** Where it is posted: a stock code, a club channel id or a community id. */
    var board: String,
    /** "article", "question" or another kind a service uses. */
    var kind: String,
    var title: String?,
    var text: String,
    var images: List<String>,
    var videoUrl: String?,
    var stockTags: List<StockTag>,
    var bonus: Int,
    val createdAt: Long,
    var updatedAt: Long,
    var deleted: Boolean = false,
    var pinned: Boolean = false
)

data class ArticleReply(
    val id: Long,
    val articleId: Long,
    val authorId: Long,
    var text: String,
    var images: List<String>,
    val createdAt: Long,
    var deleted: Boolean = false
)

/** A like (or another reaction [kind]) of a member on an article, reply or message. */
data class Like(val memberId: Long, val targetKind: String, val targetId: Long, val kind: Int = 1)

data class Report(val id: Long, val reporterId: Long, val targetKind: String, val targetId: Long, val reason: String, val createdAt: Long)

/** A watchlist group; [type] is the market it holds ("Stock" for Taiwan, "UsStock"), each type ordered on its own. */
data class CustomGroup(val id: Long, val memberId: Long, var name: String, var order: Int, val stocks: MutableList<String>, val type: String = "Stock")

data class ChatRoom(val id: Long, var name: String, val roles: MutableMap<Long, String> = HashMap())

data class ChatMessage(
    val id: Long,
    val roomId: Long,
    val senderId: Long,
    val type: String,
    val content: Map<String, String>,
    val timestamp: Long,
    var deleted: Boolean = false
)

data class Notification(
    val id: Long,
    /** The member it is for; null for everyone. */
    val memberId: Long?,
    val kind: String,
    val title: String,
    val body: String,
    val targetType: String?,
    val targetValue: String?,
    val createdAt: Long,
    val readBy: MutableSet<Long> = HashSet()
)

class Media(val id: String, val contentType: String, val bytes: ByteArray)

class State(
    /** Trial uses each member has per feature before the quota runs out. */
    val trialAllowance: Map<String, Int> = emptyMap(),
    val defaultTrialAllowance: Int = 3,
    val clock: () -> Long = { System.currentTimeMillis() }
) {
    // Ids start past the app's fixed channel ids (1001-1003 in its strings: notifications, author forum,
    // VIP forum), so that no member's own channel is one of them.
    private val ids = AtomicLong(10000)
    private val random = SecureRandom()

    fun nextId(): Long = ids.incrementAndGet()

    val members = LinkedHashMap<Long, Member>()
    /** Verify codes sent, newest last. */
    val verifyCodes = ArrayList<VerifyCode>()
    val purchases = ArrayList<Purchase>()
    val articles = LinkedHashMap<Long, Article>()
    val replies = LinkedHashMap<Long, ArticleReply>()
    val likes = LinkedHashSet<Like>()
    /** (member id, article id). */
    val bookmarks = LinkedHashSet<Pair<Long, Long>>()
    /** (follower id, followed member id). */
    val follows = LinkedHashSet<Pair<Long, Long>>()
    val reports = ArrayList<Report>()
    /** (member id, blocked member id). */
    val blocks = LinkedHashSet<Pair<Long, Long>>()
    val groups = LinkedHashMap<Long, CustomGroup>()
    val chatRooms = LinkedHashMap<Long, ChatRoom>()
    val chatMessages = LinkedHashMap<Long, ChatMessage>()
    /** (member id, feature) to uses left. */
    val trialLeft = HashMap<Pair<Long, String>, Int>()
    val notifications = LinkedHashMap<Long, Notification>()
    val media = HashMap<String, Media>()
    /** Remote-config values (key to value) that its operator published; none by default. */
    val remoteConfig = LinkedHashMap<String, String>()

    // Members

    fun memberByToken(token: String): Member? = members.values.firstOrNull { it.token == token }

    fun memberByCellphone(cellphone: String): Member? = members.values.firstOrNull { it.cellphone == cellphone }

    fun memberByEmail(email: String): Member? = members.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun addMember(cellphone: String? = null, email: String? = null, password: String? = null, guest: Boolean = false, nickname: String? = null): Member {
        val id = nextId()
        val guid = UUID.randomUUID().toString()
        val member = Member(
            id = id,
            guid = guid,
            cellphone = cellphone,
            email = email,
            password = password,
            nickname = nickname ?: if (guest) "Guest$id" else "Member$id",
            avatarUrl = null,
            guest = guest,
            token = webToken(id, guid),
            refreshToken = newToken(),
            phoneBound = cellphone != null,
            createdAt = clock()
        )
        members[id] = member
        return member
    }

    /** The member whose cellphone or e-mail is [account] and whose password is [password], or null. */
    fun signIn(account: String, password: String): Member? {
        val member = memberByCellphone(account) ?: memberByEmail(account) ?: return null
        return if (member.password == password) member else null
    }

    /** Gives [member] new tokens, so the old ones stop working (a sign-in elsewhere). */
    fun renewTokens(member: Member): Member {
        member.token = webToken(member.id, member.guid)
        member.refreshToken = newToken()
        return member
    }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    /** An access token shaped as a web token whose payload names the member, as backend2 reads it; a random signature. */
    private fun webToken(memberId: Long, memberGuid: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = "{\"memberId\":\"$memberId\",\"memberGuid\":\"$memberGuid\"}"
        return "e30." + encoder.encodeToString(claims.toByteArray()) + "." + newToken()
    }

    fun isVip(memberId: Long): Boolean = purchases.any { it.memberId == memberId && it.expiresAt > clock() }

    // Verify codes sent by SMS or e-mail

    /** Makes a six-digit code for [target] (a cellphone or an e-mail) and keeps it as sent. */
    fun sendCode(target: String, purpose: String): VerifyCode {
        val code = VerifyCode(target, purpose, (100000 + random.nextInt(900000)).toString(), clock())
        verifyCodes.add(code)
        return code
    }

    /** The last code sent to [target], for a test to read. */
    fun lastCode(target: String): String? = verifyCodes.lastOrNull { it.target == target }?.code

    /** True, and the code used up, when [code] is the last unused one sent to [target] for [purpose] within ten minutes. */
    fun useCode(target: String, purpose: String, code: String): Boolean {
        val sent = verifyCodes.lastOrNull { it.target == target && it.purpose == purpose } ?: return false
        if (sent.used || sent.code != code || clock() - sent.sentAt > CODE_LIFETIME) return false
        sent.used = true
        return true
    }

    // Trial quotas

    fun trialLeft(memberId: Long, feature: String): Int =
        trialLeft[memberId to feature] ?: (trialAllowance[feature] ?: defaultTrialAllowance)

    /** Spends one trial use; returns the uses left after it, or -1 when the quota has run out. */
    fun useTrial(memberId: Long, feature: String): Int {
        val left = trialLeft(memberId, feature)
        if (left <= 0) return -1
        trialLeft[memberId to feature] = left - 1
        return left - 1
    }

    // Forum

    fun addArticle(authorId: Long, board: String, kind: String, title: String?, text: String, images: List<String> = emptyList(),
                   videoUrl: String? = null, stockTags: List<StockTag> = emptyList(), bonus: Int = 0): Article {
        val now = clock()
        val article = Article(nextId(), authorId, board, kind, title, text, images, videoUrl, stockTags, bonus, now, now)
        articles[article.id] = article
        return article
    }

    /** Visible articles of [board] (all boards when null) and of [also], newest first, leaving out what [viewerId] blocked. */
    fun articlesOf(board: String?, viewerId: Long?, kind: String? = null, also: Collection<Article> = emptyList()): List<Article> =
        (articles.values + also).filter {
            !it.deleted && (board == null || it.board == board) && (kind == null || it.kind == kind) &&
                (viewerId == null || (viewerId to it.authorId) !in blocks)
        }.sortedWith(compareByDescending<Article> { it.pinned }.thenByDescending { it.createdAt }.thenByDescending { it.id })

    fun addReply(articleId: Long, authorId: Long, text: String, images: List<String> = emptyList()): ArticleReply {
        val reply = ArticleReply(nextId(), articleId, authorId, text, images, clock())
        replies[reply.id] = reply
        return reply
    }

    fun repliesOf(articleId: Long, viewerId: Long?): List<ArticleReply> =
        replies.values.filter {
            it.articleId == articleId && !it.deleted && (viewerId == null || (viewerId to it.authorId) !in blocks)
        }.sortedBy { it.id }

    fun likeCount(targetKind: String, targetId: Long): Int = likes.count { it.targetKind == targetKind && it.targetId == targetId }

    fun likedBy(memberId: Long, targetKind: String, targetId: Long): Boolean =
        likes.any { it.memberId == memberId && it.targetKind == targetKind && it.targetId == targetId }

    /** Sets or clears a member's like; a new one replaces another kind of reaction on the same target. */
    fun setLike(memberId: Long, targetKind: String, targetId: Long, liked: Boolean, kind: Int = 1) {
        likes.removeAll { it.memberId == memberId && it.targetKind == targetKind && it.targetId == targetId }
        if (liked) likes.add(Like(memberId, targetKind, targetId, kind))
    }

    fun addReport(reporterId: Long, targetKind: String, targetId: Long, reason: String): Report {
        val report = Report(nextId(), reporterId, targetKind, targetId, reason, clock())
        reports.add(report)
        return report
    }

    // Custom groups (watchlists)

    fun groupsOf(memberId: Long, type: String? = null): List<CustomGroup> =
        groups.values.filter { it.memberId == memberId && (type == null || it.type == type) }.sortedBy { it.order }

    fun addGroup(memberId: Long, name: String, type: String = "Stock"): CustomGroup {
        val group = CustomGroup(nextId(), memberId, name, (groupsOf(memberId, type).maxOfOrNull { it.order } ?: -1) + 1, ArrayList(), type)
        groups[group.id] = group
        return group
    }

    // Chat

    fun chatRoom(id: Long): ChatRoom = chatRooms.getOrPut(id) { ChatRoom(id, "Room $id") }

    fun addChatMessage(roomId: Long, senderId: Long, type: String, content: Map<String, String>): ChatMessage {
        val message = ChatMessage(nextId(), roomId, senderId, type, content, clock())
        chatMessages[message.id] = message
        return message
    }

    /**
     * Messages of a room, oldest first: at most [count] of them, the newest ones before [before] (ms,
     * exclusive) or the oldest ones after [after] (ms, exclusive).
     */
    fun chatHistory(roomId: Long, count: Int, before: Long? = null, after: Long? = null): List<ChatMessage> {
        val all = chatMessages.values.filter {
            it.roomId == roomId && !it.deleted && (before == null || it.timestamp < before) && (after == null || it.timestamp > after)
        }.sortedWith(compareBy<ChatMessage> { it.timestamp }.thenBy { it.id })
        return if (after != null && before == null) all.take(count) else all.takeLast(count)
    }

    // Notifications

    fun notify(memberId: Long?, kind: String, title: String, body: String, targetType: String? = null, targetValue: String? = null): Notification {
        val notification = Notification(nextId(), memberId, kind, title, body, targetType, targetValue, clock())
        notifications[notification.id] = notification
        return notification
    }

    /** Notifications for [memberId] (their own and everyone's), newest first. */
    fun notificationsOf(memberId: Long): List<Notification> =
        notifications.values.filter { it.memberId == null || it.memberId == memberId }.sortedByDescending { it.id }

    // Media

    fun addMedia(bytes: ByteArray, contentType: String): String {
        val id = nextId().toString()
        media[id] = Media(id, contentType, bytes)
        return id
    }

    companion object {
        const val CODE_LIFETIME = 10 * 60 * 1000L
    }
}
