/*
 * Presents a panel of 26 shape buttons and reports which drawing tool the user picks. Call
 * setShapeListener once the child StyleButtons exist. It looks each button up by id, stores it in
 * buttonsById under the decimal text of that id, makes this object its click listener and keeps
 * the DrawToolListener. Each later click goes through onClick, which maps the view id to a
 * DrawTool, tells the listener, records the tool in shapeType and makes the clicked button the
 * only checked one through setCheckedButton. onDraw paints a white fill and a grey outline behind
 * the buttons.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

/**
 * Extends FrameLayout so the shape buttons are its children, found with findViewById. The panel
 * itself is the one click listener shared by all of them.
 */
public class ShapeSelector extends FrameLayout implements View.OnClickListener {
 	
	/**
	 * One field per shape button, each filled by initButtons with the child that has the matching
	 * sb_btn_ id. All of them stay null until setShapeListener runs.
	 */
	private StyleButton lineButton;
	private StyleButton bezierButton;
	private StyleButton ellipseButton;
	private StyleButton rectangleButton;
	private StyleButton roundRectButton;
	private StyleButton polygonButton;
	private StyleButton isoscelesTriangleButton;
	private StyleButton rightTriangleButton;
	private StyleButton diamondButton;
	private StyleButton fiveSidesButton;
	private StyleButton sixSidesButton;
	private StyleButton rightArrowButton;
	private StyleButton leftArrowButton;
	private StyleButton upArrowButton;
	private StyleButton downArrowButton;
	private StyleButton  fourStarsButton;
	private StyleButton fiveStarsButton;
	private StyleButton sixStarsButton;
	private StyleButton roundRectLabelButton;
	private StyleButton ellipseLabelButton;
	private StyleButton cloudLabelButton;
	private StyleButton lightingButton;
	private StyleButton boomOneButton;
	private StyleButton boomTwoButton;
	private StyleButton rightSymbolButton;
	private StyleButton erroSymbolButton;
	
	
	/** 背景色 */
	private int backgroundColor = Color.rgb(255, 255, 255);
	/** 边框颜色 */
	private int borderColor = Color.rgb(130, 130, 130);
	
	/**
	 * Set in setShapeListener and called without a null check on every shape click, so a non-null
	 * listener must be supplied before any shape button is clicked.
	 */
	private DrawToolListener shapeListener = null;
	
	/**
	 * Keys are the decimal text of each button's view id. setCheckedButton parses them back with
	 * Integer.parseInt, so every key must come from Integer.toString of an id.
	 */
	private HashMap<String, StyleButton> buttonsById;
	
	/**
	 * Id of the view most recently passed to onClick; 0 before any click.
	 */
	private int checkedButtonId = 0;
	
	/**
	 * 记录当前画笔形状的类型
	 */
	private DrawTool shapeType = DrawTool.DT_LINE;
	
	/**
	 * Each constructor calls setWillNotDraw(false) because a ViewGroup such as FrameLayout skips
	 * its own onDraw by default. Without it, the background fill and border in onDraw would never
	 * be painted.
	 */
	public ShapeSelector(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public ShapeSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public ShapeSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	/**
	 * Checks the button whose id equals checkedButtonId and unchecks every other button in
	 * buttonsById, so an id that is not in the map leaves all of them unchecked. Each key is
	 * parsed back to an int for the comparison; for example, the key "2131230720" matches only
	 * when checkedButtonId is 2131230720. buttonsById is null until setShapeListener has run, so
	 * calling this earlier throws a NullPointerException.
	 */
	public final void setCheckedButton(int checkedButtonId) {
		for (String s : buttonsById.keySet()) {
			int buttonId = Integer.parseInt(s);
			if (buttonId == checkedButtonId)
				buttonsById.get(s).setChecked(true);
			else
				buttonsById.get(s).setChecked(false);
		}
	}
		
	@Override
	public void onClick(View v) {
		// Every case calls the listener before it updates shapeType, so getShapeType still returns
		// the previous tool inside onDrawToolSelected. For example, when switching from line to
		// ellipse, the listener receives DT_ELLIPSE while getShapeType still returns DT_LINE.
		switch (v.getId()) {
		case R.id.sb_btn_line:
			shapeListener.onDrawToolSelected(DrawTool.DT_LINE);
			shapeType = DrawTool.DT_LINE;
			break;
		case R.id.sb_btn_bezier:
			shapeListener.onDrawToolSelected(DrawTool.DT_BEZIER);
			shapeType = DrawTool.DT_BEZIER;
			break;
		case R.id.sb_btn_ellipse:
			shapeListener.onDrawToolSelected(DrawTool.DT_ELLIPSE);
			shapeType = DrawTool.DT_ELLIPSE;
			break;
		case R.id.sb_btn_rectangle:
			shapeListener.onDrawToolSelected(DrawTool.DT_RECTANGLE);
			shapeType = DrawTool.DT_RECTANGLE;
			break;
		case R.id.sb_btn_roundrect:
			shapeListener.onDrawToolSelected(DrawTool.DT_ROUNDRECT);
			shapeType = DrawTool.DT_ROUNDRECT;
			break;		
		case R.id.sb_btn_polygon:
			shapeListener.onDrawToolSelected(DrawTool.DT_POLYGON);
			shapeType = DrawTool.DT_POLYGON;
			break;
		case R.id.sb_btn_itriangle:
			shapeListener.onDrawToolSelected(DrawTool.DT_ITRIANGLE);
			shapeType = DrawTool.DT_ITRIANGLE;
			break;
		case R.id.sb_btn_ltriangle:
			shapeListener.onDrawToolSelected(DrawTool.DT_LTRIANGLE);
			shapeType = DrawTool.DT_LTRIANGLE;
			break;
		case R.id.sb_btn_diamond:
			shapeListener.onDrawToolSelected(DrawTool.DT_DIAMOND);
			shapeType = DrawTool.DT_DIAMOND;
			break;
		case R.id.sb_btn_sides5:
			shapeListener.onDrawToolSelected(DrawTool.DT_5SIDES);
			shapeType = DrawTool.DT_5SIDES;
			break;
		case R.id.sb_btn_sides6:
			shapeListener.onDrawToolSelected(DrawTool.DT_6SIDES);
			shapeType = DrawTool.DT_6SIDES;
			break;
		case R.id.sb_btn_rightarrow:
			shapeListener.onDrawToolSelected(DrawTool.DT_RIGHTARROW);
			shapeType = DrawTool.DT_RIGHTARROW;
			break;
		case R.id.sb_btn_leftarrow:
			shapeListener.onDrawToolSelected(DrawTool.DT_LEFTARROW);
			shapeType = DrawTool.DT_LEFTARROW;
			break;
		case R.id.sb_btn_uparrow:
			shapeListener.onDrawToolSelected(DrawTool.DT_UPARROW);
			shapeType = DrawTool.DT_UPARROW;
			break;
		case R.id.sb_btn_downarrow:
			shapeListener.onDrawToolSelected(DrawTool.DT_DOWNARROW);
			shapeType = DrawTool.DT_DOWNARROW;
			break;
		case R.id.sb_btn_stars4:
			shapeListener.onDrawToolSelected(DrawTool.DT_4STARS);
			shapeType = DrawTool.DT_4STARS;
			break;
		case R.id.sb_btn_stars5:
			shapeListener.onDrawToolSelected(DrawTool.DT_5STARS);
			shapeType = DrawTool.DT_5STARS;
			break;
		case R.id.sb_btn_stars6:
			shapeListener.onDrawToolSelected(DrawTool.DT_6STARS);
			shapeType = DrawTool.DT_6STARS;
			break;
		case R.id.sb_btn_roundrectlabel:
			shapeListener.onDrawToolSelected(DrawTool.DT_ROUNDRECTLABEL);
			shapeType = DrawTool.DT_ROUNDRECTLABEL;
			break;
		case R.id.sb_btn_ellipselabel:
			shapeListener.onDrawToolSelected(DrawTool.DT_ELLIPSELABEL);
			shapeType = DrawTool.DT_ELLIPSELABEL;
			break;
		case R.id.sb_btn_cloudlabel:
			shapeListener.onDrawToolSelected(DrawTool.DT_CLOUDLABEL);
			shapeType = DrawTool.DT_CLOUDLABEL;
			break;
		case R.id.sb_btn_lighting:
			shapeListener.onDrawToolSelected(DrawTool.DT_LIGHTING);
			shapeType = DrawTool.DT_LIGHTING;
			break;
		case R.id.sb_btn_boom1:
			shapeListener.onDrawToolSelected(DrawTool.DT_BOOM1);
			shapeType = DrawTool.DT_BOOM1;
			break;
		case R.id.sb_btn_boom2:
			shapeListener.onDrawToolSelected(DrawTool.DT_BOOM2);
			shapeType = DrawTool.DT_BOOM2;
			break;
		case R.id.sb_btn_rightsymbol:
			shapeListener.onDrawToolSelected(DrawTool.DT_RIGHTSYMBOL);
			shapeType = DrawTool.DT_RIGHTSYMBOL;
			break;
		case R.id.sb_btn_errosymbol:
			shapeListener.onDrawToolSelected(DrawTool.DT_ERROSYMBOL);
			shapeType = DrawTool.DT_ERROSYMBOL;
			break;
			
		// Only the buttons bound in bindClickListeners use this listener. For any other view
		// nothing is reported and shapeType is kept, but setCheckedButton below still runs with that
		// view's id.
		default:
			break;
		}
		// Updating the checked state after the switch keeps the checked button in step with
		// shapeType for every shape case.
		checkedButtonId = v.getId();
		setCheckedButton(checkedButtonId);
	}

	/**
	 * Fills the whole canvas with backgroundColor, then strokes a 2 px rectangle in borderColor on
	 * the view bounds. The child buttons are drawn after onDraw returns, so they sit on top of
	 * this backdrop.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Paint paint = new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(2.0f);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(backgroundColor);
		canvas.drawRect(0, 0, w, h, paint);
		super.onDraw(canvas);
	}
	
	/**
	 * Each sb_btn_ id must resolve to a StyleButton among this view's descendants. A view of
	 * another type makes the cast throw ClassCastException, and a missing id leaves a null field
	 * that throws on its first use. Every call replaces buttonsById with a fresh map.
	 */
	private void initButtons() {
		buttonsById = new HashMap<String, StyleButton>();
		
		lineButton = (StyleButton) findViewById(R.id.sb_btn_line);
		bezierButton = (StyleButton) findViewById(R.id.sb_btn_bezier);
		ellipseButton = (StyleButton) findViewById(R.id.sb_btn_ellipse);
		rectangleButton = (StyleButton) findViewById(R.id.sb_btn_rectangle);
		roundRectButton = (StyleButton) findViewById(R.id.sb_btn_roundrect);
		polygonButton = (StyleButton) findViewById(R.id.sb_btn_polygon);
		isoscelesTriangleButton = (StyleButton) findViewById(R.id.sb_btn_itriangle);
		rightTriangleButton = (StyleButton) findViewById(R.id.sb_btn_ltriangle);
		diamondButton = (StyleButton) findViewById(R.id.sb_btn_diamond);
		fiveSidesButton= (StyleButton) findViewById(R.id.sb_btn_sides5);
		sixSidesButton = (StyleButton) findViewById(R.id.sb_btn_sides6);
		rightArrowButton = (StyleButton) findViewById(R.id.sb_btn_rightarrow);
		leftArrowButton = (StyleButton)findViewById(R.id.sb_btn_leftarrow);
		upArrowButton = (StyleButton) findViewById(R.id.sb_btn_uparrow);
		downArrowButton = (StyleButton) findViewById(R.id.sb_btn_downarrow);
		fourStarsButton = (StyleButton)findViewById(R.id.sb_btn_stars4);
		fiveStarsButton = (StyleButton) findViewById(R.id.sb_btn_stars5);
		sixStarsButton = (StyleButton) findViewById(R.id.sb_btn_stars6);
		roundRectLabelButton = (StyleButton)findViewById(R.id.sb_btn_roundrectlabel);
		ellipseLabelButton = (StyleButton)findViewById(R.id.sb_btn_ellipselabel);
		cloudLabelButton = (StyleButton) findViewById(R.id.sb_btn_cloudlabel);
		lightingButton = (StyleButton)findViewById(R.id.sb_btn_lighting);
		boomOneButton = (StyleButton) findViewById(R.id.sb_btn_boom1);
		boomTwoButton = (StyleButton) findViewById(R.id.sb_btn_boom2);
		rightSymbolButton = (StyleButton) findViewById(R.id.sb_btn_rightsymbol);
		erroSymbolButton = (StyleButton)findViewById(R.id.sb_btn_errosymbol);

		// Matches the initial shapeType of DT_LINE, so the checked button and getShapeType agree
		// before any click.
		lineButton.setChecked(true);
	
		// Keys are Integer.toString of each id so setCheckedButton can turn them back into ints
		// with Integer.parseInt; the map ends with one entry per button field, 26 in all.
		buttonsById.put(Integer.toString(R.id.sb_btn_line), lineButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_bezier), bezierButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_ellipse), ellipseButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_rectangle), rectangleButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_roundrect), roundRectButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_polygon), polygonButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_itriangle), isoscelesTriangleButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_ltriangle), rightTriangleButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_diamond), diamondButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_sides5), fiveSidesButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_sides6), sixSidesButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_rightarrow), rightArrowButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_leftarrow), leftArrowButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_uparrow), upArrowButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_downarrow), downArrowButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_stars4), fourStarsButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_stars5), fiveStarsButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_stars6), sixStarsButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_roundrectlabel), roundRectLabelButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_ellipselabel), ellipseLabelButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_cloudlabel), cloudLabelButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_lighting), lightingButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_boom1), boomOneButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_boom2), boomTwoButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_rightsymbol), rightSymbolButton);
		buttonsById.put(Integer.toString(R.id.sb_btn_errosymbol), erroSymbolButton);
	}
	
	/**
	 * Routes clicks from all 26 buttons to onClick. The button fields must already be filled by
	 * initButtons, which is the order setShapeListener uses.
	 */
	private void bindClickListeners() {
		lineButton.setOnClickListener(this);
		bezierButton.setOnClickListener(this);
		ellipseButton.setOnClickListener(this);
		rectangleButton.setOnClickListener(this);
		roundRectButton.setOnClickListener(this);
		polygonButton.setOnClickListener(this);
		isoscelesTriangleButton.setOnClickListener(this);
		rightTriangleButton.setOnClickListener(this);
		diamondButton.setOnClickListener(this);
		fiveSidesButton.setOnClickListener(this);
		sixSidesButton.setOnClickListener(this);
		rightArrowButton.setOnClickListener(this);
		leftArrowButton.setOnClickListener(this);
		upArrowButton.setOnClickListener(this);
		downArrowButton.setOnClickListener(this);
		fourStarsButton.setOnClickListener(this);
		fiveStarsButton.setOnClickListener(this);
		sixStarsButton.setOnClickListener(this);
		roundRectLabelButton.setOnClickListener(this);
		ellipseLabelButton.setOnClickListener(this);
		cloudLabelButton.setOnClickListener(this);
		lightingButton.setOnClickListener(this);
		boomOneButton.setOnClickListener(this);
		boomTwoButton.setOnClickListener(this);
		rightSymbolButton.setOnClickListener(this);
		erroSymbolButton.setOnClickListener(this);
	}
	
	/**
	 * Returns DT_LINE until a shape button has been clicked, and after that the tool of the most
	 * recent click.
	 */
	public final DrawTool getShapeType(){
		return shapeType;
	}
	
	
	/**
	 * 初始化各形状按钮并设置形状选择监听器
	 * @param listener
	 */
	public final void setShapeListener(DrawToolListener listener) {
		// initButtons must come first because bindClickListeners uses the fields it fills. The
		// listener is stored last, but when this runs on the UI thread, no click can be dispatched
		// before it returns.
		initButtons();
		bindClickListeners();
		shapeListener = listener;
	}
}
