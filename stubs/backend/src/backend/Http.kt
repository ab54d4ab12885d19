// Backend stand-in (stubs/backend): the app's server can't be had, so this small loopback server
// takes its place. This file holds the request router, the call wrapper and the error shape.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.RecordedRequest

/** An error answered with the app's BaseErrorResponse body: {"statusCode","message","error"}. */
class ApiError(val status: Int, val code: String, override val message: String) : RuntimeException(message)

fun badRequest(message: String) = ApiError(400, "BAD_REQUEST", message)
fun unauthenticated(message: String) = ApiError(401, "UNAUTHENTICATED", message)
fun forbidden(message: String, code: String = "FORBIDDEN") = ApiError(403, code, message)
fun notFound(what: String) = ApiError(404, "NOT_FOUND", "$what not found")
fun conflict(message: String, code: String = "CONFLICT") = ApiError(409, code, message)

/** A non-JSON answer (images, audio). */
class Raw(val contentType: String, val bytes: ByteArray)

/** One request as a handler sees it: path parameters, query, JSON body and the signed-in user. */
class Call(val request: RecordedRequest, private val params: Map<String, String>) {
    val url: HttpUrl = request.requestUrl!!
    val bytes: ByteArray = request.body.readByteArray()
    var userId: String = ""

    val body: JsonObject by lazy {
        if (bytes.isEmpty()) JsonObject() else try {
            JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
        } catch (e: Exception) {
            throw badRequest("Body is not a JSON object")
        }
    }

    fun path(name: String): String = params.getValue(name)
    fun query(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }

    /** The pageSize/pageToken convention: the token is the offset of the next page. */
    fun <T> page(items: List<T>, defaultSize: Int = 20): Pair<List<T>, String?> {
        val size = (query("pageSize") ?: query("limit"))?.toIntOrNull()?.coerceIn(1, 100) ?: defaultSize
        val offset = query("pageToken")?.let { it.toIntOrNull() ?: throw badRequest("Invalid pageToken") } ?: 0
        val next = if (offset + size < items.size) (offset + size).toString() else null
        return items.drop(offset).take(size) to next
    }

    /** Fields named by updateMask ("*" or none means every field in the body), limited to [allowed]. */
    fun maskFields(allowed: Set<String>): Set<String> {
        val mask = query("updateMask")
        if (mask == null || mask.trim() == "*") return body.keySet().filter { it in allowed }.toSet()
        val byKey = allowed.associateBy { it.lowercase().replace("_", "") }
        return mask.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { name ->
            byKey[name.lowercase().replace("_", "")] ?: throw badRequest("Unknown field in updateMask: $name")
        }.toSet()
    }
}

class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

/**
 * Matches paths segment by segment. "{id}" takes a whole segment without a colon; "{id}:verb"
 * takes a segment ending in ":verb". The first registered match wins.
 */
class Router {
    private val routes = mutableListOf<Route>()

    fun add(method: String, path: String, auth: Boolean = true, handler: (Call) -> Any?) {
        routes += Route(method, path.split("/").filter { it.isNotEmpty() }, auth, handler)
    }

    fun get(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("GET", path, auth, handler)
    fun post(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("POST", path, auth, handler)
    fun patch(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("PATCH", path, auth, handler)
    fun put(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("PUT", path, auth, handler)
    fun delete(path: String, auth: Boolean = true, handler: (Call) -> Any?) = add("DELETE", path, auth, handler)

    fun find(method: String, segments: List<String>): Pair<Route, Map<String, String>>? {
        for (route in routes) {
            if (route.method != method || route.segments.size != segments.size) continue
            val params = HashMap<String, String>()
            if (route.segments.indices.all { match(route.segments[it], segments[it], params) }) return route to params
        }
        return null
    }

    private fun match(pattern: String, segment: String, params: MutableMap<String, String>): Boolean {
        if (!pattern.startsWith("{")) return pattern == segment
        val close = pattern.indexOf('}')
        val suffix = pattern.substring(close + 1)
        val value = if (suffix.isEmpty()) segment.takeIf { ':' !in it }
        else segment.takeIf { it.endsWith(suffix) && it.length > suffix.length }?.dropLast(suffix.length)
        if (value.isNullOrEmpty()) return false
        params[pattern.substring(1, close)] = value
        return true
    }
}

fun errorBody(e: ApiError): JsonElement = JsonObject().apply {
    addProperty("statusCode", e.status.toString())
    addProperty("message", e.message)
    addProperty("error", e.code)
}
