/*
 * Builds two lookup tables that turn the ordinal of a UaiStatus or NevFunction constant into a
 * small case number starting at 1, so a switch can branch on a dense int instead of on the enum
 * itself. Both arrays are sized by their enum's values() length and filled once in the static
 * initializer when the class is first used; other code only reads them. Any slot that is never
 * assigned keeps the int default of 0, which matches no case.
 */
package belrenor.liba;

/**
 * Enum ordinal mapper, used for Enum.ordinal()s used in switch.
*/

final class EnumSwitchMaps
{
    /**
     * Indexed by UaiStatus ordinal: UAISTATUS_XMLERROR maps to 1 and so on up to UAISTATUS_STOP at
     * 11, while UAISTATUS_CONNECTED is never assigned and stays 0.
     */
    static final int[] $SwitchMap$belrenor$liba$UaiStatus = new int[UaiStatus.values().length];
    /**
     * Indexed by NevFunction ordinal; its fourteen constants map to 1 through 14 in declaration
     * order.
     */
    static final int[] $SwitchMap$belrenor$liba$NevFunction;

    static
    {
        // Each assignment has its own try so that a constant that cannot be resolved at run time
        // raises NoSuchFieldError for that entry alone; the error is swallowed, the slot stays 0,
        // and the later entries are still filled.
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_XMLERROR.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_RESVTIMEOUT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_RESVERROR.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_CONNTIMEOUT.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_SENDTIMEOUT.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_NTERROR.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_PACKETSENDED.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_RESOLVING.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_CONNECTING.ordinal()] = 9;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            // From here on the case number equals the ordinal rather than ordinal plus one,
            // because CONNECTED at ordinal 9 is skipped: SENDING at ordinal 10 gets 10 and STOP at
            // 11 gets 11.
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_SENDING.ordinal()] = 10;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$UaiStatus[UaiStatus.UAISTATUS_STOP.ordinal()] = 11;
        }
        catch (NoSuchFieldError e)
        {
        }

        // As a static final field without an initializer, it must be assigned exactly once here,
        // and that happens before any of its entries are written.
        $SwitchMap$belrenor$liba$NevFunction = new int[NevFunction.values().length];
        try
        {
            // NevFunction numbers are ordinal plus one throughout, e.g. NEV_FUNCTION_START at
            // ordinal 0 gets 1.
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_START.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_STOP.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_ROUTE_CHANGE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_BIND_SUCCESS.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_WEBSTATUS_FORBIND.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_WKSLICENSE_CHANGE.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_WKSLICENSE_CHECKFAILED.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_INIT_ERROR.ordinal()] = 9;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY.ordinal()] = 10;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EXPIRED.ordinal()] = 11;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_FULLINFO.ordinal()] = 12;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_SET_ERROR_COUNT.ordinal()] = 13;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$belrenor$liba$NevFunction[NevFunction.NEV_FUNCTION_SET_ERROR_RECORD_TIME.ordinal()] = 14;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
