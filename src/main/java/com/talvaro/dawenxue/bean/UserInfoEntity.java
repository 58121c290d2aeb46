/*
 * Response type whose data payload is the UserInfo. The login token is carried by the inherited
 * outer token field, not by data.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 用户信息，token 在外层
 */
public class UserInfoEntity extends BaseEntity {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
