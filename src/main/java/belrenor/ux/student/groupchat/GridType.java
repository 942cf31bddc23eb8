/*
 * Four grid sizes, each holding an int code that toString reports, for example "Grid type is3".
 */
package belrenor.ux.student.groupchat;

public enum GridType {
	
	GRID_TYPE_NULL(0),
	GRID_TYPE_SMALL(1),
	GRID_TYPE_MIDDLE(2),
	GRID_TYPE_BIG(3);
	
	private int value;
	private GridType(int v){
		value = v;
	}
	@Override
	public String toString(){
		return "Grid type is"+value;
	}
}
