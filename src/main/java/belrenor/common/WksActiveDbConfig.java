/*
 * Fixed DatabaseConfig with one table, "WksActiveMode", at version 1, in the WksActiveModeDB file
 * under the app's database directory.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class WksActiveDbConfig implements DatabaseConfig {
    private static String modeKey = "WksActiveMode";
    private static String digitalCodeKey = "WksActiveDigitalCode";
	
	@Override
	public final String getDbPath() {
		return AppConfig.appContext.getDatabasePath("WksActiveModeDB").getPath();
	}

	@Override
	public final int getDbVersion() {
		return 1;
	}

	@Override
	public final String getTableName() {
    	return "WksActiveMode";
	}
}
