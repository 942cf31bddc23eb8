package belrenor.cloud.http.entity;

public class CloudStrategyModeEntity extends CloudEntity {
    public enum StrategyType {
        StrategyTypeNofilter, StrategyTypeFollow, StrategyTypeBlacklist, StrategyTypeWhitelist
    }

    private static final String[] MODES = {"nofilter", "follow", "blacklist", "whitelist"};

    private String mode;
    private String type;
    public String getMode() { return mode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    /** The server's name of a strategy type. */
    public static String getMode(StrategyType type) {
        return type == null ? null : MODES[type.ordinal()];
    }

    /** The strategy type of a server mode name, null if unknown. */
    public static StrategyType getStrategyType(String mode) {
        for (StrategyType t : StrategyType.values()) {
            if (MODES[t.ordinal()].equals(mode)) {
                return t;
            }
        }
        return null;
    }
}
