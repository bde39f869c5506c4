/*
 * Holds paging status for a question query: state, message, current page, page size, total pages
 * and total size. Every value is a string. The fields are package-private and read or written only
 * through plain accessors.
 */
package com.telbevio.emp.domain;

public class QuestionResult {
   String state;//状态码
   String currentPage;//当前页
   String msg;

   public String getCurrentPage() {
      return currentPage;
   }

   public String getMsg() {
      return msg;
   }

   public String getPageSize() {
      return pageSize;
   }

   public String getState() {
      return state;
   }

   public String getTotalPage() {
      return totalPage;
   }

   public String getTotalSize() {
      return totalSize;
   }

   public void setCurrentPage(String currentPage) {
      this.currentPage = currentPage;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public void setPageSize(String pageSize) {
      this.pageSize = pageSize;
   }

   public void setState(String state) {
      this.state = state;
   }

   public void setTotalPage(String totalPage) {
      this.totalPage = totalPage;
   }

   public void setTotalSize(String totalSize) {
      this.totalSize = totalSize;
   }

   /**
    * These fields are declared after the accessors but still belong to each instance; source order
    * does not affect access.
    */
   String pageSize;
   String totalPage;
   String totalSize;
}
