/*
 * Reflection helper for AbstractPresenterFragment. collect gathers distinct presenter values from
 * annotated fields. start runs the four start hooks on each presenter. release detaches each one
 * and empties the list the caller passed in, so the caller's list changes too.
 */
package com.prinoro.mall.framework.base;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;
import inject.PresenterInject;

/**
 * Finds the presenters a screen holds in fields marked with @PresenterInject.
 */
final class PresenterFields {

    private PresenterFields() {
    }

    /**
     * Walks the screen's class and its superclasses up to (not including) stop.
     */
    static List<BasePresenter<?>> collect(Object owner, Class<?> stop) {
        List<BasePresenter<?>> presenters = new ArrayList<>();
        // Begins at the runtime class, so subclass fields come first; stop itself is excluded, and
        // the null test ends the walk at Object when stop is not an ancestor.
        for (Class<?> type = owner.getClass(); type != null && type != stop; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(PresenterInject.class)) {
                    continue;
                }
                try {
                    // Lets private annotated fields be read.
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    // Null fields and values that are not presenters are skipped; contains uses
                    // equals, so a presenter held in two fields is started only once.
                    if (value instanceof BasePresenter && !presenters.contains(value)) {
                        presenters.add((BasePresenter<?>) value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return presenters;
    }

    static void start(List<BasePresenter<?>> presenters) {
        for (BasePresenter<?> presenter : presenters) {
            // Each presenter runs all four calls in this order before the next presenter begins.
            presenter.onInit();
            presenter.onStart();
            presenter.start();
            presenter.init();
        }
    }

    static void release(List<BasePresenter<?>> presenters) {
        for (BasePresenter<?> presenter : presenters) {
            presenter.detach();
        }
        // Emptying the list makes the fragment's isEmpty guard collect again on the next
        // onViewCreated.
        presenters.clear();
    }
}
