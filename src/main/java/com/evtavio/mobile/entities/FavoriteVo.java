package com.evtavio.mobile.entities;

/**
 * 收藏夹中的商品实体
 *
 */
public class FavoriteVo {

	/**
	 * 商品图片地址
	 */
	public String Image;

	/**
	 * 商品id
	 */
	public String ProductId;

	/**
	 * 商品sku
	 */
	public String SkuId;

	/**
	 * 商品属性值
	 */
	public String SkuContent;

	/**
	 * 商品名称
	 */
	public String Name;
	
	/**
	 * 商品数量
	 */
	public int Quantity;
	
	/**
	 * 当前商品选出状态
	 */
	public boolean Selected = true;

	/**
	 * The subtotal is a string like Price. A new entry starts with Selected true.
	 */
	public String Total;

	/**
	 * 商品价格
	 */
	public String Price;

	/**
	 * 商品库存
	 */
	public int Stock;
}
