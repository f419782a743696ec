/*
 * Base for block nodes, whose setParent accepts only another Block as parent.
 */
package markdown.ast;

public abstract class Block extends Node {
	@Override public final Node getParent() {
		return (Block) parent;
	}

	@Override public final void setParent(Node parent) {
		// A null parent also fails this test, since instanceof is false for null.
		if (!(parent instanceof Block)) {
			throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
		}
		this.parent = parent;
	}
}
