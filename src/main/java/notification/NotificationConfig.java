/*
 * Mutable settings object whose public fields start with defaults and can be changed by direct
 * assignment or through chainable setters that return this. Only some fields have setters; the
 * rest, such as priority, channel and importance, change only by assigning the field. Getters
 * return each field as stored, and addAction appends to the single actions list.
 */
package notification;

import android.app.NotificationChannel;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

import com.azhon.appupdate.base.BaseHttpDownloadManager;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.listener.OnButtonClickListener;

public class NotificationConfig {

	public int priority = 1011;
	public NotificationChannel channel;
	public BaseHttpDownloadManager group;
	public OnButtonClickListener extender;
	public boolean vibrationEnabled = true;
	/**
	 * Final, so the list instance never changes; addAction and callers of getActions both mutate
	 * this same list, which keeps duplicates and nulls in insertion order.
	 */
	public final List<OnDownloadListener> actions = new ArrayList<>();
	public boolean showBadge = true;
	public boolean showLights = true;
	public boolean bypassDnd = false;

	/**
	 * These four ints start at -1; only lightColor and timeout have setters.
	 */
	public int importance = -1;
	public int lightColor = -1;
	public int lockscreenVisibility = -1;

	public int timeout = -1;

	public int getLightColor() {
		return lightColor;
	}

	public int getLockscreenVisibility() {
		return lockscreenVisibility;
	}

	public int getImportance() {
		return importance;
	}

	public int getTimeout() {
		return timeout;
	}

	public BaseHttpDownloadManager getGroup() {
		return group;
	}

	public NotificationChannel getChannel() {
		return channel;
	}

	public int getPriority() {
		return priority;
	}

	public OnButtonClickListener getExtender() {
		return extender;
	}
	public List<OnDownloadListener> getActions() {
		return actions;
	}

	public boolean isBypassDnd() {
		return bypassDnd;
	}

	public boolean isShowBadge() {
		return showBadge;
	}

	public boolean isShowLights() {
		return showLights;
	}

	public boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	public NotificationConfig setExtender(OnButtonClickListener extender) {
		this.extender = extender;
		return this;
	}

	public NotificationConfig setLightColor(@ColorInt int lightColor) {
		this.lightColor = lightColor;
		return this;
	}

	public NotificationConfig setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public NotificationConfig setBypassDnd(boolean bypassDnd) {
		this.bypassDnd = bypassDnd;
		return this;
	}

	public NotificationConfig setGroup(BaseHttpDownloadManager group) {
		this.group = group;
		return this;
	}

	public NotificationConfig setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
		return this;
	}

	public NotificationConfig addAction(OnDownloadListener action) {
		actions.add(action);
		return this;
	}
}
