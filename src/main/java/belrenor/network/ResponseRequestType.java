/*
 * Lists the three kinds of response request: answer first, enter an answer, demo first.
 */
package belrenor.network;

public enum ResponseRequestType
{
	/** 抢答请求类型-第一时间回答*/
	RDQT_FIRST_TO_ANSWER,
	/** 输入回答*/
	RDQT_ENTER_AN_ANSWER,
	/** 第一时间展示*/
	RDQT_FIRST_TO_DEMO;
}
