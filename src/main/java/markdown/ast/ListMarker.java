package markdown.ast;

public final class ListMarker extends Block {
	public final int kind;

	/**
	 * kind is fixed at construction.
	 */
	public ListMarker(int kind) {
		this.kind = kind;
	}

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
