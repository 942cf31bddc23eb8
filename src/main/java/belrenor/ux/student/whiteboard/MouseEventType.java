/*
 * Input event kinds, MS_NONE at ordinal 0 through MS_POINTER_UP at 8.
 */
package belrenor.ux.student.whiteboard;

public enum MouseEventType {
	MS_NONE,
	MS_LBTNDOWN,
	MS_LBTNUP,
	MS_MOVE,
	MS_LDCLK,
	MS_LBTNMOUSE,//鼠标按住不放
	MS_CLEAR, // 清除画布
	MS_POINTER_DOWN,
	MS_POINTER_UP ,
}
