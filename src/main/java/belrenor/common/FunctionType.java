/*
 * Lists the function kinds in a fixed order; each trailing number is that constant's ordinal(),
 * running from FUNCTION_BROADCAST at 0 to FUNCTION_NONE at 29. Adding or moving an entry shifts
 * the ordinal of every later constant, so the numbered comments would no longer match and any
 * ordinal-based lookup would change.
 */
package belrenor.common;

public enum FunctionType {
    FUNCTION_BROADCAST,             // 0
    FUNCTION_VOICE_TEACH,           // 1
    FUNCTION_MONITOR,               // 2
    FUNCTION_DEMO,                  // 3
    FUNCTION_VOICE_CHAT,            // 4
    FUNCTION_MOVIE,                 // 5
    FUNCTION_RECORD,                // 6
    FUNCTION_PLAYBACK,              // 7
    FUNCTION_OPTIONS,               // 8
    FUNCTION_FILE_CAST,             // 9
    FUNCTION_CLASS_MODEL,           // 10
    FUNCTION_GROUP_EDUCATION,       // 11
    FUNCTION_GROUP_CHAT,            // 12
    FUNCTION_EXTENSION,             // 13
    FUNCTION_GROUP_CALL,            // 14
    FUNCTION_VRECORD,               // 15
    FUNCTION_QUIZ,                  // 16
    FUNCTION_APP_FORCE,             // 17
    FUNCTION_WEB_FORCE,             // 18
    FUNCTION_VWEBSITE,              // 19
    FUNCTION_QUIZINSTANT,           // 20
    FUNCTION_FILE_COLLECT,          // 21
    FUNCTION_SHARE_BOARD,           // 22
    FUNCTION_TOPIC_CHAT,            // 23
    FUNCTION_ANSWER_SHEET,          // 24
    FUNCTION_REGISTER_STUDENT,      // 25
    FUNCTION_REMOTE_COMMAND,        // 26
    FUNCTION_REMOTE_SETTING,        // 27
    FUNCTION_RESPONSE,              // 28
    FUNCTION_NONE                   // 29
}
