package belrenor.ux.student.whiteboard;

/**
 * STRETCH_RESERVE occupies ordinal 0, so STRETCH_NONE is 1 and the eight handles run 2 to 9.
 */
public enum StretchHandle {
	STRETCH_RESERVE, 
	STRETCH_NONE,	// not stretch;
	STRETCH_LT,	// left - top
	STRETCH_LC,	// left - center
	STRETCH_LB, // left - bottom
	STRETCH_BC,	// center - bottom
	STRETCH_RB,	// right - bottom
	STRETCH_RC,	// right - center
	STRETCH_RT,  // right - top
	STRETCH_TC	// center - top
;}
