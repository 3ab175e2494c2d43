/*
 * Part of the stand-in backend server (see StandInServer.kt): what a route receives (Req: method,
 * path and query parameters, headers, JSON, form or multipart body, the current member from the
 * `Authorization: Bearer <token>` header) and what it answers (Reply), and the error a route throws
 * to answer with a failure status (HttpError).
 */
package com.privovio.standin.server

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.lang.reflect.Type

class HttpError(val status: Int, message: String) : RuntimeException(message)

class Reply(
    val status: Int,
    val body: ByteArray,
    val contentType: String = StandInServer.JSON
) {
    companion object {
        /** [value] as JSON, with the server's Gson (nulls kept). */
        fun json(server: StandInServer, value: Any?, status: Int = 200): Reply =
            Reply(status, server.gson.toJson(value).toByteArray())

        fun text(value: String, status: Int = 200): Reply =
            Reply(status, value.toByteArray(), "text/plain; charset=utf-8")

        fun empty(status: Int = 204): Reply = Reply(status, ByteArray(0))
    }
}

/** A file part of a multipart body. */
class Part(val name: String, val fileName: String?, val contentType: String, val bytes: ByteArray)

class Req(
    val server: StandInServer,
    val method: String,
    val pathString: String,
    val query: Map<String, List<String>>,
    val headers: Headers,
    val body: ByteArray
) {
    internal var pathParams: Map<String, String> = emptyMap()

    val contentType: String? get() = headers["Content-Type"]

    /** The token of `Authorization: Bearer <token>`, if any. */
    val token: String?
        get() = headers["Authorization"]?.trim()
            ?.takeIf { it.startsWith("Bearer", ignoreCase = true) }
            ?.substring(6)?.trim()?.takeIf { it.isNotEmpty() }

    /** The member whose token the request carries, or null. */
    val member: Member? get() = token?.let { server.state.memberByToken(it) }

    /** The current member; answers 401 without one. */
    fun requireMember(): Member = member ?: throw HttpError(401, "not signed in")

    fun path(name: String): String = pathParams[name] ?: throw HttpError(400, "missing path $name")

    fun query(name: String): String? = query[name]?.firstOrNull()
        ?: query.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

    fun queryLong(name: String): Long? = query(name)?.toLongOrNull()

    fun queryInt(name: String): Int? = query(name)?.toIntOrNull()

    /** The body as JSON (JsonNull when empty or not JSON). */
    val json: JsonElement by lazy {
        if (body.isEmpty()) JsonNull.INSTANCE else try {
            JsonParser.parseString(String(body, Charsets.UTF_8))
        } catch (e: Exception) {
            JsonNull.INSTANCE
        }
    }

    /** The body read into [type] with the server's Gson. */
    fun <T> body(type: Type): T = try {
        server.gson.fromJson<T>(String(body, Charsets.UTF_8), type) ?: throw HttpError(400, "empty body")
    } catch (e: com.google.gson.JsonParseException) {
        throw HttpError(400, "bad JSON: ${e.message}")
    }

    /** A field of a JSON object body, or of a url-encoded or multipart form, as text. */
    fun field(name: String): String? {
        val obj = json as? JsonObject
        if (obj != null) {
            val e = obj.get(name) ?: obj.entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
            return when {
                e == null || e.isJsonNull -> null
                e.isJsonPrimitive -> e.asString
                else -> e.toString()
            }
        }
        return form[name] ?: formParts[name]
    }

    /** The body's url-encoded form fields. */
    val form: Map<String, String> by lazy {
        if (contentType?.startsWith("application/x-www-form-urlencoded") != true) emptyMap()
        else okhttp3.HttpUrl.Builder().scheme("http").host("x")
            .encodedQuery(String(body, Charsets.UTF_8)).build()
            .let { url -> url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }
    }

    /** The file parts of a multipart body (parts with a file name or a non-text type). */
    val parts: List<Part> get() = multipart.first

    private val formParts: Map<String, String> get() = multipart.second

    private val multipart: Pair<List<Part>, Map<String, String>> by lazy {
        val type = contentType?.toMediaTypeOrNull()
        val boundary = type?.parameter("boundary")
        if (type?.type != "multipart" || boundary == null) return@lazy emptyList<Part>() to emptyMap()
        val files = ArrayList<Part>()
        val fields = HashMap<String, String>()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = dispositionValue(disposition, "name").orEmpty()
                val fileName = dispositionValue(disposition, "filename")
                val partType = part.headers["Content-Type"] ?: "application/octet-stream"
                val bytes = part.body.readByteArray()
                if (fileName != null || !partType.startsWith("text/") && part.headers["Content-Type"] != null) {
                    files.add(Part(name, fileName, partType, bytes))
                } else {
                    fields[name] = String(bytes, Charsets.UTF_8)
                }
            }
        }
        files to fields
    }

    /** Answers [value] as JSON. */
    fun reply(value: Any?, status: Int = 200): Reply = Reply.json(server, value, status)

    /** Keeps every file part in memory and returns their URLs, in order. */
    fun keepUploads(): List<String> = parts.map { server.keepMedia(it.bytes, it.contentType) }

    companion object {
        internal fun from(recorded: RecordedRequest, server: StandInServer): Req {
            val url = recorded.requestUrl ?: throw HttpError(400, "no URL")
            val query = url.queryParameterNames.associateWith { name ->
                url.queryParameterValues(name).map { it.orEmpty() }
            }
            return Req(
                server = server,
                method = recorded.method.orEmpty().uppercase(),
                pathString = "/" + url.pathSegments.joinToString("/"),
                query = query,
                headers = recorded.headers,
                body = recorded.body.readByteArray()
            )
        }

        private fun dispositionValue(disposition: String, key: String): String? =
            Regex("""(?:^|;)\s*$key="([^"]*)"""").find(disposition)?.groupValues?.get(1)
    }
}
