/*
 * Tags each hit region of WrappedChoiceRenderer as an answer choice or the picture.
 */
package belrenor.ux.student.question;

public enum OptionKind {
   Image(),
   Choice();

   private OptionKind() {
   }
}
