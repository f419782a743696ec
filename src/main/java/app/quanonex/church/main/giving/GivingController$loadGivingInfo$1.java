package app.quanonex.church.main.giving;

import app.quanonex.church.model.RemotePdf;

import kotlin.Unit;

public final class GivingController$loadGivingInfo$1 {

    public static Object handleRemotePdf(GivingController controller, RemotePdf pdf) {
        controller.downloadOrOpenPdf(pdf);
        return Unit.INSTANCE;
    }
}
