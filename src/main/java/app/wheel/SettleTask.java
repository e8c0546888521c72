/*
 * Each run moves the wheel by a tenth of the remaining distance, truncated but at least 1, and
 * sends message 1000; at a distance of 1 or less it cancels the task and sends 3000. Starting at
 * 50, the steps are 5, 4, 4, 3 and so on, shrinking to single pixels near the end.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Rounding the value to the element position at the center point
 */
public final class SettleTask extends TimerTask {
    public final WheelView wheel;
    public int initialVelocity;
    /**
     * Integer.MAX_VALUE marks that the starting distance has not been loaded yet.
     */
    public int remainingDistance = Integer.MAX_VALUE;
    public int step = 0;

    public SettleTask(WheelView wheel, int initialVelocity) {
        this.wheel = wheel;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialVelocity;
        }
        step = (int) (remainingDistance * 0.1f);
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(3000);
        } else {
            wheel.setTotalScrollY(wheel.getTotalScrollY() + step);
            if (!wheel.isLoop()) {
                float itemHeight = wheel.getItemHeight();
                float bottomLimit = -wheel.getInitPosition() * itemHeight;
                float topLimit = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
                // Without looping, a step that reaches either end item is undone and settling
                // stops there.
                if (wheel.getTotalScrollY() <= bottomLimit || wheel.getTotalScrollY() >= topLimit) {
                    wheel.setTotalScrollY(wheel.getTotalScrollY() - step);
                    wheel.cancelFuture();
                    wheel.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheel.getHandler().sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}
