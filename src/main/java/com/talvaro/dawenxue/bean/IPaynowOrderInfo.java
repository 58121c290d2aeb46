/*
 * Declares an empty class with no fields or methods.
 */
package com.talvaro.dawenxue.bean;

public class IPaynowOrderInfo {
}
