// The transport runtime's SQLite event store, which is also the guard of its critical sections,
// under the name this program imports.
package persistence

typealias EventStore = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
