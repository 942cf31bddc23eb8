/*
 * Pairs a position with a label, but the constructor stores only the position.
 */
package belrenor.cloud.files;

final class SortEntry {

    private String label;
    private int position;

    SortEntry(int position, String label) {
        this.position = position;
    }
}
