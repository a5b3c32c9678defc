/*
 * Holds one cart item count, set in the constructor.
 */
package com.evtavio.mobile.events;

/**
 * 购物车商品数量变化
 */
public class CertChangeEvent {
	public int count;

	public CertChangeEvent(int count) {
		this.count = count;
	}
}
