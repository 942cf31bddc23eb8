package belrenor.network;

enum ScreenCapEvent
{
	/** initjni*/
	NEV_INITJNI,
	/** uninitjni*/
	NEV_UNINITJNI,
	/**开启截屏功能*/
	NEV_FUNCTION_SCREENCAP_START,
	/**关闭截屏功能*/
	NEV_FUNCTION_SCREENCAP_STOP,
	/**锁定屏幕方向*/
	NEV_FUNCTION_LOCK_SCREENROTATION
	
}
