/*
 * Base tree node that links its parent, first and last child, and previous and next siblings;
 * appendChild and unlink keep these links consistent.
 */
package markdown.ast;

public abstract class Node {

	public abstract void accept(Visitor visitor);

	public Node parent = null;
	public Node firstChild = null;
	public Node lastChild = null;
	public Node prev = null;
	public Node next = null;

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public final void appendChild(Node child) {
		child.unlink();
		// If setParent throws, as Block does for a non-Block parent, the child stays detached from
		// its old parent and is not appended.
		child.setParent(this);
		if (lastChild != null) {
			lastChild.next = child;
			child.prev = lastChild;
			lastChild = child;
		} else {
			firstChild = child;
			lastChild = child;
		}
	}

	public String describe() {
		return "";
	}

	public final void unlink() {
		// Bridges the neighbours, then moves the parent's first or last child pointer when this
		// node sat at an end; removing an only child sets both to null.
		if (prev != null) {
			prev.next = next;
		} else if (parent != null) {
			parent.firstChild = next;
		}
		if (next != null) {
			next.prev = prev;
		} else if (parent != null) {
			parent.lastChild = prev;
		}
		parent = null;
		next = null;
		prev = null;
	}

	@Override
	public final String toString() {
		// Example: a Text with literal hi prints Text{literal=hi}.
		return this.getClass().getSimpleName() + '{' + describe() + '}';
	}
}
