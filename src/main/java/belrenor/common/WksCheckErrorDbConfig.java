/*
 * Fixed DatabaseConfig naming the single table "WksCheckError", at version 1, in the app's
 * WksCheckErrorDB database file.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class WksCheckErrorDbConfig implements DatabaseConfig {
    private static String errorCountKey = "ErrorCount";
    private static String errorRecordTimeKey = "ErrorRecordTime";

	@Override
	public final String getDbPath() {
		return AppConfig.appContext.getDatabasePath("WksCheckErrorDB").getPath();
	}

	@Override
	public final int getDbVersion() {
		return 1;
	}

	@Override
	public final String getTableName() {
    	return "WksCheckError";
	}
}
