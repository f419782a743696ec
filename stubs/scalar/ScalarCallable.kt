// Stand-in for RxJava 2's ScalarCallable, without type arguments: a source whose only item can be
// read at assembly time.
package scalar

interface ScalarCallable {
    fun call(): Any?
}
