package markdown.ast;

/**
 * Inline node: extends Delimited, so any parent is accepted.
 */
public final class Emphasis extends Delimited {
	public char marker;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
