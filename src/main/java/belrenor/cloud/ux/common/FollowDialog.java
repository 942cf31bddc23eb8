package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;

/** A dialog showing one layout. */
public class FollowDialog extends Dialog {
    public FollowDialog(Context context, int styleId, int layoutId) {
        super(context, styleId);
        setContentView(layoutId);
    }
}
