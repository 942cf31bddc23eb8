/*
 * Frame panel of eight whiteboard tool buttons that acts like a radio group, with at most one
 * button checked at a time. bindCallback or initButtons looks the StyleButton children up by view
 * id and records them in buttonMap, keyed by each id's decimal string; bindCallback and
 * bindListeners register this view as their click listener. onClick maps the clicked id to a
 * DrawToolType in currentTool, stores the id in selectedId, then walks buttonMap checking only the
 * matching button; setCheckedById walks the map the same way. The buttons must be looked up before
 * any click, since onClick reads buttonMap. getButtonId and getToolIcon map a tool to its button
 * id and icon, and onDraw paints a white background with a gray frame.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

/**
 * The tool selection panel.
 * 
 */
public class ToolSelector extends FrameLayout implements View.OnClickListener
{
	
	private int backgroundColor = Color.rgb(255, 255, 255);
	private StyleButton moveButton;
	private StyleButton selectButton;
	private StyleButton floodfillButton;
	private StyleButton textButton;
        private StyleButton eraserButton;
	private StyleButton clearButton;
	/**
	 * Keys are the decimal strings of the button view ids, such as
	 * Integer.toString(R.id.wb_btn_move); onClick and setCheckedById parse each key back to an int
	 * to compare it with a view id. The map is null until bindCallback or initButtons runs, so a
	 * click before then fails.
	 */
	private HashMap<String, StyleButton> buttonMap;
	/**
	 * Stroke color of the 2-pixel frame that onDraw draws around the panel's bounds.
	 */
	private int borderColor = Color.rgb(130, 130, 130);
	private StyleButton colorPickerButton;
	private StyleButton insertPictureButton;
	/**
	 * Set only by bindCallback; otherwise it stays null.
	 */
	private belrenor.liba.Callback callback = null;
	/**
	 * Starts as DT_NONE and changes only in onClick.
	 */
	private DrawToolType currentTool = DrawToolType.DT_NONE;
	/**
	 * 0 until the first click; after that, the view id of the last clicked view.
	 */
	private int selectedId = 0;

	public ToolSelector(Context paramContext)
	{
		super(paramContext);
	}

    /**
     * Inverse of the id-to-tool switch in onClick; any tool without a button, such as DT_NONE,
     * falls to default and yields 0.
     */
    private static int getButtonId(DrawToolType tool){
        int bttid = 0;
        switch(tool){
            case DT_MOVE:
                bttid = R.id.wb_btn_move;
                break;
            case DT_RGNSELECT:
                bttid = R.id.wb_btn_select;
                break;
            case DT_FLOODFILLEX:
                bttid = R.id.wb_btn_floodfill;
                break;
            case DT_TEXT:
                bttid = R.id.wb_btn_text;
                break;
            case DT_ERASER:
                bttid = R.id.wb_btn_eraser;
                break;
            case DT_CLEAR_ALL:
                bttid = R.id.wb_btn_clear;
                break;
            case DT_PICK_COLOR:
                bttid = R.id.wb_btn_clrpicker;
                break;
            case DT_INSERT_PICTURE:
                bttid = R.id.wb_btn_insertpic;
                break;
            default:
                break;
        }
        
        return bttid;
    }
    
    /**
     * The buttons are found among this view's children, so the layout holding them must already be
     * inflated. A missing id leaves a field null, and the setOnClickListener calls below then
     * throw. A fresh map replaces any earlier one.
     */
    private void bindCallback(belrenor.liba.Callback callback){
        buttonMap = new HashMap<String, StyleButton>();
        moveButton = (StyleButton) findViewById(R.id.wb_btn_move);
        selectButton = (StyleButton) findViewById(R.id.wb_btn_select);
        floodfillButton = (StyleButton) findViewById(R.id.wb_btn_floodfill);
        textButton = (StyleButton) findViewById(R.id.wb_btn_text);
        eraserButton = (StyleButton) findViewById(R.id.wb_btn_eraser);
        colorPickerButton = (StyleButton) findViewById(R.id.wb_btn_clrpicker);
        insertPictureButton = (StyleButton) findViewById(R.id.wb_btn_insertpic);
        clearButton = (StyleButton) findViewById(R.id.wb_btn_clear);
		
        this.buttonMap.put(Integer.toString(R.id.wb_btn_move), moveButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_select), selectButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_floodfill),
            floodfillButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_text), textButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_eraser), eraserButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_clear), clearButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_clrpicker),
            colorPickerButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_insertpic),
            insertPictureButton);

        moveButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        floodfillButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        insertPictureButton.setOnClickListener(this);
        this.callback = callback;
    }

    /**
     * Needs the button fields already assigned by bindCallback or initButtons, because each field
     * is null before that.
     */
    private void bindListeners()
	{
		moveButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		floodfillButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		colorPickerButton.setOnClickListener(this);
		insertPictureButton.setOnClickListener(this);
	}

	public ToolSelector(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ToolSelector(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private DrawToolType getCurrentTool() {
		return this.currentTool;
	}

	/**
	 * Uses the move button as the reference height; View.getHeight returns 0 until the panel has
	 * been laid out.
	 */
	private int getButtonHeight() {
		return this.moveButton.getHeight();
	}


	@Override
	public void onClick(View view)
	{
		// An id outside these cases leaves currentTool unchanged, but selectedId below is still
		// updated.
		switch (view.getId())
		{
			case R.id.wb_btn_move:
				currentTool = DrawToolType.DT_MOVE;
				break;

			case R.id.wb_btn_select:
				currentTool = DrawToolType.DT_RGNSELECT;
				break;

			case R.id.wb_btn_floodfill:
				currentTool = DrawToolType.DT_FLOODFILLEX;
				break;

			case R.id.wb_btn_text:
				currentTool = DrawToolType.DT_TEXT;
				break;

			case R.id.wb_btn_eraser:
				currentTool = DrawToolType.DT_ERASER;
				break;

			case R.id.wb_btn_clear:
				currentTool = DrawToolType.DT_CLEAR_ALL;
				break;

			case R.id.wb_btn_clrpicker:
				currentTool = DrawToolType.DT_PICK_COLOR;
				break;

			case R.id.wb_btn_insertpic:
				currentTool = DrawToolType.DT_INSERT_PICTURE;
				break;
		}
		selectedId = view.getId();
		int selectedButtonId = selectedId;

		// Radio-style pass: the button whose key parses to the clicked id is checked and every
		// other one unchecked, so at most one stays checked. An id missing from the map unchecks
		// all of them.
		for (Iterator<String> iterator = buttonMap.keySet().iterator(); iterator
				.hasNext();)
		{
			String key = iterator.next();
			int value = Integer.parseInt(key);

			if (value == selectedButtonId)
			{
				buttonMap.get(key).setChecked(true);
			} else
			{
				buttonMap.get(key).setChecked(false);
			}
		}
	}


    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();
        Paint m_paint = null;
        m_paint = new Paint();
        m_paint.setColor(this.borderColor);
        m_paint.setStrokeWidth(2.0F);
        m_paint.setStyle(Paint.Style.STROKE);
        // Background first, then the frame. The stroke is centered on the bounds, so half of its 2
        // pixels falls outside the view and the frame shows about 1 pixel wide.
        canvas.drawColor(this.backgroundColor);
        float width1 = width;
        float height1 = height;
        canvas.drawRect(0.0F, 0.0F, width1, height1, m_paint);
        // Called last. Children are drawn after onDraw by dispatchDraw, so the buttons sit on top
        // of the background and frame.
        super.onDraw(canvas);
    }

    /**
     * Maps a tool to its icon drawable. DT_CLEAR_ALL uses wb_erase_clear, and any unmatched tool
     * returns 0.
     */
    private static int getToolIcon(DrawToolType tool)
    {

        int resid = 0;
        switch (tool)
        {
            case DT_MOVE:
                resid = R.drawable.wb_move;
                break;
            case DT_RGNSELECT:
                resid = R.drawable.wb_select;
                break;
            case DT_FLOODFILLEX:
                resid = R.drawable.wb_floodfill;
                break;
            case DT_TEXT:
                resid = R.drawable.wb_text;
                break;
            case DT_PICK_COLOR:
                resid = R.drawable.wb_clrpicker;
                break;
            case DT_ERASER:
                resid = R.drawable.wb_eraser;
                break;
            case DT_INSERT_PICTURE:
                resid = R.drawable.wb_insertpic;
                break;
            case DT_CLEAR_ALL:
                resid = R.drawable.wb_erase_clear;
                break;
            default:
                break;
        }
        return resid;
    }

    /**
     * Same radio-style pass as the end of onClick, but it leaves currentTool and selectedId
     * untouched. The parameter is compared with the view ids stored as map keys.
     */
    private void setCheckedById(int resid)
    {

        Iterator it = this.buttonMap.keySet().iterator();
        while (it.hasNext())
        {
            String keyString = (String) it.next();
            int camouldBeResid = Integer.parseInt(keyString);
            if (camouldBeResid == resid)
            {
                buttonMap.get(keyString).setChecked(true);
            }
            else
            {
                buttonMap.get(keyString).setChecked(false);
            }
        }

    }

    /**
     * Rebuilds buttonMap and the button fields exactly as bindCallback does, but registers no
     * listeners and leaves callback unchanged.
     */
    private void initButtons()
    {

        this.buttonMap = new HashMap<String, StyleButton>();
        moveButton = (StyleButton) findViewById(R.id.wb_btn_move);
        selectButton = (StyleButton) findViewById(R.id.wb_btn_select);
        floodfillButton = (StyleButton) findViewById(R.id.wb_btn_floodfill);
        textButton = (StyleButton) findViewById(R.id.wb_btn_text);
        eraserButton = (StyleButton) findViewById(R.id.wb_btn_eraser);
        colorPickerButton = (StyleButton) findViewById(R.id.wb_btn_clrpicker);
        insertPictureButton = (StyleButton) findViewById(R.id.wb_btn_insertpic);
        clearButton = (StyleButton) findViewById(R.id.wb_btn_clear);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_move), moveButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_select), selectButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_floodfill),
            floodfillButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_text), textButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_eraser), eraserButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_clear), clearButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_clrpicker),
            colorPickerButton);
        this.buttonMap.put(Integer.toString(R.id.wb_btn_insertpic),
            insertPictureButton);
    }
    
    // Horizontal offset of a button; only the insert-picture button is shifted.
    private int getButtonOffset(int buttonId){
        // Each step is a move-button width plus 1 pixel. With a 40-pixel move button, the
        // insert-picture button gets 6 * 41 = 246 and every other id gets 0. All offsets are 0
        // before layout, when getWidth returns 0.
        return ((buttonId==R.id.wb_btn_insertpic)?6:0)*(moveButton.getWidth()+1);
    }
}
