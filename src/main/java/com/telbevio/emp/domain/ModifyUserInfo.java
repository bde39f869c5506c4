/*
 * Plain holder of user profile and school fields, all public strings that stay null until
 * assigned.
 */
package com.telbevio.emp.domain;

public class ModifyUserInfo {
    public String name;
    public String email;
    public String province;
    public String city;
    public String area;
    public String school;
    public String gradename;
    public String classname;
    public String phone;
    public String extraid;
    public String statgename;
}
