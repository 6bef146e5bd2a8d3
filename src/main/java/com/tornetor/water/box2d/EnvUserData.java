/*
 * User data for environment bodies, tagged ENV, holding an EnvType, a linear velocity and three
 * independent flags that start false and change only through their setters.
 */
package com.tornetor.water.box2d;

import com.badlogic.gdx.math.Vector2;
import com.tornetor.water.enums.EnvType;
import com.tornetor.water.enums.UserDataType;
import com.tornetor.water.utils.Constants;

public class EnvUserData extends UserData {
    private EnvType envType;
    private Vector2 linearVelocity;
    private boolean isDangerRed = false;
    private boolean isDangerBlue = false;
    private boolean isNeutralGood = false;

    public EnvUserData(float width, float height, EnvType type) {
        super(width, height);
        userDataType = UserDataType.ENV;
        envType = type;
        // Stores the same Vector2 instance as the constant until setLinearVelocity replaces it, so
        // changing its components in place would also change the constant.
        linearVelocity = Constants.ENV_LINEAR_VELOCITY;
    }

    public void setLinearVelocity(Vector2 linearVelocity) {
        this.linearVelocity = linearVelocity;
    }

    public Vector2 getLinearVelocity() {
        return linearVelocity;
    }

    public boolean getDangerRed() {
        return isDangerRed;
    }

    public void setDangerRed(boolean value) {
        isDangerRed = value;
    }

    public boolean getDangerBlue() {
        return isDangerBlue;
    }

    public void setDangerBlue(boolean value) {
        isDangerBlue = value;
    }

    public boolean getNeutralGood() {
        return isNeutralGood;
    }

    public void setNeutralGood(boolean value) {
        isNeutralGood = value;
    }

    public EnvType getEnvType() {
        return envType;
    }


}
