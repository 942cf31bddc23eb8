/*
 * Lists the kinds of whiteboard data record. The trailing comments give each constant's ordinal,
 * from DATA_NONE at 0 to DATA_FLOODFILL_BMP at 20, so inserting or reordering constants shifts
 * every later ordinal.
 */
package belrenor.ux.student.whiteboard;

public enum BoardDataType {
	DATA_NONE,          // 0
	DATA_BEGIN,         // 1
	DATA_MIDDLE,        // 2
	DATA_SETCLR,        // 3
	DATA_SETWIDTH,      // 4
	DATA_FINISH,        // 5
	DATA_CLEARRGN,      // 6
	DATA_DELETE,        // 7
	DATA_FILLTEXT,      // 8
	DATA_FINISHTEXT,    // 9
	DATA_INSERTPIC,     // 10
	DATA_SETBKPIC,      // 11
	DATA_INSERTCAPTURE, // 12
	DATA_SETBKCLR,      // 13
	DATA_EXPANDRECT,    // 14
	DATA_CANCEL,        // 15
	DATA_SETFOREPIC,    // 16
	DATA_SETCANVASFILE, // 17
	DATA_COMPRESS_MIDDLE, // 18
	DATA_FEEDBACK,        // 19
	DATA_FLOODFILL_BMP,   // 20
};
