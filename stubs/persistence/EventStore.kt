// The transport runtime's SQLite event store under the name this program imports.
package persistence

typealias EventStore = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
