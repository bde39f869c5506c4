/*
 * Pairs a subject name with an int count; the fields are public and also reachable through getters
 * and setters.
 */
package com.telbevio.emp.domain;

public class QCount {
   public int count ;
   public String subjectname ;

   public int getCount() {
      return count;
   }

   public String getSubjectname() {
      return subjectname;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setSubjectname(String subjectname) {
      this.subjectname = subjectname;
   }
}
