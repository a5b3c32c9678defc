/*
 * Plain cart line record filled field by field; new instances start with Selected true and Type 0,
 * while prices, totals and points are kept as strings rather than numbers.
 */
package com.evtavio.mobile.entities;

public class CertVo {
	
	/**
	 * 商品名称
	 */
	public String Name;
	
	/**
	 * 商品skuid
	 */
	public String SkuId;
	
	/**
	 * 商品sku内容
	 */
	public String SkuContent;
	
	/**
	 * 商品ID
	 */
	public String ProductId;
	
	/**
	 * 商品数量
	 */
	public int Quantity;
	
	/**
	 * 商品类型
	 */
	public int Type = 0;
	
	/**
	 * 小计
	 */
	public String Total;
	
	/**
	 * 选中
	 */
	public boolean Selected = true;

	public String Point;

	public String SubPointTotal;

	public String Price;
	
	/**
	 * 商品图片
	 */
	public String Image;
	
	/**
	 * 商品库存
	 */
	public int Stock;

}
