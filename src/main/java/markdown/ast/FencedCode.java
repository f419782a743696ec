package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Block node; info stays null until a caller sets it.
 */
public final class FencedCode extends Block {
	public String info;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
