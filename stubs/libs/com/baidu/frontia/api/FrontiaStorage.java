// Stand-in for Baidu Frontia storage (a service not rebuilt here): the code only holds it.
package com.baidu.frontia.api;

public class FrontiaStorage {
}
