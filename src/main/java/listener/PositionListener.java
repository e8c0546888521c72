/*
 * Two callbacks that each take a position index, one named for selection and one for deselection;
 * implementers must provide both.
 */
package listener;

public interface PositionListener {
    void onPositionSelected(int position);

    void onPositionDeselected(int position);
}
