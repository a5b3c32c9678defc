package com.evtavio.mobile.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品销售属性（规格）
 */
public class ProductStandardVo {

	/**
	 * 规格名称
	 */
	public String Name;

	/**
	 * 规格值
	 */
	public List<ProductStandardValueVo> Values = new ArrayList<ProductStandardValueVo>();
}
