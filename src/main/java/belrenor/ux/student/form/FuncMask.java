package belrenor.ux.student.form;

/**
 * The leader function mask sent by the teacher: which group-teach functions a group leader may use.
 */
public final class FuncMask {
    public boolean screenBroadcastAllowed;
    public boolean voiceBroadcastAllowed;
    public boolean monitorAllowed;
    public boolean demoAllowed;
    public boolean movieAllowed;
    public boolean cameraAllowed;
    public boolean fileCastAllowed;
    public boolean voiceTalkAllowed;
    public boolean silentAllowed;
    public boolean unsilentAllowed;
}
