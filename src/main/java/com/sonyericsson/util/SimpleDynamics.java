/*
 * Advances a position each step under a velocity that is pulled toward a limit and then damped by
 * friction.
 */
package com.sonyericsson.util;

public class SimpleDynamics extends Dynamics {
    
    private float mFrictionFactor;
    private float mSnapToFactor;

    public SimpleDynamics(float frictionFactor, float snapToFactor) {
        mFrictionFactor = frictionFactor;
        mSnapToFactor = snapToFactor;
    }

    @Override
    protected void onUpdate(int dt) {
        mVelocity += getDistanceToLimit() * mSnapToFactor;
        // With dt in milliseconds, velocity 500 and dt 16 move the position by 8.
        mPosition += (mVelocity * dt / 1000);
        // Friction acts after the move, so it only slows later steps.
        mVelocity *= mFrictionFactor;
    }
 
}
