/*
 * Creates a blank question of a given style with a matching answer attached, building the same
 * pairs as Question.parse but without XML.
 */
package belrenor.ux.student.answersheet;

public final class QuestionFactory {
	
	public static Question create( int number ,int style) { 
		Question question = null;
		AnswerItem answer = null;
		// Only styles 0, 1, 2, 3 and 5 are handled. Any other style is rejected with an
		// IllegalArgumentException.
		switch (style) { 
		case 0:
			question = new ChoiceQuestion(number);
			((ChoiceQuestion) question).setChoiceCount( 4 );
			answer = new ChoiceAnswer();
			break;
		case 1:
			question = new TrueFalseQuestion(number);
			answer = new TrueFalseAnswer();
			break;
		case 2:
			question = new CompleteQuestion(number);
			answer = new CompleteAnswer();
			break;
		case 3:
			question = new EssayQuestion(number);
			answer = new EssayAnswer();
			break;
		case 5:
			question = new HandWrittenQuestion(number);
			answer = new HandWrittenAnswer();
			break;
		default:
			throw new IllegalArgumentException("Unknown question style: " + style);
		}
		// Puts the new answer in its empty state before it is attached, as parse does when the XML
		// has no answer.
		answer.reset(); 
		question.setAnswer(answer);
		return question;
	}	
}
