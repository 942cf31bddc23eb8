/*
 * Lists the response sub-function states: none, monitor and broadcast.
 */
package belrenor.network;

public enum ResponseSubFunction
{
	RESPONSE_SUB_FUNCTION_NULL, // 空状态
	RESPONSE_SUB_FUNCTION_MONITOR, // 监控状态
	RESPONSE_SUB_FUNCTION_BROADCAST; // 广播状态
}
