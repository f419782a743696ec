/*
 * Holds a value before and after an update, both of one type.
 */
package app.quanonex.church.model

data class Change<T>(val oldData: T, val newData: T)
