/*
 * Holds one process row. ProcessList.write encodes only its four text fields; the id, thread
 * count, parent, session, name and title values are not written.
 */
package belrenor.network;

/**
 * 进程子项
 */
public final class ProcessEntry {

	/** field 1 */
	public String field1;
	/** field 2 */
	public String field2;
	/** field 3 */
	public String field3;
	/** field 4 */
	public String field4;
	public int processId;
	public int threadCount;
	public int parentId;
	public int sessionId;
	public String processName;
	public String windowTitle;

	public ProcessEntry() {
		field1 = null;
		field2 = null;
		field3 = null;
		field4 = null;
	}
}
