package markdown.ast;

/**
 * Extends Delimited, so any parent is accepted; count starts at 0.
 */
public final class Delimiter extends Delimited {
	public char marker;
	public int count;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
