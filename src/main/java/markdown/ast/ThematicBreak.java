/*
 * Data-free block node whose accept calls the visitor's ThematicBreak overload.
 */
package markdown.ast;

public final class ThematicBreak extends Block {
	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
