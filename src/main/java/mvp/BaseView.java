package mvp;

/**
 * Same role as base.BaseView, under the name the history view interfaces import.
 */
public interface BaseView extends base.BaseView {
}
