package belrenor.ux.student.shareboard;

public enum DrawTool {
    /**
     * DT_ZERO and DT_NONE take ordinals 0 and 1, so DT_LINE is at 2.
     */
    DT_ZERO, 
    DT_NONE,
    
    DT_LINE, // 直线
    DT_TEXT, // 文字工具
    DT_ARROW,
    DT_BALLON, // 对话气泡
    DT_6SIDES, // 六边形
    DT_5SIDES, // 五边形
    DT_CIRCLE, // 圆
    DT_5STARS, // 五角星
    DT_4STARS, // 四角星
    DT_6STARS, // 六角星
    DT_INSERT_PICTURE, // 插入图片
    DT_DIAMOND, // 菱形
    DT_POLYGON,
    DT_RECTANGLE, // 矩形
    DT_ARTISTPEN,
    DT_NORMALPEN, // 普通钢笔
    DT_ITRIANGLE, // 等腰三角
    DT_LTRIANGLE, // 直角三角
    DT_ETRIANGLE, // 等边三角
    DT_NTRIANGLE,
    DT_TRAPEZOID, // 梯形
    DT_ERROSYMBOL, // 叉叉
    DT_RIGHTSYMBOL, // 对号
    DT_FLATBRUSHPEN,
    DT_ELLIPSE, // 椭圆
    DT_ROUNDRECT, // 圆角矩形
    DT_1ARROWLINE, // 单箭头线段
    DT_2ARROWLINE, // 双箭头线段
    DT_FLATBRUSHPEN1,
    DT_FLATBRUSHPEN2,
    DT_HIGHLIGHTPEN,  // 高亮画笔
    DT_UPARROW, // 上箭头
    DT_DOWNARROW, // 下箭头
    DT_LEFTARROW, // 左箭头
    DT_RIGHTARROW,  // 右箭头
    DT_LIGHTING,  // 闪电
    DT_CLOUDLABEL, // 云形标签
    DT_LOVE,  // 心形
    DT_ROUNDRECTLABEL, // 文本矩形
    DT_ELLIPSELABEL,  // 文本椭圆
    DT_BOOM1,  // 爆炸形1
    DT_BOOM2,  // 爆炸形2
    DT_RGNSELECT,  // 选择区域
    DT_FLOODFILL,  // 油漆桶
    
    DT_BEZIER,  // 贝塞尔曲线
    DT_1ARROWBEZIER,  // 单箭头贝塞尔曲线
    DT_2ARROWBEZIER,  // 双箭头贝塞尔曲线
    /**
     * SprayTickRunnable only sends spray points while this tool is selected.
     */
    DT_SPRAYGUN,  // 喷枪
    DT_BRUSH,  // 画刷
    DT_CRAYON,  // 蜡笔
    DT_ERASER,  // 橡皮
    DT_WATERCOLORPEN,  // 水彩笔
    DT_COLORBRUSH,  // 颜色画笔
    /**
     * This carries the same comment as DT_FLOODFILL but is a separate constant.
     */
    DT_FLOODFILLEX, //油漆桶
}
