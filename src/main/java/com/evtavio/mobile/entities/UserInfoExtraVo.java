/*
 * Serializable account summary for a user, mostly text fields; the fixed serialVersionUID of 1
 * keeps instances readable while the field set stays compatible.
 */
package com.evtavio.mobile.entities;

import java.io.Serializable;

public class UserInfoExtraVo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String UID;
	public String RealName;
	public String Balance;
	public String Points;
	public String GradeId;
	public String GradeName;
	public String couponsCount;
	public String picture;
	public String WaitPayCount;
	public String WaitFinishCount;
    public int ReferralStatus;//二级分销审核状态
    public boolean IsOpenBalance;//是否开启预存款
 }
