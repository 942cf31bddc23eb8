/*
 * Five named student-info action kinds, declared in a fixed order.
 */
package belrenor.network;

public enum StudentInfoAction {
    STUDENT_INFO_RUN_APP,
    STUDENT_INFO_INSTALL_APP,
    STUDENT_INFO_LANGUAGE,
    STUDENT_INFO_WIFI,
    STUDENT_INFO_TIME_ZONE
}
