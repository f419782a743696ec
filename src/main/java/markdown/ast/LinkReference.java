package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node; all three fields start null until a caller sets them.
 */
public final class LinkReference extends Node {
	public String label;
	public String destination;
	public String title;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
