/*
 * Block node for fenced code, with an info string that starts null.
 */
package markdown.ast;

public final class FencedCode extends Block {
	public String info;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
