/*
 * Tags each hit region of CompactChoiceRenderer as an answer choice or the picture.
 */
package belrenor.ux.student.question;

enum CellKind {
   Image(),
   Choice();

   private CellKind() {
   }
}
