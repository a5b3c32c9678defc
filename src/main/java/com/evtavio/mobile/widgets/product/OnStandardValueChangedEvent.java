/*
 * Callback a ProductStandard calls with the Id of the value just clicked.
 */
package com.evtavio.mobile.widgets.product;

/**
 * 规格值选择变化，SkuValue 为选中值的Id
 */
public interface OnStandardValueChangedEvent {
	void OnChanged(String SkuValue);
}
