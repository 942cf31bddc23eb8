package belrenor.network;

/**JNI事件类型枚举*/
enum AppPolicyEvent
{
	/** 开启应用控制功能 */
	NEV_FUNCTION_APPPOLICY_START,
	/** 关闭应用控制功能 */
	NEV_FUNCTION_APPPOLICY_STOP,
	/** 下载文件失败 */
	NEV_FUNCTION_DOWNFILE_FALSE,
	/** 强行停止相应的包名 */
	NEV_FUNCTION_FORCESTOP_PACKAGE,
	/** 执行使用时间控制的命令 */
	NEV_FUNCTION_EXECUTE_USECONTROL,
	/** 执行应用程序策略的命令 */
	NEV_FUNCTION_EXECUTE_RULE;
}
