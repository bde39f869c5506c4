/*
 * Models a response made of a state string and a list of Msg entries. Each entry carries a total
 * and one ClassInfo describing a class record: its ids, teacher id, flag time and class name.
 * Every value is a String, and nothing here converts or validates them.
 */
package com.telbevio.emp.bean;

import java.util.List;

public class Studentpo {
	
	private String state;

	private List<Msg> msg;

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return this.state;
	}

	public void setMsg(List<Msg> msg) {
		this.msg = msg;
	}

	public List<Msg> getMsg() {
		return this.msg;
	}


	/**
	 * Msg and ClassInfo are non-static inner classes, so each instance needs an enclosing
	 * Studentpo, e.g. outer.new Msg().
	 */
	public class Msg {
		private String total;

		/**
		 * list is public and also has accessors. Despite its name it holds a single ClassInfo, not
		 * a collection.
		 */
		public ClassInfo list;

		public void setTotal(String total) {
			this.total = total;
		}

		public String getTotal() {
			return this.total;
		}

		public void setList(ClassInfo list) {
			this.list = list;
		}

		public ClassInfo getList() {
			return this.list;
		}

	}

	/**
	 * Like Msg, ClassInfo is a non-static inner class. Each instance needs an enclosing Studentpo,
	 * but it is not tied to the Msg that refers to it.
	 */
	public class ClassInfo {
		private String jdid;

		private String id;

		private String teacherid;

		private String flagtime;

		private String classesname;

		private String classesid;

		public void setJdid(String jdid) {
			this.jdid = jdid;
		}

		public String getJdid() {
			return this.jdid;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return this.id;
		}

		public void setTeacherid(String teacherid) {
			this.teacherid = teacherid;
		}

		public String getTeacherid() {
			return this.teacherid;
		}

		public void setFlagtime(String flagtime) {
			this.flagtime = flagtime;
		}

		public String getFlagtime() {
			return this.flagtime;
		}

		public void setClassesname(String classesname) {
			this.classesname = classesname;
		}

		public String getClassesname() {
			return this.classesname;
		}

		public void setClassesid(String classesid) {
			this.classesid = classesid;
		}

		public String getClassesid() {
			return this.classesid;
		}

	}

}
