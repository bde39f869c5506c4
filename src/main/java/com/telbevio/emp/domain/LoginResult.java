/*
 * Plain holder of three public strings: state, message and login code.
 */
package com.telbevio.emp.domain;

public class LoginResult {
    public String  state;//"返回状态码"
    public String  msg;//"返回信息"
    public String  logincode;//"登录验证码"
}
