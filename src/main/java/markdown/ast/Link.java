package markdown.ast;

import com.google.firebase.messaging.t_2;

public final class Link extends Node {
	public String destination;
	public String title;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}

	/**
	 * Null fields print as "null", e.g. Link{destination=x, title=null}.
	 */
	@Override public final String describe() {return "destination=" + destination + ", title=" + title;}
}
