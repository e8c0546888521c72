/*
 * Wraps an Android Bundle so values can be added in a chain, each put returning the same helper,
 * and the filled Bundle read back with getBundle.
 */
package app.util;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Bundle 构造器
 */
public class BundleHelper implements Serializable {

    public Bundle bundle;

    /**
     * A null argument is replaced by a fresh Bundle, so the field starts non-null and of(null)
     * gives an empty helper.
     */
    public BundleHelper(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        this.bundle = bundle;
    }

    public static BundleHelper create() {
        return of(new Bundle());
    }

    public static BundleHelper of(@Nullable Bundle bundle) {
        return new BundleHelper(bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Copies every entry of the given bundle into the wrapped one, replacing values under the same
     * keys.
     */
    public BundleHelper putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    /**
     * 放入一个 Serializable 值，替换同名键的已有值
     *
     * @param key   a String, or null
     * @param value any Serializable object, or null
     */
    public BundleHelper putSerializable(@Nullable String key, @Nullable Serializable value) {
        this.bundle.putSerializable(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "BundleHelper{" +
                "bundle=" + bundle +
                '}';
    }
}
