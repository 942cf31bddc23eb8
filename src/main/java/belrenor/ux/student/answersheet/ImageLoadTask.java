/*
 * Keeps page bitmaps of a QuizPaperView only for a window of pages around the current page. run
 * gathers the pages that already hold a bitmap and builds the wanted window. updateImages
 * reconciles the two by keeping, rescaling or recycling bitmaps and setting slots that need no
 * load to -1. loadImages then decodes the remaining slots and marks the current page as selected.
 * The pages' icon and selected fields are shared with the view and read again on the next run.
 */
package belrenor.ux.student.answersheet;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/*
 * 加载图片的任务实体
 */
final class ImageLoadTask implements Runnable
{
    private QuizPaperView paperView;

    ImageLoadTask(QuizPaperView view)
    {
        paperView = view;
    }

    /**
     * Linear search that returns the position of index in the list, or -1 when it is absent;
     * callers pass that position to List.remove(int).
     */
    private static int findIndex(List<Integer> indexes, int index)
    {
        for (int i = 0; i < indexes.size(); ++i)
        {
            if (index == indexes.get(i))
             return i;
        }

        return -1;
    }

    //获取需要预加载的页面索引
    private List<Integer> buildPageWindow(int current)
    {
        // Takes preloadCount/2 pages on each side, clipped to the page range and in ascending
        // order: with preloadCount 4, current page 1 and five pages, the window is [0, 1, 2, 3].
        int previousCount = paperView.preloadCount/2;
        int latterCount = paperView.preloadCount/2;

        List<Integer> indexes = new ArrayList<>();
        int k = previousCount;
        while (k > 0)
        {
            int index = current-k;
            if (index >= 0)
            {
                indexes.add(index);
            }
            k--;
        }

        indexes.add(current);
        k = 1;
        while (k <= latterCount)
        {
            int index = current+k;
            if (index < paperView.pages.size())
            {
                indexes.add(index);
            }
            k++;
        }

        return indexes;
    }

    private void updateImages(List<Integer> current_idxes, List<Integer> preload_idxes, int pageIndex)
    {
        int currentIndex;
        int i;

        // Each window slot whose page already has a bitmap is settled here and removed from
        // current_idxes. Slots set to -1 are skipped by loadImages, and the rest are loaded there.
        for (i = 0; i < preload_idxes.size(); ++i)
        {
            currentIndex = preload_idxes.get(i);
            if (pageIndex == currentIndex)
            {
                int index = findIndex(current_idxes, currentIndex);
                if (-1 != index)
                {
                    // With canRecycle, the current page keeps a bitmap it held as last run's
                    // selected page. Otherwise that bitmap is recycled and the slot stays in the
                    // window, so loadImages decodes it again with decodePageBitmap.
                    if (canRecycle())
                    {
                        if (paperView.pages.get(currentIndex).selected)
                        {
                            //复用图片
                            Log.d("<<QZP>>", "reuse image");
                            preload_idxes.set(i, -1);
                        }else
                        {
                            //回收图片
                            paperView.pages.get(currentIndex).icon.recycle();
                            paperView.pages.get(currentIndex).icon = null;
                            Log.d("<<QZP>>", "release image");
                        }
                    }else
                    {
                        //原始图片
                        Log.d("<<QZP>>", "reuse image");
                        preload_idxes.set(i, -1);
                    }

                    // index is a position in current_idxes, so this removes by position and keeps
                    // the bitmap out of the final recycling loop.
                    current_idxes.remove(index);
                }
            }else
            {
                int index = findIndex(current_idxes, currentIndex);
                
                if (-1 != index)
                {
                    if (canRecycle())
                    {
                        // A neighbouring page that was last run's selected page has its bitmap
                        // passed through scaleBitmap when canRecycle holds; any other loaded
                        // neighbour is kept as it is.
                        if (paperView.pages.get(currentIndex).selected)
                        {
                            //更新图片
                            paperView.pages.get(currentIndex).icon = paperView.scaleBitmap(
                                    paperView.pages.get(currentIndex).icon);
                            Log.d("<<QZP>>", "release image and create image");
                        }else
                        {
                        	Log.d("<<QZP>>", "reuse image");
                        }
                    }else
                    {
                        //原始图片
                        Log.d("<<QZP>>", "reuse image");
                    }

                    preload_idxes.set(i, -1);
                    current_idxes.remove(index);
                }
            }
        }

       
        //超出范围之外的删除掉
        for (i = 0; i < current_idxes.size(); ++i)
        {
            // Every remaining entry lies outside the window. Its icon is non-null because
            // collectLoadedPages lists only pages that have one.
            paperView.pages.get(current_idxes.get(i)).icon.recycle();
            paperView.pages.get(current_idxes.get(i)).icon = null;
        }
    }

    private static boolean canRecycle()
    {
        // When sampleSize is 1, updateImages keeps every loaded bitmap inside the window as it is;
        // only those outside the window are recycled.
        return (QuizPaperView.sampleSize != 1);
    }

  //统计已加载图片的页面索引
    private List<Integer> collectLoadedPages()
    {
        List<Integer> indexes = new ArrayList<>();
        int i = 0;

        for (i = 0; i < paperView.pages.size(); ++i)
        {
            if (null != paperView.pages.get(i).icon)
            {
                indexes.add(i);
            }
        }
        return indexes;
    }

    //加载图片
    private void loadImages(List<Integer> indexes, int pageIndex)
    {
        int i;
        int index;

        for (i = 0; i < indexes.size(); ++i)
        {
            index = indexes.get(i);

            // -1 marks a slot that updateImages has already settled.
            if (-1 == index)
            {
                continue;
            }
            if (pageIndex == index)
            {
                paperView.pages.get(index).icon = paperView.decodePageBitmap(paperView.pages.get(index).label);
            }else
            {
                paperView.pages.get(index).icon = paperView.loadPageBitmap(paperView.pages.get(index).label);
            }
            Log.d("<<QZP>>", "decode image from file");
            if (null != paperView.pages.get(index).icon)
            {
                Log.d("<<QZP>>", "decode image width is "+paperView.pages.get(index).icon.getWidth()+"height "+paperView.pages.get(index).icon.getHeight());
            }
        }

        // Only the current page ends up selected, which tells the next run which bitmap came from
        // decodePageBitmap.
        for (i = 0; i < paperView.pages.size(); ++i)
        {
            paperView.pages.get(i).selected = (i == pageIndex);
        }
    }

    @Override
	public void run()
    {
        long startTime = System.currentTimeMillis();

        int index = paperView.getCurrentPageIndex();
        // -1 means there is no current page, and then nothing is loaded or redrawn.
        if (-1 != index)
        {
            List<Integer> current_idxes = collectLoadedPages();
            List<Integer> preload_idxes = buildPageWindow(index);

            //比较将要加载的和现有的
            updateImages(current_idxes, preload_idxes, index);

            //加载需要的图片
            loadImages(preload_idxes, index);

            //仅在所有父视图可见时重绘
            ViewParent parent = paperView.getParent();
            boolean flag = true;
            // Only ViewGroup ancestors are checked, and any one that is not VISIBLE skips
            // invalidate; the paper view's own visibility is not tested.
            while (null != parent)
            {
                if (parent instanceof ViewGroup)
                {
                    ViewGroup group = (ViewGroup)parent;
                    if (group.getVisibility() != ViewGroup.VISIBLE)
                    {
                        flag = false;
                        break;
                    }
                }
                parent = parent.getParent();
            }
            if (flag)
            {
                paperView.invalidate();
            }
            
            Log.d("<<QZP>>", "load time "+(System.currentTimeMillis()-startTime));
        }
    }
}
