/*
 * Runnable that lays out the paper's pages again, refreshes its layout and then scrolls back to
 * the top-left corner.
 */
package belrenor.ux.student.answersheet;

//刷新主页面的任务
final class PaperRefreshTask implements Runnable 
{
    private QuizPaperView paperView;

    PaperRefreshTask(QuizPaperView view)
    {
        paperView = view;
    }

	@Override
	public void run()
	{
		paperView.layoutPages();
        paperView.refreshLayout();
        paperView.scrollTo(0, 0);
	}
}
