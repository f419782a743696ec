/*
 * Node holding code text; as a plain Node it accepts any parent.
 */
package markdown.ast;

public final class Code extends Node {
	public String text;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
