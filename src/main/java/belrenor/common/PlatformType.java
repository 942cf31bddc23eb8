/*
 * Platform kinds; the trailing comments give each ordinal, from 0 to 4.
 */
package belrenor.common;

public enum PlatformType {
    PLATFORM_UNKNOWN,           //0
    PLATFORM_WINDOWS,           //1
    PLATFORM_UBUNTU,            //2
    PLATFORM_ANDROID,           //3
    PLATFORM_DEBIAN             //4
}
