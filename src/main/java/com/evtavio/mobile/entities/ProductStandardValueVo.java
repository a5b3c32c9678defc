package com.evtavio.mobile.entities;

/**
 * 规格值
 */
public class ProductStandardValueVo {

	/**
	 * 规格值ID，SKU的Id由它们以"_"连接而成
	 */
	public String Id;

	/**
	 * 规格值文字
	 */
	public String Value;

	/**
	 * 是否有图片
	 */
	public boolean hasImage = false;

	/**
	 * 图片地址
	 */
	public String ImageUrl;
}
