package belrenor.common;

/**
 * Which functions the student side offers (1 = on). Nothing loads other values, so these
 * defaults stay in force.
 */
public final class ConfigState {
    public int fileRecv = 1;
    public int fileSubmit = 1;
    public int fileSubmitPrimary = 1;
    public int fileSubmitSecondary = 0;
    public int fileUpload = 0;
    public int quizResult = 1;
    public int quizResultBelrenor = 1;
    public int handup = 1;
    public int handupSetting = 1;
    public int message = 1;
    public int cloudMode = 1;
}
