/*
 * Keeps a score that a libGDX Timer raises by POINTS_STEP every POINTS_TIMER seconds once start()
 * runs, caching the text form alongside it; stop() halts the timer and reset() zeroes both values.
 */
package com.tornetor.water.gfx;

import com.badlogic.gdx.utils.Timer;
import com.tornetor.water.utils.Constants;

public class Points {
    private Timer pointsTimer;
    private String pointsString = "";
    private long points = 0;

    public void reset() {
        points = 0;
        pointsString = "";
    }

    public void stop() {
        if (pointsTimer != null) {
            pointsTimer.stop();
        }
    }

    public void start() {
        pointsTimer = new Timer();
        // A zero initial delay makes the first step fire at once, so the score shows 5 right after
        // start().
        pointsTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                points += Constants.POINTS_STEP;
                pointsString = String.valueOf(points);
            }
        }, 0f, Constants.POINTS_TIMER);
    }
    public String getPointsString() {
        return pointsString;
    }

    public long getPoints() {
        return points;
    }


}
