package belrenor.network;

/**
 * Packet kinds for student rewards, answer outcomes and entered answers.
 */
public enum StudentPacketType
{
	/** 同步当前奖励值*/
	STUDENT_PACKET_SYNC_REWARD,
	/** 清空当前奖励*/
	STUDENT_PACKET_CLEAR_REWARD,
	/** 清空所有人奖励*/
	STUDENT_PACKET_CLEAR_ALL_REWARD,
	/** 增加奖励*/
	STUDENT_PACKET_INCREASE_REWARD,
	/** 减少奖励*/
	STUDENT_PACKET_DECREASE_REWARD,
	/** 回答正确*/
	STUDENT_PACKET_ANSWER_RIGHT,
	/** 回答错误*/
	STUDENT_PACKET_ANSWER_WRONG,
	/** 基准奖励变化*/
	STUDENT_PACKET_BASE_REWARD,
	/** 输入回答*/
	STUDENT_PACKET_ENTER_AN_ANSWER;
}
