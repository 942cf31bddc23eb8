/*
 * Single-method callback interface for work started through execute(), with no arguments or
 * result.
 */
package belrenor.liba;

public interface Task 
{
	void execute();
}
