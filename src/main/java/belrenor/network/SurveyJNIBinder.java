/*
 * Wraps the native survey library: static methods expose its duration, vote flag and state and
 * send an answer, while native code calls JNICTJNativeNotify with an event ordinal and a payload.
 * On a process start that method resets finished and answer, parses a new Question from the
 * payload and passes it to processStartSignal. On a process stop it marks the survey finished and
 * sends the stored answer through native code. setAnswer has to run between those two events for
 * anything but 0 to be sent.
 */
package belrenor.network;

import belrenor.liba.Signal;
import android.util.Log;

import java.nio.ByteBuffer;

import belrenor.qizfile.Question;

public class SurveyJNIBinder
{
    static {
        // Runs once when the class is initialized, so the native methods below are bound before
        // any wrapper is called.
        System.loadLibrary("Survey");
    }
    public static int getDuration() {
        return JNIJTCGetDuration();
    }
    public static void sendAnswer(int answer) {
        JNIJTCSendAnswer(answer);
    }
    public static boolean isVote() {
        return JNIJTCIsVote();
    }
    public static int getState() {
        return JNIJTCGetState();
    }
    private static native int JNIJTCGetDuration();
    private static native void JNIJTCSendAnswer(int answer);
    private static native boolean JNIJTCIsVote();
    private static native int JNIJTCGetState();
    public final Signal surveyStartSignal = new Signal(new Class[0]);
    public final Signal surveyStopSignal = new Signal(new Class[0]);
    public final Signal processStartSignal = new Signal(Question.class);
    public final Signal processStopSignal = new Signal(new Class[0]);
    private Question survey;
    private int duration;
    private int state;
    private boolean finished;
    private int answer;
    public void JNICTJNativeNotify( int tag, byte[] data)
    {
        Log.d("belrenor", "SurveyJNIBinder, JNICTJNativeNotify() type:" + tag);
        Log.d("belrenor", "SurveyJNIBinder, JNICTJNativeNotify() data len:" + data.length);

        ByteBuffer dataBuffer = ByteBuffer.wrap(data);
        // The tag is an ordinal index, so a value outside 0 to values().length-1 throws
        // ArrayIndexOutOfBoundsException before any state changes.
        SurveyEvent type = SurveyEvent.values()[tag];
        switch (type)
        {
            case NEV_FUNCTION_SURVEY_START:
                surveyStartSignal.a(new Object[0]);
                break;
            case NEV_FUNCTION_SURVEY_STOP:
                surveyStopSignal.a(new Object[0]);
                break;
            case NEV_PROCESS_START:
                this.finished = false;
                this.answer = 0;
                this.survey = new Question();
                this.survey.readLegacy(dataBuffer);
                this.processStartSignal.a(new Object[] { this.survey });
                break;
            case NEV_PROCESS_STOP:
            	// Sends whatever answer holds: 0 if setAnswer was never called for this survey,
            	// since a new survey resets it.
            	this.finished = true;
            	SurveyJNIBinder.JNIJTCSendAnswer(answer);
            	this.processStopSignal.a(new Object[0]);
                break;
            default:
                break;
        }
    }
    public final void setAnswer(int answer)
    {
        this.answer = answer;
    }
    public final Question getSurvey()
    {
        return this.survey;
    }
    public final boolean isFinished() {
        return this.finished;
    }
    public final int getAnswer() {
        return this.answer;
    }
}
