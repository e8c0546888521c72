/*
 * Stand-in for PanelSwitchHelper (com.effective.android.panel.PanelSwitchHelper), which the
 * package registry here does not serve. Written from the app's caller (ChatRoomActivity): it
 * watches the screen's input fields and the soft keyboard, tells the listeners, and hides the
 * keyboard when back is hooked. It shows no panels of its own.
 */
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    private static final String TAG = "PanelSwitchHelper";

    private final Activity activity;
    private final Builder builder;
    private boolean keyboardVisible;

    private PanelSwitchHelper(Builder builder) {
        this.activity = builder.activity;
        this.builder = builder;
        View content = activity.findViewById(android.R.id.content);
        watchEdits(content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);
    }

    private void watchEdits(View view) {
        if (view instanceof EditText) {
            view.setOnFocusChangeListener((v, hasFocus) -> {
                log("focus " + hasFocus);
                for (OnEditFocusChangeListener listener : builder.focusListeners) {
                    listener.onFocusChange(v, hasFocus);
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchEdits(group.getChildAt(i));
            }
        }
    }

    /**
     * The keyboard counts as shown while it covers more than a fifth of the window.
     */
    private void checkKeyboard() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight() - visible.bottom;
        boolean shown = height > root.getHeight() / 5;
        if (shown == keyboardVisible) {
            return;
        }
        keyboardVisible = shown;
        log("keyboard " + shown + " " + height);
        for (OnKeyboardStateListener listener : builder.keyboardListeners) {
            listener.onKeyboardChange(shown, shown ? height : 0);
        }
        for (OnPanelChangeListener listener : builder.panelListeners) {
            if (shown) {
                listener.onKeyboard();
            } else {
                listener.onNone();
            }
        }
    }

    /**
     * Hides the keyboard if it is shown and returns true; otherwise returns false so that the
     * caller handles back (or the touch) itself.
     */
    public boolean hookSystemBackByPanelSwitcher() {
        if (!keyboardVisible) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        return true;
    }

    private void log(String message) {
        if (builder.logTrack) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        private final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        private boolean logTrack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            focusListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        /**
         * true logs the keyboard and focus changes.
         */
        public Builder logTrack(boolean logTrack) {
            this.logTrack = logTrack;
            return this;
        }

        /**
         * Call after the screen's layout is set: it watches the input fields present then.
         */
        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
