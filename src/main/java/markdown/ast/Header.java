/*
 * Block node carrying a level that stays 0 until assigned.
 */
package markdown.ast;

public final class Header extends Block {
	public int level;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
