// Stand-in for the Baidu location SDK (see README): the options of a location request.
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	boolean isNeedAddress;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
