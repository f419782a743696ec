/*
 * Data-free block node that dispatches to the visitor's IndentedCode overload.
 */
package markdown.ast;

public final class IndentedCode extends Block {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
