package base;

import android.content.Context;

/**
 * Marker for the screens a presenter drives. Activities and fragments already have getContext().
 */
public interface BaseView {

    Context getContext();
}
