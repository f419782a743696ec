/*
 * Data-free block node whose accept dispatches to the visitor's Document overload.
 */
package markdown.ast;

public final class Document extends Block {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
