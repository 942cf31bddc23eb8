/*
 * Keeps ten private, non-final static int fields, each holding the number in its name, so only
 * this class can read or change them.
 */
package belrenor.classroom.resources;

/* Resource id values, each field named after the value it holds. */
public final class ExtraIds {
  private static int id2131361792 = 2131361792;
  private static int id2131361793 = 2131361793;
  /**
   * Fields are out of numeric order, but each initializer stands alone, so order does not matter.
   */
  private static int id2131361798 = 2131361798;
  private static int id2131361794 = 2131361794;
  private static int id2131361799 = 2131361799;
  private static int id2131361795 = 2131361795;
  private static int id2131361801 = 2131361801;
  private static int id2131361800 = 2131361800;
  private static int id2131361796 = 2131361796;
  private static int id2131361797 = 2131361797;
}
