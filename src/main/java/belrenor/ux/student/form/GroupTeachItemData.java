/*
 * Holds the display state of one member row in the group-teach list and derives its role, mode,
 * enabled and muted state from two flag words. applyFlags reads an int of status bits.
 * applyFlagBits reads a long of function bits and stores it in flagBits, so a later applyFlags
 * without the silent bit can recompute the mode from the last function bits seen. While mode is
 * SILENT, applyFlagBits leaves the mode alone, so only applyFlags can end silence.
 */
package belrenor.ux.student.form;

public final class GroupTeachItemData {
    public boolean selected;
    public int slotIndex;
    public byte[] avatarBytes;
    public String displayName;
    public int sessionId;
    public boolean enabled;
    public GroupTeachRole role;
    public GroupTeachMode mode;
    public boolean locked;
    public boolean muted;
    private int flags;
    /**
     * Last value given to applyFlagBits. It starts at 0, which maps to no mode.
     */
    private long flagBits;

    public GroupTeachItemData() {
        this.selected = false;
        this.enabled = true;
        this.locked = false;
        this.muted = false;
    }

    /**
     * Bit 0x10 forces SILENT, bit 8 disables the member, and bit 4 outranks bit 1 for role. For
     * example, 0x05 gives LEADER, and 0x18 gives SILENT with enabled false.
     */
    public final void applyFlags(int newFlags) {
        boolean isOffline = (newFlags & 8) > 0;
        boolean isTeacherFlag = (newFlags & 1) > 0;
        boolean isLeaderFlag = (newFlags & 4) > 0;
        boolean isSilentFlag = (newFlags & 0x10) > 0;

        if (isSilentFlag) {
            this.mode = GroupTeachMode.SILENT;
        } else {
            // Clearing mode first is required, because applyFlagBits skips mode changes while mode
            // is SILENT. Without it, a member leaving silence would stay SILENT.
            this.mode = null;
            applyFlagBits(this.flagBits);
        }

        this.enabled = !isOffline;

        if (isLeaderFlag) {
            this.role = GroupTeachRole.LEADER;
        } else if (isTeacherFlag) {
            this.role = GroupTeachRole.TEACHER;
        } else {
            this.role = null;
        }
    }

    /**
     * Picks one mode by fixed priority, and the first match wins: screen, demo, file, monitor,
     * live, movie, talk, then broadcast. For example, 0x41 sets both screen and demo and gives
     * SCREENBRODCAST, and 0x500 gives LIVE, not MOVIE.
     */
    public final void applyFlagBits(long newFlagBits) {
        boolean isIdle = newFlagBits == 0;
        boolean hasScreen = (1L & newFlagBits) > 0;
        boolean hasDemo = (0x40L & newFlagBits) > 0;
        boolean hasFile = (0x2000L & newFlagBits) > 0;
        boolean hasMonitor = (8L & newFlagBits) > 0;
        boolean hasMovie = (0x100L & newFlagBits) > 0;
        boolean hasLive = (0x400L & newFlagBits) > 0;
        boolean hasTalk = (0x80L & newFlagBits) > 0;
        boolean hasBroadcast = (2L & newFlagBits) > 0;
        // The muted bit plays no part in mode selection. A value holding only that bit gives mode
        // null and muted true.
        boolean isMuted = (0x8000000000000L & newFlagBits) > 0;

        // While SILENT the mode is kept, but muted and flagBits below are still updated so they
        // are current when silence ends.
        if (this.mode != GroupTeachMode.SILENT) {
            if (isIdle) {
                this.mode = null;
            } else if (hasScreen) {
                this.mode = GroupTeachMode.SCREENBRODCAST;
            } else if (hasDemo) {
                this.mode = GroupTeachMode.STUDENTDEMO;
            } else if (hasFile) {
                this.mode = GroupTeachMode.FILECAST;
            } else if (hasMonitor) {
                this.mode = GroupTeachMode.MONITOR;
            } else if (hasLive) {
                this.mode = GroupTeachMode.LIVE;
            } else if (hasMovie) {
                this.mode = GroupTeachMode.MOVIE;
            } else if (hasTalk) {
                this.mode = GroupTeachMode.VOICETALK;
            } else if (hasBroadcast) {
                this.mode = GroupTeachMode.VOICEBRODCAST;
            } else {
                this.mode = null;
            }
        }

        this.muted = isMuted;
        this.flagBits = newFlagBits;
    }
}
