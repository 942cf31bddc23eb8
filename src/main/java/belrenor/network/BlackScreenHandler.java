package belrenor.network;

import android.os.Handler;
import android.os.Message;

/**
 * Applies a black-screen state later (the delayed hide of hide-UI mode 1).
 */
final class BlackScreenHandler extends Handler {
    private final NetworkService service;
    private final Boolean show;
    private final Integer picId;
    private final String text;
    private final Integer bgColorId;
    private final Integer fgColorId;

    BlackScreenHandler(NetworkService service, Boolean show, Integer picId, String text, Integer bgColorId, Integer fgColorId) {
        this.service = service;
        this.show = show;
        this.picId = picId;
        this.text = text;
        this.bgColorId = bgColorId;
        this.fgColorId = fgColorId;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (service.blackScreenDialog != null) {
            service.blackScreenDialog.setBlackScreenState(show, picId, text, bgColorId, fgColorId);
        }
    }
}
