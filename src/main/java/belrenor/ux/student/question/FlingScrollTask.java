/*
 * Timer task that scrolls the owning view by a shrinking step on each run, cancelling the owner's
 * scrollTimer once the step turns negative.
 */
package belrenor.ux.student.question;

import java.util.TimerTask;

final class FlingScrollTask extends TimerTask
{
    private QuizView owner;
    private float direction;
    private float startSpeed;
    private float elapsed;

    public FlingScrollTask(QuizView owner, float vel)
    {
        super();
        elapsed = 0.0f;
        this.owner = owner;
        direction = -Math.signum(vel);
        startSpeed = 0.015f * Math.abs(vel);
    }

    @Override
    public final void run()
    {
        elapsed += 0.05;
        // With vel 2000, startSpeed is 30; the steps shrink quadratically and the timer is
        // cancelled on run 110, when elapsed reaches 5.5.
        float speed = startSpeed - elapsed * elapsed;
        if (speed >= 0)
        {
            owner.scrollBy(direction * speed);
        }
        else
        {
            owner.scrollTimer.cancel();
        }
    }
}
