/*
 * Holds pixel sizes computed once, when the class is first used, from the display density: every
 * large size is 60 and every small size and the padding 30 density-independent units, truncated to
 * int.
 */
package belrenor.ux.student.answersheet;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;

final class MarkerSizes
{
  /**
   * Density 1.5 gives 90 here and 45 for the small sizes; AppConfig.displayMetrics must be set
   * before this class first loads.
   */
  static int markLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int markSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int scoreLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int scoreSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int cellLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int cellSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int boxLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int boxSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int tickLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int tickSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int checkLarge = (int)(60.0F * AppConfig.displayMetrics.density);
  static int checkSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int dotSmall = (int)(30.0F * AppConfig.displayMetrics.density);
  static int padding = (int)(30.0F * AppConfig.displayMetrics.density);
  private static final int whiteColor = R.color.white;
}
