/*
 * Holds a single public string field, knowledges, with no behavior.
 */
package com.telbevio.emp.domain;

public class KnowledgeResult {
   public String knowledges;
}
