/*
 * Stands in for the app's REST backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) with its data in memory. It answers every path that the app's Retrofit
 * Api interfaces call. Tests and the start command run it on localhost and seed it with JSON.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

typealias Record = MutableMap<String, Any?>

class Backend {

    /** Each collection is a list of JSON objects: users, groups, members, posts, comments, likes,
     *  events, attendances, mutedEvents, notifications, sessions. */
    val data = mutableMapOf<String, MutableList<Record>>()
    val files = mutableMapOf<String, Pair<String, ByteArray>>()
    /** Every request received, oldest first, for tests to read. */
    val requests = CopyOnWriteArrayList<Request>()

    private lateinit var server: HttpServer
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val routes = Routes(this)

    val port get() = server.address.port
    val url get() = "http://localhost:$port/"

    fun start(port: Int = 0): Backend {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    fun collection(name: String) = data.getOrPut(name) { mutableListOf() }

    /** Adds the records of a JSON object such as {"users": [...], "groups": [...]}. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun seed(text: String) {
        (json.fromJson(text) as Map<String, List<Map<String, Any?>>>).forEach { (name, records) ->
            records.forEach { collection(name) += it.toMutableMap() }
        }
    }

    @Synchronized
    fun clear() {
        data.clear(); files.clear(); requests.clear()
    }

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, List<String>>,
        val authorization: String?,
        val body: ByteArray,
        val contentType: String?,
    ) {
        var userId: String? = null
        fun param(name: String) = query[name]?.firstOrNull()
    }

    class HttpError(val code: Int, val errorMessageType: String? = null) : Exception()

    fun jsonBody(request: Request): Map<*, *> = json.fromJson(String(request.body)) as Map<*, *>

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = (uri.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.groupBy(
            { URLDecoder.decode(it.substringBefore("="), "UTF-8") },
            { URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") },
        )
        val request = Request(
            exchange.requestMethod, uri.path.trim('/'), query,
            exchange.requestHeaders.getFirst("Authorization"), exchange.requestBody.readBytes(),
            exchange.requestHeaders.getFirst("Content-Type"),
        )
        requests += request
        val (code, type, bytes) = try {
            when (val result = routes.handle(request)) {
                Unit -> Triple(204, null, null)
                is Pair<*, *> -> Triple(200, result.first as String, result.second as ByteArray)
                else -> Triple(200, "application/json", json.toJson(result).toByteArray())
            }
        } catch (error: HttpError) {
            Triple(error.code, "application/json", json.toJson(mapOf("errorMessageType" to error.errorMessageType)).toByteArray())
        } catch (exception: Exception) {
            exception.printStackTrace()
            Triple(if (exception is NoSuchElementException || exception is ClassCastException || exception is NullPointerException) 400 else 500, null, null)
        }
        type?.let { exchange.responseHeaders.add("Content-Type", it) }
        exchange.sendResponseHeaders(code, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    companion object {
        fun now(): String = OffsetDateTime.now(ZoneOffset.UTC).toString()
        fun instant(text: Any?): Instant = OffsetDateTime.parse(text as String).toInstant()
        fun newId(): String = UUID.randomUUID().toString()

        /** Starts the backend on the given port (default 8080), seeded from an optional JSON file. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = Backend().start(args.getOrNull(0)?.toInt() ?: 8080)
            args.getOrNull(1)?.let { backend.seed(File(it).readText()) }
            println("backend at ${backend.url}")
        }
    }
}
