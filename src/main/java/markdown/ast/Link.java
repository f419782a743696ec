/*
 * Node with mutable destination and title; describe prints both and shows null for unset fields.
 */
package markdown.ast;

public final class Link extends Node {
	public String destination;
	public String title;

	@Override public final void accept(Visitor visitor) {visitor.visit(this);}

	@Override public final String describe() {return "destination=" + destination + ", title=" + title;}
}
