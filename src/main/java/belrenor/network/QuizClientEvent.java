package belrenor.network;

/**
 * Quiz client events: function start and stop, status and send, then the NEV_CMD_* commands.
 */
public enum QuizClientEvent
{
	/**启动课堂测验客户端功能*/
	NEV_FUNCTION_QUIZCLIENT_START,
	/**停止课堂测验客户端功能*/
	NEV_FUNCTION_QUIZCLIENT_STOP,
	/**课堂测验状态发生改变*/
	NEV_STATUSCHANGED,
	/**发送消息*/
	NEV_SENDOUT,
	
	/**命令开始*/
	NEV_CMD_START,
	/**命令结束*/
	NEV_CMD_STOP,
	/**命令同步测验时间*/
	NEV_CMD_SYNCQUIZTIME,
	/**命令重新提交*/
	NEV_CMD_SUBMITAGAIN,
	/**命令重置课堂*/
	NEV_CMD_RESET,
	/**命令发送课堂文件*/
	NEV_CMD_SENDFILE,
	/**命令恢复课堂*/
	NEV_CMD_RESUME,
	/**命令暂停后重新开始*/
	NEV_CMD_PAUSERESTART,
	/**命令暂停课堂*/
	NEV_CMD_PAUSE,
	/**命令挂起课堂*/
	NEV_CMD_SUSPEND
}
