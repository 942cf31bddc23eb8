package belrenor.cloud.nt;

/** Events of the native side; the ordinal is the native event number. */
public enum NotifyType {
    UI_KNOWN_AP,
    UI_UNKNOWN_AP,
    UI_REMOVE_AP,
    UI_CURRENT_AP_CHANGED,
    UI_NEED_CONNECTED,
    UI_ROUTED_AP_CHANGED,
    UI_REPORT_SMB_STATUS,
    UI_REQUEST_AP_INFO
}
