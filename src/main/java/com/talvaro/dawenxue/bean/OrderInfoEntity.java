/*
 * Response type that adds nothing to the outer fields it inherits from BaseEntity: success, code,
 * message, activeType and token.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

public class OrderInfoEntity extends BaseEntity {
}
