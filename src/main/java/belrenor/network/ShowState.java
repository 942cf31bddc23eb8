package belrenor.network;

/**
 * 成员表现状态
 * 
 * 
 */
public enum ShowState {

	/** 初始状态 */
	INIT_SHOW_STATE, 
	/** 测试中 */
	TESTING_SHOW_STATE, 
	/** 提交中 */
	SUBMITING_SHOW_STATE, 
	/** 已提交 */
	SUBMITED_SHOW_STATE, 
	/** 查看结果 */
	RESULT_SHOW_STATE,
	/** 销毁 */
	DESTROY_SHOW_STATE,
	/** 开始显示结果 */
	START_RESULT_SHOW_STATE,
	
}
