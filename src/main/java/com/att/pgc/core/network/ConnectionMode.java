/*
 * Lists the three connection kinds. Each constant carries two fixed drawable resource ids, image32
 * and image48, which the constructor sets and the getters read.
 */
package com.att.pgc.core.network;

import com.att.pgc.R;

import java.io.Serializable;

public enum ConnectionMode implements Serializable {
	SINGLE(R.drawable.samescreen32,R.drawable.samescreen48), BLUETOOTH(R.drawable.bluetooth32,R.drawable.bluetooth48), WIFI(R.drawable.wlan32,R.drawable.wlan48);
	private final int image32;
	private final int image48;
	ConnectionMode(int image32, int image48){
		this.image32 =image32;
		this.image48 =image48;
	}
	public int getImage32(){
		return image32;
	}
	public int getImage48(){
		return image48;
	}
}
