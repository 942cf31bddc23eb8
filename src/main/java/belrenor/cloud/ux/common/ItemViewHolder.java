package belrenor.cloud.ux.common;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one list cell, filled by an ItemCallback. */
public class ItemViewHolder {
    public TextView[] textViews;
    public ImageView[] imageViews;
}
