/*
 * Plain mutable holder; a new instance is enabled, with an empty title and description and a zero
 * timestamp.
 */
package belrenor.network;

public final class SettingsData {
    public boolean enabled = true;
    public String description = "";
    public long timestamp = 0;
    public String title = "";
}
