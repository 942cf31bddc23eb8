package belrenor.network;

/**
 * 远程操作结果
 * 
 * 
 */
public enum RemoteOpResult {

	/** 远程安装-下载 */
	REMOTE_INSTALL_DOWNLOADING,
	
	/** 远程安装-安装 */
	REMOTE_INSTALL_INSTALLING,
	
    /** 远程安装-安装完成 */
	REMOTE_INSTALL_INSTALLED,
	
    /** 远程安装-安装失败 */
	REMOTE_INSTALL_FAILED,
	
	/** 远程卸载-卸载中 */
	REMOTE_UNINSTALL_UNINSTALLING,
	
	/** 远程卸载-卸载完成 */
	REMOTE_UNINSTALL_UNINSTALLED,
	
	/** 远程卸载-卸载失败 */
	REMOTE_UNINSTALL_FAILED,
	
	/** 远程安装-版本 */
	REMOTE_INSTALL_VERSION,
	
	/** 远程安装-安装包丢块 */
	REMOTE_INSTALL_MISSING_BLOCK,
}
