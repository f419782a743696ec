/*
 * Node holding a mutable literal string that is set at construction and printed by describe.
 */
package markdown.ast;

public final class Text extends Node {
	public String literal;

	public Text(String literal) {
		this.literal = literal;
	}

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}

	@Override public final String describe() {return "literal=" + literal;}
}
