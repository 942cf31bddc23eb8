/*
 * Enumerates pointer states, including button down, up, move, double click and pointer down or up.
 */
package belrenor.ux.student.shareboard;

public enum MouseState {
    MS_NONE, 
    MS_LBTNDOWN, 
    MS_LBTNUP, 
    MS_MOVE, 
    MS_LDCLK, 
    MS_LBTNMOUSE, 
    MS_CLEAR, 
    MS_POINTER_DOWN, 
    MS_POINTER_UP
}
