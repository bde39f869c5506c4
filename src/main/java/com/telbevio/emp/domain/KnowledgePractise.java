/*
 * Serializable holder pairing a public string id with a public string code.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class KnowledgePractise implements Serializable {
     public  String id;
     public  String code;
}
