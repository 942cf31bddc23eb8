package belrenor.liba;

/**
 * NEV Function enums.
 *
 * */

enum NevFunction
{

    /// Start NEV
    NEV_FUNCTION_START,
    /// Stop NEV
    NEV_FUNCTION_STOP,
    /// FORBIND route change
    NEV_FUNCTION_RETURNDATA_FORBIND_ROUTE_CHANGE,
    /// FORBIND bind success
    NEV_FUNCTION_RETURNDATA_FORBIND_BIND_SUCCESS,
    /// FORBIND bind failed
    NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED,
    /// FORBIND web status
    NEV_FUNCTION_WEBSTATUS_FORBIND,
    /// WKS License changes
    NEV_FUNCTION_WKSLICENSE_CHANGE,
    /// 检测license失败
    NEV_FUNCTION_WKSLICENSE_CHECKFAILED,
    /// UDL反馈初始化错误
    NEV_FUNCTION_UDL_FEEDBACK_INIT_ERROR,
    /// UDL反馈licene已空
    NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY,
    /// UDL反馈licene已过期
    NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EXPIRED,
    /**
     * Has no description. Its ordinal is 11, and EnumSwitchMaps gives it case number 12.
     */
    NEV_FUNCTION_UDL_FEEDBACK_LICENSE_FULLINFO,
    /// 重置连接异常次数
    NEV_FUNCTION_SET_ERROR_COUNT,
    /// 重置连接异常记录时间
    NEV_FUNCTION_SET_ERROR_RECORD_TIME;
}
