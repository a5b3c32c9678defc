// Stand-in for the Baidu location SDK (see README): the listener of a location result.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
