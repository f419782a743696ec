package app.quanonex.church.testing

import backend.Backend

/**
 * The backend stand-in for tests: started once on a free localhost port, with the app's base URL
 * pointed at it. reset() empties it and seeds it with JSON.
 */
object TestBackend {

    val backend: Backend by lazy { Backend().start() }

    val url: String
        get() = backend.url

    fun reset(seed: String = "{}"): Backend {
        System.setProperty("app.backend.url", url)
        backend.clear()
        backend.seed(seed)
        return backend
    }

    fun records(collection: String) = backend.collection(collection)

    fun mails(to: String) = records("emails").filter { it["to"] == to }.map { it["text"] as String }

    fun requests(path: String) = backend.requests.filter { it.path == path }
}
