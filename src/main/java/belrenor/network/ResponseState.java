package belrenor.network;

/**
 * Quick-response round states, from idle through finished.
 */
public enum ResponseState
{
	RESP_IDLE, // 空闲状态
	RESP_PREPARING, // 准备状态
	RESP_THINKING, // 思考状态
	RESP_SELECTING, // 选择状态
	RESP_ANSWERING, // 回答状态
	RESP_FINISHED; // 结束状态
}
