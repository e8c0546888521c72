package o2;

/**
 * Same role as base.BaseView, under the name the order screens import.
 */
public interface BaseView extends base.BaseView {
}
