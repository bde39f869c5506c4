/*
 * Holds one public string field, logincode, with no methods.
 */
package com.telbevio.emp.domain;

public class LoginCode {
     public String  logincode;
}
