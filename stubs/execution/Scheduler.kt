// The transport runtime's event scheduler interface, under the name this program imports.
package execution

typealias Scheduler = com.google.android.datatransport.runtime.scheduling.Scheduler
