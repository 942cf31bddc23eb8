/*
 * Keeps the whiteboard tool bar's toggle buttons in step with the current drawing tool. bindView
 * looks up the controls in a supplied root view, sets their icons and listeners, then calls
 * resetToDefault, so initViews (which creates the id map) and both selector setters must run
 * first. The select methods share three fields: selectMode, penType (the tool that stays in
 * effect) and drawType (the tool most recently asked for). One-off tools given to setPenType
 * change only drawType, and restoreAfterTool later re-checks the buttons for the kept mode and pen
 * and passes penType to drawTypeEvent. Clicks pass the view id to clickEvent and then update the
 * checked state.
 */
package belrenor.ux.student.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import belrenor.liba.Signal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;
import belrenor.ux.student.shareboard.ShapeSelector;

/**
 * Tool bar with the drawing tools of the whiteboard.
 */
public final class DrawToolPanel extends FrameHelper
        implements View.OnClickListener {

    // controls
    private StyleButton brushButton;
    private StyleButton shapesButton;
    private WidthControl widthControl;
    private ColorControl colorControl;
    private StyleButton eraseButton;

    // insert menu
    private StyleButton insertButton;
    private StyleButton moreButton;

    /**
     * Brush and shapes buttons keyed by their view id written as a decimal string; checkButton
     * parses each key back to an int, and setControlsEnabled walks the same entries.
     */
    private HashMap<String, StyleButton> buttonsById;

    // selectors. set from parent
    private BrushSelector brushSelector = null;
    /**
     * Both selectors are used without null checks by resetToDefault and the select methods, so
     * they must be set before bindView runs.
     */
    private ShapeSelector shapeSelector = null;

    // the control button disabled flag
    private boolean disabled = false; // enabled by default

    /**
     * Icon of the last brush or shape pick; restoreAfterTool loads it again after a one-off tool.
     */
    private int iconRes; // saved icon drawable id
    private int iconSize;// saved icon size
    private Context context;
    /**
     * Which group's button should show as checked; checkButton and restoreAfterTool read it to
     * decide what to check again.
     */
    private SelectMode selectMode;
    /**
     * The tool kept in effect; one-off tools passed to setPenType do not overwrite it, so it is
     * what restoreAfterTool passes on.
     */
    private DrawToolType penType;
    /**
     * The tool most recently asked for, which may be a one-off tool such as picture insert, clear
     * all or colour pick.
     */
    private DrawToolType drawType;

    // slot draw type changed
    public final Signal drawTypeEvent = new Signal(DrawToolType.class);

    // slot a button clicked
    public final Signal clickEvent = new Signal(Integer.class);

    /**
     * Constructs a panel window.
     * @param parent the parent activity
     */
    public DrawToolPanel(final Activity parent) {
        super(parent);
        penType = DrawToolType.DT_NORMALPEN;
        drawType = DrawToolType.DT_NORMALPEN;
        iconRes = R.drawable.wb_pencil;
        selectMode = SelectMode.BRUSH_SELECT;
        iconSize = 32;
        context = parent.getBaseContext();
        float scale = resources.getDisplayMetrics().density;
        // Converts 32 dp to pixels, rounded to the nearest whole pixel: at density 1.5, 32 * 1.5 +
        // 0.5 = 48.5, cast down to 48; at density 2, 64.5 becomes 64.
        iconSize = (int)(iconSize * scale + 0.5f);
    }

    private void setWidthChecked(final boolean checked) {
        widthControl.setChecked(checked);
    }

    private void setColorChecked(final boolean checked) {
        if(colorControl.isChecked() != checked) {
            colorControl.setChecked(checked);
        }
    }

    private void checkButton(final int id) {
        // uncheck the unused buttons
        for(String idstr : buttonsById.keySet()) {
            if(Integer.parseInt(idstr) != id) {
                buttonsById.get(idstr).setChecked(false);
            } else {
                if(!buttonsById.get(idstr).isChecked() ) {
                    buttonsById.get(idstr).setChecked(true);
                }
            }
        }

        // The current mode's button is then checked again, so a click elsewhere in the bar does
        // not leave the active group looking unselected.
        if(selectMode == SelectMode.BRUSH_SELECT) {
            brushButton.setChecked(true);
        } else if(selectMode == SelectMode.SHAPE_SELECT) {
            shapesButton.setChecked(true);
        } else if(selectMode == SelectMode.TOOL_SELECT) {
            // nothing to check in tool mode
        }
    }

    private void styleButtons() {
        int widthID = R.dimen.dp32;
        int dimen = activity.getResources()
                .getDimensionPixelSize(widthID);

        AppConfig.setCompoundDrawable(activity, brushButton,
                R.drawable.wb_btn_draw, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, shapesButton,
                R.drawable.wb_btn_shape, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, eraseButton,
                R.drawable.wb_btn_eraser, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, insertButton,
                R.drawable.wb_btn_insert, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, moreButton,
                R.drawable.wb_btn_more, 3,
                dimen, dimen);
    }

    @Override
    public void initViews() {
        // The map is created here, before bindView fills it; rootView is inflated from the layout,
        // but bindView later replaces it with the root it is given.
        buttonsById = new HashMap<String, StyleButton>();

        rootView = (ViewGroup)inflater
                .inflate(R.layout.whiteboard_drawbtnfrm, null);
    }

    public final void setWidth(final int index) {
        widthControl.setSelectedSegment(index);
    }

    public final void setCheckedById(final int id, final boolean checked) {
        // For the three mode buttons, nothing changes while that mode is the active one; otherwise
        // the button gets the requested state and its group's selector is cleared with button id
        // 0.
        if(id == R.id.wb_btn_shapes) {
            if(selectMode != SelectMode.SHAPE_SELECT) {
                shapesButton.setChecked(checked);
                shapeSelector.setCheckedButton(0);
            }
        } else if(id == R.id.wb_btn_brush) {
            if(selectMode != SelectMode.BRUSH_SELECT) {
                brushButton.setChecked(checked);
                brushSelector.setCheckedButton(0);
            }
        } else if(id == R.id.wb_btn_erase) {
            if(selectMode != SelectMode.ERASE_SELECT) {
                eraseButton.setChecked(checked);
            }
        } else {
            // Any other id is looked up in the root view and, if present, must be a CompoundButton
            // or the cast throws.
            if(rootView.findViewById(id) != null){
                ((CompoundButton)rootView.findViewById(id)).setChecked(checked);
            }
        }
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

    public void bindView(final ViewGroup root) {
        // All lookups below search this root, so it must hold every wb_btn_* control with the
        // types cast to.
        rootView = root;

        brushButton = (StyleButton)rootView.findViewById(R.id.wb_btn_brush);
        shapesButton = (StyleButton)rootView.findViewById(R.id.wb_btn_shapes);
        widthControl = (WidthControl)rootView.findViewById(R.id.wb_btn_width);
        colorControl = (ColorControl)rootView.findViewById(R.id.wb_btn_color);
        eraseButton = (StyleButton)rootView.findViewById(R.id.wb_btn_erase);

        insertButton = (StyleButton)rootView.findViewById(R.id.wb_btn_insert);
        moreButton = (StyleButton)rootView.findViewById(R.id.wb_btn_more);

        int widthID = R.dimen.dp32;
        // One pixel size from the dp32 dimension is used for both width and height of all five
        // button icons.
        int dimen = activity.getResources()
                .getDimensionPixelSize(widthID);

        AppConfig.setCompoundDrawable(activity, brushButton,
                R.drawable.wb_btn_draw, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, shapesButton,
                R.drawable.wb_btn_shape, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, eraseButton,
                R.drawable.wb_btn_eraser, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, insertButton,
                R.drawable.wb_btn_insert, 3,
                dimen, dimen);

        AppConfig.setCompoundDrawable(activity, moreButton,
                R.drawable.wb_btn_more, 3,
                dimen, dimen);

        // Only brush and shapes go into the map, so checkButton and setControlsEnabled act on
        // these two.
        buttonsById.put(Integer.toString(R.id.wb_btn_brush), brushButton);
        buttonsById.put(Integer.toString(R.id.wb_btn_shapes), shapesButton);

        // resetToDefault puts the panel in brush mode but does not check brushButton itself, so it
        // is checked here.
        brushButton.setChecked(true);

        brushButton.setOnClickListener(this);
        shapesButton.setOnClickListener(this);
        widthControl.setOnClickListener(this);
        colorControl.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        insertButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // set popup text
        brushButton.showResourcePopup(R.string.shareboard_brushes, null);
        shapesButton.showResourcePopup(R.string.shareboard_shapes, null);
        widthControl.showSizePopup(R.string.shareboard_size);
        colorControl.showColorTip(R.string.shareboard_color);

        // Calls into brushSelector and shapeSelector, so both setters must already have run.
        resetToDefault();
    }

    public final void setBrushSelector(final BrushSelector selector) {
        brushSelector = selector;
    }

    public final void setShapeSelector(final ShapeSelector selector) {
        shapeSelector = selector;
    }

    public final void selectBrush(final DrawToolType type) {
        selectMode = SelectMode.BRUSH_SELECT;
        // brushSelector maps the brush type to its icon, kept in iconRes for restoreAfterTool.
        iconRes = brushSelector.brushToDrawable(type);
        penType = type;
        drawType = penType;
        Drawable d = context.getResources().getDrawable(iconRes);
        d.setBounds(0, 0, iconSize, iconSize);
        d.mutate();

        // Clears the shape selector and the shapes and erase buttons so that only the brush group
        // remains selected.
        shapeSelector.setCheckedButton(0);
        shapesButton.setChecked(false);
        eraseButton.setChecked(false);
    }

    public final void setControlsEnabled(final boolean enabled) {
        // Acts on the map's buttons plus the width and colour controls; disabled keeps the inverse
        // for isDisabled.
        for(String idstr : buttonsById.keySet()) {
            buttonsById.get(idstr).setEnabled(enabled);
        }

        widthControl.setEnabled(enabled);
        colorControl.setEnabled(enabled);
        disabled = !enabled;
    }

    public final void setColor(final int color) {
        colorControl.setColor(color);
    }

    public final void selectShape(final DrawToolType type) {
        selectMode = SelectMode.SHAPE_SELECT;
        // Every shape type shares this one icon.
        iconRes = R.drawable.wb_shapes;
        penType = type;
        drawType = penType;
        Drawable d = context.getResources().getDrawable(iconRes);
        d.setBounds(0, 0, iconSize, iconSize);
        d.mutate();

        brushSelector.setCheckedButton(0);
        brushButton.setChecked(false);
        eraseButton.setChecked(false);
    }

    public final void setPenType(final DrawToolType type) {
        drawType = type;
        // Picture insert, clear all and colour pick are one-off tools: they change only drawType,
        // leaving penType and selectMode for restoreAfterTool. Any other type becomes the pen with
        // no group selected, so every group button and selector is cleared.
        if(type != DrawToolType.DT_INSERT_PICTURE
            && type != DrawToolType.DT_CLEAR_ALL
            && type != DrawToolType.DT_PICK_COLOR) {
            penType = drawType;
            selectMode = SelectMode.NONE_SELECT;

            shapeSelector.setCheckedButton(0);
            brushSelector.setCheckedButton(0);
            brushButton.setChecked(false);
            shapesButton.setChecked(false);
            eraseButton.setChecked(false);
        }
    }

    public final boolean isButtonChecked(final int id) {
        CompoundButton button
                    = (CompoundButton)rootView.findViewById(id);

        if(button != null) {
            return button.isChecked();
        }
        else {
            // An id not found in the root view counts as unchecked.
            return false;
        }
    }

    public final void selectBrushButton(final int id) {
        checkButton(R.id.wb_btn_brush);
    }

    @Override
    public final void onClick(final View view) {
        // The id is handed to clickEvent first, then checkButton updates the bar's checked state
        // for the same id.
        Integer ival = new Integer(view.getId());

        clickEvent.a(new Object[]{ival});
        checkButton(view.getId());
    }

    public final void resetToDefault() {
        // Default is brush mode with the normal pen: the pencil button is checked in the brush
        // selector, shapes and erase are cleared and the colour becomes red.
        selectMode = SelectMode.BRUSH_SELECT;

        iconRes = brushSelector.brushToDrawable(DrawToolType.DT_NORMALPEN);
        penType = DrawToolType.DT_NORMALPEN;
        drawType = penType;
        Drawable d = context.getResources().getDrawable(iconRes);
        d.setBounds(0, 0, iconSize, iconSize);
        d.mutate();
        d = context.getResources().getDrawable(R.drawable.wb_move);
        d.setBounds(0, 0, iconSize, iconSize);
        d.mutate();

        d = context.getResources().getDrawable(R.drawable.wb_shapes);
        d.setBounds(0, 0, iconSize, iconSize);
        d.mutate();

        brushSelector.setCheckedButton(R.id.wb_btn_pencil);
        shapeSelector.setCheckedButton(0);
        eraseButton.setChecked(false);
        shapesButton.setChecked(false);
        colorControl.setColor(Color.RED);
    }

    public final void selectErase() {
        // The eraser goes into both drawType and penType, so it stays in effect and
        // restoreAfterTool would check the erase button again.
        drawType = DrawToolType.DT_ERASER;
        selectMode = SelectMode.ERASE_SELECT;
        penType = drawType;
        shapeSelector.setCheckedButton(0);
        brushSelector.setCheckedButton(0);
        brushButton.setChecked(false);
        shapesButton.setChecked(false);
        eraseButton.setChecked(true);
    }

    public final void restoreAfterTool() {
        // Acts only after a one-off tool; for any other drawType the call does nothing.
        if(drawType == DrawToolType.DT_INSERT_PICTURE
                || drawType == DrawToolType.DT_CLEAR_ALL
                || drawType == DrawToolType.DT_PICK_COLOR) {
            // restore previous button state
            Drawable d = context.getResources().getDrawable(iconRes);
            d.setBounds(0, 0, iconSize, iconSize);
            d.mutate();

            shapesButton.setChecked(false);
            brushButton.setChecked(false);
            eraseButton.setChecked(false);

            // Restore the previous state
            if(selectMode == SelectMode.TOOL_SELECT) {

            } else if(selectMode == SelectMode.SHAPE_SELECT) {
                shapesButton.setChecked(true);
                // shapeToButtonId gives 0 for a type with no shape button, and that 0 is passed to
                // the selector as is.
                shapeSelector.setCheckedButton(shapeToButtonId(penType));
            } else if(selectMode == SelectMode.BRUSH_SELECT) {
                brushButton.setChecked(true);
                brushSelector.setCheckedButton(brushSelector.brushToButtonId(penType));
            } else if(selectMode == SelectMode.ERASE_SELECT) {
                eraseButton.setChecked(true);
            }

            // penType is passed on so listeners can switch back to the kept tool.
            drawTypeEvent.a(new Object[]{penType});
        }
    }

    public final boolean isDisabled() {
        return disabled;
    }

    public final void syncDisabled() {
        if(disabled) {
        }
    }

    /** Id of the shape picker's button for a shape; 0 for a type with no button. */
    private static int shapeToButtonId(final DrawToolType type) {
        switch(type) {
            case DT_LINE: return R.id.sb_btn_line;
            case DT_BEZIER: return R.id.sb_btn_bezier;
            case DT_ELLIPSE: return R.id.sb_btn_ellipse;
            case DT_RECTANGLE: return R.id.sb_btn_rectangle;
            case DT_ROUNDRECT: return R.id.sb_btn_roundrect;
            case DT_POLYGON: return R.id.sb_btn_polygon;
            case DT_ITRIANGLE: return R.id.sb_btn_itriangle;
            case DT_LTRIANGLE: return R.id.sb_btn_ltriangle;
            case DT_DIAMOND: return R.id.sb_btn_diamond;
            case DT_5SIDES: return R.id.sb_btn_sides5;
            case DT_6SIDES: return R.id.sb_btn_sides6;
            case DT_RIGHTARROW: return R.id.sb_btn_rightarrow;
            case DT_LEFTARROW: return R.id.sb_btn_leftarrow;
            case DT_UPARROW: return R.id.sb_btn_uparrow;
            case DT_DOWNARROW: return R.id.sb_btn_downarrow;
            case DT_4STARS: return R.id.sb_btn_stars4;
            case DT_5STARS: return R.id.sb_btn_stars5;
            case DT_6STARS: return R.id.sb_btn_stars6;
            case DT_ROUNDRECTLABEL: return R.id.sb_btn_roundrectlabel;
            case DT_ELLIPSELABEL: return R.id.sb_btn_ellipselabel;
            case DT_CLOUDLABEL: return R.id.sb_btn_cloudlabel;
            case DT_LIGHTING: return R.id.sb_btn_lighting;
            case DT_BOOM1: return R.id.sb_btn_boom1;
            case DT_BOOM2: return R.id.sb_btn_boom2;
            case DT_RIGHTSYMBOL: return R.id.sb_btn_rightsymbol;
            case DT_ERROSYMBOL: return R.id.sb_btn_errosymbol;
            // Brush types, the eraser and every other non-shape type land here; 0 is also the
            // value the select methods pass to clear a selector. For example, DT_ELLIPSE returns
            // R.id.sb_btn_ellipse.
            default: return 0;
        }
    }
}
