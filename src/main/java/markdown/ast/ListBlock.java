/*
 * Block node recording list marker, start number, offset, label and suffix, which default to zero
 * or null.
 */
package markdown.ast;

public final class ListBlock extends Block {
	public char marker;
	public int startNumber;
	public int offset;
	public String label;
	public String suffix;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
