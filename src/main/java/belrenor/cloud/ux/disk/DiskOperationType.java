package belrenor.cloud.ux.disk;

/** Whose disk the disk screen shows, and in which state. */
public enum DiskOperationType {
    Teacher, Student, StudentClose, StudentError, NoLicense, TeacherWatchStudent
}
