// Stand-in for the RevMob ad service's gender setting.
package com.revmob;

public enum RevMobUserGender 
{
	FEMALE
}
