// Stand-in for RxJava 2's ScalarCallable, without type arguments.
package scalar

interface ScalarCallable {
    fun call(): Any?
}
