/*
 * Node storing label, destination and title; describe is not overridden, so toString prints empty
 * braces.
 */
package markdown.ast;

public final class LinkReference extends Node {
	public String label;
	public String destination;
	public String title;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}
}
