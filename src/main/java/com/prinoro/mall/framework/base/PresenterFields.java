package com.prinoro.mall.framework.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

/**
 * Finds the presenters a screen holds in fields marked with any of the PresenterInject
 * annotations (inject, o2, app.inject, annotation, mvp).
 */
final class PresenterFields {

    private PresenterFields() {
    }

    /**
     * Walks the screen's class and its superclasses up to (not including) stop.
     */
    static List<BasePresenter<?>> collect(Object owner, Class<?> stop) {
        List<BasePresenter<?>> presenters = new ArrayList<>();
        for (Class<?> type = owner.getClass(); type != null && type != stop; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!isMarked(field)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    if (value instanceof BasePresenter && !presenters.contains(value)) {
                        presenters.add((BasePresenter<?>) value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return presenters;
    }

    private static boolean isMarked(Field field) {
        for (Annotation annotation : field.getDeclaredAnnotations()) {
            Class<? extends Annotation> type = annotation.annotationType();
            if (type == inject.PresenterInject.class || type == o2.PresenterInject.class
                    || type == app.inject.PresenterInject.class || type == annotation.PresenterInject.class
                    || type == mvp.PresenterInject.class) {
                return true;
            }
        }
        return false;
    }

    static void start(List<BasePresenter<?>> presenters) {
        for (BasePresenter<?> presenter : presenters) {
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
        presenters.clear();
    }
}
