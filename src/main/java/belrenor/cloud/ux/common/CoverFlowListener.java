package belrenor.cloud.ux.common;

public interface CoverFlowListener<A> {
    void onScrollStart();

    void onItemSelected(int position);

    void onScrollEnd();
}
