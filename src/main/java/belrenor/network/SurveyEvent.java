package belrenor.network;

/**
 * Survey library events; the ordinal is the native event id.
 */
enum SurveyEvent {
    NEV_FUNCTION_SURVEY_START,
    NEV_FUNCTION_SURVEY_STOP,
    NEV_PROCESS_START,
    NEV_PROCESS_STOP
}
