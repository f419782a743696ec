/*
 * Serves as the base for walks over the markdown node tree, where each overload by default only
 * recurses into the node's children, so a subclass overrides just the node types it handles. One
 * overload takes MessageDispatchAdapter from the messaging package, which the visitChildren(Node)
 * call requires to be a Node.
 */
package markdown.ast;

import app.messaging.MessageDispatchAdapter;

/**
 * Visits a node tree: each node's accept calls the overload for its own class, and each overload
 * visits the node's children in order.
 */
public class Visitor {

	/**
	 * An override that calls neither visitChildren nor super.visit leaves that node's subtree
	 * unvisited.
	 */
	public void visit(BlockQuote node) {
		visitChildren(node);
	}

	public void visit(Code node) {
		visitChildren(node);
	}

	public void visit(Delimiter node) {
		visitChildren(node);
	}

	public void visit(Document node) {
		visitChildren(node);
	}

	public void visit(Emphasis node) {
		visitChildren(node);
	}

	public void visit(FencedCode node) {
		visitChildren(node);
	}

	public void visit(HardBreak node) {
		visitChildren(node);
	}

	public void visit(Header node) {
		visitChildren(node);
	}

	public void visit(Image node) {
		visitChildren(node);
	}

	public void visit(IndentedCode node) {
		visitChildren(node);
	}

	public void visit(LineBreak node) {
		visitChildren(node);
	}

	public void visit(Link node) {
		visitChildren(node);
	}

	public void visit(LinkReference node) {
		visitChildren(node);
	}

	public void visit(ListBlock node) {
		visitChildren(node);
	}

	public void visit(ListMarker node) {
		visitChildren(node);
	}

	public void visit(SoftBreak node) {
		visitChildren(node);
	}

	public void visit(Strikethrough node) {
		visitChildren(node);
	}

	public void visit(Strong node) {
		visitChildren(node);
	}

	public void visit(Text node) {
		visitChildren(node);
	}

	public void visit(ThematicBreak node) {
		visitChildren(node);
	}

	public void visit(MessageDispatchAdapter node) {
		visitChildren(node);
	}

	protected void visitChildren(Node parent) {
		// A null firstChild ends the walk at once.
		Node node = parent.firstChild;
		while (node != null) {
		    // The sibling is read before accept, so a visit that unlinks or moves the current node
		    // still goes on to the sibling the node had before its visit.
		    Node next = node.next;
		    node.accept(this);
		    node = next;
		}
	}
}
