package com.sonyericsson.util;

/**
 * A position moving with a velocity between a lowest and a highest allowed position; subclasses
 * say in onUpdate how one step changes them.
 */
public abstract class Dynamics {

    /** Longest step, in milliseconds, so that a late frame does not throw the motion far off. */
    private static final int MAX_TIMESTEP = 50;

    protected float mPosition;
    protected float mVelocity;
    /**
     * Without limits set, the position may range over every float.
     */
    protected float mMaxPosition = Float.MAX_VALUE;
    protected float mMinPosition = -Float.MAX_VALUE;
    /**
     * In milliseconds, on the clock that update's now uses.
     */
    protected long mLastTime;

    public void setState(float position, float velocity, long now) {
        mPosition = position;
        mVelocity = velocity;
        mLastTime = now;
    }

    public float getPosition() {
        return mPosition;
    }

    public void setMaxPosition(float maxPosition) {
        mMaxPosition = maxPosition;
    }

    public void setMinPosition(float minPosition) {
        mMinPosition = minPosition;
    }

    /**
     * Rest needs both a slow velocity and a position within the limits.
     */
    public boolean isAtRest(float velocityTolerance, float positionTolerance) {
        return Math.abs(mVelocity) < velocityTolerance
                && Math.abs(getDistanceToLimit()) < positionTolerance;
    }

    /** 0 inside the limits, else the signed distance back to the nearest one. */
    protected float getDistanceToLimit() {
        if (mPosition > mMaxPosition) {
            return mMaxPosition - mPosition;
        }
        if (mPosition < mMinPosition) {
            return mMinPosition - mPosition;
        }
        return 0;
    }

    /** Advances the motion to the given time, in milliseconds. */
    public void update(long now) {
        // A 120 ms gap between updates still advances 50 ms.
        onUpdate((int) Math.min(now - mLastTime, MAX_TIMESTEP));
        // Set to the real time, so the time clipped off is dropped, not made up later.
        mLastTime = now;
    }

    protected abstract void onUpdate(int dt);
}
