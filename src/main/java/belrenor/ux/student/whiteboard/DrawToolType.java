/*
 * Lists the drawing tools. The trailing comments track ordinals: DT_ZERO holds 0, so DT_NONE is 1
 * and DT_LINE is 2, and any insertion shifts every later value.
 */
package belrenor.ux.student.whiteboard;

public enum DrawToolType {

	DT_ZERO,
	DT_NONE,
	DT_LINE,
	DT_TEXT,		// 3
	DT_ARROW,
	DT_BALLON,
	DT_6SIDES,		// 6
	DT_5SIDES,
	DT_CIRCLE,
	DT_5STARS,		// 9
	DT_4STARS,
	DT_6STARS,
	DT_INSERT_PICTURE,		// 12
	DT_DIAMOND,
	DT_POLYGON,
	DT_RECTANGLE,	// 15
	DT_ARTISTPEN,
	DT_NORMALPEN,
	DT_ITRIANGLE,	// 18
	DT_LTRIANGLE,
	DT_ETRIANGLE,
	DT_NTRIANGLE,	// 21
	DT_TRAPEZOID,
	DT_ERROSYMBOL,
	DT_RIGHTSYMBOL,	// 24
	DT_FLATBRUSHPEN,
	DT_ELLIPSE,
	DT_ROUNDRECT,	// 27
	DT_1ARROWLINE,
	DT_2ARROWLINE,
	DT_FLATBRUSHPEN1,// 30
	DT_FLATBRUSHPEN2,
	DT_HIGHLIGHTPEN,
	DT_UPARROW,		// 33
	DT_DOWNARROW,
	DT_LEFTARROW,
	DT_RIGHTARROW,	// 36
	DT_LIGHTING,
	DT_CLOUDLABEL,
	DT_LOVE,		// 39
	DT_ROUNDRECTLABEL,
	DT_ELLIPSELABEL,
	DT_BOOM1,		// 42
	DT_BOOM2,
	

	/**
	 * DT_RGNSELECT and DT_FLOODFILL take 44 and 45, directly after DT_BOOM2 at 43, which keeps
	 * DT_BEZIER at 46.
	 */
	DT_RGNSELECT,
	DT_FLOODFILL,
	DT_BEZIER,		// 46
	DT_1ARROWBEZIER,// 47
	DT_2ARROWBEZIER,// 48
	// Spray Gun
	DT_SPRAYGUN,	// 49	
	// Brush
	DT_BRUSH,		// 50
	// Crayon
	DT_CRAYON,      // 51

	// Eraser
	DT_ERASER, // 52
	// WaterColor pen
	DT_WATERCOLORPEN, // 53
	// Color brush
	DT_COLORBRUSH,  // 54
	
	DT_FLOODFILLEX, // 55
	
	/**
	 * DT_MOVE, DT_CLEAR_ALL and DT_PICK_COLOR take 56 to 58, so DT_BRUSH_PEN lands on 59.
	 */
	DT_MOVE,//move control
	
	DT_CLEAR_ALL,//clear all
	DT_PICK_COLOR,//get the color of point
	DT_BRUSH_PEN, // 59
	
	
}
