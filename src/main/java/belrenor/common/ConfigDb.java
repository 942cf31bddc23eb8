/*
 * Describes one fixed table named "Config", version 1, in the BelrenorDB database under the app's
 * database directory. getDbPath reads AppConfig.appContext, so that field must be set before the
 * path is requested.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class ConfigDb implements DatabaseConfig {
    private static String acceptLicenseKey = "AcceptLicense";
    private static String broadcastPassiveRotationKey = "BroadcastPassiveRotation";
    private static String licenseInfoKey = "LicenseInfo";
    private static String lockStudentNameKey = "LockStudentName";
    private static String macAddressKey = "MacAddress";
    private static String studentNameKey = "StudentName";

    @Override
    public final String getTableName() {
        return "Config";
    }

    @Override
    public final String getDbPath() {
        return AppConfig.appContext.getDatabasePath("BelrenorDB").getPath();
    }

    @Override
    public final int getDbVersion() {
        return 1;
    }
}
