package belrenor.network;

/**
 * One stored quiz result: score out of total and the time it was taken.
 */
public final class QuizResultInfo {
    public int score;
    public int total;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
}
