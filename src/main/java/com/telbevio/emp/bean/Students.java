/*
 * Models a response made of a state string and a list of student entries. Each entry holds the
 * student id, student name, class id and two other ids, all as strings.
 */
package com.telbevio.emp.bean;

import java.util.List;

public class Students {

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
	 * Msg is a non-static inner class, so creating one needs an enclosing Students instance
	 * (outer.new Msg()). It shares its simple name with Studentpo.Msg but is a separate type.
	 */
	public class Msg {
		private String studentid;

		private String jdid;

		private String id;

		private String studentname;

		private String classesid;

		public void setStudentid(String studentid) {
			this.studentid = studentid;
		}

		public String getStudentid() {
			return this.studentid;
		}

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

		public void setStudentname(String studentname) {
			this.studentname = studentname;
		}

		public String getStudentname() {
			return this.studentname;
		}

		public void setClassesid(String classesid) {
			this.classesid = classesid;
		}

		public String getClassesid() {
			return this.classesid;
		}

	}
}
