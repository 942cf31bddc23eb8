/*
 * Lists the background placement choices: none, center, tile and stretch.
 */
package belrenor.ux.student.shareboard;

public enum BackgroundMode {
    BM_NONE, 
    BM_CENTER, 
    BM_TILE, 
    BM_STRETCH    
}
