package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Block node; level is a plain int with no range check here.
 */
public final class Header extends Block {
	public int level;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
