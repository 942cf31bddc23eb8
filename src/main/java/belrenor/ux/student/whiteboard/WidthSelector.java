/*
 * Holds four line-width buttons inside a FrameLayout, keeps them checked as a single-choice group
 * and reports the chosen width to a PointListener. attachListener must run once the child buttons
 * exist, since it looks them up by id into buttonsById and binds their clicks; setWidths,
 * selectLastWidth and onClick all read that map. setWidths assigns a width value to each button. A
 * click checks that button, unchecks the rest and passes its width and zero-based position to the
 * listener.
 */
package belrenor.ux.student.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.PointListener;

public class WidthSelector extends FrameLayout implements View.OnClickListener
{
  private int spareIndex;

  /**
   * Maps each button's resource id, written as a decimal string, to its button; it stays null
   * until attachListener builds it, and every method that reads it needs that call first.
   */
  private HashMap<String, WidthButton> buttonsById;

  private int unselectedColor;

  /**
   * Receiver for width changes; null until attachListener sets it, and onClick calls it, so
   * attachListener must run before any button is clicked.
   */
  private PointListener widthListener;

  /**
   * Id of the checked button, 0 when none; onClick sets it to the clicked id, and setWidths sets
   * it to the id of the button whose width matches.
   */
  private int selectedButtonId;

  /**
   * The four button ids in display order; the same order gives the width index that onClick
   * reports.
   */
  private int[] buttonIds;

  private Paint strokePaint;

	public WidthSelector(Context context)
  {
    super(context);

    int selectedColor = Color.rgb(255, 255, 255);
    unselectedColor = Color.rgb(130, 130, 130);

    widthListener = null;

    /*
     * Identify the line-width buttons.
     */
    selectedButtonId = 0;
    buttonIds = new int[] {R.id.widthselector_btn_1, R.id.widthselector_btn_2,
                           R.id.widthselector_btn_3, R.id.widthselector_btn_4};
  }

  /**
   * Used when inflating from XML; besides the shared defaults, it sets up a 2-pixel stroke paint
   * in the unselected grey.
   */
  public WidthSelector(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    int selectedColor = Color.rgb(255, 255, 255);
    unselectedColor = Color.rgb(130, 130, 130);

    widthListener = null;

    /*
     * Identify the line-width buttons.
     */
    selectedButtonId = 0;
    buttonIds = new int[] {R.id.widthselector_btn_1, R.id.widthselector_btn_2,
                           R.id.widthselector_btn_3, R.id.widthselector_btn_4};

    /*
     * Set up the stroke paint.
     */
    strokePaint = new Paint();
    strokePaint.setColor(unselectedColor);
    strokePaint.setStrokeWidth(2f);
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  public WidthSelector(Context context, AttributeSet attrs,
                       int defStyle)
  {
    super(context, attrs, defStyle);

    int selectedColor = Color.rgb(255, 255, 255);
    unselectedColor = Color.rgb(130, 130, 130);

    widthListener = null;

    /*
     * Identify the line-width buttons.
     */
    selectedButtonId = 0;
    buttonIds = new int[] {R.id.widthselector_btn_1, R.id.widthselector_btn_2,
                           R.id.widthselector_btn_3, R.id.widthselector_btn_4};
  }

  private void initButtons()
  {
    /*
     * Bind buttons to IDs.
     */
    buttonsById = new HashMap<String, WidthButton>();
    for (int id : buttonIds)
    {
      buttonsById.put(Integer.toString(id), (WidthButton) findViewById(id));
    }
  }

  private void bindClickListeners()
  {
    for (String id : buttonsById.keySet())
    {
      buttonsById.get(id).setOnClickListener(this);
    }
  }

  /**
   * Checks the button whose parsed key equals buttonId and unchecks every other one; an id not in
   * the map leaves all four unchecked.
   */
  private void setCheckedById(int buttonId)
  {
    for (String key : buttonsById.keySet())
    {
      if (Integer.parseInt(key) == buttonId)
      {
        buttonsById.get(key).setChecked(true);
      }
      else
      {
        buttonsById.get(key).setChecked(false);
      }
    }
  }

  private void setWidthListener(PointListener lineWidthListener)
  {
    widthListener = lineWidthListener;
  }

  @SuppressWarnings("unused")
  private PointListener getWidthListener()
  {
    return widthListener;
  }

  /**
   * Checks the last (thickest) width button.
   * 
   * @param lastWidth ignored
   */
  public final void selectLastWidth(int lastWidth)
  {
    /*
     * Check the fourth button and uncheck the others.
     */
    setCheckedById(buttonIds[3]);
  }

  /**
   * Builds the id-to-button map from the inflated children, makes this view their click listener
   * and stores widthListener. Call it after the children exist, because findViewById returns null
   * before then and the map would hold nulls.
   */
  public final void attachListener(PointListener widthListener)
  {
    buttonsById = new HashMap<String, WidthButton>();
    for (int id : buttonIds)
    {
      buttonsById.put(Integer.toString(id), (WidthButton) findViewById(id));
    }
    bindClickListeners();
    this.widthListener = widthListener;
  }

  /**
   * Does nothing unless exactly four widths are given. For example, widths {1, 3, 5, 8} with
   * selectedWidth 5 give buttons one to four those widths, check only the third and set
   * selectedButtonId to its id. With no match, all buttons are unchecked and the id stays 0; if
   * several match, each is checked and the last one sets the id.
   */
  public final void setWidths(int [] lineWidths, int selectedWidth)
  {
    if (4 == lineWidths.length)
    {
      selectedButtonId = 0;

      /*
       * Re-map the width-value assignments to the buttons.
       */
      int ids[] = new int[]
      {
        R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3, R.id.widthselector_btn_4
      };

      for (int i = 0; i < 4; i++)
      {
        buttonsById.get(Integer.toString(ids[i])).setLineWidth(lineWidths[i]);
        if (lineWidths[i] == selectedWidth)
        {
          buttonsById.get(Integer.toString(ids[i])).setChecked(true);
          selectedButtonId = buttonsById.get(Integer.toString(ids[i])).getId();
        }
        else
        {
          buttonsById.get(Integer.toString(ids[i])).setChecked(false);
        }
      }
    }
  }

  /**
   * Checks the clicked width button and reports its width and index
   * to the listener.
   *
   * @param v The width button that was clicked.
   */
  @Override
  public void onClick(View v)
  {
    int selectedWidth = 0;
    int clickedId = v.getId();

    selectedButtonId = clickedId;

    // Checking by id first keeps the group single-choice before the width is read.
    setCheckedById(clickedId);

    // The width comes from whatever setWidths last assigned to the clicked button.
    selectedWidth = buttonsById.get(Integer.toString(selectedButtonId)).getLineWidth();
    // Maps the clicked id to its position, from 0 for the first button to 3 for the fourth; -1
    // remains only for an id outside the four.
    int widthIndex = -1;
    if (R.id.widthselector_btn_1 == clickedId)
    {
      widthIndex = 0;
    }
    else if (R.id.widthselector_btn_2 == clickedId)
    {
      widthIndex = 1;
    }
    else if (R.id.widthselector_btn_3 == clickedId)
    {
      widthIndex = 2;
    }
    else if (R.id.widthselector_btn_4 == clickedId)
    {
      widthIndex = 3;
    }

    // For example, clicking the third button when it holds width 5 reports width 5 and index 2.
    widthListener.onPointChanged(selectedWidth, widthIndex);
  }


  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }
}
