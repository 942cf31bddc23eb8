/*
 * Builds two int tables, indexed by enum ordinal, that map each listed ResponseSubFunction and
 * ResponseState constant to a fixed case number counting from 1; ordinals that are not listed keep
 * the value 0.
 */
package belrenor.ux.student.response;

import belrenor.network.ResponseState;
import belrenor.network.ResponseSubFunction;

// Ordinal lookup tables for switches over the response enums.
final class ResponseSwitchMap {
    /**
     * Sized from values(), so every ordinal of the enum has a slot.
     */
    static final int[] subFunctionSwitchMap = new int[ResponseSubFunction.values().length];
    static final int[] stateSwitchMap;

    static {
        try {
            // Each assignment has its own catch of NoSuchFieldError, so a constant missing from
            // the enum at run time leaves its slot at 0 without stopping the rest.
            subFunctionSwitchMap[ResponseSubFunction.RESPONSE_SUB_FUNCTION_MONITOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            subFunctionSwitchMap[ResponseSubFunction.RESPONSE_SUB_FUNCTION_NULL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            subFunctionSwitchMap[ResponseSubFunction.RESPONSE_SUB_FUNCTION_BROADCAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Assigned inside the static block after the sub-function table is filled, so both tables
        // are complete once the class has initialised.
        stateSwitchMap = new int[ResponseState.values().length];
        try {
            stateSwitchMap[ResponseState.RESP_IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateSwitchMap[ResponseState.RESP_PREPARING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateSwitchMap[ResponseState.RESP_THINKING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateSwitchMap[ResponseState.RESP_SELECTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateSwitchMap[ResponseState.RESP_ANSWERING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateSwitchMap[ResponseState.RESP_FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
