package belrenor.ux.student.form;

/**
 * applyFlags assigns only TEACHER or LEADER, or null when neither flag is set.
 */
public enum GroupTeachRole {
    TEACHER, // 老师角色
    LEADER,  // 组长角色
    PUSHER;  // 推流角色
}
