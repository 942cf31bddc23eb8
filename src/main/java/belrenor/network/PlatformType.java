package belrenor.network;

/**
 * 平台类型
 */
enum PlatformType {
	
	/** 未知平台 */
	PLATFORM_UNKNOWN,
	
	/** Windows 平台 */
	PLATFORM_WINDOWS,
	
	/** Ubuntu 平台 */
	PLATFORM_UBUNTU,
	
    /** Android 平台 */
    PLATFORM_ANDROID,
    
    /** Mac 平台 */
    PLATFORM_MAC,
    
    /** iOS 平台 */
    PLATFORM_IOS,
    
    /** Debian 平台 */
    PLATFORM_DEBIAN,
    
    /** Chrome OS 平台 */
    PLATFORM_CHROME,
	
}
