/*
 * Ground body user data, tagged GROUND, built through UserData's no-argument constructor.
 */
package com.tornetor.water.box2d;

import com.tornetor.water.enums.UserDataType;

public class GroundUserData extends UserData  {
	
	public GroundUserData() {
		userDataType = UserDataType.GROUND;
	}

}
