package belrenor.network;

/**
 * 等待绘图类型
 *
 */
public enum WaitCanvasType
{
	WCT_WAIT_CODRAW_CANVAS,			//协同绘制
	WCT_WAIT_DEMO_CANVAS,			//广播画布
}
