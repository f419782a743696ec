package app.viewaccess;

import app.quanonex.church.model.Media;
import app.quanonex.church.post.PostConceptView;

import kotlin.jvm.functions.Function2;

public final class PostConceptMediaInvoker implements Function2 {

	@Override
	public final Object invoke(Object media, Object index) {
		// media must be a Media and index an Integer, or the casts throw ClassCastException.
		return PostConceptView.onMediaClicked((Media) media, (Integer) index);
	}
}
