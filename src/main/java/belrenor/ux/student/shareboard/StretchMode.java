/*
 * Enumerates stretch modes, with STRETCH_RESERVE taking the first ordinal ahead of STRETCH_NONE.
 */
package belrenor.ux.student.shareboard;

public enum StretchMode {
    STRETCH_RESERVE, 
    STRETCH_NONE, 
    STRETCH_LT, 
    STRETCH_LC, 
    STRETCH_LB, 
    STRETCH_BC, 
    STRETCH_RB, 
    STRETCH_RC, 
    STRETCH_RT, 
    STRETCH_TC
}
