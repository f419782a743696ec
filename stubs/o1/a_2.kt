// Stand-in under a shortened name for the type of a connectivity event.
package o1

interface a_2
