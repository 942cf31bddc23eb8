package belrenor.util;

/**
 * Told when the splitter's divider reaches (snapped) or leaves an edge; left names the edge.
 */
public interface SplitterCallback {
    void onSnapChanged(boolean snapped, boolean left);
}
