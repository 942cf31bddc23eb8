package belrenor.network;

public final class ProcessEntry {
    public int processId;
    public int threadCount;
    public int parentId;
    public int sessionId;
    public String processName;
    public String windowTitle;
}
