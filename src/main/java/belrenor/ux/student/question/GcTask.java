/*
 * Timer task whose run only asks the JVM for a garbage collection.
 */
package belrenor.ux.student.question;

import java.util.TimerTask;

final class GcTask extends TimerTask
{
    private QuizView owner;

    public GcTask(QuizView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        System.gc();
    }
}
