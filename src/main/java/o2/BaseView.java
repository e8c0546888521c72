package o2;

/**
 * Same role as base.BaseView, under the name the order view interfaces import.
 */
public interface BaseView extends base.BaseView {
}
