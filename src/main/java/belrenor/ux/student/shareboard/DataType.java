/*
 * Enumerates the kinds of drawing data, such as stroke begin, middle and finish, color and width
 * changes, text, pictures, background changes, feedback and flood fill bitmaps.
 */
package belrenor.ux.student.shareboard;

public enum DataType {
    DATA_NONE, 
    DATA_BEGIN, 
    DATA_MIDDLE, 
    DATA_SETCLR, 
    DATA_SETWIDTH, 
    DATA_FINISH, 
    DATA_CLEARRGN, 
    DATA_DELETE, 
    DATA_FILLTEXT, 
    DATA_FINISHTEXT, 
    DATA_INSERTPIC, 
    DATA_SETBKPIC, 
    DATA_INSERTCAPTURE, 
    DATA_SETBKCLR, 
    DATA_EXPANDRECT, 
    DATA_CANCEL, 
    DATA_SETFOREPIC, 
    DATA_SETCANVASFILE, 
    DATA_COMPRESS_MIDDLE, 
    DATA_FEEDBACK, 
    DATA_FLOODFILL_BMP, 
}
