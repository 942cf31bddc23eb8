/*
 * Posted by refresh, this reloads the binder's current result into the owner and then reapplies
 * the zoom and scroll that release saved.
 */
package belrenor.ux.student.answersheet;

final class ScrollRestoreTask implements Runnable
{
	private AnswerSheetResultView owner;
	
	ScrollRestoreTask(AnswerSheetResultView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		// release may have cleared the binder between posting and running, so the check is made
		// again here.
		if(owner.binder!=null)
		{
			owner.setPaper(owner.binder.result);
			
			int scrollX = (Integer) owner.binder.resultData.get("quizPaperViewScrollX");
			int scrollY = (Integer) owner.binder.resultData.get("quizPaperViewScrollY");
			float zoom = (Float) owner.binder.resultData.get("quizPaperViewZoom");
			// Zoom is set before scrolling, so the saved offsets apply at the restored scale.
			owner.paperView.setZoom(zoom);
			owner.paperView.scrollTo(scrollX, scrollY);
		}		
	}
}
