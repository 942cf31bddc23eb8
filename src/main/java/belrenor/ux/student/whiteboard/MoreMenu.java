/*
 * Turns clicks on the "more" menu's six items into MoreItem values. initViews inflates the menu
 * layout, looks up one item view per constant, tags each with that constant's ordinal and hands
 * this object and the slot's name to each item's valueCallback. slotMenuItemClicked then maps the
 * ordinal back to its constant and passes it to moreEvent. Every item view is used without a null
 * check, so the layout must contain all six ids with the menuItemView type.
 */
package belrenor.ux.student.whiteboard;

import android.app.Activity;
import android.app.Service;
import belrenor.liba.Signal;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

/**
 * Displays options for more features: camera, move,
 * select, fill, clear and reset.
 */
public final class MoreMenu extends FrameHelper {
    // camera, select, move, fill, clear, reset
    private menuItemView cameraItem = null;
    private menuItemView moveItem = null;
    private menuItemView selectItem = null;
    private menuItemView fillItem = null;
    private menuItemView clearItem = null;
    private menuItemView resetItem = null;

    // slot the menu item clicked
    public final Signal moreEvent = new Signal(MoreItem.class);

    /**
     * Constructs the menu with the given parent.
     * @param parent the parent activity
     */
    public MoreMenu(final Activity parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        rootView = (ViewGroup)inflater.inflate(R.layout.whiteboard_menu_more,
                null);

        moveItem = (menuItemView)rootView.findViewById(R.id.wb_menu_moremove);
        selectItem = (menuItemView)rootView.findViewById(R.id.wb_menu_moreselect);
        fillItem = (menuItemView)rootView.findViewById(R.id.wb_menu_morefill);
        clearItem = (menuItemView)rootView.findViewById(R.id.wb_menu_moreclear);
        resetItem = (menuItemView)rootView.findViewById(R.id.wb_menu_morereset);
        cameraItem = (menuItemView)rootView.findViewById(R.id.wb_menu_morecamera);

        // Tags follow declaration order: More_Camera is 0, More_Move 1, up to More_Reset 5;
        // reordering MoreItem changes the numbers, but both the tags and the slot call ordinal()
        // at run time, so they still agree.
        cameraItem.setValue(MoreItem.More_Camera.ordinal());
        moveItem.setValue(MoreItem.More_Move.ordinal());
        selectItem.setValue(MoreItem.More_Select.ordinal());
        fillItem.setValue(MoreItem.More_Fill.ordinal());
        clearItem.setValue(MoreItem.More_Clear.ordinal());
        resetItem.setValue(MoreItem.More_Reset.ordinal());

        // The string names the public slotMenuItemClicked method below, so keep the two identical
        // if either changes.
        cameraItem.valueCallback.a(this, "slotMenuItemClicked");
        moveItem.valueCallback.a(this, "slotMenuItemClicked");
        selectItem.valueCallback.a(this, "slotMenuItemClicked");
        fillItem.valueCallback.a(this, "slotMenuItemClicked");
        clearItem.valueCallback.a(this, "slotMenuItemClicked");
        resetItem.valueCallback.a(this, "slotMenuItemClicked");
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
        // Each branch compares against one constant's ordinal, so 4 yields More_Clear; a value
        // outside 0 to 5 passes nothing to moreEvent.
        if(ival == MoreItem.More_Move.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Move});
        } else if(ival == MoreItem.More_Select.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Select});
        } else if(ival == MoreItem.More_Fill.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Fill});
        } else if(ival == MoreItem.More_Clear.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Clear});
        } else if(ival == MoreItem.More_Reset.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Reset});
        } else if(ival == MoreItem.More_Camera.ordinal()) {
            moreEvent.a(new Object[]{MoreItem.More_Camera});
        }
    }
}
