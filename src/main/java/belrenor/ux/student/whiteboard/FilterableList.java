package belrenor.ux.student.whiteboard;

import java.util.ArrayList;

public final class FilterableList extends ShapeContainer
{
  private int filterValue = 0;

  private int first()
  {
    return filterValue;
  }

  /**
   * Removes all objects from the list.
   */
  @Override
  public final void clear()
  {
    shapes.clear();
  }

  /**
   * Keeps only the shapes whose index matches a counter that starts at
   * filterValue and goes up by one with each match.
   * @param filterValue The starting value of the counter.
   */
  public final void filterByValue(int filterValue)
  {
    this.filterValue = filterValue;
    ArrayList<WhiteboardGraphDrawer> newList = new ArrayList<WhiteboardGraphDrawer>();

    int count = shapes.size();
    // The counter moves only on a match, so a run of consecutive indices is kept in list order.
    // Starting at 2 with indices 2, 5, 3, 4 keeps 2, 3, 4, and filterValue ends at 5.
    for (int i = 0; i < count; i++)
    {
      if (shapes.get(i).getPageNo() == this.filterValue)
      {
        this.filterValue++;

        newList.add(shapes.get(i));
      }
    }

    shapes.clear();
    shapes = newList;
  }
}
