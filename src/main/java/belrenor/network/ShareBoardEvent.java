package belrenor.network;

/**
 * Share board events covering start and stop, canvas, commands, packets and parameters.
 */
enum ShareBoardEvent
{
	/**共享白板开始*/
	NEV_FUNCTION_SHAREBOARD_START,
	/**共享白板停止*/
	NEV_FUNCTION_SHAREBOARD_STOP,
	/**关闭共享白板画布*/
	NEV_FUNCTION_CLOSE_SBCANVAS, 
	/**打开共享白板画布*/
	NEV_FUNCTION_OPEN_SBCANVAS,
	/**共享白板命令*/
	NEV_SHAREBOARD_CMD,	
    /**共享白板信息*/
	NEV_SHAREBOARD_PACKET,	
	/**共享白板画布刷新*/
	NEV_SHAREBOARD_FLUSH_DRAW,
	/**共享白板参数设定*/
	NEV_FUNCTION_SET_SHAREBOARD_PARAMS;
}
