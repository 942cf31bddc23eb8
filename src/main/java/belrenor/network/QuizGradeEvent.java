/*
 * Lists quiz grading events: start, stop and getting a submitted result.
 */
package belrenor.network;

enum QuizGradeEvent
{
	/** 开启测验评分功能*/
	NEV_FUNCTION_QUIZGRADE_START,
	/** 关闭测验评分功能*/
	NEV_FUNCTION_QUIZGRADE_STOP,
	/** 获得提交结果*/
	NEV_PROCESS_GETRESULT;
}
