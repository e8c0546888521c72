/*
 * Holds picker settings as public fields with defaults, read through getters. Because the class is
 * serializable, the whole set can be passed on as one value. The defaults allow one selection,
 * turn camera, GIF, crop and rotate on, turn sound off, and set a delay of 3000.
 */
package app.config;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class PickerOptions implements Serializable {
    /**
     * getMaxSelectCount returns this unchanged; no range check is applied, so zero or negative
     * values pass through.
     */
    public int maxSelectCount = 1;
    public boolean showCamera = true;
    public boolean showGif = true;
    public boolean enableCrop = true;
    public boolean enableRotate = true;
    public boolean enableSound = false;

    public int delayMillis = 3000;

    /**
     * Null here and in the class fields below means nothing has been chosen, which is why their
     * getters are marked nullable.
     */
    public Integer placeholderRes = null;
    public Class<? extends Activity> pickerActivity = null;
    public Class<? extends Activity> cropActivity = null;

    public cat.ereza.customactivityoncrash.CustomActivityOnCrash.EventListener styleConfig = null;

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    @Nullable
    public Class<? extends Activity> getPickerActivity() {
        return pickerActivity;
    }

    @Nullable
    @DrawableRes
    public Integer getPlaceholderRes() {
        return placeholderRes;
    }

    @Nullable
    public cat.ereza.customactivityoncrash.CustomActivityOnCrash.EventListener getStyleConfig() {
        return styleConfig;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    @Nullable
    public Class<? extends Activity> getCropActivity() {
        return cropActivity;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isEnableRotate() {
        return enableRotate;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isEnableSound() {
        return enableSound;
    }

    /**
     * cropActivity is the only field with a setter; every other field is set by direct assignment.
     */
    public void setCropActivity(@Nullable Class<? extends Activity> cropActivity) {
        this.cropActivity = cropActivity;
    }
}
