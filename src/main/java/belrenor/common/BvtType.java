/*
 * Ordered BVT kinds; ordinal() follows declaration order, with BVT_NONE as 0.
 */
package belrenor.common;

public enum BvtType {
    BVT_NONE,
    BVT_MONITOR,
    BVT_REPORT,
    BVT_FILESUBMIT,
    BVT_TRANSTASK,
    BVT_APPCONTROL,
    BVT_WEBCONTROL,
    BVT_USBCONTROL,
    BVT_CDCONTROL,
    BVT_PRINTCONTROL,
    BVT_POLICY_CONTROL,
    BVT_ANSWER_SHEET
}
