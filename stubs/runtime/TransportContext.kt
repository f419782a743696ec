// The transport runtime's context under the name this program imports, built by the runtime.
package runtime

import com.google.android.datatransport.Priority

typealias TransportContext = com.google.android.datatransport.runtime.TransportContext

fun TransportContext(backendName: String, extras: ByteArray?, priority: Priority): TransportContext =
    com.google.android.datatransport.runtime.TransportContext.builder()
        .setBackendName(backendName)
        .setExtras(extras)
        .setPriority(priority)
        .build()
