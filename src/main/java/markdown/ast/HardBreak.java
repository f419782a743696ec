/*
 * Data-free node; accept calls the visitor's HardBreak overload, and any parent is accepted.
 */
package markdown.ast;

public final class HardBreak extends Node {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
