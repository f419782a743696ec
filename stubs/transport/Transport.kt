// The transport runtime's context and event types, under the names this program imports.
package transport

typealias TransportContext = com.google.android.datatransport.runtime.TransportContext
typealias TransportEvent = com.google.android.datatransport.runtime.EventInternal
