/*
 * Data-free node whose accept calls the visitor's Strong overload.
 */
package markdown.ast;

public final class Strong extends Node {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
