package belrenor.cloud.ux.common;

import android.view.View;

/** An EditTextSource that also sets up each field when the dialog shows. */
public interface ContextActionProvider extends EditTextSource {
    void bindField(View field, int index);
}
