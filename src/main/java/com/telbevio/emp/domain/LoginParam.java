/*
 * Plain carrier of login and profile values, all public strings with no validation, so any field
 * stays null until a caller assigns it.
 */
package com.telbevio.emp.domain;

public class LoginParam {
    public String  username;
    public String  mobile;
    public String  email;
    public String  birthdate;
    public String  usertype;//"登陆类型"
    public String  sex;//"性别"
    public String  address;//"家庭住址"
    public String  extraname;//"家长、老师姓名"
    public String  classname;//"班级名称"
    public String  school;//"所在学校"
    public String  gradename;//"年级"
    public String  extraid;//"家长、老师登录手机号"
    public String  stagename;
}
