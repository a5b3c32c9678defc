/*
 * Product detail record whose lists start empty rather than null, so the SKU image helpers can
 * walk Standards without a null check on the list itself.
 */
package com.evtavio.mobile.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的实体
 * 
 *
 */
public class ProductDetailVo {

    /**
     * 商品ID
     */
    public String Id;
	
	/**
	 * 商品名称
	 */
	public String Name;
	
	/**
	 * 商品描述
	 */
	public String Desc;

	/**
	 * 商品价格
	 */
	public String Price;
	
	/**
	 * 商品库存
	 */
	public String Stock;

    /**
     * 销售数量
     */
    public String SaleCount;

    /**
     * 是否开放购买
     */
    public boolean IsOpenSale = true;
    /**
     * 商品图片集合
     */
    public List<String> Images = new ArrayList<String>();

    /**
     * 商品销售属性
     */
    public List<ProductStandardVo> Standards = new ArrayList<ProductStandardVo>();

    /**
     * 商品标准价库存
     */
    public List<ProductSkuVo> SKUs = new ArrayList<ProductSkuVo>();
    
    public String DefaultSKUId;
    
    public String ActivityUrl;
    
    /**
     * 是否被收藏
     */
    public boolean IsFavorite = false;
    
    /**
     * -1 means not yet counted; GetSkuImageCount fills it on first call.
     */
    public int SkuImageCount = -1;
    
    /**
     * Counts values with hasImage across all standards once and caches the result, e.g. standards
     * with 2 and 1 imaged values give 3. Later edits to Standards are not reflected unless
     * SkuImageCount is set back below 0.
     */
    public int GetSkuImageCount(){
    	if(SkuImageCount < 0){
    		SkuImageCount = 0;
    		for(int i = 0; i< Standards.size(); i++){
    			ProductStandardVo s = Standards.get(i);
    			for(int j = 0; j< s.Values.size();j++){
    				if(s.Values.get(j).hasImage){
    					SkuImageCount++;
    				}
    			}
    		}
    	}
    	return SkuImageCount;
    }
    
    /**
     * Recomputed on each call, in standard order then value order, so its size matches
     * GetSkuImageCount only while Standards is unchanged since the count was cached.
     */
    public List<ProductStandardValueVo> GetSkuImages(){
    	List<ProductStandardValueVo> result = new ArrayList<ProductStandardValueVo>();
    	for(int i = 0; i< Standards.size(); i++){
			ProductStandardVo s = Standards.get(i);
			for(int j = 0; j< s.Values.size();j++){
				if(s.Values.get(j).hasImage){
					result.add(s.Values.get(j));
				}
			}
		}
    	return result;
    }

    /**
     * 是否有促销活动
     */
    public boolean HasPromotion = false;
    /**
     * 活动类型
     */
    public String PromotionType;
    /**
     * 活动Title
     */
    public String PromotionTitle;

    /**
     * 市场价格
     */
    public String MarketPrice;
}
