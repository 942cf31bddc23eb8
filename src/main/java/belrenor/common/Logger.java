/*
 * Static wrapper around android.util.Log that tags each message with the caller's class, method
 * and line. Each logging method checks its enabled flag, fetches the caller frame at a fixed stack
 * depth and formats it. It then either logs under the shared tag with the caller text prefixed to
 * the message, or, when no tag is set, uses the caller text itself as the tag. All state is
 * static, so setTag affects every later call in the process.
 */
package belrenor.common;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {
    private static int levelDebug = 1;
    private static int levelInfo = 2;
    private static int levelWarn = 3;
    private static int levelError = 4;

    /**
     * When non-empty, this is joined to every caller string with a colon. It starts empty, so
     * caller strings begin with "[".
     */
    private static String tagPrefix = "";

    /**
     * Each flag gates one family of methods. debugFormat is the only logging method that checks
     * none of them.
     */
    private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean errorEnabled = true;
    private static boolean verboseEnabled = true;
    private static boolean wtfEnabled = true;
    
    private static boolean traceEnabled = false;
    private static boolean dumpEnabled = false;
    private static boolean levelEnabled = true;
    private static boolean stackEnabled = false;
    
    /**
     * Null by default, which means each message is logged under its caller text.
     */
    private static String tag = null;

    private Logger() {
    }

    private static void reset() {
    }
    
    /**
     * Passing null restores the mode in which each call site's caller text serves as the tag.
     */
    public static void setTag(String tag) {
    	Logger.tag = tag;
    }
    
    private static String formatCaller(StackTraceElement callerInfo) {
    	String className = callerInfo.getClassName();
    	// lastIndexOf returns -1 for a name without a package, so +1 keeps the whole name. A
    	// nested class keeps its "$" suffix.
    	String classNameSimple = className.substring(className.lastIndexOf(".") + 1);
    	String methodName = callerInfo.getMethodName();
    	int lineNumber = callerInfo.getLineNumber();
    	
    	String callerString = String.format("[%s.%s(L:%d)]", classNameSimple, methodName, lineNumber);
        return !TextUtils.isEmpty(tagPrefix) ?
        		tagPrefix + ":" + callerString : callerString;
    }

    private static StackTraceElement getCallerElement() {
        // Reads one frame less deep than getCaller, so from the same call site it reports a frame
        // one level closer to the logger.
        return Thread.currentThread().getStackTrace()[3];
    }

    private static StackTraceElement getCaller() {
        // The fixed index skips the stack-walk frames, this helper and the logging method that
        // called it, landing on that method's caller. Putting another layer between the logging
        // method and this call would report the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }
    
    private static void logAtLevel(int level, String message) {
    	boolean canLog;
    	// only level 3 is logged, and only while levelEnabled is set
    	switch (level) {
	        case Log.DEBUG:
	        	canLog = levelEnabled;
	        	break;
	        default:
	        	canLog = false;
    	}
    	
    	// When enabled this always logs through Log.d, with the same tag and prefix rule as debug.
    	if (canLog) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.d(tag, message);
        	}
        	else {
            	Log.d(callerString, message);
        	}
    	}
    }

    private static void debugFormat(String msgFormat, Object... args) {
        // Unlike debug, this ignores debugEnabled and the shared tag and always uses the caller
        // text as the tag. A format string that does not match args makes String.format throw.
        StackTraceElement callerInfo = getCaller();
        String callerString = formatCaller(callerInfo);
        String message = String.format(msgFormat, args);
        Log.d(callerString, message);
    }

    private static void debugWithCause(String message, Throwable cause) {
        if (debugEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.d(tag, message, cause);
        	}
        	else {
            	Log.d(callerString, message, cause);
        	}
        }
    }
    
    public static void debug(String message) {
        if (debugEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.d(tag, message);
        	}
        	else {
            	Log.d(callerString, message);
        	}
        }
    }

    private static void info(String message) {
        if (infoEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.i(tag, message);
        	}
        	else {
            	Log.i(callerString, message);
        	}
        }
    }

    private static void infoWithCause(String message, Throwable cause) {
        if (infoEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.i(tag, message, cause);
        	}
        	else {
            	Log.i(callerString, message, cause);
        	}
        }
    }

    private static void warn(String message) {
    	if (warnEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.w(tag, message);
        	}
        	else {
            	Log.w(callerString, message);
        	}
        }
    }

    private static void warnCause(Throwable cause) {
        if (warnEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	// With a tag set, only the throwable is logged under it. The caller text appears only
        	// as the tag when no tag is set.
        	if (tag != null) {
            	Log.w(tag, cause);
        	}
        	else {
            	Log.w(callerString, cause);
        	}
        }
    }

    private static void warnWithCause(String message, Throwable cause) {
        if (warnEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.w(tag, message, cause);
        	}
        	else {
            	Log.w(callerString, message, cause);
        	}
        }
    }

    /**
     * Together with debug and setTag, this is the only public method; every other logging method
     * is private.
     */
    public static void error(String message) {
        if (errorEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.e(tag, message);
        	}
        	else {
            	Log.e(callerString, message);
        	}
        }
    }

    private static void errorWithCause(String message, Throwable cause) {
        if (errorEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.e(tag, message, cause);
        	}
        	else {
            	Log.e(callerString, message, cause);
        	}
        }
    }

    private static void verbose(String message) {
        if (verboseEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.v(tag, message);
        	}
        	else {
            	Log.v(callerString, message);
        	}
        }
    }

    private static void verboseWithCause(String message, Throwable cause) {
        if (verboseEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.v(tag, message, cause);
        	}
        	else {
            	Log.v(callerString, message, cause);
        	}
        }
    }

    private static void wtf(String message) {
        if (wtfEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.wtf(tag, message);
        	}
        	else {
            	Log.wtf(callerString, message);
        	}
        }
    }

    private static void wtfCause(Throwable cause) {
        if (wtfEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
            	Log.wtf(tag, cause);
        	}
        	else {
            	Log.wtf(callerString, cause);
        	}
        }
    }

    private static void wtfWithCause(String message, Throwable cause) {
        if (wtfEnabled) {
        	StackTraceElement callerInfo = getCaller();
        	String callerString = formatCaller(callerInfo);
        	if (tag != null) {
        		message = callerString + " " + message;
            	Log.wtf(tag, message, cause);
        	}
        	else {
            	Log.wtf(callerString, message, cause);
        	}
        }
    }
}
