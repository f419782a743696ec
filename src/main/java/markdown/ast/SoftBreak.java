/*
 * Data-free node whose accept calls the visitor's SoftBreak overload.
 */
package markdown.ast;

public final class SoftBreak extends Node {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
