package app.viewaccess;

import app.quanonex.church.model.Media;
import app.quanonex.church.post.PostConceptView;

import kotlin.jvm.functions.Function2;

public final class PostConceptMediaInvoker implements Function2 {

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a Media and p2 an Integer, or the casts throw ClassCastException.
		return PostConceptView.onMediaClicked((Media) p1, (Integer) p2);
	}
}
