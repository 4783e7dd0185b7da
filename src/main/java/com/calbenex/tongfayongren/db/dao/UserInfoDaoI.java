/*
 * Binds the generic contract to UserInfoEntity and adds an existence check by uid.
 */
package com.calbenex.tongfayongren.db.dao;

import com.calbenex.tongfayongren.entity.UserInfoEntity;

public abstract  class UserInfoDaoI implements BaseDaoI<UserInfoEntity>{
	
	public abstract boolean isExist(int uid);

}
