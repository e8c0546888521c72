/*
 * Each run moves the wheel by one hundredth of the current speed, brings the speed 20 closer to
 * zero and sends message 1000; once the speed is within 20, it cancels the task and sends 2000. A
 * starting speed of 3000 is held to 2000, giving steps of 20, 19, 18 pixels and so on until the
 * speed reaches 20. A positive speed lowers totalScrollY.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Fling action based on inertia
 */
public final class FlingTask extends TimerTask {
    public final WheelView wheel;
    public final float velocity;
    // Integer.MAX_VALUE marks that the velocity has not been initialized yet
    public float currentVelocity = Integer.MAX_VALUE;

    public FlingTask(WheelView wheel, float velocity) {
        this.wheel = wheel;
        this.velocity = velocity;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocity) > 2000F) {
                if (velocity > 0) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(2000);
            return;
        }
        int i = (int) (currentVelocity / 100F);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - i);
        if (!wheel.isLoop()) {
            float itemHeight = wheel.getItemHeight();
            // The bounds are the scroll offsets of the first and last item, measured from
            // initPosition.
            float min = ((float) -wheel.getInitPosition()) * itemHeight;
            float max = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that bound becomes the position before this step,
            // so the check below pulls the wheel back to it.
            if ((double) wheel.getTotalScrollY() - (double) itemHeight * 0.25D < (double) min) {
                min = wheel.getTotalScrollY() + i;
            } else if ((double) wheel.getTotalScrollY() + (double) itemHeight * 0.25D > (double) max) {
                max = wheel.getTotalScrollY() + i;
            }

            if (wheel.getTotalScrollY() <= min) {
                // After a clamp the speed becomes 40 and the decay below leaves 20, so the next
                // run ends the fling at the edge.
                currentVelocity = 40F;
                wheel.setTotalScrollY((int) min);
            } else if (wheel.getTotalScrollY() >= max) {
                wheel.setTotalScrollY((int) max);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        wheel.getHandler().sendEmptyMessage(1000);
    }
}
