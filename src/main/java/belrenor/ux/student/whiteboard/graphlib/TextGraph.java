// Port of shareboard/graphlib/TextBoxShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

/**
 * Text box shape on the share board. points[0] and points[1] are the drag start and end. Once
 * finished, hotRect is the box, textRect is hotRect minus a 16 px strip at the bottom,
 * resizeHandle is the 16x16 square at hotRect's bottom-right, moveHandle is a 44x24 tab centred
 * under hotRect, and bounds is hotRect extended down by 24 to cover that tab.
 */
public final class TextGraph extends GraphItem
{
  // Members the share board's shape base holds, kept here for this port.
  private Rect hotRect = new Rect(), dotRect = new Rect();
  private Bitmap cacheBitmap;
  private MoveType hitTarget = MoveType.MT_NONE;
  private boolean bitmapDirty, needsRebuild, showDot, bShiftPressed;
  private Point dragOrigin = new Point();
  private int currentMode, editMode;
  private Paint hotStrokePaint = new Paint(), shapePaint = new Paint(), hotFillPaint = new Paint(),
      borderPaint = new Paint();
  private ShapeCorners handles = new ShapeCorners();

  private void renderHandles( Canvas canvas )
  {
    drawHandles( canvas );
  }

  /** 重定位点，减少运算，移动时使用到 */
  private Point anchorPoint = new Point(0, 0);
  /**
   * 文本框所在矩形区域（包含下方的移动区域）
   */
  private Rect bounds = new Rect(0, 0, 0, 0);
  /** 用来保存文字区域 */
  private Rect textRect = new Rect(0, 0, 0, 0);
  /** 移动区域 */
  private Rect moveHandle = new Rect(0, 0, 0, 0);
  /** 大小调整区域 */
  private Rect resizeHandle = new Rect(0, 0, 0, 0);
  /** 提示文字的大小 */
  private Rect hintTextBounds = new Rect();
  /** 绘制的文字 */
  private String text = new String();
  /**
   * 提示文本文字
   */
  private String hintText = null;
  /**
   * 点画笔
   */
  private Paint dotPaint = new Paint();
  /**
   * 记录提示文字画笔
   */
  private Paint hintPaint = new Paint();
  /**
   * 文字画笔 记录画文字画笔，包括属性有文字颜色、字体等参数
   */
  private Paint textPaint = new Paint();
  /**
   * 行高
   */
  private int lineHeight = 0;
  /** 文字测量数据 */
  private Paint.FontMetrics textMetrics = new Paint.FontMetrics();
  /** 记录提示文字测量数据 */
  private Paint.FontMetrics hintMetrics = new Paint.FontMetrics();
  /** 分割好的行记录 */
  private ArrayList<String> lines = new ArrayList<String>();
  /**
   * 边框颜色
   */
  private int handleColor = Color.rgb(0, 0, 200);

  /**
   * 构造函数
   * 
   * @param context
   *          环境句柄
   * @param dotSize
   *          点大小
   * @param mode
   *          模式
   */
  public TextGraph( Context context, int dotSize, int mode )
  {
    // Both points are placeholders so the mouse handlers can use points.set(0/1) from the first
    // press without an index error.
    super( context, dotSize, mode );

    hintText = this.context.getResources()
        .getString( R.string.shareboard_texthint );
    iconBitmap = BitmapFactory.decodeResource( this.context.getResources(),
        R.drawable.itext );

    // 先放上两个点
    points.add( new PointF( 0, 0 ) );
    points.add( new PointF( 0, 0 ) );

    Typeface font = Typeface.create( Typeface.SANS_SERIF, Typeface.NORMAL );
    hintPaint.setStyle( Paint.Style.STROKE );
    hintPaint.setColor( Color.GRAY );
    hintPaint.setTypeface( font );
    hintPaint.setTextSize( 16 );
    hintPaint.setAntiAlias( true );

    dotPaint.setStyle( Paint.Style.FILL );
    dotPaint.setColor( Color.GRAY );
    dotPaint.setAntiAlias( true );
    hotStrokePaint.setStyle( Paint.Style.STROKE );
    hotStrokePaint.setColor( Color.GRAY );

    if ( null != hintText )
    {
      // Hint bounds and metrics are measured once here, so the hint size is fixed at 16.
      hintPaint.getTextBounds( hintText, 0, hintText.length(),
          hintTextBounds );
      hintPaint.getFontMetrics( hintMetrics );
    }

    textPaint.setColor( Color.BLACK );
    textPaint.setTypeface( font );
    textPaint.setTextSize( 16 );
    textPaint.setAntiAlias( true );
    textPaint.getFontMetrics( textMetrics );

    // 行高
    lineHeight = ( int ) ( -hintMetrics.top + hintMetrics.bottom
        + hintMetrics.leading );
  }

  /**
   * 将文本渲染到位图中
   */
  private void renderText()
  {
    // Recycles the previous cache before replacing it, so any bitmap obtained earlier from
    // getBitmap cannot be drawn after this.
    if ( null != cacheBitmap )
    {
      cacheBitmap.recycle();// 释放之前的内存。
    }

    // textRect must have a positive width and height here, or Bitmap.createBitmap throws.
    cacheBitmap = Bitmap.createBitmap( textRect.width(), textRect.height(),
        Bitmap.Config.ARGB_8888 );
    Canvas canvasText = new Canvas();
    canvasText.setBitmap( cacheBitmap );

    if ( !text.isEmpty() )
    {
      // The first baseline sits at -ascent, so the tops of the glyphs touch the top of the bitmap.
      int textY = -( int ) textMetrics.ascent;
      for ( int i = 0; i < lines.size(); ++i )
      {
        // 绘制本行文字
        canvasText.drawText( lines.get( i ), 0, textY, textPaint );
        textY += lineHeight;
        // Stops once a baseline would fall at or below the bitmap's bottom edge; those lines would
        // be clipped anyway.
        if ( textY >= cacheBitmap.getHeight() )// 超出范围，停止绘制
        {
          break;
        }
      }
    }
  }

  /**
   * 换行函数,分割文字
   * 
   * @param text
   *          文字
   * @param paint
   *          画笔
   */
  private void wrapText( String text, Paint paint )
  {
    // Rebuilds lines from scratch. A null or empty text leaves it empty, and a trailing break adds
    // no empty last line.
    lines.clear();

    int maxWidth = textRect.width();

    if ( null != text )
    {
      // 纪录每次换行的文字开头
      int startIdx = 0;

      // 文字长度
      int textLength = text.length();

      // 依次取出每一个字符进行处理
      for ( int i = 0; i < textLength; ++i )
      {
        char ch = text.charAt( i );

        // A real newline ends the line; the newline itself is not kept.
        if ( '\n' == ch ) // 如果遇到硬回车,增加一行
        {
          lines.add( text.substring( startIdx, i + 1 - 1 ) );
          startIdx = i + 1;
        }
        else if ( '\\' == ch && i + 1 < textLength
            && 'n' == text.charAt( i + 1 ) )
        {
          i++;
          lines.add( text.substring( startIdx, i + 1 - 2 ) );
          startIdx = i + 1;
        }
        else
        {
          // 否则根据字符取出当前字符串
          // i+1:代表第0个元素到第i个
          String lineString = text.substring( startIdx, i + 1 );

          // 测量当前字符串的宽度
          float currentWidth = paint.measureText( text, startIdx,
              i + 1 );

          // Width is measured with the given paint, so its size and typeface must be set before
          // wrapping. On overflow the line ends before this character, and --i makes the loop
          // measure the same character again as the start of the next line.
          if ( currentWidth >= maxWidth && i > startIdx )
          { // 如果取出字符串长度超越最大宽度，增加一行
            lines.add( text.substring( startIdx, i + 1 - 1 ) );
            startIdx = i;
            // 当前字符放到下一行重新处理
            --i;
          }
          else if ( i == textLength - 1 ) // 最后一个字符
          {
            lines.add( lineString );
          }
        }
      }
    }
  }

  /**
   * 更新hotRect值
   */
  private void updateHotRect()
  {
    int nPointCount = points.size();
    if ( nPointCount > 0 )
    {
      // Seeds the extremes from point 0. The else-if is enough because a value below left cannot
      // also be above right.
      hotRect.left = hotRect.right = ( int ) points.get( 0 ).x;
      hotRect.top = hotRect.bottom = ( int ) points.get( 0 ).y;
      for ( int nIndex = 0; nIndex < nPointCount; nIndex++ )
      {
        if ( hotRect.left > ( int ) points.get( nIndex ).x )
        {
          hotRect.left = ( int ) points.get( nIndex ).x;
        }
        else if ( hotRect.right < ( int ) points.get( nIndex ).x )
        {
          hotRect.right = ( int ) points.get( nIndex ).x;
        }

        if ( hotRect.top > ( int ) points.get( nIndex ).y )
        {
          hotRect.top = ( int ) points.get( nIndex ).y;
        }
        else if ( hotRect.bottom < ( int ) points.get( nIndex ).y )
        {
          hotRect.bottom = ( int ) points.get( nIndex ).y;
        }
      }
      // This layout must stay equal to the ones in resizeTo and setBounds. Example: hotRect
      // (100,100,300,200) gives resizeHandle (284,184,300,200), moveHandle (178,200,222,224),
      // bounds (100,100,300,224) and textRect (100,100,300,184).
      resizeHandle.set( hotRect.right - 16,
          hotRect.bottom - 16, hotRect.right, hotRect.bottom );
      moveHandle.set( hotRect.centerX() - 22, hotRect.bottom,
          hotRect.centerX() + 22, hotRect.bottom + 24 );

      bounds.set( hotRect.left, hotRect.top, hotRect.right, moveHandle.bottom );
      textRect.set( hotRect.left, hotRect.top, hotRect.right,
          hotRect.bottom - 16 );

      updateHandles();
    }
  }

  /**
   * 计算各个锚点
   */
  private void updateHandles()
  {
    handles.corner0.x = hotRect.left;
    handles.corner0.y = hotRect.top;

    handles.corner4.x = hotRect.right;
    handles.corner4.y = hotRect.bottom;

    handles.corner6.x = hotRect.left;
    handles.corner6.y = hotRect.bottom;

    handles.corner2.x = hotRect.right;
    handles.corner2.y = hotRect.top;

    handles.corner1.y = hotRect.top;
    handles.corner1.x = ( hotRect.left + hotRect.right ) / 2.0f;

    handles.corner7.x = hotRect.left;
    handles.corner7.y = ( hotRect.top + hotRect.bottom ) / 2.0f;

    handles.corner3.x = hotRect.right;
    handles.corner3.y = ( hotRect.top + hotRect.bottom ) / 2.0f;

    handles.corner5.y = hotRect.bottom;
    handles.corner5.x = ( hotRect.left + hotRect.right ) / 2.0f;

    handles.corner8.x = handles.corner1.x;
    // The top knob sits 30 px above the top edge; computeBounds reserves room for it.
    handles.corner8.y = handles.corner1.y - 30;
  }

  @Override
  protected final MoveType hitTest( Point pt, boolean bSelectedTool )
  {
    // The resize square is tested first, so it wins where it overlaps the move area.
    MoveType hitLhs = MoveType.MT_NONE;
    Rect rcHandles = new Rect( resizeHandle.left, resizeHandle.top,
        resizeHandle.right, resizeHandle.bottom );

    // When selected, the resize target grows by 15 on each side (46x46 in all). Any other point
    // inside hotRect counts as move, and a move resets anchorPoint to the move tab's centre.
    if ( bSelectedTool )// 图形选中后
    {
      // 扩大一些范围，方便鼠标点中
      rcHandles.top -= 15;
      rcHandles.left -= 15;
      rcHandles.right += 15;
      rcHandles.bottom += 15;
      if ( rcHandles.contains( pt.x, pt.y ) )// 右下提示点
      {
        hitLhs = MoveType.MT_RB;
      }
      else if ( hotRect.contains( pt.x, pt.y ) )// 中间移动点
      {
        hitLhs = MoveType.MT_MOVE;

        anchorPoint.x = moveHandle.centerX();
        anchorPoint.y = moveHandle.centerY();

      }
      else// 非活动区域
      {
        // MT_NO_OPRATION instead of MT_NONE, so a press outside the box while selected does not
        // trigger the rebuild path in onMouse.
        hitLhs = MoveType.MT_NO_OPRATION;
      }
    }
    else
    {
      // When not selected, only the exact resize square and the move tab respond; every other
      // point returns MT_NONE.
      Rect rcMoveHandle = new Rect( moveHandle.left, moveHandle.top,
          moveHandle.right, moveHandle.bottom );
      if ( rcHandles.contains( pt.x, pt.y ) )// 在右拉缩放点时
      {
        hitLhs = MoveType.MT_RB;
      }
      else if ( rcMoveHandle.contains( pt.x, pt.y ) )
      {// 在移动文本区域
        hitLhs = MoveType.MT_MOVE;
        // 注意这里没有右边的非操作区
      }
    }
    return hitLhs;
  }

  @Override
  protected final void translate( int x, int y )
  {
    for ( PointF pt : points )
    {
      pt.x += x;
      pt.y += y;
    }
    bounds.offset( x, y );
    hotRect.offset( x, y );
    textRect.offset( x, y );
    moveHandle.offset( x, y );
    resizeHandle.offset( x, y );
    updateHandles();
  }

  /**
   * Takes over the given bitmap and recycles the previous cache. The flags switch draw to the
   * cached-bitmap path.
   */
  public final void setBitmap( Bitmap bitmap )
  {
    if ( null != cacheBitmap )
    {
      cacheBitmap.recycle();
    }
    cacheBitmap = bitmap;
    needsRebuild = true;
    bitmapDirty = true;
  }

  /**
   * 绘制
   * 
   * @param canvas
   */
  @Override
  public final void draw( Canvas canvas )
  {
    // Nothing is drawn before the first press.
    if ( state > 0 )
    {
      // needsRebuild selects the cached bitmap, drawn at its own size with its top-left at
      // textRect's top-left.
      if ( !needsRebuild )
      {
        if ( finished )
        {
          int left;
          int top;
          Paint paintToUse;

          // 选择本次的画笔和起始点
          if ( !text.isEmpty() )// 不为空时
          {
            left = textRect.left;
            top = textRect.top - ( int ) textMetrics.ascent;
            paintToUse = textPaint;
          }
          else
          {
            // The hint is centred horizontally only when it fits; otherwise it is left-aligned.
            // Example: textRect width 200 and hint width 80 give left = textRect.left + 60. It is
            // always centred vertically.
            if ( hintTextBounds.width() <= textRect.width() )
            {
              left = ( textRect.width() - hintTextBounds.width() ) / 2
                  + textRect.left;
            }
            else
            {
              left = textRect.left;
            }
            top = ( textRect.height() - hintTextBounds.height() ) / 2
                + textRect.top - ( int ) hintMetrics.ascent;
            paintToUse = hintPaint;
          }

          // Equivalent to !bitmapDirty || !text.isEmpty(): the hint is drawn only while the bitmap
          // is not dirty.
          if ( !bitmapDirty
              || ( bitmapDirty && !text.isEmpty() ) )
          {
            for ( int i = 0; i < lines.size(); ++i )
            {
              // 绘制本行文字
              canvas.drawText( lines.get( i ),
                  left, top, paintToUse );

              // 处理下一行
              top += lineHeight;

              // Stops at the first baseline that reaches textRect.bottom.
              if ( top >= textRect.bottom )
              {
                // 文字超出文本框了，考虑到效率，这里就不再绘制后续行了
                break;
              }
            }
          }
          if ( !bitmapDirty )
          {
            drawHotShape( canvas );
          }
        }
        else
        {
          RectF rcRect = new RectF( points.get( 0 ).x, points.get( 0 ).y,
              points.get( 1 ).x, points.get( 1 ).y );
          // Sorted so that dragging up or to the left still draws a valid rectangle.
          rcRect.sort();
          canvas.drawRect( rcRect, shapePaint );
        }
      }
      else
      {
        if ( finished && cacheBitmap != null )
        {
          Rect rcSrc = new Rect( 0, 0, cacheBitmap.getWidth(),
              cacheBitmap.getHeight() );
          Rect rcDest = new Rect( rcSrc );
          rcDest.offset( textRect.left, textRect.top );

          canvas.drawBitmap( cacheBitmap, rcSrc, rcDest, bitmapPaint );
        }
      }

    }
  }

  /**
   * 改变大小
   */
  @Override
  protected final void resizeTo( Point ptTo )
  {
    // Only the bottom-right handle resizes; the top-left corner stays fixed.
    if ( MoveType.MT_RB == hitTarget )// 矩形变化的时候一直是向右下角变大
    {
      PointF ptFixed = new PointF( hotRect.left, hotRect.top );
      PointF ptCurr = new PointF( ptTo.x, ptTo.y );
      // Drags that leave the box 55 px wide or less, or 60 px high or less, are ignored, so the
      // box cannot collapse.
      if ( ptCurr.x - ptFixed.x <= 55.0f
          || ptCurr.y - ptFixed.y <= 60.0f )// 这是限制拖动以后再回来小的过度的情况。
      {
        // 画出的矩形太小，无法执行缩放
        return;
      }
      else
      {
        // 执行缩放处理过程
        float fXCoeff = Math.abs(
            ptCurr.x - ptFixed.x ) / hotRect.width();
        // The scale factor is the new extent over the old one. Example: width 200 dragged to 300
        // gives 1.5, so a point 200 px right of the fixed corner moves to 300.
        float fYCoeff = Math.abs(
            ptCurr.y - ptFixed.y ) / hotRect.height();
        for ( PointF pt : points )
        {
          pt.x = ptFixed.x + ( pt.x - ptFixed.x ) * fXCoeff;
          pt.y = ptFixed.y + ( pt.y - ptFixed.y ) * fYCoeff;
        }

        // Same layout as updateHotRect and updateHandles, written out inline.
        hotRect.set( ( int ) ptFixed.x, ( int ) ptFixed.y, ( int ) ptCurr.x,
            ( int ) ptCurr.y );
        hotRect.sort();

        resizeHandle.set( hotRect.right - 16,
            hotRect.bottom - 16, hotRect.right, hotRect.bottom );
        moveHandle.set( hotRect.centerX() - 22, hotRect.bottom,
            hotRect.centerX() + 22, hotRect.bottom + 24 );

        bounds.set( hotRect.left, hotRect.top, hotRect.right, moveHandle.bottom );
        textRect.set( hotRect.left, hotRect.top, hotRect.right,
            hotRect.bottom - 16 );

        handles.corner0.x = hotRect.left;
        handles.corner0.y = hotRect.top;

        handles.corner4.x = hotRect.right;
        handles.corner4.y = hotRect.bottom;

        handles.corner6.x = hotRect.left;
        handles.corner6.y = hotRect.bottom;

        handles.corner2.x = hotRect.right;
        handles.corner2.y = hotRect.top;

        handles.corner1.y = hotRect.top;
        handles.corner1.x = ( hotRect.left + hotRect.right ) / 2.0f;

        handles.corner7.x = hotRect.left;
        handles.corner7.y = ( hotRect.top + hotRect.bottom ) / 2.0f;

        handles.corner3.x = hotRect.right;
        handles.corner3.y = ( hotRect.top + hotRect.bottom ) / 2.0f;

        handles.corner5.y = hotRect.bottom;
        handles.corner5.x = ( hotRect.left + hotRect.right ) / 2.0f;

        handles.corner8.x = handles.corner1.x;
        handles.corner8.y = handles.corner1.y - 30;

        // The text is rewrapped to the new width. The hint is rewrapped only in edit mode.
        if ( !text.isEmpty() )
        {
          wrapText( text, textPaint );
        }
        else if ( null != hintText
            && currentMode == editMode )
        {
          wrapText( hintText, hintPaint );
        }
      }
    }
  }

  /**
   * 设置边缘
   */
  public final void setBounds( Rect rect )
  {
    // 因为从rect到hotRect有移动部分的高度，所以这里统一在此处设置。
    bounds.set( rect.left, rect.top, rect.right, rect.bottom );
    // The inverse of updateHotRect: hotRect is bounds minus the 24 px move tab.
    hotRect.set( bounds.left, bounds.top, bounds.right,
        bounds.bottom - 24 );
    textRect.set( hotRect.left, hotRect.top, hotRect.right,
        hotRect.bottom - 16 );
    resizeHandle.set( hotRect.right - 16,
        hotRect.bottom - 16, hotRect.right, hotRect.bottom );

    moveHandle.set( hotRect.centerX() - 22, hotRect.bottom,
        hotRect.centerX() + 22, hotRect.bottom + 24 );
    // 更新一下各个锚点
    updateHandles();
  }

  /**
   * 设置文字及其样式
   * 
   * @param strText
   * @param style
   */
  public final void applyTextStyle( String strText, TextStyle style )
  {
    // strText and style must not be null; both are dereferenced.
    text = strText;

    if ( style.italic )
    {
      // A negative skew slants the text to the right, as a fake italic.
      textPaint.setTextSkewX( -0.25f );
    }
    else
    {
      textPaint.setTextSkewX( 0.0f );
    }

    textPaint.setFakeBoldText( style.bold );
    textPaint.setUnderlineText( style.underline );
    textPaint.setTextSize( style.size );
    textPaint.setTypeface( style.typeface );
    // Metrics are read after size and typeface are set, so they match the new font.
    textPaint.getFontMetrics( textMetrics );

    if ( !text.isEmpty() )
    {
      wrapText( text, textPaint );
      lineHeight = ( int ) ( -textMetrics.top + textMetrics.bottom
          + textMetrics.leading );

      // The box only grows to fit the wrapped lines and never shrinks. Example: 5 lines at 21 =
      // 105 against a textRect height of 84 grows every rectangle by 21.
      int nNewHeight = lineHeight * lines.size();
      int nDeltaHeight = nNewHeight - textRect.height();
      if ( nDeltaHeight > 0 )
      {
        textRect.bottom += nDeltaHeight;
        hotRect.bottom += nDeltaHeight;
        resizeHandle.offset( 0, nDeltaHeight );
        moveHandle.offset( 0, nDeltaHeight );
        bounds.bottom += nDeltaHeight;
        updateHandles();
      }
    }
    else
    {
      // 文字为空时按提示文字换行
      if ( null != hintText )
      {
        wrapText( hintText, hintPaint );
        // With empty text, lineHeight falls back to the hint's line height.
        lineHeight = ( int ) ( -hintMetrics.top + hintMetrics.bottom
            + hintMetrics.leading );
      }
    }
  }

  /**
   * 鼠标处理工作
   * 
   * @param eMouseState
   *          鼠标状态
   * @param ptMouse
   *          鼠标点
   * @param rcInvalidate
   *          重绘的矩形范围
   * @param bSelectedTool
   *          是否选择了工具
   */
  @Override
  public final void onTouch(MouseEventType eMouseState, Point ptMouse,
      Rect rcInvalidate, boolean bSelectedTool )
  {
    // 记录矩形范围
    rcInvalidate.set( computeBounds() );

    // rcInvalidate already holds the area before this event; it is unioned with the area after it
    // at the end, so both the old and the new area are repainted.
    if ( !finished )// 是否绘制完成了
    {
      PointF ptMousePF = new PointF( ptMouse.x, ptMouse.y );
      // 还未绘制完成,在原来画图的基础上添加
      switch ( eMouseState )
      {
        case MS_LBTNDOWN: // 按下鼠标
          // 第一点和第二点都为当前位置
          points.set( 0, ptMousePF );
          points.set( 1, ptMousePF );
          state = 1;
          break;
        case MS_LBTNMOUSE: // 拖动鼠标
          if ( 0 < state )
          {
            points.set( 1, ptMousePF );
            state = 2;
          }
          break;
        case MS_LBTNUP: // 放开鼠标
          if ( 0 < state )
          {
            points.set( 1, ptMousePF );
            state = 2;

            float ptDistance = distance( points.get( 0 ),
                points.get( 1 ) );
            float xDistance = Math.abs(
                points.get( 0 ).x - points.get( 1 ).x );
            float yDistance = Math.abs(
                points.get( 0 ).y - points.get( 1 ).y );
            boolean bTooShort = ptDistance <= 20.0f
                || xDistance <= 10.0f
                || yDistance <= 10.0f;

            final float EPSILON = 2.0f;
            boolean bUnable = ptDistance <= EPSILON
                || xDistance <= 0.0f || yDistance <= 0.0f;

            if ( bShiftPressed )
            {
              if ( bTooShort )
              {
                // 修正起点和鼠标终点
                PointF ptNew = new PointF();
                ptNew.x = points.get( 0 ).x + 220.0f;
                ptNew.y = points.get( 0 ).y + 100.0f;
                points.set( 1, ptNew );
              }
              else
              {
                RectF rcRect = new RectF(
                    points.get( 0 ).x, points.get( 0 ).y,
                    points.get( 1 ).x, points.get( 1 ).y );
                rcRect.sort();
                // 修正长
                if ( 120.0f >= rcRect.width() )
                {
                  points.get( 0 ).x = rcRect.centerX() - 60.0f;
                  points.get( 1 ).x = rcRect.centerX() + 60.0f;
                }
                // 修正宽
                if ( 90.0f >= rcRect.height() )
                {
                  points.get( 0 ).y = rcRect.centerY() - 45.0f;
                  points.get( 1 ).y = rcRect.centerY() + 45.0f;
                }
              }
              finished = true;
              updateHotRect();

              if ( null != hintText )
              {
                wrapText( hintText, hintPaint );
              }
            }
            else
            {
              if ( bUnable )
              {
                // 无法实现，不能添加对象
                needsRebuild = true;
                bitmapDirty = true;
                // break rather than return, so the invalidate union below still runs.
                break;
              }

              RectF rcRect = new RectF(
                  points.get( 0 ).x, points.get( 0 ).y,
                  points.get( 1 ).x, points.get( 1 ).y );
              rcRect.sort();
              if ( 120.0f >= rcRect.width() )
              {
                points.get( 0 ).x = rcRect.centerX() - 60.0f;
                points.get( 1 ).x = rcRect.centerX() + 60.0f;
              }
              if ( 90.0f >= rcRect.height() )
              {
                points.get( 0 ).y = rcRect.centerY() - 45.0f;
                points.get( 1 ).y = rcRect.centerY() + 45.0f;
              }
              finished = true;
              updateHotRect();
            }
          }
          break;
        default:
          break;
      }

    }
    else
    {// 已经绘制完成
      switch ( eMouseState )
      {
        case MS_LBTNDOWN:
          hitTarget = hitTest( ptMouse, bSelectedTool );
          // A press away from any handle switches to the cached-bitmap view and renders the text
          // into it.
          if ( hitTarget == MoveType.MT_NONE ) // 没到句柄
          {
            needsRebuild = true;
            bitmapDirty = true;

            // 开始编辑
            renderText();// 先渲染
          }
          else if ( hitTarget == MoveType.MT_MOVE )
          {
            dragOrigin.x = ptMouse.x;
            dragOrigin.y = ptMouse.y;
            moveOrigin.x = ptMouse.x;
            moveOrigin.y = ptMouse.y;
          }
          break;
        case MS_LBTNMOUSE:
          if ( bSelectedTool )
          {
            // anchorPoint moves by the offset from dragOrigin; getAnchorPoint returns this same
            // object.
            anchorPoint.x += ( ptMouse.x - dragOrigin.x );// 重新定位点
            anchorPoint.y += ( ptMouse.y - dragOrigin.y );
            dragOrigin.set( ptMouse.x, ptMouse.y );
          }
          // 按命中区域移动或缩放
          dragHandle( new Point( ptMouse.x, ptMouse.y ), hitTarget );
          break;
        case MS_LBTNUP:
          // Releasing always clears the target, so the next drag needs a new hit test.
          hitTarget = MoveType.MT_NONE;
          break;
        default:
          break;
      }
    }

    {
      // 再用鼠标动作后图形转换的范围再进行一次求并集
      rcInvalidate.union( computeBounds() );
    }

  }

  /**
   * 计算出当前编辑区域的范围
   */
  @Override
  public final Rect computeBounds()
  {
    Rect rcBounds = new Rect( 0, 0, 0, 0 );
    if ( !finished )// 图形未完成时
    {
      if ( state == 2 )// 拖动以后
      {
        rcBounds.set( ( int ) points.get( 0 ).x, ( int ) points.get( 0 ).y,
            ( int ) points.get( 1 ).x, ( int ) points.get( 1 ).y );
        rcBounds.sort();
        // 10 px margin around the rectangle for stroke and handles.
        rcBounds.left -= 10;
        rcBounds.right += 10;
        rcBounds.top -= 10;
        rcBounds.bottom += 10;
      }
    }
    else
    {// 图形画完以后
      rcBounds.set( bounds.left, bounds.top, bounds.right, bounds.bottom );
      rcBounds.left -= 10;
      rcBounds.right += 10;
      // 上边界包含上方控制点的高度
      rcBounds.top -= 44;
      rcBounds.bottom += 10;
    }

    if ( state > 0 )// 涉及到绘制提示点的时候
    {
      if ( showDot )
      {
        if ( finished )
        {
          // When finished, the 30x30 dot is centred in hotRect; while dragging, it is centred on
          // the end point.
          int nCenterX = hotRect.left;
          int nCenterY = hotRect.top;
          nCenterX += ( hotRect.width() - 30 ) / 2;
          nCenterY += ( hotRect.height() - 30 ) / 2;
          dotRect.set(
              nCenterX, nCenterY,
              nCenterX + 30, nCenterY + 30 );
        }
        else
        {
          dotRect.set(
              ( int ) points.get( 1 ).x - 15,
              ( int ) points.get( 1 ).y - 15,
              ( int ) points.get( 1 ).x + 15,
              ( int ) points.get( 1 ).y + 15 );
        }
      }
      else
      {
        // Empty dot and icon rectangles leave the result unchanged in Rect.union.
        dotRect.setEmpty();
      }

      if ( showIcon )
      {
        if ( finished )
        {
          iconRect.set( hotRect.left, hotRect.top,
              hotRect.left + iconSize.width, hotRect.top + iconSize.height );
        }
        else
        {
          iconRect.set( ( int ) points.get( 1 ).x,
              ( int ) points.get( 1 ).y,
              ( int ) points.get( 1 ).x + iconSize.width,
              ( int ) points.get( 1 ).y + iconSize.height );
        }
      }
      else
      {
        iconRect.setEmpty();
      }
      // 还要考虑dotRect和iconRect
      rcBounds.union( iconRect );
      rcBounds.union( dotRect );
    }
    return rcBounds;
  }

  /**
   * 设置颜色
   * 
   * @param color
   */
  @Override
  public final void setColor( int color )
  {
    // Text colour follows the argument; the border always uses handleColor.
    this.color = color;

    // 文字画笔也要变化
    textPaint.setColor( color );

    borderPaint.setColor( handleColor );
  }

  /**
   * 在已经绘制好图形上继续绘制边界矩形框
   * 
   * @param canvas
   */
  @Override
  public final void drawHotShape( Canvas canvas )
  {
    if ( (currentMode == editMode) )
    {
      // 在编辑模式下：
      // 把各个控制点的坐标计算出来，然后绘制出来；
      canvas.drawRect( hotRect, hotStrokePaint );
      // 画连线
      canvas.drawLine( handles.corner1.x, handles.corner1.y, handles.corner8.x,
          handles.corner8.y, hotStrokePaint );

      // 控制点用灰色的边框线
      final int HALF_SIZE = 5;

      // Handle squares are 10x10 and drawn with hintPaint, so they are gray outlines.
      canvas.drawRect(
          handles.corner5.x - HALF_SIZE, handles.corner5.y - HALF_SIZE,
          handles.corner5.x + HALF_SIZE, handles.corner5.y + HALF_SIZE, hintPaint );
      canvas.drawRect(
          handles.corner6.x - HALF_SIZE, handles.corner6.y - HALF_SIZE,
          handles.corner6.x + HALF_SIZE, handles.corner6.y + HALF_SIZE, hintPaint );
      canvas.drawRect(
          handles.corner7.x - HALF_SIZE, handles.corner7.y - HALF_SIZE,
          handles.corner7.x + HALF_SIZE, handles.corner7.y + HALF_SIZE, hintPaint );
      canvas.drawRect(
          handles.corner0.x - HALF_SIZE, handles.corner0.y - HALF_SIZE,
          handles.corner0.x + HALF_SIZE, handles.corner0.y + HALF_SIZE, hintPaint );

      // 当前选中的右下角控制点使用高亮画笔
      if ( MoveType.MT_RB == hitTarget )
      {
        canvas.drawRect(
            handles.corner4.x - HALF_SIZE, handles.corner4.y - HALF_SIZE,
            handles.corner4.x + HALF_SIZE, handles.corner4.y + HALF_SIZE,
            activeHandlePaint );
      }
      else
      {
        canvas.drawRect(
            handles.corner4.x - HALF_SIZE, handles.corner4.y - HALF_SIZE,
            handles.corner4.x + HALF_SIZE, handles.corner4.y + HALF_SIZE,
            handlePaint );
      }
      canvas.drawRect(
          handles.corner3.x - HALF_SIZE, handles.corner3.y - HALF_SIZE,
          handles.corner3.x + HALF_SIZE, handles.corner3.y + HALF_SIZE, hintPaint );
      canvas.drawRect(
          handles.corner2.x - HALF_SIZE, handles.corner2.y - HALF_SIZE,
          handles.corner2.x + HALF_SIZE, handles.corner2.y + HALF_SIZE, hintPaint );

      canvas.drawRect(
          handles.corner1.x - HALF_SIZE, handles.corner1.y - HALF_SIZE,
          handles.corner1.x + HALF_SIZE, handles.corner1.y + HALF_SIZE, hintPaint );

      // 顶部画一个圆点
      RectF positionRect = new RectF( handles.corner8.x - 10,
          handles.corner8.y - 10, handles.corner8.x + 10, handles.corner8.y + 10 );
      canvas.drawOval( positionRect, dotPaint );

      Log.d( "shareboard", "drawHotShape mrcHot.left = " + hotRect.left
          + " mrcHot.top = " + hotRect.top + " mrcHot.right = "
          + hotRect.right + " mrcHot.bottom = " + hotRect.bottom );
    }
    else
    {// 在绘制模式下
      canvas.drawRect( hotRect, hotFillPaint );
      renderHandles( canvas );
    }
  }

  /**
   * 获得文字
   * 
   * @return
   */
  public final String getText()
  {
    return text;
  }

  /**
   * 返回当前命中区域的中心点
   * 
   * @return
   */
  @Override
  public final Point getActiveHandlePoint()
  {
    // Returns null unless the current target is move or resize.
    Point retVal = null;
    switch ( hitTarget )
    {
      case MT_MOVE:
        retVal = new Point( moveHandle.centerX(), moveHandle.centerY() );
        break;
      case MT_RB:
        retVal = new Point( resizeHandle.centerX(), resizeHandle.centerY() );
        break;
      default:
        break;
    }
    return retVal;
  }

  /**
   * 取左下角的点
   * 
   * @return
   */
  @Override
  public final Point getBottomLeft()
  {
    // 左下点
    return new Point( hotRect.left, hotRect.bottom );
  }

  /** The box settles once placed (finished), while its text is still edited. */
  @Override
  public final boolean isSettled() { return finished; }

  /**
   * 取锚定点
   * 
   * @return
   */
  public final Point getAnchorPoint()
  {
    // The internal object is returned, so changes made by the caller affect this shape.
    return anchorPoint;
  }

  /**
   * 取结束点
   * 
   * @return
   */
  public final Point getEndPoint()
  {
    return new Point(
        ( int ) points.get( 1 ).x, ( int ) points.get( 1 ).y );
  }

  /**
   * 取对应位图
   * 
   * @return
   */
  public final Bitmap getBitmap()
  {
    return cacheBitmap;
  }

  /**
   * 取文本框的范围
   * 
   * @return
   */
  public final Rect getBounds()
  {
    // A copy is returned, unlike getAnchorPoint.
    return new Rect( bounds );
  }

  /**
   * 重新刷出文本
   */
  public final void refreshText()
  {
    // Rewraps for the current width without changing the box height.
    if ( !text.isEmpty() )
    {
      wrapText( text, textPaint );
    }
    else if ( null != hintText )
    {
      wrapText( hintText, hintPaint );
    }
  }
}
