package mvp;

/**
 * Same role as base.BaseView, under the name the history screens import.
 */
public interface BaseView extends base.BaseView {
}
