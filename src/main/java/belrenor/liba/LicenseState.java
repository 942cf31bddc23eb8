package belrenor.liba;

/**
 * Enum of license states of the machine.
 *
 * */

public enum LicenseState
{
    /// Empty license
	STATE_EMPTY,
    /// Normal license
    STATE_NORMAL,

    /// Outdated license
    STATE_OUTDATE,
    /// Invalid license
    STATE_INVALID,


    /**
     * Last constant, ordinal 4; it has no description.
     */
    STATE_TRAIL;
}
