/*
 * Holds the icon, labels, checkbox and container views of one file row in package-private fields
 * that callers fill and read.
 */
package belrenor.util;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	ImageView icon;
    TextView nameLabel;
    TextView sizeLabel;
    TextView dateLabel;
    CheckBox checkBox;
    ViewGroup container;
    private FileBrowser.FileAdapter adapter;

    ViewHolder(FileBrowser.FileAdapter adapter)
    {
    	
    }
}
