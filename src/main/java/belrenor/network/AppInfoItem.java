package belrenor.network;

/**
 * 应用信息子项
 * 
 * 
 */
public final class AppInfoItem {

	/** 应用名称 */
	public String name;
	/** 应用路径 */
	public String path;
}
