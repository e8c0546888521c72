package y3;

import app.drawrecord.BlankView;

/**
 * The share detail screen needs no callbacks: an empty view, as BlankView.
 */
public interface BaskDetailView extends BlankView {
}
