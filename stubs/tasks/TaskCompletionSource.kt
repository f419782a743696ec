// Play services' task completion source, without type arguments, under the name this program imports.
package tasks

class TaskCompletionSource : com.google.android.gms.tasks.TaskCompletionSource<Any?>()
