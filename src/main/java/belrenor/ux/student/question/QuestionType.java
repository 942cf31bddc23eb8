/*
 * Lists the seven question kinds that an item reports through getKind.
 */
package belrenor.ux.student.question;

public enum QuestionType {
   TextMessage(),
   SectionHead(),
   SingleChoice(),
   MultipleChoice(),
   FalseQuestion(),
   EssayQuestion(),
   BlankQuestion();

   private QuestionType() {
   }
}
