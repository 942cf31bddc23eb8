/*
 * Whiteboard target kinds, covering co-drawing, free annotation, both broadcast roles and the
 * comment views.
 */
package belrenor.network;

public enum WhiteBoardTargetType
{
	TST_CODRAW,		//协同绘制
	
	TST_FREE_DRAW,	//自由批注
	
	TST_DEMO_OTHERS,//广播他人，广播模式
	TST_DEMO_SELF,	//广播模式下，自己为广播端
	
	TST_COMMENT_THUMBNAIL,
	TST_COMMENT_DETAIL,
	TST_COMMENT
}
