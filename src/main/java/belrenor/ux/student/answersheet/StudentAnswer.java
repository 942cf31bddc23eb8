/*
 * Holds one student's answer to one question: the question number, student ID, score, an
 * AnswerItem and a fixed 6-byte raw answer buffer. setAnswerData fills the ID and the buffer in
 * one call.
 */
package belrenor.ux.student.answersheet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class StudentAnswer {
	private static int lastSerial;
	private static int version = 1;// 版本号

	private AnswerItem answer; //问题的答案
	private int questionNumber; //题目编号
	private String studentId; // 学生ID
	private float score; //题目得分
	/**
	 * setAnswerData copies into this 6-byte array, so a longer source makes System.arraycopy throw
	 * IndexOutOfBoundsException. A shorter source leaves the trailing bytes unchanged.
	 */
	byte[] data = new byte[6]; //存放答案的二进制

	public StudentAnswer() {
	}

	private StudentAnswer(byte unused) {
	}

	private static Element toXml(Document document) {
		return document.createElement("StudentAnswer");
	}

	private static void initialize() {
	}

	private void setStudentId(String peekStudentId) {
		studentId = peekStudentId;
	}

	private boolean hasSameStudentId(StudentAnswer ans) {
		// studentId is null until setAnswerData or setStudentId runs, and calling equals on null
		// throws NullPointerException.
		return studentId.equals(ans.studentId);
	}

	private String peekStudentId() {
		return studentId;
	}

	public final void setScore(float score) {
		this.score = score;
	}
	
	public final void setQuestionNumber(int index) {
		questionNumber = index;
	}

	public final void setAnswerData( String peekStudentId, byte []studentAnswerBuffer ){
		studentId = peekStudentId;
		System.arraycopy(studentAnswerBuffer, 0, data, 0, studentAnswerBuffer.length);
	}
		
	public final void setAnswer(AnswerItem ans) {
		answer = ans;
	}

	/**
	 * Returns the internal array, not a copy, so changes made by the caller alter this object.
	 */
	public final byte[] getData(){
		return data;
	}
	
	public final String getStudentId() {
		return studentId;
	}

	public final int getQuestionNumber() {
		return questionNumber;
	}

	public final AnswerItem getAnswer() {
		return answer;
	}

	public final float getScore() {
		return score;
	}
	
	@Override
	public final String toString() {
		String str = "";

		return str;
	}
}
