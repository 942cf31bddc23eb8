/*
 * Draws one answer cell of a QuizPaperView onto a canvas and tests taps against it. draw paints
 * three layers inside rectangles the caller sets. First comes a background icon, picked from the
 * flipped flag and, in score mode, from how the recorded score compares with the question's full
 * score. Next comes the student's recorded answer in score mode, or the question's own answer
 * otherwise, and last a score badge in scoreBounds. The mode, paints and resources come from the
 * owning view, while the drawables are static fields of QuizPaperView shared by every marker; draw
 * repeats the private helpers' logic inline rather than calling them, so each copy changes
 * separately.
 */
package belrenor.ux.student.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import belrenor.classroom.client.R;

final class AnswerMarker
{
  /**
   * Chooses the pressed variants of the background icons instead of the normal ones; it starts
   * false.
   */
  public boolean flipped;
  public Question question;
  /**
   * May be null: score mode then treats the cell as wrong, and the default bitmap is drawn instead
   * of an answer.
   */
  public StudentAnswer answerRecord;
  public RectF bounds;
  /**
   * Separate rectangle for the score badge; like bounds it starts empty and must be filled by the
   * caller before drawing.
   */
  public RectF scoreBounds;
  /**
   * Stretched over bounds whenever no valid answer is available for the current mode.
   */
  public Bitmap defaultBitmap;
  /**
   * Drawn for style 5, inset by 2 pixels; it also lets a student answer whose isValid() is false
   * still count as present on the student path.
   */
  public Bitmap overlayBitmap;
  public int row;
  public int column;
  /**
   * Source of scoreMode, the text and bitmap paints, and the resources used for colors.
   */
  private QuizPaperView paperView;

  public AnswerMarker(QuizPaperView view)
  {
    this.paperView = view;
    // Both rectangles start at (0,0,0,0), so contains is false and every drawing is zero-sized
    // until layout fills them.
    this.bounds = new RectF();
    this.scoreBounds = new RectF();
    this.flipped = false;
  }

  private static boolean isEnabled()
  {
    return true;
  }

  /**
   * RectF.contains counts left and top as inside but right and bottom as outside, so a tap exactly
   * on the right edge misses this cell.
   */
  boolean contains(PointF point)
  {
    return this.bounds.contains(point.x, point.y);
  }

  /**
   * Walks a ladder of tests, with matching branches for the flipped and normal variants; outside
   * score mode only flipped matters. Example with a full score of 10: a null record or a score of
   * 0 or -1 gives wrong, 10 gives the plain icon and 4 gives half right. A score above the full
   * mark, say 12, or NaN matches no branch and returns null, and callers then draw no background.
   */
  private Drawable pickIcon()
  {
    if (this.flipped)
    {
      if (!this.paperView.scoreMode)
        return QuizPaperView.buttonStylePressed;
      if (this.answerRecord == null)
        return QuizPaperView.buttonStylePressedWrong;
      // Exact float equality, checked before the partial case so that a full score never shows as
      // half right.
      if (this.question.getScore() == this.answerRecord.getScore())
        return QuizPaperView.buttonStylePressed;
      if ((this.question.getScore() > this.answerRecord.getScore()) && (this.answerRecord.getScore() > 0.0F))
        return QuizPaperView.buttonStylePressedHalfRight;
      if ((0.0F == this.answerRecord.getScore()) || (this.answerRecord.getScore() < 0.0F))
        return QuizPaperView.buttonStylePressedWrong;
    }
    else
    {
      if (!this.paperView.scoreMode)
        return QuizPaperView.buttonStyleNormal;
      if (this.answerRecord == null)
        return QuizPaperView.buttonStyleNormalWrong;
      if (this.question.getScore() == this.answerRecord.getScore())
        return QuizPaperView.buttonStyleNormal;
      if ((this.question.getScore() > this.answerRecord.getScore()) && (this.answerRecord.getScore() > 0.0F))
        return QuizPaperView.buttonStyleNormalHalfRight;
      if ((0.0F == this.answerRecord.getScore()) || (this.answerRecord.getScore() < 0.0F))
        return QuizPaperView.buttonStyleNormalWrong;
    }
    return null;
  }

  /**
   * Same ladder as pickIcon but with the folding backgrounds, ignoring flipped and scoreMode;
   * unlike pickIcon, a negative or above-full score draws nothing here.
   */
  private void drawStateIcon(Canvas canvas)
  {
    if (this.answerRecord == null)
    {
      QuizPaperView.foldingBkWrong.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      QuizPaperView.foldingBkWrong.draw(canvas);
    }
    else if (this.question.getScore() == this.answerRecord.getScore())
    {
      QuizPaperView.foldingBkCorrect.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      QuizPaperView.foldingBkCorrect.draw(canvas);
    }
    else if ((this.question.getScore() > this.answerRecord.getScore()) && (this.answerRecord.getScore() > 0.0F))
    {
      QuizPaperView.foldingBkNotAllCorrect.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      QuizPaperView.foldingBkNotAllCorrect.draw(canvas);
    }
    else if (0.0F == this.answerRecord.getScore())
    {
      QuizPaperView.foldingBkWrong.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      QuizPaperView.foldingBkWrong.draw(canvas);
    }
  }

  private void drawIcon(Canvas canvas)
  {
    if (pickIcon() != null)
    {
      pickIcon().setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      pickIcon().draw(canvas);
    }
  }

  /**
   * Badge layer. In score mode all three badge drawables must be loaded or nothing is drawn; the
   * record's score picks the badge and its integer part is printed, so 7.9 prints 7. A missing
   * record or a score of zero or below shows the wrong badge with 0 in white.
   */
  private void drawScoreLabel(Canvas canvas)
  {
    if (this.paperView.scoreMode)
    {
      if ((QuizPaperView.scoreStyle == null) || (QuizPaperView.scoreStyleWrong == null) || (QuizPaperView.scoreStyleHalfRight == null))
        return;
      if ((this.answerRecord != null) && (!(this.answerRecord.getScore() < 0.0F)) && (this.answerRecord.getScore() != 0.0F))
        if ((this.question.getScore() > this.answerRecord.getScore()) && (this.answerRecord.getScore() > 0.0F))
        {
          QuizPaperView.scoreStyleHalfRight.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
          QuizPaperView.scoreStyleHalfRight.draw(canvas);
          this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.orange));
          AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.answerRecord.getScore()), this.paperView.orangeTextPaint);
        }
        else
        {
          QuizPaperView.scoreStyle.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
          QuizPaperView.scoreStyle.draw(canvas);
          this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.orange));
          AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.answerRecord.getScore()), this.paperView.orangeTextPaint);
        }
      else
      {
        QuizPaperView.scoreStyleWrong.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
        QuizPaperView.scoreStyleWrong.draw(canvas);
        // This sets the shared paint to white; the non-score branch sets no color, so it prints in
        // whatever color the paint was left with.
        this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.white));
        AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, "0", this.paperView.orangeTextPaint);
      }
    }
    else
    {
      if (QuizPaperView.scoreStyle == null)
        return;
      QuizPaperView.scoreStyle.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
      QuizPaperView.scoreStyle.draw(canvas);
      // Outside score mode the badge shows the question's full mark, truncated, so 2.5 shows 2.
      AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.question.getScore()), this.paperView.orangeTextPaint);
    }
  }

  /**
   * Student answer layer. The record must exist with a non-null answer that is valid or backed by
   * an overlay bitmap; otherwise the default bitmap is drawn. Styles 0, 2 and 3 print answerText,
   * style 1 draws the right symbol for value 0 and the error symbol for any other value, and style
   * 5 draws the overlay. Other styles draw nothing, and the default bitmap is skipped too because
   * the outer test passed.
   */
  private void drawStudentAnswer(Canvas canvas)
  {
    if ((this.answerRecord != null) && (this.answerRecord.getAnswer() != null) && ((this.answerRecord.getAnswer().isValid()) || (this.overlayBitmap != null)))
    {
      switch (this.question.getStyle())
      {
      default:
        break;
      case 0:
      case 2:
      case 3:
        AnswerSheetHelper.drawScaledText(canvas, this.bounds, AnswerSheetHelper.answerText(this.question, this.answerRecord.getAnswer()), this.paperView.whiteTextPaint);
        break;
      case 1:
      {
        Drawable marker;
        if (this.answerRecord.getAnswer().asTrueFalse().getAnswer() == 0)
          marker = QuizPaperView.rightSymbol;
        else
          marker = QuizPaperView.errorSymbol;
        if (marker != null)
        {
          marker.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
          marker.draw(canvas);
        }
        break;
      }
      case 5:
        if (this.overlayBitmap != null)
        {
          // Insets the overlay by 2 pixels on every side: bounds (10,10,70,70) give (12,12,68,68).
          RectF inner = new RectF();
          inner.left = (this.bounds.left + 2.0F);
          inner.right = (this.bounds.right - 2.0F);
          inner.top = (this.bounds.top + 2.0F);
          inner.bottom = (this.bounds.bottom - 2.0F);
          canvas.drawBitmap(this.overlayBitmap, null, inner, this.paperView.bitmapPaint);
        }
        break;
      }
    }
    else if (this.defaultBitmap != null)
    {
      canvas.drawBitmap(this.defaultBitmap, null, this.bounds, this.paperView.bitmapPaint);
    }
  }

  /**
   * Teacher answer layer: the same per-style drawing as drawStudentAnswer, but driven by the
   * question's own answer, which must be valid; an overlay bitmap alone is not enough here.
   */
  private void drawTeacherAnswer(Canvas canvas)
  {
    if ((this.question.getAnswer() != null) && (this.question.getAnswer().isValid()))
    {
      switch (this.question.getStyle())
      {
      default:
        break;
      case 0:
      case 2:
      case 3:
        AnswerSheetHelper.drawScaledText(canvas, this.bounds, AnswerSheetHelper.answerText(this.question, this.question.getAnswer()), this.paperView.whiteTextPaint);
        break;
      case 1:
      {
        Drawable marker;
        if (this.question.getAnswer().asTrueFalse().getAnswer() == 0)
          marker = QuizPaperView.rightSymbol;
        else
          marker = QuizPaperView.errorSymbol;
        if (marker != null)
        {
          marker.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
          marker.draw(canvas);
        }
        break;
      }
      case 5:
        if (this.overlayBitmap != null)
        {
          RectF inner = new RectF();
          inner.left = (this.bounds.left + 2.0F);
          inner.right = (this.bounds.right - 2.0F);
          inner.top = (this.bounds.top + 2.0F);
          inner.bottom = (this.bounds.bottom - 2.0F);
          canvas.drawBitmap(this.overlayBitmap, null, inner, this.paperView.bitmapPaint);
        }
        break;
      }
    }
    else if (this.defaultBitmap != null)
    {
      canvas.drawBitmap(this.defaultBitmap, null, this.bounds, this.paperView.bitmapPaint);
    }
  }

  /**
   * Paints the background icon, then the answer layer chosen by scoreMode, then the badge,
   * matching drawIcon, drawStudentAnswer or drawTeacherAnswer, and drawScoreLabel in that order;
   * later layers cover earlier ones.
   */
  public final void draw(Canvas canvas)
  {
    // pickIcon is evaluated up to three times; each call reads the same fields, so the icon is
    // recomputed rather than cached.
    if (pickIcon() != null)
    {
      pickIcon().setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
      pickIcon().draw(canvas);
    }
    Drawable marker;
    RectF inner;
    // Score mode shows the student's record; the cases mirror drawStudentAnswer.
    if (this.paperView.scoreMode)
    {
      if ((this.answerRecord != null) && (this.answerRecord.getAnswer() != null) && ((this.answerRecord.getAnswer().isValid()) || (this.overlayBitmap != null)))
      {
        switch (this.question.getStyle())
        {
        default:
          break;
        case 0:
        case 2:
        case 3:
          AnswerSheetHelper.drawScaledText(canvas, this.bounds, AnswerSheetHelper.answerText(this.question, this.answerRecord.getAnswer()), this.paperView.whiteTextPaint);
          break;
        case 1:
          if (this.answerRecord.getAnswer().asTrueFalse().getAnswer() == 0)
            marker = QuizPaperView.rightSymbol;
          else
            marker = QuizPaperView.errorSymbol;
          if (marker != null)
          {
            marker.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
            marker.draw(canvas);
          }
          break;
        case 5:
          if (this.overlayBitmap != null)
          {
            inner = new RectF();
            inner.left = (this.bounds.left + 2.0F);
            inner.right = (this.bounds.right - 2.0F);
            inner.top = (this.bounds.top + 2.0F);
            inner.bottom = (this.bounds.bottom - 2.0F);
            canvas.drawBitmap(this.overlayBitmap, null, inner, this.paperView.bitmapPaint);
          }
          break;
        }
      }
      else if (this.defaultBitmap != null)
      {
        canvas.drawBitmap(this.defaultBitmap, null, this.bounds, this.paperView.bitmapPaint);
      }
    }
    else if ((this.question.getAnswer() != null) && (this.question.getAnswer().isValid()))
    {
      // Outside score mode the question's own answer is shown, as in drawTeacherAnswer.
      switch (this.question.getStyle())
      {
      default:
        break;
      case 0:
      case 2:
      case 3:
        AnswerSheetHelper.drawScaledText(canvas, this.bounds, AnswerSheetHelper.answerText(this.question, this.question.getAnswer()), this.paperView.whiteTextPaint);
        break;
      case 1:
        if (this.question.getAnswer().asTrueFalse().getAnswer() == 0)
          marker = QuizPaperView.rightSymbol;
        else
          marker = QuizPaperView.errorSymbol;
        if (marker != null)
        {
          marker.setBounds((int)this.bounds.left, (int)this.bounds.top, (int)this.bounds.right, (int)this.bounds.bottom);
          marker.draw(canvas);
        }
        break;
      case 5:
        if (this.overlayBitmap != null)
        {
          inner = new RectF();
          inner.left = (this.bounds.left + 2.0F);
          inner.right = (this.bounds.right - 2.0F);
          inner.top = (this.bounds.top + 2.0F);
          inner.bottom = (this.bounds.bottom - 2.0F);
          canvas.drawBitmap(this.overlayBitmap, null, inner, this.paperView.bitmapPaint);
        }
        break;
      }
    }
    else if (this.defaultBitmap != null)
    {
      canvas.drawBitmap(this.defaultBitmap, null, this.bounds, this.paperView.bitmapPaint);
    }
    if (this.paperView.scoreMode)
    {
      // Returning here is the last step, so an unloaded badge drawable only skips the badge.
      if ((QuizPaperView.scoreStyle == null) || (QuizPaperView.scoreStyleWrong == null) || (QuizPaperView.scoreStyleHalfRight == null))
        return;
      // A score of zero or below, or no record, falls to the wrong badge; positive scores split
      // into half right below the full mark and plain at or above it.
      if ((this.answerRecord != null) && (!(this.answerRecord.getScore() < 0.0F)) && (this.answerRecord.getScore() != 0.0F))
        if ((this.question.getScore() > this.answerRecord.getScore()) && (this.answerRecord.getScore() > 0.0F))
        {
          QuizPaperView.scoreStyleHalfRight.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
          QuizPaperView.scoreStyleHalfRight.draw(canvas);
          this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.orange));
          AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.answerRecord.getScore()), this.paperView.orangeTextPaint);
        }
        else
        {
          QuizPaperView.scoreStyle.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
          QuizPaperView.scoreStyle.draw(canvas);
          this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.orange));
          AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.answerRecord.getScore()), this.paperView.orangeTextPaint);
        }
      else
      {
        QuizPaperView.scoreStyleWrong.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
        QuizPaperView.scoreStyleWrong.draw(canvas);
        this.paperView.orangeTextPaint.setColor(this.paperView.getResources().getColor(R.color.white));
        AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, "0", this.paperView.orangeTextPaint);
      }
    }
    else
    {
      if (QuizPaperView.scoreStyle == null)
        return;
      QuizPaperView.scoreStyle.setBounds((int)this.scoreBounds.left, (int)this.scoreBounds.top, (int)this.scoreBounds.right, (int)this.scoreBounds.bottom);
      QuizPaperView.scoreStyle.draw(canvas);
      AnswerSheetHelper.drawFittedText(canvas, this.scoreBounds, Integer.toString((int)this.question.getScore()), this.paperView.orangeTextPaint);
    }
  }
}
