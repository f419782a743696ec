// The transport API's event priority, under the name this program imports.
package datatransport

typealias Priority = com.google.android.datatransport.Priority
