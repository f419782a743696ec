/*
 * Data-free node; as a plain Node it accepts any parent type.
 */
package markdown.ast;

public final class LineBreak extends Node {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
