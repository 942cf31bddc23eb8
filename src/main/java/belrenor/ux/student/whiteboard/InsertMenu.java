/*
 * Turns clicks on the insert menu's items into InsertItem values. initViews inflates the menu,
 * tags the text and image items with their enum ordinals and hands this object and the slot's name
 * to each item's valueCallback. slotMenuItemClicked maps an ordinal back to its constant and
 * passes it to insertEvent.
 */
package belrenor.ux.student.whiteboard;

import android.app.Activity;
import android.app.Service;
import belrenor.liba.Signal;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

/**
 * Displays options for insert.
 */
public final class InsertMenu extends FrameHelper {
    //texts and pictures
    private menuItemView textItem = null;
    private menuItemView imageItem = null;

    // slot the menu item clicked
    public final Signal insertEvent = new Signal(InsertItem.class);


    public InsertMenu(final Activity parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        rootView = (ViewGroup)inflater.inflate(R.layout.whiteboard_insert_menu,
                                                        null);

        textItem = (menuItemView)rootView.findViewById(R.id.wb_menu_inserttext);
        imageItem = (menuItemView)rootView.findViewById(R.id.wb_menu_insertImage);

        // Each item carries its enum ordinal so the slot can map it back; Insert_Text is 0 and
        // Insert_Image is 1.
        textItem.setValue(InsertItem.Insert_Text.ordinal());
        imageItem.setValue(InsertItem.Insert_Image.ordinal());

        // The string names the public slotMenuItemClicked method below, so the two must be kept
        // identical.
        textItem.valueCallback.a(this, "slotMenuItemClicked");
        imageItem.valueCallback.a(this, "slotMenuItemClicked");
    }

    @Override
    public void attachService(final Service service) {
        // Nothing to do
    }

    @Override
    public void initData() {
        // Nothing to do
    }

    @Override
    public void bindEvents() {
        // Nothing to do
    }

    @Override
    public void setupWindow() {
        // Nothing to do
    }

    @Override
    public void refresh() {
    }

    @Override
    public void release() {
    }

    public void slotMenuItemClicked(final Integer value) {
        int ival = value.intValue();
        // Compares with each constant's ordinal, so 1 gives Insert_Image; a value matching no
        // constant passes nothing on.
        if(ival == InsertItem.Insert_Text.ordinal()) {
            insertEvent.a(new Object[]{InsertItem.Insert_Text});
        } else if(ival == InsertItem.Insert_Image.ordinal()) {
            insertEvent.a(new Object[]{InsertItem.Insert_Image});
        } else if(ival == InsertItem.Insert_BkImage.ordinal()) {
            insertEvent.a(new Object[]{InsertItem.Insert_BkImage});
        } else if(ival == InsertItem.Insert_BkColor.ordinal()) {
            insertEvent.a(new Object[]{InsertItem.Insert_BkColor});
        }
    }
}
