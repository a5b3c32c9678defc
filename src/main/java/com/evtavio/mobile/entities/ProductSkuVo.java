package com.evtavio.mobile.entities;

/**
 * 商品SKU
 */
public class ProductSkuVo {

	/**
	 * 规格值ID以"_"连接
	 */
	public String Id;

	/**
	 * 库存
	 */
	public int Stock;

	/**
	 * 销售价格
	 */
	public String SalePrice;
}
